/*
 * Stateless event; its type alone signals that the patient list should refresh.
 */
package com.wellebex.interrogationnet.v1.event;

/**
 * 用于通知就诊人列表刷新
 */
public class PatientCardRefreshEvent {
	
	public PatientCardRefreshEvent(){};
}

/*
 * Event carrying one flag, whether the registration payment succeeded; it stays false until
 * setRegPaySuccess is called.
 */
package com.wellebex.interrogationnet.v1.event;

/**
 * 用于通知预约状态的Event
 */
public class InterrogationnetRegEvent {
	private boolean isRegPaySuccess;

	public boolean isRegPaySuccess() {
		return isRegPaySuccess;
	}

	public void setRegPaySuccess(boolean isRegPaySuccess) {
		this.isRegPaySuccess = isRegPaySuccess;
	}

	
	
}

package com.wellebex.interrogationnet.v1.event;

/**
 * 问诊支付结果: a pay-state event, so that the subscribers of InterrogationnetRegEvent get it too.
 */
public class InterrogationnetPayEvent extends InterrogationnetRegEvent {

	public InterrogationnetPayEvent(boolean paySuccess) {
		setRegPaySuccess(paySuccess);
	}
}

package com.wellebex.bridge.contants;

/** Intent actions of the Recharge screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum RechargeActionContants {
	ACTION_RECHARGE_AUTH_CARD,
	ACTION_RECHARGE_PAY_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

package com.wellebex.bridge.contants;

/** Intent actions of the Selfpay screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum SelfpayActionContants {
	ACTION_SELPAY_HISTROY_DETAIL_V1,
	ACTION_SELPAY_HISTROY_LIST_V1,
	ACTION_SELPAY_PENDING_DETAIL_V1,
	ACTION_SELPAY_QRCODE_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

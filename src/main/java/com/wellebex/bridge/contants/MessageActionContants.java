package com.wellebex.bridge.contants;

/** Intent actions of the Message screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum MessageActionContants {
	ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1,
	ACTION_MESSAGE_CONSULATION_LIST_A1,
	ACTION_MESSAGE_LIST_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

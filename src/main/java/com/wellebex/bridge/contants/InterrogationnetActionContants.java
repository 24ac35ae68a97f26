package com.wellebex.bridge.contants;

/** Intent actions of the Interrogationnet screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum InterrogationnetActionContants {
	ACTION_INTERROGATIONNET_DIS_SUCCESS_V1,
	ACTION_INTERROGATIONNET_DOC_CALLING_V1,
	ACTION_INTERROGATIONNET_DOC_CHAT_V1,
	ACTION_INTERROGATIONNET_IMAGEZOOM_V1,
	ACTION_INTERROGATIONNET_PAY_V1,
	ACTION_INTERROGATIONNET_SHOW_IMAGE_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

package com.wellebex.bridge.contants;

/** Intent actions of the HosIntro screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum HosIntroActionContants {
	ACTION_HOSINFO_HOSDOCDETAIL_V1,
	ACTION_HOSINFO_HOSOFFDETAIL_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

package com.wellebex.bridge.contants;

/** Intent actions of the Main screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum MainActionContants {
	ACTION_MAIN_MAIN_V1,
	ACTION_MAIN_WELCOME_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

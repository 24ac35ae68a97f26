package com.wellebex.bridge.contants;

/** Intent actions of the Search screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum SearchActionContants {
	ACTION_SEARCH_MORE_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

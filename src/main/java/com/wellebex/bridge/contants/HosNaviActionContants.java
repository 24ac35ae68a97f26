package com.wellebex.bridge.contants;

/** Intent actions of the HosNavi screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum HosNaviActionContants {
	ACTION_HOSNAVI_HOSAROUND_V1,
	ACTION_HOSNAVI_HOSINNER_V1,
	ACTION_HOSNAVI_HOSMAP_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

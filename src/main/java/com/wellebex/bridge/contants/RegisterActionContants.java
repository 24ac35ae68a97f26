package com.wellebex.bridge.contants;

/** Intent actions of the Register screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum RegisterActionContants {
	ACTION_REGISTER_DEPARTMENTLIST_V1,
	ACTION_REGISTER_DEPARTMENTSCH_V1,
	ACTION_REGISTER_DISTRICT_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

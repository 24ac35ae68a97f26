package com.wellebex.bridge.contants;

/** Intent actions of the DiseaseDatabase screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum DiseaseDatabaseActionContants {
	ACTION_DISEASEDATABASE_ADD_EDIT_ALLEARY_V1,
	ACTION_DISEASEDATABASE_ADD_EDIT_SICKNESS_V1,
	ACTION_DISEASEDATABASE_FAMILY_MEMBERS_V1,
	ACTION_DISEASEDATABASE_FAMILY_SICKNESS_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

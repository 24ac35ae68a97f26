package com.wellebex.bridge.contants;

/** Intent actions of the Patient screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum PatientActionContants {
	ACTION_PATIENT_LIST_FOR_SELECT_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

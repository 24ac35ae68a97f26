package com.wellebex.bridge.contants;

/** Intent actions of the CheckReservation screens: val() is "com.wellebex.action." + the name without "ACTION_". */
public enum CheckReservationActionContants {
	ACTION_CHECK_RESERVATION_SUCCESS_V1,
	ACTION_CHECK_SCHEDULING_LIST_V1;

	public String val() {
		return "com.wellebex.action." + name().substring("ACTION_".length());
	}
}

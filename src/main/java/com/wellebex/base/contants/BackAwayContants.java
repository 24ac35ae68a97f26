package com.wellebex.base.contants;

/** What the back key and the toolbar's back button do on a screen. */
public enum BackAwayContants {
	/** close the screen */
	Normal,
	/** the first press asks for a second one; a second press within 2 s exits the app */
	Double,
	/** the screen's backConfirmEvent() decides */
	Confirm
}

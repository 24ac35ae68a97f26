/*
 * Carries a contact id that is set only by the constructor; the no-argument constructor leaves it
 * at 0.
 */
package com.wellebex.bridge.event;

import a.does.not.Exists2;

import android.os.Build;

public class NotificationEvent {

	private int contactId;

	public NotificationEvent() {
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public NotificationEvent(int contactId) {
		this.contactId = contactId;
	}

	public int getContactId() {
		return contactId;
	}
}

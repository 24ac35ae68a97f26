package com.wellebex.bridge.entity.db;

/** A row of the message tab as the message centre builds it; only these rows answer a tap. */
public class NotificationContactItemDB extends MessageContactDB {
}

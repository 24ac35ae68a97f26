package com.wellebex.message.v1.entity.event;

/** Posted when an attempt to save an IM message to the message centre is over. */
public class MessageSaveEvent {
}

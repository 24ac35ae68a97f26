package com.wellebex.bridge.event;

/** EventBus event: the video call is closed by the other side. */
public class VideoCloseMessageEvent {
}

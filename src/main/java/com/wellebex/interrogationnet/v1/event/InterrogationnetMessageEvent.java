/*
 * An event that holds one audio chat message, set after construction. Until setAudioMessage is
 * called, the getter returns null.
 */
package com.wellebex.interrogationnet.v1.event;

import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;

/**
 * 聊天消息事件：未读语音被播放
 */
public class InterrogationnetMessageEvent {
	private MultimediaChatAudioEntity audioMessage;

	public MultimediaChatAudioEntity getAudioMessage() {
		return audioMessage;
	}

	public void setAudioMessage(MultimediaChatAudioEntity audioMessage) {
		this.audioMessage = audioMessage;
	}
}

/*
 * Audio chat message: the base message fields plus a uri, a duration held as a long, and a flag
 * for whether it was listened to.
 */
package com.wellebex.multimedia.entity.local;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * Audio chat item: uri, duration and whether it was listened to.
 */
public class MultimediaChatAudioEntity extends BaseCustomMessageEntity{

	/** 地址*/
	private String uri;
	/** 长度*/
	private long duration;
	/**
	 * False unless set by the three- or ten-argument constructor or by setRead.
	 */
	private boolean isRead;

	static {
		fixHelper.fixfunc(new int[]{44, 45});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	public MultimediaChatAudioEntity() {

	}
	
	/**
	 * Sets only the audio fields; the inherited ids, times and names stay null or 0.
	 */
	public MultimediaChatAudioEntity(String uri, long duration, boolean isRead) {
		this.uri = uri;
		this.duration = duration;
		this.isRead = isRead;
	}
	
	/**
	 * Fills the base fields first through the base constructor, then the audio fields.
	 */
	public MultimediaChatAudioEntity(String uri, long duration, boolean isRead,
			String msgId, long patId, String sessionId, String classType, long orderId, long time, String patName) {
		super(msgId, patId, sessionId, classType, orderId, time,patName);
		this.uri = uri;
		this.duration = duration;
		this.isRead = isRead;
	}

	/** 获得 地址*/
	public String getUri() {
		return uri;
	}
	/** 设置 地址*/
	public void setUri(String uri) {
		this.uri = uri;
	}
	/** 获得 长度*/
	public long getDuration() {
		return duration;
	}
	/** 设置 长度*/
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public boolean isRead() {
		return isRead;
	}
	
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}

/*
 * Common fields of custom chat messages: ids, event code, patient, session, window type, order,
 * time, push title, sender side and send state. They are protected, so subclasses read them
 * directly as well as through the getters and setters.
 */
package com.wellebex.multimedia.entity.im.base;

import com.wellebex.multimedia.contants.MessageSourceType;

public class BaseCustomMessageEntity {

	/** 消息ID */
	protected String msgId;
	/** 事件 */
	protected int event;
	/** 患者ID */
	protected long patId;
	/** session Id */
	protected String sessionId;
	/** 窗口类型 */
	protected String classType;
	/** 订单ID */
	protected long orderId;
	/** 时间 */
	protected long time;
	/** 患者姓名 */
	protected String patName;
	/** pushTitle */
	protected String pushTitle;

	/** 消息发送方(当前消息属于接受消息还是发送消息) */
	protected MessageSourceType messageSourceType;

	/** 是否发送状态 */
	protected boolean isSend;

	/**
	 * Leaves every field at its default: references null, numbers 0, isSend false.
	 */
	public BaseCustomMessageEntity() {

	}

	/**
	 * Sets seven of the fields. event, pushTitle, messageSourceType and isSend stay at their
	 * defaults until set through their setters.
	 */
	public BaseCustomMessageEntity(String msgId, long patId, String sessionId, String classType, long orderId,
			long time, String patName) {
		this.msgId = msgId;
		this.patId = patId;
		this.sessionId = sessionId;
		this.classType = classType;
		this.orderId = orderId;
		this.time = time;
		this.patName = patName;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public long getPatId() {
		return patId;
	}

	public void setPatId(long patId) {
		this.patId = patId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	/**
	 * @Description: 将Java类型转换成Json字符串
	 */
	public String toJsonString() {
		// Returns null here. MultimediaChatAudioEntity, MultimediaChatEmojiEntity,
		// MultimediaChatTextEntity, MultimediaChatTimeEntity and ConsulationEndingMessageEntity
		// don't override it, so it returns null for each of them too.
		return null;
	}

	public String getPatName() {
		return patName;
	}

	public void setPatName(String patName) {
		this.patName = patName;
	}

	public MessageSourceType getMessageSourceType() {
		return messageSourceType;
	}

	public void setMessageSourceType(MessageSourceType messageSourceType) {
		this.messageSourceType = messageSourceType;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setIsSend(boolean isSend) {
		this.isSend = isSend;
	}
}

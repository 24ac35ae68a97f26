/*
 * Text chat message: one content String on top of the base message fields.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

public class MultimediaChatTextEntity extends BaseCustomMessageEntity {

	/**内容*/
	private String content;
	
	public MultimediaChatTextEntity() {
		
	}

	/**
	 * Only the content is set; ids, patient and time keep their default null or 0.
	 */
	public MultimediaChatTextEntity(String content) {
		this.content = content;
	}
	
	public MultimediaChatTextEntity(String content, String msgId,
			long patId, String sessionId, String classType, long orderId, long time, String patName) {
		super(msgId, patId, sessionId, classType, orderId, time, patName);
		this.content = content;
	}

	/** 获得  内容*/
	public String getContent() {
		return content;
	}

	/** 设置  内容*/
	public void setContent(String content) {
		this.content = content;
	}
	
	
}

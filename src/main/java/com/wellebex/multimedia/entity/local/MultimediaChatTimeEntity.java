/*
 * Chat item that adds no fields of its own and carries only the base message fields.
 */
package com.wellebex.multimedia.entity.local;

import a.does.not.Exists2;

import android.os.Build;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

public class MultimediaChatTimeEntity extends BaseCustomMessageEntity {


	public MultimediaChatTimeEntity() {
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	/**
	 * Unlike the other entity constructors, this one takes no patient name and passes null for it.
	 */
	public MultimediaChatTimeEntity(String msgId, long patId, String sessionId, String classType, long orderId,
			long time) {
		super(msgId, patId, sessionId, classType, orderId, time, null);
	}

}

package com.wellebex.interrogationnet.v1.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.core.util.Handler_SharedPreferences;
import com.wellebex.core.util.Handler_String;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 本地IM消息缓存：每条消息以其ID为键、以JSON保存（如语音的已读状态）
 */
public class InterrogationnetIMLocalMessageCacheManager {
	static final String FILE = "wellebexIMLocalMessage";

	/** Saves the message under its id, replacing an earlier copy; one without an id is not kept. */
	public static void saveOrUpdataIMMessageInLocal(Object message) {
		if (message instanceof BaseCustomMessageEntity) {
			String msgId = ((BaseCustomMessageEntity) message).getMsgId();
			if (!Handler_String.isBlank(msgId)) {
				Handler_SharedPreferences.saveObject(FILE, msgId, JSON.toJSONString(message));
			}
		}
	}

	/** The saved copy of the message, or null. */
	static JSONObject getIMMessageInLocal(String msgId) {
		String json = msgId == null ? "" : (String) Handler_SharedPreferences.getValueByName(FILE, msgId, 0);
		return Handler_String.isBlank(json) ? null : JSON.parseObject(json);
	}
}

package com.wellebex.interrogationnet.v1.manager;

import com.alibaba.fastjson.JSONObject;

/**
 * 本地IM消息查询
 */
public class InterrogationnetIMMessageManager {

	public static boolean isMessageExsit(String msgId) {
		return InterrogationnetIMLocalMessageCacheManager.getIMMessageInLocal(msgId) != null;
	}

	/** Whether the saved copy is marked read (a played voice message). */
	public static boolean isMessageRead(String msgId) {
		JSONObject message = InterrogationnetIMLocalMessageCacheManager.getIMMessageInLocal(msgId);
		return message != null && message.getBooleanValue("read");
	}
}

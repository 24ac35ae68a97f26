/*
 * Records a message the patient sent from the chat screen in the message-centre database. The
 * order's conversation identity is looked up first; when missing, it is created with the doctor's
 * name, photo and session. The message row then points at that identity and carries the doctor and
 * department details as JSON. A MessageSaveEvent tells listeners to reload.
 */
package com.wellebex.interrogationnet.v1.util;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.entity.db.MessageIdentityResDB;
import com.wellebex.bridge.entity.db.MessageResDB;
import com.wellebex.bridge.utils.MessageDataBaseUtil;
import com.wellebex.message.v1.entity.event.MessageSaveEvent;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import de.greenrobot.event.EventBus;

import java.util.UUID;

/**
 * 聊天界面消息工具：患者自己发出的消息记入消息中心
 */
public class MessageUtils {

	/**
	 * Saves the patient's sent message as the newest, read row of the order's conversation in the
	 * message centre's store (the conversation is made when the order has none), then posts
	 * MessageSaveEvent.
	 */
	public static synchronized void savePatientMessage(String orderId, long patId, String docPhoto, String docName,
			String content, String patName, String docSect, String classType, String sessionId, long docId) {
		// The method is synchronized, so two saves for a new order cannot both miss this lookup
		// and each create an identity.
		MessageIdentityResDB identity = MessageDataBaseUtil.getIdentityByOrderId(orderId);
		if (identity == null) {
			identity = new MessageIdentityResDB();
			identity.setCiden("doc");
			identity.setOrderId(orderId);
			identity.setPatid(patId);
			identity.setClg(docPhoto);
			identity.setCn(docName);
			identity.setSessionId(sessionId);
			MessageDataBaseUtil.saveMessageIdentity(identity);
		}
		MessageResDB message = new MessageResDB();
		message.setIdenyityId(MessageDataBaseUtil.getMessageIdentityId(identity));
		message.setUuid("" + UUID.randomUUID());
		// Saved as already read (1), since it is the patient's own message.
		message.setIsRead(1);
		message.setUsId(WellebexUserManager.getInstance().getUsId());
		message.setDate(System.currentTimeMillis());
		message.setSummary(content);
		BaseJSONObject json = new BaseJSONObject();
		json.put("pn", patName);
		json.put("docname", docName);
		json.put("deptname", docSect);
		json.put("classType", classType);
		json.put("docId", docId);
		message.setContent(json.toString());
		message.setClassType(classType);
		MessageDataBaseUtil.saveMessage(message);
		EventBus.getDefault().post(new MessageSaveEvent());
	}
}

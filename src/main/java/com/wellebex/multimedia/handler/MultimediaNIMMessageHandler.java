/*
 * Receives batches of incoming instant messages, skips a batch whose ids the message cache already
 * holds, and turns each one-to-one message into a local chat entity that is handed to one observer
 * callback chosen by message kind. For each message, parseOtherInfo first refills the per-message
 * fields from the message's remote extension map. Those fields, plus the peer account and push
 * text, are then copied into a text, image, audio or sticker entity, or into the payload of a
 * custom attachment. The display side comes from direction: incoming messages go left and all
 * others go right. Because the per-message fields are instance state, each message's values
 * replace those of the one before.
 */
package com.wellebex.multimedia.handler;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.multimedia.cache.MultimediaIMCache;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.observer.IMultimediaIMMessageObservered;
import com.wellebex.multimedia.parser.attach.CustomAttachMent;
import com.wellebex.multimedia.parser.attach.StickerAttachMent;
import com.wellebex.multimedia.utils.MultimediaUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @Description:网易云信IMMessage的Handler
 */
public class MultimediaNIMMessageHandler implements Observer<List<IMMessage>> {

	/**
	 * Receiver of every built entity; when it is null, onEvent returns before any message id is
	 * cached.
	 */
	private IMultimediaIMMessageObservered observered;
	/**
	 * Peer IM account of the message being handled, taken from its session id and copied into each
	 * entity.
	 */
	private String sessionId;

	// 外部标识
	private String classType;
	/**
	 * patId, orderId, classType, patName and pushTitle describe only the message being handled.
	 * parseOtherInfo and the lines after it overwrite them for each P2P message before any entity is
	 * built.
	 */
	private long patId;
	private long orderId;
	// 外部标识所属患者名字
	private String patName;
	/**
	 * 消息推送内容
	 */
	private String pushTitle;

	private static final long serialVersionUID = -5874309098517852087L;

	public MultimediaNIMMessageHandler(IMultimediaIMMessageObservered observered) {
		this.observered = observered;
	}

	/**
	 * 收到消息回调：只处理单聊消息
	 */
	@Override
	public void onEvent(List<IMMessage> imMessages) {
		if(Handler_Verify.isListTNull(imMessages)){
			return;
		}
		if(observered == null){
			return;
		}
		// The cache lookup and the store both take the whole id list, so the batch is handled or
		// skipped as a single unit.
		List<String> imMessageIdList = new ArrayList<>();
		for(IMMessage message : imMessages){
			imMessageIdList.add(message.getUuid());
		}
		// 避免重复处理
		if(MultimediaIMCache.getInstance().isExistMessageList(imMessageIdList)){
			return;
		} else {
			// Ids are stored before any message is handled, so the cache already holds them if
			// building an entity below throws.
			MultimediaIMCache.getInstance().addMessageIdList(imMessageIdList);
		}
		for (IMMessage message : imMessages) {
			// 解析第三方携带信息(classType、orderId)
			if ((message != null && message.getSessionType() == SessionTypeEnum.P2P)
					&& (message.getMsgType() != null)) {
				// This call must come first, because it resets classType, patId, orderId and
				// patName from this message's own extension. For example, an extension without
				// orderId sets orderId to 0 instead of keeping the previous message's value.
				parseOtherInfo(message.getRemoteExtension());
				sessionId = message.getSessionId();// 对方的IM账号
				pushTitle = message.getPushContent();
				
				//接收消息埋日志
				String msgInfo = "接收消息：classType=" + classType + " --> pushTitle=" + pushTitle + " --> orderId="
						+ orderId
						+ " --> time="
						+ new Date() 
						+ " --> patId="
						+ patId 
						+ " --> msgId=" 
						+ message.getUuid() 
						+ " --> 对方IM账号=" 
						+ sessionId 
						+ "\n";
				// The log entry uses the freshly parsed values. It is written for every one-to-one
				// message, including types that no case below handles.
				MultimediaUtils.writeLogToSDCard(msgInfo);
				// A type with no case here, or an image, audio or custom message whose attachment
				// has another class, is logged but produces no callback.
				switch (message.getMsgType()) {
				case text: // 文本消息
					MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity(message.getContent(), 
							message.getUuid(),
							patId,
							sessionId, 
							classType, 
							orderId,
							message.getTime(), 
							patName);
					textEntity.setPushTitle(pushTitle);
					//设置要展示的消息在左边还是右边
					if(message.getDirect() == MsgDirectionEnum.In){
						textEntity.setMessageSourceType(MessageSourceType.LEFT);
					} else {
						textEntity.setMessageSourceType(MessageSourceType.RIGHT);
					}
					observered.onGetTextMessage(textEntity);
					break;
				case image: // 图片消息
					// instanceof is false for null, so a missing or mismatched attachment skips
					// the callback without any error.
					if (message.getAttachment() != null
							&& message.getAttachment() instanceof ImageAttachment) {
						ImageAttachment imageAttachMent = (ImageAttachment) message
								.getAttachment();
						MultimediaChatPicEntity imageEntity = new MultimediaChatPicEntity(imageAttachMent.getThumbPath(),
								imageAttachMent.getUrl(),
								imageAttachMent.getWidth(),
								imageAttachMent.getHeight(),
								message.getUuid(),
								patId,
								sessionId, 
								classType,
								orderId, 
								message.getTime(), 
								patName);
						//设置要展示的消息在左边还是右边
						if(message.getDirect() == MsgDirectionEnum.In){
							imageEntity.setMessageSourceType(MessageSourceType.LEFT);
						} else {
							imageEntity.setMessageSourceType(MessageSourceType.RIGHT);
						}
						imageEntity.setPushTitle(pushTitle);
						observered.onGetImageMessage(imageEntity);
					}
					break;
				case audio: // 语音消息
					if (message.getAttachment() != null
							&& message.getAttachment() instanceof AudioAttachment) {
						AudioAttachment audioAttachMent = (AudioAttachment) message
								.getAttachment();
						MultimediaChatAudioEntity audioEntity = new MultimediaChatAudioEntity(audioAttachMent.getUrl(),
								audioAttachMent.getDuration(),
								message.getStatus() == MsgStatusEnum.read,
								message.getUuid(),
								patId,
								sessionId, 
								classType,
								orderId, 
								message.getTime(), 
								patName);
						//设置要展示的消息在左边还是右边
						if(message.getDirect() == MsgDirectionEnum.In){
							audioEntity.setMessageSourceType(MessageSourceType.LEFT);
						} else {
							audioEntity.setMessageSourceType(MessageSourceType.RIGHT);
						}
						audioEntity.setPushTitle(pushTitle);
						observered.onGetAudioMessage(audioEntity);
					}
					break;
				case custom:// 自定义消息
					if (message.getAttachment() != null) {
						// Sticker attachments are tested first. Any other payload must be a
						// CustomAttachMent, and anything else is dropped.
						if (message.getAttachment() instanceof StickerAttachMent) {
							// 收到表情消息-回调
							StickerAttachMent stickerAttachMent = (StickerAttachMent) message
									.getAttachment();
							MultimediaChatEmojiEntity emojiEntity = new MultimediaChatEmojiEntity(stickerAttachMent.getCatalog(),
									stickerAttachMent.getChartlet(),
									message.getUuid(),
									patId,
									sessionId, 
									classType, 
									orderId,
									message.getTime(), 
									patName);
							//设置要展示的消息在左边还是右边
							if(message.getDirect() == MsgDirectionEnum.In){
								emojiEntity.setMessageSourceType(MessageSourceType.LEFT);
							} else {
								emojiEntity.setMessageSourceType(MessageSourceType.RIGHT);
							}
							emojiEntity.setPushTitle(pushTitle);
							observered.onGetEmojiMessage(emojiEntity);
						} else if(message.getAttachment() instanceof CustomAttachMent) {
							//处理自定义消息
							CustomAttachMent<BaseCustomMessageEntity> customAttachMent = (CustomAttachMent<BaseCustomMessageEntity>) message.getAttachment();
							customAttachMent.getCustomMessage().setSessionId(sessionId);//对方的IM账号
							customAttachMent.getCustomMessage().setClassType(classType);
							customAttachMent.getCustomMessage().setPatId(patId);
							customAttachMent.getCustomMessage().setMsgId(message.getUuid());
							customAttachMent.getCustomMessage().setTime(message.getTime());
							customAttachMent.getCustomMessage().setOrderId(orderId);
							customAttachMent.getCustomMessage().setPushTitle(pushTitle);
							customAttachMent.getCustomMessage().setPatName(patName);
							//设置要展示的消息在左边还是右边
							if(message.getDirect() == MsgDirectionEnum.In){
								customAttachMent.getCustomMessage().setMessageSourceType(MessageSourceType.LEFT);
							} else {
								customAttachMent.getCustomMessage().setMessageSourceType(MessageSourceType.RIGHT);
							}
							observered.onGetCustomMessage(customAttachMent.getCustomMessage());
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * @Description:获取第三方携带的参数信息
	 * @param ext
	 */
	private void parseOtherInfo(Map<String, Object> ext) {
		// With no extension map, classType is null and patName is "". A missing classType key
		// yields the text "null" through String.valueOf; a missing patName key gives "".
		classType = ext == null ? null : String.valueOf(ext.get("classType"));
		// A value that Long.parseLong rejects, such as "12a" or a number beyond the long range,
		// falls back to 0 and does not abort the batch. For example, an Integer 42 becomes "42"
		// through String.valueOf and parses to 42.
		try {
			patId = ext == null ? 0L : (ext.get("patId") == null ? 0L
					: Long.parseLong(String.valueOf(ext.get("patId"))));
		} catch (Exception e) {
			patId = 0;
		}
		// orderId follows the same rules as patId, so a bad or missing value gives 0.
		try {
			orderId = ext == null ? 0L : (ext.get("orderId") == null ? 0L
					: Long.parseLong(String.valueOf(ext.get("orderId"))));
		} catch (Exception e) {
			orderId = 0;
		}
		patName =  ext == null || ext.get("patName") == null ? "" : String.valueOf(ext.get("patName"));
		
	}
}

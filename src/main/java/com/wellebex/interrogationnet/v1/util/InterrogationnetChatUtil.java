/*
 * Maps consultation types to IM message class types and back, and decides whether an incoming
 * message belongs to the open conversation. It also sends the video-cancel notice to the doctor.
 * After a server call, it opens a free consultation's chat or a doctor's detail page. Both network
 * helpers close the calling activity's progress dialog first, in the success callback and in the
 * failure callback.
 */
package com.wellebex.interrogationnet.v1.util;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.interrogationnet.v1.event.InterrogationnetPayEvent;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.contants.MultimediaEventContants;
import com.wellebex.multimedia.entity.im.VideoRefuseMessageEntity;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.hos.HosDocDetailRes;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 在线问诊: consultation type mapping, message matching, the doctor detail and the free order.
 */
public class InterrogationnetChatUtil {

	/** consType → the classType of its messages (null for an unknown one). */
	public static String getClassType(String consType) {
		// Calling equals on the constant lets a null consType fall through to the null result.
		if (ChatMessageConsType.PHOTO_TEXT.getName().equals(consType)) {
			return MessageClassType.NML.getClassType();
		} else if (ChatMessageConsType.TRIAGE_CONSULT.getName().equals(consType)) {
			return MessageClassType.TRIAGE.getClassType();
		} else if (ChatMessageConsType.GREAT_PAT.getName().equals(consType)) {
			return MessageClassType.GREAT.getClassType();
		}
		return null;
	}

	/** classType → consType (null for one that is no consultation). */
	public static String getConsType(String classType) {
		// The exact inverse of getClassType for the three known pairs; isConsult relies on any
		// other classType, null included, giving null here.
		if (MessageClassType.NML.getClassType().equals(classType)) {
			return ChatMessageConsType.PHOTO_TEXT.getName();
		} else if (MessageClassType.TRIAGE.getClassType().equals(classType)) {
			return ChatMessageConsType.TRIAGE_CONSULT.getName();
		} else if (MessageClassType.GREAT.getClassType().equals(classType)) {
			return ChatMessageConsType.GREAT_PAT.getName();
		}
		return null;
	}

	/** 图文, 分诊 and 专家门诊 are consultations. */
	public static boolean isConsult(String classType) {
		return getConsType(classType) != null;
	}

	/** Whether a message belongs to this conversation: the same doctor account, order and classType. */
	public static boolean isCurrentMessage(String classType, long patId, String sessionId, long orderId,
										   String msgClassType, long msgPatId, String msgSessionId, long msgOrderId) {
		// Only the session, the order and, when given, the classType are compared. A null
		// sessionId never matches, and a null classType accepts any message classType. Example:
		// session "s1", order 7 and classType null match a message with "s1" and 7 whatever its
		// class.
		return sessionId != null && sessionId.equals(msgSessionId) && orderId == msgOrderId
				&& (classType == null || classType.equals(msgClassType));
	}

	/** Tells the doctor that the patient cancelled the video call (event 5005). */
	public static void onGetRefuseVideoEventFromVideo(long patId, String patName, String classType, long orderId,
													  String roomNo, String sessionId) {
		// Sets the patient and order details on the shared IM manager before the send at the end
		// of this method; the order id is passed as text here but as a number on the entity.
		MultimediaIMManager.getInstance().setSendOtherInfo(patId, patName, WellebexUserManager.getInstance().getPhoneNo(),
				classType, String.valueOf(orderId));
		VideoRefuseMessageEntity entity = new VideoRefuseMessageEntity();
		entity.setEvent(MultimediaEventContants.CUSTOM_EVENT_5005);
		entity.setRoomNo(roomNo);
		entity.setSessionId(sessionId);
		entity.setClassType(classType);
		entity.setPatId(patId);
		entity.setPatName(patName);
		entity.setOrderId(orderId);
		MultimediaIMManager.getInstance().sendCustomMessage(entity);
	}

	/**
	 * A free consultation needs no payment: it is opened the way a paid one is (the description goes
	 * to the doctor, the chat opens). The caller's progress dialog is closed on both outcomes.
	 */
	public static void createPayOrder(final WellebexBaseActivity act, final Long consId, final String consType) {
		// Without a consultation id no request is made, but the dialog the caller opened is still
		// closed so it does not stay on screen.
		if (consId == null) {
			act.cancelProgressDialog();
			return;
		}
		InterrogationnetRequestManager.sendDescRes(act, consId, ChatMessageConsType.PHOTO_TEXT.getName(), new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
				act.cancelProgressDialog();
				// Posts the pay event with true, then opens the doctor chat with the consultation
				// id, its type and fromSource 1.
				EventBus.getDefault().post(new InterrogationnetPayEvent(true));
				BaseJSONObject param = new BaseJSONObject();
				param.put("consId", consId.longValue());
				param.put("consType", consType);
				param.put("fromSource", 1);
				act.openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val(), param);
			}

			@Override
			public void onFail(String kind, String errMsg) {
				act.cancelProgressDialog();
				ToastUtil.showCustomToast(act, errMsg);
			}
		});
	}

	/** Opens the doctor's detail. */
	public static void getDocDetail(final WellebexBaseActivity act, long docId) {
		// The dialog opened here is closed in every callback branch: on failure with no message,
		// and on an empty result with a hint toast.
		act.showProgressDialog(act);
		HosRequestManager.getDocDetailRes(act, docId, new IHttpRequestListener<HosDocDetailRes>() {
			@Override
			public void onSuccess(HosDocDetailRes data, List<HosDocDetailRes> dataList, String html) {
				act.cancelProgressDialog();
				if (data == null) {
					ToastUtil.showCustomToast(act, act.getString(R.string.wellebex_interrogationnet_empty_doc_detail_hint));
					return;
				}
				BaseJSONObject param = new BaseJSONObject();
				param.put("docId", data.getDocId());
				param.put("docName", data.getName());
				param.put("docTitle", data.getTitleShown());
				param.put("docPhoto", data.getHeadPhoto());
				param.put("sectionName", data.getSectName());
				param.put("sectionId", data.getSectId());
				param.put("docGoodAt", data.getGoodAt());
				// Besides the doctor's own fields, the detail page gets fixed values: day type 1,
				// not focused, schedule shown.
				param.put("appointmentDayType", 1);
				param.put("docIsFocused", false);
				param.put("appointmentShowSch", true);
				act.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), param);
			}

			@Override
			public void onFail(String kind, String errMsg) {
				act.cancelProgressDialog();
			}
		});
	}
}

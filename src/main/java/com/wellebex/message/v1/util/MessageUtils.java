/*
 * Turns an incoming or sent chat message entity into a one-line summary, links it to a locally
 * stored conversation identity, writes a message row, and may raise a system notification.
 * saveIMMessage picks the summary text and any side effects from the entity's runtime type, then
 * passes the order id, class type, time and summary to JudgeLocalOrderId. JudgeLocalOrderId looks
 * up the identity row by order id. If that identity has a stored message with non-blank content,
 * it copies the patient, doctor and department fields into a new row. Otherwise it asks the server
 * for details, chosen by class type, and saves a new identity and row from the reply. Listeners
 * learn of results through MessageSaveEvent and NotificationEvent on the default EventBus, and
 * MessageManager's request flag is raised while a detail request is outstanding.
 */
package com.wellebex.message.v1.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.contants.MessageActionContants;
import com.wellebex.bridge.entity.db.MessageIdentityResDB;
import com.wellebex.bridge.entity.db.MessageResDB;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.bridge.event.NotificationEvent;
import com.wellebex.bridge.event.VideoCloseMessageEvent;
import com.wellebex.bridge.utils.MessageDataBaseUtil;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.message.v1.entity.event.MessageSaveEvent;
import com.wellebex.message.v1.manager.MessageManager;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.entity.im.CheckMessageEntity;
import com.wellebex.multimedia.entity.im.CommonNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.entity.im.DocumentMessageEntity;
import com.wellebex.multimedia.entity.im.GroupMessageEntity;
import com.wellebex.multimedia.entity.im.InspectionMessageEntity;
import com.wellebex.multimedia.entity.im.PastNumMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionDemoMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.QueueStatusMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingResponseEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoFinishEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.utils.MultimediaUtils;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.request.MessageRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.ConsultationDetailRes;
import com.wellebex.netbus.v1.response.message.MessageMyDocRes;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.UUID;

/**
 * 消息工具类
 */
public class MessageUtils {

    /**
     * 保存接收到的消息
     *
     * @param context
     * @param customMessage
     * @param isRead        是否读取（发送消息则是已读，推送消息则是未读）
     */

    public synchronized static void saveIMMessage(final Context context, NotificationManager notificationManager,
                                                  BaseCustomMessageEntity customMessage, int isRead) {
        // Summary shown in the message list; each recognised branch below assigns it, and it
        // becomes the stored row's summary column.
        String content = "";
        // Only the video-finished branch clears this; any other saved message may notify, subject
        // to the checks in showNotification.
        boolean showNotification = true;
        // A null message does nothing: no row is saved and no MessageSaveEvent is posted. The
        // first matching instanceof wins, so if one of the types below extends another, the
        // earlier branch decides.
        if (customMessage != null) {

            // 首先按照消息类型过滤一遍, 一些不需要显示到消息列表的消息直接过滤掉
            if (customMessage instanceof MultimediaChatTextEntity) {
                MultimediaChatTextEntity textEntity = (MultimediaChatTextEntity) customMessage;
                // Text messages use their own body as the summary, so whatever getContent returns,
                // null included, replaces the empty default.
                content = textEntity.getContent();
            } else if (customMessage instanceof MultimediaChatPicEntity) {
                // Picture, audio and schedule messages get a fixed localized label instead of
                // their payload.
                content = context.getResources().getString(R.string.wellebex_message_summary_pic);
            } else if (customMessage instanceof MultimediaChatAudioEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_audio);
            } else if (customMessage instanceof SchedulingMessageEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_schedule);
            } else if (customMessage instanceof QueueStatusMessageEntity) {
                QueueStatusMessageEntity queueMsg = (QueueStatusMessageEntity) customMessage;
                // A non-negative range count is treated as a queue position update: it is not
                // stored, and MessageSaveEvent alone lets listeners refresh. Only a negative
                // count, for example -1, reaches the else and is saved with the begin-treatment
                // summary.
                if (queueMsg.getRangeCount() >= 0) {
                    EventBus.getDefault().post(new MessageSaveEvent());
                    // Returning here skips JudgeLocalOrderId, so no row, identity or notification
                    // results.
                    return;
                } else {
                    content = context.getResources().getString(R.string.wellebex_message_summary_begin_threat);
                }
            } else if (customMessage instanceof VideoFinishEntity) {
                VideoFinishEntity videoFinish = (VideoFinishEntity) customMessage;
                // The call duration is formatted by MultimediaUtils and inserted into the
                // localized template as its argument.
                content = context.getResources()
                        .getString(R.string.wellebex_message_summary_video_chat_time, MultimediaUtils.calculationDurTime(videoFinish.getDuration()));
                // A finished call is still saved. showNotification posts no system notification
                // for it, and posts NotificationEvent only when the app is in the foreground.
                showNotification = false;

                //若用户未及时操作换停留在视频通话界面，结束掉视频通话界面
                ActivityManager manager = ActivityManager.getActivityManager();
                // The calling screen is looked up by a name held in resources and finished only if
                // it is present, so an already closed call screen is left alone.
                String activityName = context.getString(R.string.wellebex_multimedia_video_calling_activity);
                if (manager.isActivityExist(activityName)) {
                    manager.finish(activityName);
                }
            } else if (customMessage instanceof VideoInNoticeMessageEntity) {
                VideoInNoticeMessageEntity videoEntity = (VideoInNoticeMessageEntity) customMessage;
                content = context.getResources().getString(R.string.wellebex_message_summary_video);
                ActivityManager manager = ActivityManager.getActivityManager();
                String chatActivityName = context.getString(R.string.wellebex_multimedia_chat_activity);
                String videoActivityName = context.getString(R.string.wellebex_multimedia_video_calling_activity);

                // The incoming-call screen is launched only when neither the chat screen nor the
                // calling screen is open; otherwise the notice is just saved.
                if (!manager.isActivityExist(chatActivityName) && !manager.isActivityExist(videoActivityName)) {
                    String actionDocCallingV1 = InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CALLING_V1.val();
                    Intent intent = new Intent(actionDocCallingV1);
                    // The order id travels as consId, and the patient id is put under both patId
                    // and patientId from the same getter, so a receiver can read either key.
                    intent.putExtra("classType", customMessage.getClassType());
                    intent.putExtra("consId", customMessage.getOrderId());
                    intent.putExtra("videoKey", videoEntity.getKey());
                    intent.putExtra("roomNo", videoEntity.getRoomNo());
                    intent.putExtra("patId", videoEntity.getPatId());
                    intent.putExtra("docPhoto", videoEntity.getHeadPhoto());
                    intent.putExtra("docName", videoEntity.getDocName());
                    intent.putExtra("docTitle", videoEntity.getMediLevelName());
                    intent.putExtra("hosName", videoEntity.getHosName());
                    intent.putExtra("patientName", videoEntity.getPatName());
                    intent.putExtra("patientId", videoEntity.getPatId());
                    intent.putExtra("sessionId", videoEntity.getSessionId());
                    intent.putExtra("videoSourceFlag", 1);
                    // Restricting the intent to this app's package means only an activity of this
                    // app can resolve the action and receive the call data.
                    intent.setPackage(context.getPackageName());
                    // The app-wide receiver passes the application context, which needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
                // This branch posts MessageSaveEvent and then falls through to saving, unlike the
                // early-return branches, so listeners can receive the event twice for one call
                // notice.
                EventBus.getDefault().post(new MessageSaveEvent());
            } else if (customMessage instanceof PastNumMessageEntity) {
                // A past-number notice is saved under the video summary and posts
                // VideoCloseMessageEvent for whichever subscribers handle it.
                content = context.getResources().getString(R.string.wellebex_message_summary_video);
                EventBus.getDefault().post(new VideoCloseMessageEvent());
            } else if (customMessage instanceof VideoBreakMessageEntity) {
                // A video break both finishes the calling screen directly and posts
                // VideoCloseMessageEvent before the message is saved.
                content = context.getResources().getString(R.string.wellebex_message_summary_video);
                ActivityManager manager = ActivityManager.getActivityManager();
                String activityName = context.getString(R.string.wellebex_multimedia_video_calling_activity);
                if (manager.isActivityExist(activityName)) {
                    manager.finish(activityName);
                }
                EventBus.getDefault().post(new VideoCloseMessageEvent());
            } else if (customMessage instanceof PrescriptionMessageEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_report);
            } else if (customMessage instanceof TreatmentEndingMessageEntity) {
                TreatmentEndingMessageEntity treatMsg = (TreatmentEndingMessageEntity) customMessage;
                // The summary depends on the order's class type: OLT gets the end-treatment text,
                // NML, TRIAGE and GREAT get the end-request text, and any other type is dropped
                // without saving.
                if (MessageClassType.OLT.getClassType().equals(treatMsg.getClassType())) {
                    content = context.getResources().getString(R.string.wellebex_message_summary_end_threat);
                } else if (MessageClassType.NML.getClassType().equals(treatMsg.getClassType())
                        || MessageClassType.TRIAGE.getClassType().equals(treatMsg.getClassType())
                        || MessageClassType.GREAT.getClassType().equals(treatMsg.getClassType())) {
                    content = context.getResources().getString(R.string.wellebex_message_summary_end_consulation_request);
                } else {
                    EventBus.getDefault().post(new MessageSaveEvent());
                    return;
                }
            } else if (customMessage instanceof ConsulationEndingMessageEntity) {
                ConsulationEndingMessageEntity entity = (ConsulationEndingMessageEntity) customMessage;
                // The summary is the exception text carried by the message itself.
                content = entity.getExcMsg();
            } else if (customMessage instanceof PrescriptionDemoMessageEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_prescriptionDemo);
            } else if (customMessage instanceof TreatmentEndingResponseEntity) {
                TreatmentEndingResponseEntity entity = (TreatmentEndingResponseEntity) customMessage;
                // The yes or no summary follows the boolean result carried by the end-consultation
                // response.
                if (entity.isResult()) {
                    content = context.getResources().getString(R.string.wellebex_message_summary_end_consulation_response_yes);
                } else {
                    content = context.getResources().getString(R.string.wellebex_message_summary_end_consulation_response_no);
                }
            } else if (customMessage instanceof CheckMessageEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_report_check);
            } else if (customMessage instanceof InspectionMessageEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_report_inspection);
            } else if (customMessage instanceof DocumentMessageEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_report_document);
            } else if (customMessage instanceof GroupMessageEntity) {
                GroupMessageEntity entity = (GroupMessageEntity) customMessage;
                // Group and common-notice messages use their own title or notification text as the
                // summary, which may be null if the entity holds none.
                content = entity.getTitle();
            } else if (customMessage instanceof TriageMessageEntity) {
                content = context.getResources().getString(R.string.wellebex_message_summary_triage);
            } else if (customMessage instanceof CommonNoticeMessageEntity) {
                CommonNoticeMessageEntity entity = (CommonNoticeMessageEntity) customMessage;
                content = entity.getNotification();
            } else {
                // Unrecognised message types are not stored, but listeners still get
                // MessageSaveEvent.
                EventBus.getDefault().post(new MessageSaveEvent());
                return;
            }
            // The push title is only forwarded to showNotification; no branch writes it to the
            // stored row.
            String pushTittle = customMessage.getPushTitle();

            // Class type, order id, time and session id all come from the message entity, and
            // isRead reaches the stored row unchanged.
            JudgeLocalOrderId(context, notificationManager, customMessage.getClassType(), customMessage.getOrderId(),
                    customMessage.getTime(), content, pushTittle, showNotification, isRead, customMessage.getSessionId());
        }
    }

    /**
     * 通过orderId进行sql查询，判断是否本地有存储
     */
    public synchronized static void JudgeLocalOrderId(final Context context, NotificationManager notificationManager,
                                                      String classType, Long orderId, long time, String summary,
                                                      String pushTittle, boolean showNotification,
                                                      int isRead, String sessionId) {
        try {

            // Concatenating with an empty string turns the Long into decimal text, so 123 becomes
            // "123". A null order id becomes the text "null" instead of throwing.
            MessageIdentityResDB messageIdentityResDB = MessageDataBaseUtil.getIdentityByOrderId("" + orderId);
            // No identity for this order means the conversation is unknown locally, so its names
            // must be fetched from the server before a row can be written.
            if (messageIdentityResDB == null) {
                // classType is dereferenced here, so a null class type throws
                // NullPointerException, which the catch below turns into a bare MessageSaveEvent.
                if (classType.equals(MessageClassType.OLT.getClassType())) {
                    //病程单
                    doOLTRequest(context, notificationManager, classType, orderId, time, summary, pushTittle, showNotification, isRead, sessionId);
                } else if (classType.equals(MessageClassType.NML.getClassType())
                        || classType.equals(MessageClassType.TRIAGE.getClassType())
                        || classType.equals(MessageClassType.GREAT.getClassType())) {
                    //图文,分诊，专家门诊
                    doConsulationRequest(context, notificationManager, classType, orderId, time, summary, pushTittle, showNotification, isRead, sessionId);
                } else if (classType.equals(MessageClassType.MYP.getClassType())) {
                    // MYP orders use the doctor-list request instead of the consultation detail
                    // request.
                    doFriendMsgRequest(context, notificationManager, classType, orderId, time, summary, pushTittle, showNotification, isRead, sessionId);
                } else {
                    // Other class types cannot be resolved to a detail request, so nothing is
                    // saved and listeners are only told to refresh.
                    EventBus.getDefault().post(new MessageSaveEvent());
                    return;
                }
            } else {

                // The identity exists, so one stored message for it is loaded; its content JSON is
                // the source of the names copied into the new row.
                MessageResDB messageLocal = MessageDataBaseUtil.getMessageOneByIdentityId(messageIdentityResDB.getIdenyityId());
                // A missing message or blank content leaves nothing to copy, so the same server
                // lookup as for an unknown identity is used, and that lookup also writes an
                // identity for the order.
                if (messageLocal == null || Handler_String.isBlank(messageLocal.getContent())) {
                    if (classType.equals(MessageClassType.OLT.getClassType())) {
                        //病程单
                        doOLTRequest(context, notificationManager, classType, orderId, time, summary, pushTittle, showNotification, isRead, sessionId);
                    } else if (classType.equals(MessageClassType.NML.getClassType())
                            || classType.equals(MessageClassType.TRIAGE.getClassType())
                            || classType.equals(MessageClassType.GREAT.getClassType())) {
                        //图文,分诊，专家门诊
                        doConsulationRequest(context, notificationManager, classType, orderId, time, summary, pushTittle, showNotification, isRead, sessionId);
                    } else if (classType.equals(MessageClassType.MYP.getClassType())) {
                        doFriendMsgRequest(context, notificationManager, classType, orderId, time, summary, pushTittle, showNotification, isRead, sessionId);
                    } else {
                        EventBus.getDefault().post(new MessageSaveEvent());
                        return;
                    }
                } else {

                    // Fast path: a new row is attached to the existing identity without any
                    // network call.
                    MessageResDB messageResDB = new MessageResDB();
                    messageResDB.setIdenyityId(messageIdentityResDB.getIdenyityId());
                    // Each row gets a fresh random UUID, so repeated pushes for the same order
                    // carry distinct uuid values.
                    messageResDB.setUuid("" + UUID.randomUUID());
                    messageResDB.setIsRead(isRead);
                    // The row is tagged with the id of the user signed in at save time.
                    messageResDB.setUsId(WellebexUserManager.getInstance().getUsId());
                    messageResDB.setDate(time);
                    messageResDB.setSummary(summary);

                    BaseJSONObject json = new BaseJSONObject();
                    // Any exception from parsing the stored content or reading its keys lands in
                    // the catch below, so no row is saved and only MessageSaveEvent is posted.
                    BaseJSONObject contentJson = new BaseJSONObject(messageLocal.getContent());
                    // Only pn, docname, deptname and docId are copied from the stored content.
                    // classType comes from the current message, so the new row can carry a
                    // different class type than its source.
                    json.put("pn", contentJson.get("pn"));//患者姓名
                    json.put("docname", contentJson.get("docname"));//医生姓名
                    json.put("deptname", contentJson.get("deptname"));//科室
                    json.put("classType", classType);//分类
                    json.put("docId", contentJson.get("docId"));//医生id

                    String content = json.toString();
                    messageResDB.setContent(content);//详情内容
                    messageResDB.setClassType(classType);//消息类型

                    // The row is saved before the notification is shown, and MessageSaveEvent is
                    // posted last, so listeners that reload the list can see the new row.
                    MessageDataBaseUtil.saveMessage(messageResDB);

                    showNotification(context, notificationManager, classType, pushTittle, showNotification);

                    EventBus.getDefault().post(new MessageSaveEvent());
                }
            }
        } catch (Exception e) {
            // Any failure in lookup, parsing or saving is swallowed. No notification is shown, and
            // posting MessageSaveEvent still lets listeners refresh.
            EventBus.getDefault().post(new MessageSaveEvent());
        }
    }

    //图文,分诊，专家门诊-----启动详情查询接口
    private synchronized static void doConsulationRequest(final Context context, final NotificationManager notificationManager,
                                                          final String classType, final Long orderId, final long time, final String summary,
                                                          final String pushTittle, final boolean showNotification, final int isRead, final String sessionId) {
        // The flag is raised before the request and lowered in both callbacks, so MessageManager
        // can tell a detail request is outstanding.
        MessageManager.getInstance().setIsRequestHttp(true);

        String consType = null;
        // Maps the message class type to the consultation type name sent with the request: NML to
        // PHOTO_TEXT, TRIAGE to TRIAGE_CONSULT and GREAT to GREAT_PAT. Any other type leaves
        // consType null.
        if (classType.equals(MessageClassType.NML.getClassType())) {
            consType = ChatMessageConsType.PHOTO_TEXT.getName();
        } else if (classType.equals(MessageClassType.TRIAGE.getClassType())) {
            consType = ChatMessageConsType.TRIAGE_CONSULT.getName();
        } else if (classType.equals(MessageClassType.GREAT.getClassType())) {
            consType = ChatMessageConsType.GREAT_PAT.getName();
        }

        // A null order id is sent as 0. The listener methods are not synchronized, so the work
        // they do on the reply does not hold this class's lock.
        InterrogationnetRequestManager.getConsultationByIdRes(context, orderId == null ? 0 : orderId, consType, new IHttpRequestTimeListener<ConsultationDetailRes>() {


            // A non-null detail object creates an identity and a message row from the reply. With
            // null data nothing is saved, but the flag is still cleared and the event posted.
            @Override
            public void onSuccess(ConsultationDetailRes data, List<ConsultationDetailRes> dataList, String html, String msg, String nowTime) {
                // 数据处理
                if (data != null) {
                    //保存身份信息
                    MessageIdentityResDB identity = new MessageIdentityResDB();
                    // The peer role is fixed to doc, and no last-message id is known yet.
                    identity.setCiden("doc");//会话对方角色（chat session identity）
                    identity.setCid(null);//最后消息的id（chat identity）
                    // String.valueOf of the Long gives the same text as the lookup key in
                    // JudgeLocalOrderId: 123 gives "123", and null gives "null" in both places.
                    identity.setOrderId(String.valueOf(orderId));//订单号
                    identity.setPatid(data.getPatId());//患者id
                    identity.setClg(data.getHeadPhoto());//会话对方的头像（chat left-image guid）
                    identity.setCn(data.getDocName());//会话标题（chat name），对方名称
                    identity.setSessionId(sessionId);//sessionId

                    // The identity is saved first and its database id read back, because the
                    // message row must reference that id.
                    MessageDataBaseUtil.saveMessageIdentity(identity);
                    long messageIdentityId = MessageDataBaseUtil.getMessageIdentityId(identity);

                    MessageResDB messageResDB = new MessageResDB();
                    messageResDB.setIdenyityId(messageIdentityId);
                    messageResDB.setUuid("" + UUID.randomUUID());
                    messageResDB.setIsRead(isRead);
                    messageResDB.setUsId(WellebexUserManager.getInstance().getUsId());
                    messageResDB.setDate(time);
                    messageResDB.setSummary(summary);

                    // The content JSON uses the same five keys the fast path in JudgeLocalOrderId
                    // reads, so later messages for this order can copy pn, docname, deptname and
                    // docId from it.
                    BaseJSONObject json = new BaseJSONObject();
                    json.put("pn", data.getPatName());//患者姓名
                    json.put("docname", data.getDocName());//医生姓名
                    json.put("deptname", data.getSectName());//科室
                    json.put("classType", classType);//分类
                    json.put("docId", data.getDocId());//医生id

                    String content = json.toString();
                    messageResDB.setContent(content);
                    messageResDB.setClassType(classType);//分类

                    MessageDataBaseUtil.saveMessage(messageResDB);

                    // A notification is attempted only after both the identity and the row have
                    // been saved.
                    showNotification(context, notificationManager, classType, pushTittle, showNotification);
                }
                // The flag is cleared before the event is posted, so listeners reacting to
                // MessageSaveEvent already see it as false.
                MessageManager.getInstance().setIsRequestHttp(false);
                EventBus.getDefault().post(new MessageSaveEvent());
            }

            @Override
            public void onFail(String kind, String errMsg) {
                // A failed request saves nothing and shows no notification, but the flag is
                // cleared and listeners still get MessageSaveEvent.
                MessageManager.getInstance().setIsRequestHttp(false);
                EventBus.getDefault().post(new MessageSaveEvent());
            }


        });
    }

    //聊天---启动详情查询接口
    private synchronized static void doFriendMsgRequest(final Context context, final NotificationManager notificationManager,
                                                        final String classType, final Long orderId, final long time, final String summary,
                                                        final String pushTittle, final boolean showNotification, final int isRead, final String sessionId) {
        // Uses the same flag protocol as the consultation request: raised here, cleared in both
        // callbacks.
        MessageManager.getInstance().setIsRequestHttp(true);
        // orderId is passed as-is here, without the null-to-0 conversion used for consultations.
        MessageRequestManager.getMyDocListRes(context, orderId, new IHttpRequestTimeListener<MessageMyDocRes>() {

            @Override
            public void onSuccess(MessageMyDocRes messageMyDocRes, List<MessageMyDocRes> list, String html, String msg, String nowTime) {
                //用户信息保存到数据库
                if (!Handler_Verify.isListTNull(list)) {

                    // Only the list argument is used, and its first entry is taken as the doctor
                    // for this order. A null or empty list saves nothing.
                    MessageMyDocRes data = list.get(0);
                    //保存身份信息
                    MessageIdentityResDB identity = new MessageIdentityResDB();
                    identity.setCiden("doc");//会话对方角色（chat session identity）
                    identity.setCid(null);//最后消息的id（chat identity）
                    identity.setOrderId(String.valueOf(orderId));//订单号
                    identity.setPatid(data.getPatId());//患者id
                    // The avatar comes from the doctor head-photo field of the list entry rather
                    // than a generic photo field.
                    identity.setClg(data.getDocHeadPhoto());//会话对方的头像（chat left-image guid）
                    identity.setCn(data.getDocName());//会话标题（chat name），对方名称
                    identity.setSessionId(sessionId);//sessionId

                    MessageDataBaseUtil.saveMessageIdentity(identity);
                    long messageIdentityId = MessageDataBaseUtil.getMessageIdentityId(identity);

                    MessageResDB messageResDB = new MessageResDB();
                    messageResDB.setIdenyityId(messageIdentityId);
                    messageResDB.setUuid("" + UUID.randomUUID());
                    messageResDB.setIsRead(isRead);
                    messageResDB.setUsId(WellebexUserManager.getInstance().getUsId());
                    messageResDB.setDate(time);
                    messageResDB.setSummary(summary);

                    // These content keys match the other two writers, so the fast path can read
                    // them back later.
                    BaseJSONObject json = new BaseJSONObject();
                    json.put("pn", data.getPatName());//患者姓名
                    json.put("docname", data.getDocName());//医生姓名
                    json.put("deptname", data.getSectName());//科室
                    json.put("classType", classType);//分类
                    json.put("docId", data.getDocId());//医生id

                    String content = json.toString();
                    messageResDB.setContent(content);
                    messageResDB.setClassType(classType);//分类

                    MessageDataBaseUtil.saveMessage(messageResDB);

                    showNotification(context, notificationManager, classType, pushTittle, showNotification);
                }
                // Reached whether or not the list had entries, so the flag is always cleared once
                // the request succeeds.
                MessageManager.getInstance().setIsRequestHttp(false);
                EventBus.getDefault().post(new MessageSaveEvent());
            }

            @Override
            public void onFail(String kind, String errMsg) {
                // Failure behaves as in the consultation request: nothing is saved, the flag is
                // cleared and the event is posted.
                MessageManager.getInstance().setIsRequestHttp(false);
                EventBus.getDefault().post(new MessageSaveEvent());
            }
        });


    }

    //病程单
    private synchronized static void doOLTRequest(final Context context, NotificationManager notificationManager,
                                                  String classType, Long orderId, long time, String summary,
                                                  String pushTittle, boolean showNotification, int isRead, String sessionId) {

    }

    /**
     * Shows a system notification only while the app is in the background, and posts
     * NotificationEvent unless one of the early returns below is taken.
     */
    private static void showNotification(Context context, NotificationManager notificationManager, String classType,
                                         String pushTittle, boolean showNotification) {
        // In the foreground no system notification is built, and only NotificationEvent is posted.
        if (Handler_System.isBackground()) {
            String appActionChatFront = MessageActionContants.ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1.val();
            Intent receiverIntent = new Intent(appActionChatFront);

            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // broadcast PendingIntent, updated in place rather than created anew. Tapping it sends
            // the bring-to-front action.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            //已登录且关闭推送时不提醒
            if (WellebexUserManager.isUserRealLogined() && !WellebexUserManager.getInstance().isUsePush()) {
                // A signed-in user with push turned off gets neither a notification nor
                // NotificationEvent. When the user is not really logged in, this check does not
                // block.
                return;
            }
            if (!showNotification) {
                // Messages saved with showNotification false, such as finished video calls, stop
                // here while in the background, so they also skip NotificationEvent.
                return;
            }
            // Passes the push title and the shared pending intent to MessageNotificationUtil,
            // which builds and posts the notification.
            MessageNotificationUtil.showNotification(context, notificationManager, pushTittle, pendingIntent);

        }
        // Posted in the foreground and in the background alike, as long as no early return was
        // taken.
        EventBus.getDefault().post(new NotificationEvent());
    }
}

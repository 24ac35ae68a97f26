/*
 * Wraps the NIM SDK as one shared instance for one-to-one chat. It fetches IM credentials over
 * HTTP for the logged-in app user, logs in to the SDK, and passes incoming messages, history
 * pages, send status and recent-contact changes to registered callbacks. Login runs
 * loginIMServer() → getUserIMAccount → setIMUserInfo → loginIMServer(account, token), and only a
 * 200 result registers the incoming-message observer. Every outgoing message is stamped with the
 * patient and order data held from setSendOtherInfo, and nothing is sent until all five values are
 * set. A sync-status flag plus a 20-second main-thread timeout lets callers wait for the data sync
 * that follows login.
 */
package com.wellebex.multimedia.controller.impl;

import android.content.Context;
import android.os.Handler;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_SharedPreferences;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactChangeCallBack;
import com.wellebex.multimedia.callback.MultimediaSyncDataStatusObserve;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.RecentContactEntity;
import com.wellebex.multimedia.entity.im.CheckMessageEntity;
import com.wellebex.multimedia.entity.im.CommonNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.entity.im.DocumentMessageEntity;
import com.wellebex.multimedia.entity.im.GroupMessageEntity;
import com.wellebex.multimedia.entity.im.InspectionMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionDemoMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.QueueStatusMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingResponseEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.VideoFinishEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.handler.MultimediaNIMMessageHandler;
import com.wellebex.multimedia.listener.MutimediaFileUploadListener;
import com.wellebex.multimedia.observer.IMultimediaIMMessageObservered;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.multimedia.observer.impl.MultimediaIMMessageObervered;
import com.wellebex.multimedia.parser.attach.CustomAttachMent;
import com.wellebex.multimedia.parser.attach.StickerAttachMent;
import com.wellebex.multimedia.utils.MultimediaUtils;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserIMRequestManager;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultimediaIMForNimController {

    /**
     * Seconds a caller of observeSyncDataCompletedEvent waits before it is called anyway;
     * multiplied by 1000 for Handler.postDelayed, so 20 gives a 20000 ms delay.
     */
    private static final int TIME_OUT_SECONDS = 20;
    /**
     * Passed to the HTTP account request and handed to sendObserver before each send; whatever
     * setIMContext last stored is used, null included.
     */
    private Context context;
    private String imAccount;
    private String imToken;
    /**
     * Patient and order context for outgoing messages, set only through setSendOtherInfo;
     * getAddOthersIMMessage refuses to build a message while patId or orderId is null or patName,
     * phone or classType is blank.
     */
    private Long patId;
    private String patName;
    private String phone;
    private String classType;
    private Long orderId;

    // 同步数据完成事件监听

    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;
    /**
     * Callers waiting in observeSyncDataCompletedEvent. Each is added at most once, as judged by
     * equals, and all are called on sync completion or timeout. The list is emptied only after a
     * real completion or an explicit reset().
     */
    private ArrayList<MultimediaSyncDataStatusObserve> syncDataCallBackList = new ArrayList<MultimediaSyncDataStatusObserve>();

    // 主线程 Handler，用来做超时检查
    private Handler uiHandler;
    /**
     * Created once, after uiHandler, and reused so that removeCallbacks on this same object
     * cancels the pending timeout; whenever it is non-null, uiHandler is non-null too.
     */
    private Runnable timeoutRunnable;
    private static MultimediaIMForNimController instance;

    /**
     * One observer registry shared by live message delivery, through the handler below, and by
     * history pages, so a callback added with registerIMObserver receives both.
     */
    private IMultimediaIMMessageObservered imObservered = new MultimediaIMMessageObervered();

    /**
     * Given to the SDK only after a successful login and withdrawn on logout, so live messages
     * reach imObservered only between those two points.
     */
    private MultimediaNIMMessageHandler inCommingMessageObserver = new MultimediaNIMMessageHandler(
            imObservered);

    /**
     * Set by setSendObserver and read when each event fires, so replacing it sends later status
     * and progress events to the new observer without new SDK registrations.
     */
    private IMultimediaSendMessageObserver sendObserver;

    /**
     * Creates the instance on first use; because the constructor registers SDK observers, the
     * first call also wires those up.
     */
    public static MultimediaIMForNimController getInstance() {
        if (instance == null) {
            instance = new MultimediaIMForNimController();
        }
        return instance;
    }

    /**
     * Told the outcome of a login attempt through onSuccess or onFailed; it may be null, and every
     * path checks for that.
     */
    private MultimediaIMLoginCallback imLoginCallback;

    /**
     * Runs once for the shared instance, so the sync-status observer, the online-status observer
     * and the custom parser are each registered a single time.
     */
    private MultimediaIMForNimController() {
        initObserveLoginSyncDataStatus();
        loginStatusObserver();
        registerCustomAttachmentParser();
    }

    /**
     * Custom messages arrive as JSON; the parser that reads them is the class named by the
     * wellebex_im_custom_parser string. Without one they carry no attachment and are skipped.
     */
    private void registerCustomAttachmentParser() {
        try {
            String className = Ioc.getIoc().getApplication().getString(com.wellebex.nim.R.string.wellebex_im_custom_parser);
            // Class.forName(...).newInstance() needs a public no-argument constructor. A missing
            // resource, an unknown class or a class that is not a MsgAttachmentParser all throw,
            // are logged, and construction carries on without a parser.
            NIMClient.getService(MsgService.class)
                    .registerCustomAttachmentParser((MsgAttachmentParser) Class.forName(className).newInstance());
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    /**
     * Stores the context used by later HTTP account requests and given to sendObserver before
     * sends; nothing else is derived from it here.
     */
    public void setIMContext(Context context) {
        this.context = context;

    }

    /**
     * Adds a listener to the shared registry, which delivers both live messages and history pages
     * to it.
     */
    public void registerIMObserver(MultimediaIMMessageCallBack observer) {
        if (imObservered != null) {
            imObservered.registerObserver(observer);
        }
    }

    public void unRegisterIMObserver(MultimediaIMMessageCallBack observer) {
        if (imObservered != null) {
            imObservered.unRegisterObserver(observer);
        }
    }

    /**
     * Second step of login, called with the account and signature fetched over HTTP. The SDK
     * reports asynchronously. On code 200 the incoming-message observer is registered before
     * onSuccess, so a caller reacting to onSuccess can already receive messages. Any other code
     * goes to onFailed.
     */
    private void loginIMServer(String imAccount, String imToken) {
        LoginInfo info = new LoginInfo(imAccount, imToken);
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo info, Throwable exception) {
                if (code == 200) {
                    registerMessageObserver();
                    if (imLoginCallback != null) {
                        imLoginCallback.onSuccess();
                    }
                } else {
                    if (imLoginCallback != null) {
                        imLoginCallback.onFailed();
                    }
                }
            }
        });

    }

    /**
     * Registered once, from the constructor. Only SYNC_COMPLETED is acted on. It is passed as a
     * non-timeout completion, so the waiting list is cleared afterwards; the status is kept after
     * that, so later observers learn at once that the sync is complete.
     */
    public void initObserveLoginSyncDataStatus() {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(new Observer<LoginSyncStatus>() {
            private static final long serialVersionUID = 400913906089145659L;

            @Override
            public void onEvent(LoginSyncStatus status) {
                if (status == LoginSyncStatus.SYNC_COMPLETED) {
                    onLoginSyncDataCompleted(false);
                }
                // Every status is stored, not only SYNC_COMPLETED, so a later status such as a new
                // sync start puts waiting callers back on the timeout path.
                syncStatus = status;
            }

        }, true);
    }

    /**
     * Replaces any earlier callback; only the latest one hears results, including those of a login
     * already in progress.
     */
    public void setIMLoginCallBack(MultimediaIMLoginCallback imLoginCallback) {
        this.imLoginCallback = imLoginCallback;
    }

    /**
     * Entry point for login, usable only while an app user is really logged in. The user id string
     * is parsed as a Long, so a non-numeric id throws and becomes onFailed. The method returns
     * before the HTTP request and SDK login finish; the result arrives later through
     * imLoginCallback, and the returned instance only allows chaining.
     */
    public MultimediaIMForNimController loginIMServer() {
        if (WellebexUserManager.isUserRealLogined()) {
            String usId = WellebexUserManager.getInstance().getUsId();
            try {
                getUserIMAccount(Long.valueOf(usId));
            } catch (Exception e) {
                if (imLoginCallback != null) {
                    imLoginCallback.onFailed();
                }
            }
        } else {
            // 未登录
            if (imLoginCallback != null) {
                imLoginCallback.onFailed();
            }
        }

        return getInstance();
    }

    /**
     * First step of login: asks the server for this user's IM account with type "U". On success
     * the getTencentsUserId and getTencentsUserSign values are saved to preferences, then used as
     * the SDK account and token. A null response, an HTTP failure or an exception while building
     * the request each end in onFailed.
     */
    private void getUserIMAccount(Long hsUserId) {
        try {
            UserIMRequestManager.getUserIMAccountRes(context, hsUserId, null, "U", new IHttpRequestListener<UserIMAccountRes>() {
                @Override
                public void onSuccess(UserIMAccountRes userRes, List<UserIMAccountRes> t, String resTime) {
                    if (userRes != null) {
                        String tencentsUserId = userRes.getTencentsUserId();
                        String tencentsUserSign = userRes.getTencentsUserSign();
                        setIMUserInfo(tencentsUserId, tencentsUserSign);
                        // 正式登录im
                        loginIMServer(tencentsUserId, tencentsUserSign);
                    } else {
                        if (imLoginCallback != null) {
                            imLoginCallback.onFailed();
                        }
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    if (imLoginCallback != null) {
                        imLoginCallback.onFailed();
                    }
                }
            });
        } catch (Exception e) {
            if (imLoginCallback != null) {
                imLoginCallback.onFailed();
            }
        }
    }

    /**
     * Logs out and also removes the stored IM account and token.
     */
    public void logoutIMServer() {
        logoutIMServer(true);
    }

    /**
     * Does nothing while the SDK reports UNLOGIN. Otherwise the incoming observer registered at
     * login is withdrawn before the SDK logout. The saved credentials are then cleared if asked,
     * and listeners are told through imObservered.logoutIMServer(). Passing false keeps the
     * account and token in preferences.
     */
    public void logoutIMServer(boolean clearIMUserInfo) {
        if (NIMClient.getStatus() != StatusCode.UNLOGIN) {
            unRegisterMessageObserver();
            NIMClient.getService(AuthService.class).logout();
            if (clearIMUserInfo) {
                clearIMUserInfo();
            }
            if (imObservered != null) {
                imObservered.logoutIMServer();
            }
        }
    }

    /**
     * Writes both values under the preference file "wellebexDocIMXml" only when both are
     * non-blank; if either is blank, neither is written and any earlier pair stays.
     */
    private void setIMUserInfo(String imAccount, String imToken) {
        if (!Handler_String.isBlank(imAccount) && !Handler_String.isBlank(imToken)) {
            Handler_SharedPreferences.saveObject("wellebexDocIMXml", "wellebexDocIMAccount", imAccount);
            Handler_SharedPreferences.saveObject("wellebexDocIMXml", "wellebexDocIMToken", imToken);
        }
    }

    /**
     * Removes the two keys written by setIMUserInfo, leaving other entries of that preference file
     * alone.
     */
    private void clearIMUserInfo() {
        Handler_SharedPreferences.removeSharedPreferences("wellebexDocIMXml", "wellebexDocIMAccount");
        Handler_SharedPreferences.removeSharedPreferences("wellebexDocIMXml", "wellebexDocIMToken");
    }

    /**
     * Called after each successful login; the true flag registers, and unRegisterMessageObserver
     * passes false for the same object.
     */
    private void registerMessageObserver() {
        if (inCommingMessageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(inCommingMessageObserver, true);
        }
    }

    private void unRegisterMessageObserver() {
        if (inCommingMessageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(inCommingMessageObserver, false);
        }
    }

    /**
     * Pages back from startTimePos with no end bound; -1 is the value pullMessageHistoryEx reads
     * as "no end time".
     */
    public void pullMessageHistory(long startTimePos, int limit, String account, boolean isQueryLocation) {
        pullMessageHistoryEx(startTimePos, -1l, limit, account, isQueryLocation);
    }

    /**
     * Bounded form. endTimePos must not be -1, since that value selects the unbounded path.
     */
    public void pullMessageHistory(long startTimePos, long endTimePos, int limit, String account,
                                   boolean isQueryLocation) {
        pullMessageHistoryEx(startTimePos, endTimePos, limit, account, isQueryLocation);
    }

    /**
     * isQueryLocation 为 true 时查询本地消息，否则从服务器拉取历史消息
     */
    private void pullMessageHistoryEx(long startTimePos, long endTimePos, int messagesCount, final String account,
                                      boolean isQueryLocation) {
        // Without imObservered nothing is queried, because every result is reported through it.
        if (imObservered != null) {
            // A failed pull is reported as an empty page that may have more, so the waiting screen
            // stops waiting and can page again.
            RequestCallback<List<IMMessage>> requestCallback = new RequestCallback<List<IMMessage>>() {

                @Override
                public void onSuccess(List<IMMessage> messages) {
                    doSuccessEvent(messages);
                }

                @Override
                public void onFailed(int code) {
                    imObservered.onGetHistoryMessage(null, true, 0);
                }

                @Override
                public void onException(Throwable throwable) {
                    imObservered.onGetHistoryMessage(null, true, 0);
                }
            };
            // An exception thrown while starting a query is swallowed, and in that case no history
            // callback reaches imObservered.
            try {
                if (isQueryLocation) {
                    // Local queries move both times back by one before use. With endTimePos = -1
                    // this gives endTime = -2, which selects the unbounded branch: startTimePos
                    // 1000 queries older local messages anchored at 999. With endTimePos 5000 the
                    // anchor is 4999, and startTime is not used.
                    long endTime = endTimePos - 1;
                    long startTime = startTimePos - 1;
                    if (endTime == -2) {
                        NIMClient.getService(MsgService.class)
                                .queryMessageListEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P,
                                        startTime), QueryDirectionEnum.QUERY_OLD, messagesCount, false)
                                .setCallback(requestCallback);
                    } else {
                        NIMClient.getService(MsgService.class)
                                .queryMessageListEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P,
                                        endTime), QueryDirectionEnum.QUERY_OLD, messagesCount, false)
                                .setCallback(requestCallback);
                    }
                } else {
                    // Server pulls use the times unchanged. Unbounded: messagesCount messages
                    // anchored at startTimePos. Bounded: anchored at endTimePos, with startTimePos
                    // passed as the far limit and QUERY_OLD as the direction.
                    if (endTimePos == -1) {
                        NIMClient.getService(MsgService.class)
                                .pullMessageHistory(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P,
                                        startTimePos), messagesCount, false)
                                .setCallback(requestCallback);
                    } else {
                        NIMClient.getService(MsgService.class)
                                .pullMessageHistoryEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P,
                                        endTimePos), startTimePos, messagesCount, QueryDirectionEnum.QUERY_OLD, false)
                                .setCallback(requestCallback);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Turns one SDK page into chat entities and reports it. A null or empty page is reported as
     * (null, false, 0), meaning there is nothing more to load. Otherwise the page is walked from
     * its last element to its first, so the output is in reverse SDK order. Invalid or failed
     * messages, other message types and attachments of the wrong class are dropped.
     */
    private void doSuccessEvent(List<IMMessage> messages) {
        if (Handler_Verify.isListTNull(messages)) {
            imObservered.onGetHistoryMessage(null, false, 0);
            return;
        }
        List<MultimediaChatMsgEntity<Object>> historyMessageList = new ArrayList<MultimediaChatMsgEntity<Object>>();
        long lastMessageTime = 0;
        boolean isContinue = false;
        // Past the early return the list is non-empty, so isContinue is true for every page that
        // gets here, even if every message in it is later dropped.
        if (!Handler_Verify.isListTNull(messages)) {
            isContinue = true;
            // lastMessageTime is the time of the last element of the SDK list, taken before any filtering. It
            // is kept even if that element is dropped below as invalid or failed, and it is handed
            // back to observers as the paging cursor.
            lastMessageTime = messages.get(messages.size() - 1).getTime();
        }

        for (int i = messages.size() - 1; i >= 0; i--) {
            IMMessage message = messages.get(i);
            if (message == null || message.getMsgType() == null || message.getStatus() == MsgStatusEnum.fail) {
                //*消息不合法
                continue;
            }

            // Patient, order and class data come from the remote extension that
            // getAddOthersIMMessage writes on send. When the map exists but has no classType key,
            // String.valueOf turns the null into the text "null"; only a missing map gives a real
            // null.
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            String classType = remoteExtension == null ? null :
                    String.valueOf(remoteExtension.get("classType"));

            // A missing or unparseable id falls back to 0: "42" gives 42, while "abc" or an absent
            // key gives 0. The map holds Object values, so each is turned into text before
            // parsing.
            long patId = 0l;
            if (remoteExtension != null && remoteExtension.get("patId") != null) {
                try {
                    patId = Long.parseLong(String.valueOf(remoteExtension.get("patId")));
                } catch (Exception e) {
                }
            }

            long orderId = 0l;
            if (remoteExtension != null && remoteExtension.get("orderId") != null) {
                try {
                    orderId = Long.parseLong(String.valueOf(remoteExtension.get("orderId")));
                } catch (Exception e) {
                }
            }

            // Unlike classType, a missing patName key stays a real null rather than the text
            // "null".
            String patName = remoteExtension == null || remoteExtension.get("patName") == null ? null :
                    String.valueOf(remoteExtension.get("patName"));

            // Received messages go on the left; sent messages, and any other direction value, go
            // on the right. Several custom types below override this with CENTER.
            MessageSourceType messageSourceType = (message.getDirect() == MsgDirectionEnum.In)
                    ? MessageSourceType.LEFT
                    : MessageSourceType.RIGHT;
            switch (message.getMsgType()) {
                case text:
                    MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity(message.getContent(),
                            message.getUuid(), patId, message.getSessionId(), classType, orderId, message.getTime(),
                            patName);

                    historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                            MessageDetailType.TEXT, textEntity));
                    break;
                // Image and audio messages are kept only when the SDK attached the matching
                // attachment class; otherwise they are left out of the page.
                case image:
                    if (message.getAttachment() != null && message.getAttachment() instanceof ImageAttachment) {
                        ImageAttachment imageAttachMent = (ImageAttachment) message.getAttachment();
                        MultimediaChatPicEntity picEntity = new MultimediaChatPicEntity(imageAttachMent.getThumbPath(),
                                imageAttachMent.getUrl(), imageAttachMent.getWidth(), imageAttachMent.getHeight(),
                                message.getUuid(), patId, message.getSessionId(), classType, orderId,
                                message.getTime(), patName);

                        historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                MessageDetailType.PIC, picEntity));
                    }
                    break;
                case audio:
                    if (message.getAttachment() != null && message.getAttachment() instanceof AudioAttachment) {
                        AudioAttachment voiceAttachMent = (AudioAttachment) message.getAttachment();

                        // History audio uses the local path and counts the clip as played when the
                        // SDK status is read; getMessageByUuidList uses the remote URL instead.
                        MultimediaChatAudioEntity audioEntity = new MultimediaChatAudioEntity(voiceAttachMent.getPath(),
                                voiceAttachMent.getDuration(), message.getStatus() == MsgStatusEnum.read,
                                message.getUuid(), patId, message.getSessionId(), classType, orderId,
                                message.getTime(), patName);

                        historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                MessageDetailType.AUDIO, audioEntity));
                    }
                    break;
                case custom:
                    // Custom messages carry the entity built by the registered parser. Each known
                    // entity gets the message id, patient, session, class type, order, time and
                    // patient name set on it; these setters change the same object the attachment
                    // returns.
                    if (message.getAttachment() != null && message.getAttachment() instanceof CustomAttachMent) {
                        CustomAttachMent<BaseCustomMessageEntity> customAttachMent =
                                (CustomAttachMent<BaseCustomMessageEntity>) message.getAttachment();

                        if (customAttachMent.getCustomMessage() instanceof PrescriptionMessageEntity) {
                            PrescriptionMessageEntity prescriptionMessageEntity = (PrescriptionMessageEntity) customAttachMent.getCustomMessage();
                            prescriptionMessageEntity.setMsgId(message.getUuid());
                            prescriptionMessageEntity.setPatId(patId);
                            prescriptionMessageEntity.setSessionId(message.getSessionId());
                            prescriptionMessageEntity.setClassType(classType);
                            prescriptionMessageEntity.setOrderId(orderId);
                            prescriptionMessageEntity.setTime(message.getTime());
                            prescriptionMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.PRESRIPTION, prescriptionMessageEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof SchedulingMessageEntity) {

                            SchedulingMessageEntity schedulingMessageEntity = (SchedulingMessageEntity) customAttachMent.getCustomMessage();
                            schedulingMessageEntity.setMsgId(message.getUuid());
                            schedulingMessageEntity.setPatId(patId);
                            schedulingMessageEntity.setSessionId(message.getSessionId());
                            schedulingMessageEntity.setClassType(classType);
                            schedulingMessageEntity.setOrderId(orderId);
                            schedulingMessageEntity.setTime(message.getTime());
                            schedulingMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.SCHEDULE, schedulingMessageEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof VideoFinishEntity) {
                            //*视频结束
                            VideoFinishEntity videoFinishEntity = (VideoFinishEntity) customAttachMent.getCustomMessage();
                            videoFinishEntity.setMsgId(message.getUuid());
                            videoFinishEntity.setPatId(patId);
                            videoFinishEntity.setSessionId(message.getSessionId());
                            videoFinishEntity.setClassType(classType);
                            videoFinishEntity.setOrderId(orderId);
                            videoFinishEntity.setTime(message.getTime());
                            videoFinishEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.DURATION, videoFinishEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof QueueStatusMessageEntity) {
                            //*排队状态
                            QueueStatusMessageEntity queueStatusMessageEntity = (QueueStatusMessageEntity) customAttachMent.getCustomMessage();
                            // Only queue entries with a negative range count become centred system
                            // rows; entries with a count of 0 or more are left out of history.
                            if (queueStatusMessageEntity.getRangeCount() < 0) {
                                queueStatusMessageEntity.setMsgId(message.getUuid());
                                queueStatusMessageEntity.setPatId(patId);
                                queueStatusMessageEntity.setSessionId(message.getSessionId());
                                queueStatusMessageEntity.setClassType(classType);
                                queueStatusMessageEntity.setOrderId(orderId);
                                queueStatusMessageEntity.setTime(message.getTime());
                                queueStatusMessageEntity.setPatName(patName);
                                historyMessageList.add(new MultimediaChatMsgEntity(MessageSourceType.CENTER,
                                        MessageDetailType.SYSTEM, queueStatusMessageEntity));
                            }
                        } else if (customAttachMent.getCustomMessage() instanceof TreatmentEndingMessageEntity) {
                            TreatmentEndingMessageEntity treatmentEndingMessageEntity =
                                    (TreatmentEndingMessageEntity) customAttachMent.getCustomMessage();

                            treatmentEndingMessageEntity.setMsgId(message.getUuid());
                            treatmentEndingMessageEntity.setPatId(patId);
                            treatmentEndingMessageEntity.setSessionId(message.getSessionId());
                            treatmentEndingMessageEntity.setClassType(classType);
                            treatmentEndingMessageEntity.setOrderId(orderId);
                            treatmentEndingMessageEntity.setTime(message.getTime());
                            treatmentEndingMessageEntity.setPatName(patName);

                            // Treatment-end notices are kept as centred system rows only for the
                            // OLT, NML, TRIAGE or GREAT class types; both branches add the same
                            // row. Any other class type, including the text "null", drops the
                            // message after its fields were filled.
                            if (MessageClassType.OLT.getClassType().equals(classType)) {
                                historyMessageList.add(new MultimediaChatMsgEntity(MessageSourceType.CENTER,
                                        MessageDetailType.SYSTEM, treatmentEndingMessageEntity));

                            } else if (MessageClassType.NML.getClassType().equals(classType) ||
                                    MessageClassType.TRIAGE.getClassType().equals(classType) ||
                                    MessageClassType.GREAT.getClassType().equals(classType)) {

                                historyMessageList.add(new MultimediaChatMsgEntity(MessageSourceType.CENTER,
                                        MessageDetailType.SYSTEM, treatmentEndingMessageEntity));
                            }

                        } else if (customAttachMent.getCustomMessage() instanceof ConsulationEndingMessageEntity) {

                            ConsulationEndingMessageEntity consulationEndingMessageEntity =
                                    (ConsulationEndingMessageEntity) customAttachMent.getCustomMessage();

                            // Consultation-end notices accept the same four class types, but here
                            // the entity is filled only when it is kept.
                            if (MessageClassType.OLT.getClassType().equals(classType) ||
                                    MessageClassType.NML.getClassType().equals(classType) ||
                                    MessageClassType.GREAT.getClassType().equals(classType) ||
                                    MessageClassType.TRIAGE.getClassType().equals(classType)) {

                                consulationEndingMessageEntity.setMsgId(message.getUuid());
                                consulationEndingMessageEntity.setPatId(patId);
                                consulationEndingMessageEntity.setSessionId(message.getSessionId());
                                consulationEndingMessageEntity.setClassType(classType);
                                consulationEndingMessageEntity.setOrderId(orderId);
                                consulationEndingMessageEntity.setTime(message.getTime());
                                consulationEndingMessageEntity.setPatName(patName);
                                historyMessageList.add(new MultimediaChatMsgEntity(MessageSourceType.CENTER,
                                        MessageDetailType.SYSTEM, consulationEndingMessageEntity));
                            }

                        } else if (customAttachMent.getCustomMessage() instanceof TreatmentEndingResponseEntity) {
                            // Treatment-end responses are always kept as centred system rows,
                            // whatever the class type.
                            TreatmentEndingResponseEntity treatmentEndingResponseEntity =
                                    (TreatmentEndingResponseEntity) customAttachMent.getCustomMessage();

                            treatmentEndingResponseEntity.setMsgId(message.getUuid());
                            treatmentEndingResponseEntity.setPatId(patId);
                            treatmentEndingResponseEntity.setSessionId(message.getSessionId());
                            treatmentEndingResponseEntity.setClassType(classType);
                            treatmentEndingResponseEntity.setOrderId(orderId);
                            treatmentEndingResponseEntity.setTime(message.getTime());
                            treatmentEndingResponseEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(MessageSourceType.CENTER,
                                    MessageDetailType.SYSTEM, treatmentEndingResponseEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof CheckMessageEntity) {
                            // Check, inspection, document, prescription-sample and triage entities
                            // keep the sender's side, unlike the notice types, which are centred.
                            CheckMessageEntity checkMessageEntity =
                                    (CheckMessageEntity) customAttachMent.getCustomMessage();

                            checkMessageEntity.setMsgId(message.getUuid());
                            checkMessageEntity.setPatId(patId);
                            checkMessageEntity.setSessionId(message.getSessionId());
                            checkMessageEntity.setClassType(classType);
                            checkMessageEntity.setOrderId(orderId);
                            checkMessageEntity.setTime(message.getTime());
                            checkMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.CHECK, checkMessageEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof InspectionMessageEntity) {
                            InspectionMessageEntity inspectionMessageEntity =
                                    (InspectionMessageEntity) customAttachMent.getCustomMessage();

                            inspectionMessageEntity.setMsgId(message.getUuid());
                            inspectionMessageEntity.setPatId(patId);
                            inspectionMessageEntity.setSessionId(message.getSessionId());
                            inspectionMessageEntity.setClassType(classType);
                            inspectionMessageEntity.setOrderId(orderId);
                            inspectionMessageEntity.setTime(message.getTime());
                            inspectionMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.INSPECTION, inspectionMessageEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof DocumentMessageEntity) {
                            DocumentMessageEntity documentMessageEntity =
                                    (DocumentMessageEntity) customAttachMent.getCustomMessage();

                            documentMessageEntity.setMsgId(message.getUuid());
                            documentMessageEntity.setPatId(patId);
                            documentMessageEntity.setSessionId(message.getSessionId());
                            documentMessageEntity.setClassType(classType);
                            documentMessageEntity.setOrderId(orderId);
                            documentMessageEntity.setTime(message.getTime());
                            documentMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.DOCUMENT, documentMessageEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof PrescriptionDemoMessageEntity) {
                            PrescriptionDemoMessageEntity prescriptionDemoMessageEntity =
                                    (PrescriptionDemoMessageEntity) customAttachMent.getCustomMessage();

                            prescriptionDemoMessageEntity.setMsgId(message.getUuid());
                            prescriptionDemoMessageEntity.setPatId(patId);
                            prescriptionDemoMessageEntity.setSessionId(message.getSessionId());
                            prescriptionDemoMessageEntity.setClassType(classType);
                            prescriptionDemoMessageEntity.setOrderId(orderId);
                            prescriptionDemoMessageEntity.setTime(message.getTime());
                            prescriptionDemoMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.PRESRIPTION_DEMO, prescriptionDemoMessageEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof TriageMessageEntity) {
                            TriageMessageEntity triageMessageEntity =
                                    (TriageMessageEntity) customAttachMent.getCustomMessage();

                            triageMessageEntity.setMsgId(message.getUuid());
                            triageMessageEntity.setPatId(patId);
                            triageMessageEntity.setSessionId(message.getSessionId());
                            triageMessageEntity.setClassType(classType);
                            triageMessageEntity.setOrderId(orderId);
                            triageMessageEntity.setTime(message.getTime());
                            triageMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.TRIAGE, triageMessageEntity));

                        } else if (customAttachMent.getCustomMessage() instanceof GroupMessageEntity) {
                            // Group messages are shown as plain text built from their title; the
                            // group entity itself is not put in the list and gets no ids.
                            GroupMessageEntity groupMsg = (GroupMessageEntity) customAttachMent.getCustomMessage();
                            MultimediaChatTextEntity groupTextEntity = new MultimediaChatTextEntity(groupMsg.getTitle(),
                                    message.getUuid(), patId, message.getSessionId(), classType, orderId, message.getTime(),
                                    patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.TEXT, groupTextEntity));
                        } else if (customAttachMent.getCustomMessage() instanceof CommonNoticeMessageEntity) {
                            // Common notices always become centred system rows.
                            CommonNoticeMessageEntity commonNoticeMessageEntity =
                                    (CommonNoticeMessageEntity) customAttachMent.getCustomMessage();

                            commonNoticeMessageEntity.setMsgId(message.getUuid());
                            commonNoticeMessageEntity.setPatId(patId);
                            commonNoticeMessageEntity.setSessionId(message.getSessionId());
                            commonNoticeMessageEntity.setClassType(classType);
                            commonNoticeMessageEntity.setOrderId(orderId);
                            commonNoticeMessageEntity.setTime(message.getTime());
                            commonNoticeMessageEntity.setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(MessageSourceType.CENTER,
                                    MessageDetailType.SYSTEM, commonNoticeMessageEntity));


                        } else {

                            // A custom entity class with no branch above still reaches observers,
                            // with detail type NONE and the message's own side.
                            customAttachMent.getCustomMessage().setSessionId(message.getSessionId());
                            customAttachMent.getCustomMessage().setClassType(classType);
                            customAttachMent.getCustomMessage().setPatId(patId);
                            customAttachMent.getCustomMessage().setMsgId(message.getUuid());
                            customAttachMent.getCustomMessage().setTime(message.getTime());
                            customAttachMent.getCustomMessage().setOrderId(orderId);
                            customAttachMent.getCustomMessage().setPatName(patName);
                            historyMessageList.add(new MultimediaChatMsgEntity(messageSourceType,
                                    MessageDetailType.NONE, customAttachMent.getCustomMessage()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Because the walk runs backwards, the SDK's last element, whose time is the cursor,
        // becomes the first row of historyMessageList whenever it is kept.
        imObservered.onGetHistoryMessage(historyMessageList, isContinue, lastMessageTime);
    }


    /**
     * Sends a P2P text to the session id and returns the new message's uuid, or null if content or
     * session is null. The uuid is returned even when sendMessage then drops the message for
     * missing patient context, so a non-null result does not prove the message was sent.
     */
    public String sendTextMessage(MultimediaChatTextEntity textEntity) {
        String msgId = null;

        String content = textEntity.getContent();
        String account = textEntity.getSessionId();
        if (content != null && account != null) {
            IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
            sendMessage(textMessage);
            msgId = textMessage.getUuid();
        }

        return msgId;
    }

    /**
     * Only an existing local file is sent; getImageUrl is treated as a file path here, not as a
     * web address.
     */
    public String sendImageMessage(MultimediaChatPicEntity picEntity) {
        String msgId = null;

        File imageFile = new File(picEntity.getImageUrl());
        String account = picEntity.getSessionId();
        if (imageFile != null && imageFile.exists() && account != null) {
            IMMessage imageMessage = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, imageFile);
            sendMessage(imageMessage);
            msgId = imageMessage.getUuid();
        }
        return msgId;
    }

    /**
     * Audio needs a non-empty path, but the file is not checked for existence here, unlike images.
     * The duration is passed to the SDK unchanged.
     */
    public String sendAudioMessage(MultimediaChatAudioEntity audioEntity) {
        String msgId = null;

        String path = audioEntity.getUri();
        String account = audioEntity.getSessionId();
        if (path != null && !"".equals(path) && account != null) {

            long duration = audioEntity.getDuration();
            IMMessage audioMessage = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, new File(path),
                    duration);
            sendMessage(audioMessage);
            msgId = audioMessage.getUuid();
        }
        return msgId;
    }

    /**
     * Stickers are sent as custom messages carrying a StickerAttachMent of catalog and chartlet;
     * getMessageByUuidList turns them back into emoji entities.
     */
    public String sendEmojiMessage(MultimediaChatEmojiEntity emojiEntity) {
        String msgId = null;

        String catalog = emojiEntity.getCatalog();
        String chartlet = emojiEntity.getChartlet();
        String account = emojiEntity.getSessionId();
        if (catalog != null && chartlet != null && account != null) {

            IMMessage stickerMessage = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,
                    new StickerAttachMent(catalog, chartlet));
            sendMessage(stickerMessage);
            msgId = stickerMessage.getUuid();

        }
        return msgId;
    }

    /**
     * Wraps any custom entity in a CustomAttachMent addressed to its own session id. It alone
     * passes false as the second argument of sendMessage; text, image, audio and sticker sends
     * pass true.
     */
    public String sendCustomMessage(BaseCustomMessageEntity customMsg) {
        String msgId = null;
        String sessionId = customMsg != null ? customMsg.getSessionId() : null;

        if (customMsg != null && sessionId != null) {

            IMMessage imMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P,
                    new CustomAttachMent(customMsg));
            sendMessage(imMessage, false);
            msgId = imMessage.getUuid();
        }
        return msgId;
    }

    private void sendMessage(IMMessage message) {
        sendMessage(message, true);
    }

    /**
     * Adds the patient extension first; a null result means the context is incomplete, and then
     * nothing is sent or announced. Otherwise sendObserver gets the context and the uuid through
     * onPrepare before the SDK send starts.
     */
    private void sendMessage(IMMessage message, boolean isSave) {
        message = getAddOthersIMMessage(message);
        if (message != null) {
            if (sendObserver != null) {
                sendObserver.setContext(context);
                sendObserver.onPrepare(message.getUuid());
            }
            NIMClient.getService(MsgService.class).sendMessage(getAddOthersIMMessage(message), isSave);
        }

    }

    /**
     * Returns null unless all five values from setSendOtherInfo are present, then stores them as
     * the message's remote extension. For example, patId 7, orderId 30 and classType "NML" produce
     * a map with patId 7, patName, phone, classType "NML" and orderId 30. doSuccessEvent and
     * getMessageByUuidList later read that map back.
     */
    private IMMessage getAddOthersIMMessage(IMMessage message) {
        if (patId == null || Handler_String.isBlank(patName) || Handler_String.isBlank(phone) ||  Handler_String.isBlank(classType) || orderId == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (patId != null) {
            map.put("patId", patId);
        }
        if (patName != null) {
            map.put("patName", patName);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        if (classType != null) {
            map.put("classType", classType);
        }
        if (orderId != null) {
            map.put("orderId", orderId);
        }
        String log = "发送消息：classType=" + classType
                + " --> orderId=" + orderId
                + " --> time=" + new Date()
                + " --> patId=" + patId
                + " --> msgId=" + message.getUuid()
                + " --> 对方IM账号=" + message.getSessionId()
                + "\n";
        // Each stamped message writes one line to the SD-card log through MultimediaUtils, with
        // class type, order, current time, patient, uuid and peer account.
        MultimediaUtils.writeLogToSDCard(log);
        message.setRemoteExtension(map);
        return message;
    }

    /**
     * 监听在线状态（被踢出、被其他端挤下线）
     */
    public void loginStatusObserver() {
        // Being kicked by the server or pushed out by another login of the same account both log
        // out and clear the stored credentials. Each call registers one more observer; the
        // constructor makes the one call.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            private static final long serialVersionUID = 1L;

            @Override
            public void onEvent(StatusCode statusCode) {
                // Other status codes, such as network changes or a normal login, are ignored by
                // this observer.
                if (statusCode == StatusCode.KICKOUT) {
                    //服务器将客户端踢了
                    logoutIMServer();
                } else if (statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                    //被后登陆的人挤下线（同一个账号多端登陆）
                    logoutIMServer();
                }
            }
        }, true);

    }

    /**
     * 观察消息发送状态
     */
    public void observeMsgStatus() {
        // Each call adds another SDK observer, and setSendObserver calls this. After n calls to
        // setSendObserver, each status change reaches the current sendObserver n times.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                if (sendObserver != null) {
                    sendObserver.onMessageStatus(message.getUuid(), message.getStatus());
                }
            }
        }, true);

    }

    /**
     * 观察消息附件上传的进度
     */
    public void observeAttachmentProgress() {
        // Only the uuid and the fixed value AttachStatusEnum.progress are passed on; the byte
        // counts inside AttachmentProgress are not. Repeated registration multiplies events in the
        // same way as in observeMsgStatus.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(new Observer<AttachmentProgress>() {
            @Override
            public void onEvent(AttachmentProgress progress) {
                if (sendObserver != null) {
                    sendObserver.onMessageAttachmentProgress(progress.getUuid(), AttachStatusEnum.progress);
                }
            }
        }, true);

    }

    /**
     * true需要登录，false不需要登录
     *
     * @return
     */
    public boolean isNeedLogin() {
        // True when the SDK is logged out, or in a state wontAutoLogin marks as not recovered by
        // automatic login, such as after a kick; false for logged-in states and those the SDK
        // retries itself.
        StatusCode statusCode = NIMClient.getStatus();
        return statusCode.wontAutoLogin() || statusCode == StatusCode.UNLOGIN;
    }

    /**
     * Long patId,String patName,String phone,String classType,String orderId,
     *
     * @param patId
     * @param otherInfo String patName,String phone,String classType,String orderId,
     *                  null以下也可
     */
    public void setSendOtherInfo(Long patId, String... otherInfo) {
        // Values are taken by position: index 0 patName, 1 phone, 2 classType, 3 orderId; extra
        // values are ignored. Fewer values leave the later fields as they were:
        // setSendOtherInfo(5L, "A", "B") updates patName and phone but keeps the previous
        // classType and orderId. An orderId that does not parse keeps the old value, while null
        // clears it.
        this.patId = patId;
        for (int i = 0; i < otherInfo.length; i++) {
            if (i == 0) {
                this.patName = otherInfo[i];
            } else if (i == 1) {
                this.phone = otherInfo[i];
            } else if (i == 2) {
                this.classType = otherInfo[i];
            } else if (i == 3) {
                try {
                    this.orderId = otherInfo[i] == null ? null : Long.valueOf(otherInfo[i]);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reads the SDK's recent sessions once. The callback receives a list whatever the result code;
     * a failed or empty query gives an empty list, never null. An exception while starting the
     * query is swallowed, and then callBack is not called.
     */
    public void getRecentContactList(final MultimediaIMRecentContactCallBack callBack) {
        try {
            NIMClient.getService(MsgService.class).queryRecentContacts()
                    .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                        @Override
                        public void onResult(int code, List<RecentContact> recents, Throwable e) {
                            // recents参数即为最近联系人列表（最近会话列表）
                            List<RecentContactEntity> entityList = new ArrayList<RecentContactEntity>();
                            if (!Handler_Verify.isListTNull(recents)) {
                                for (RecentContact item : recents) {
                                    RecentContactEntity entity = new RecentContactEntity();
                                    entity.setContactId(item.getContactId());
                                    entity.setContent(item.getContent());
                                    entity.setTime(item.getTime());
                                    entity.setUnReadCount(item.getUnreadCount());
                                    entity.setUuId(item.getRecentMessageId());
                                    entityList.add(entity);
                                }
                            }
                            if (callBack != null) {
                                callBack.onSuccess(entityList);
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Looks messages up synchronously by uuid, keeps only P2P ones, and returns module entities
     * with the push text as title. Missing orderId or patId become -1 here, not 0 as in history. A
     * value that is not a number makes Long.parseLong throw; the outer catch then ends the loop,
     * and the list holds only the messages converted before it.
     */
    public List<BaseCustomMessageEntity> getMessageByUuidList(List<String> uuIdList) {
        List<BaseCustomMessageEntity> messageList = new ArrayList<BaseCustomMessageEntity>();
        try {
            List<IMMessage> imMessageList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuIdList);
            if (!Handler_Verify.isListTNull(imMessageList)) {
                for (IMMessage imMessage : imMessageList) {
                    if (imMessage == null || imMessage.getSessionType() != SessionTypeEnum.P2P || imMessage.getMsgType() == null) {
                        //*消息不合法
                        continue;
                    }
                    String classType = MultimediaUtils.getMapValue(imMessage.getRemoteExtension(), "classType");
                    String orderIdString = MultimediaUtils.getMapValue(imMessage.getRemoteExtension(), "orderId");
                    Long orderId = Handler_String.isBlank(orderIdString) ? -1l : Long.parseLong(orderIdString);

                    String patIdString = MultimediaUtils.getMapValue(imMessage.getRemoteExtension(), "patId");
                    Long patId = Handler_String.isBlank(patIdString) ? -1l : Long.parseLong(patIdString);

                    String patName = MultimediaUtils.getMapValue(imMessage.getRemoteExtension(), "patName");
                    switch (imMessage.getMsgType()) {
                        case text:
                            MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity(imMessage.getContent(),
                                    imMessage.getUuid(), patId,
                                    imMessage.getSessionId(), classType, orderId, imMessage.getTime(), patName);
                            textEntity.setPushTitle(imMessage.getPushContent());
                            messageList.add(textEntity);

                            break;
                        case image:
                            if (imMessage.getAttachment() != null
                                    && imMessage.getAttachment() instanceof ImageAttachment) {
                                ImageAttachment imageAttachMent = (ImageAttachment) imMessage
                                        .getAttachment();
                                MultimediaChatPicEntity picEntity = new MultimediaChatPicEntity(
                                        imageAttachMent.getThumbPath(), imageAttachMent.getUrl(),
                                        imageAttachMent.getWidth(), imageAttachMent.getHeight(),
                                        imMessage.getUuid(), patId,
                                        imMessage.getSessionId(), classType, orderId, imMessage.getTime(), patName);
                                picEntity.setPushTitle(imMessage.getPushContent());
                                messageList.add(picEntity);

                            }
                            break;
                        case audio:
                            if (imMessage.getAttachment() != null
                                    && imMessage.getAttachment() instanceof AudioAttachment) {
                                AudioAttachment voiceAttachMent = (AudioAttachment) imMessage
                                        .getAttachment();

                                // Audio here carries the remote URL rather than the local path
                                // used for history pages.
                                MultimediaChatAudioEntity audioEntity = new MultimediaChatAudioEntity(
                                        voiceAttachMent.getUrl(), voiceAttachMent.getDuration(),
                                        imMessage.getStatus() == MsgStatusEnum.read,
                                        imMessage.getUuid(), patId,
                                        imMessage.getSessionId(), classType, orderId, imMessage.getTime(), patName);
                                audioEntity.setPushTitle(imMessage.getPushContent());
                                messageList.add(audioEntity);

                            }
                            break;
                        case custom:
                            // A custom message with no parsed attachment is skipped. Stickers
                            // become emoji entities, and any other CustomAttachMent payload is
                            // returned as the entity itself, filled with the same fields.
                            if (imMessage.getAttachment() == null) {
                            } else if (imMessage.getAttachment() instanceof StickerAttachMent) {
                                StickerAttachMent stickerAttachMent = (StickerAttachMent) imMessage
                                        .getAttachment();
                                MultimediaChatEmojiEntity emojiEntity = new MultimediaChatEmojiEntity(
                                        stickerAttachMent.getCatalog(), stickerAttachMent.getChartlet(),
                                        imMessage.getUuid(), patId, imMessage.getSessionId(),
                                        classType, orderId, imMessage.getTime(), patName);
                                emojiEntity.setPushTitle(imMessage.getPushContent());
                                messageList.add(emojiEntity);
                            } else if (imMessage.getAttachment() instanceof CustomAttachMent) {
                                CustomAttachMent<BaseCustomMessageEntity> customAttachMent = (CustomAttachMent<BaseCustomMessageEntity>) imMessage
                                        .getAttachment();
                                customAttachMent.getCustomMessage().setSessionId(imMessage.getSessionId());
                                customAttachMent.getCustomMessage().setClassType(classType);
                                customAttachMent.getCustomMessage().setPatId(patId);
                                customAttachMent.getCustomMessage().setMsgId(imMessage.getUuid());
                                customAttachMent.getCustomMessage().setTime(imMessage.getTime());
                                customAttachMent.getCustomMessage().setOrderId(orderId);
                                customAttachMent.getCustomMessage().setPushTitle(imMessage.getPushContent());
                                customAttachMent.getCustomMessage().setPatName(patName);
                                messageList.add(customAttachMent.getCustomMessage());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {

        }
        return messageList;
    }

    /**
     * 同步数据(消息行为，群组列表，最近联系人列表，漫游消息等)的完成事件，不用的时候必须清除监听。监听时会检查同步数据的完成状况：
     * return true 表示已同步完成；return false 则在同步完成或超时（20 秒）后回调
     *
     * @param observer 同步完成或超时后回调
     */
    public boolean observeSyncDataCompletedEvent(final MultimediaSyncDataStatusObserve observer) {
        // Callers must handle both outcomes: on true the observer is neither stored nor called. On
        // false it waits, and each call restarts the full 20-second timer, so two calls 5 seconds
        // apart move the timeout to 25 seconds after the first.
        if (this.syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            // 同步完成，立即回调
            return true;
        } else {
            // contains uses equals, so adding the same observer twice still gives a single
            // callback per event.
            if (!syncDataCallBackList.contains(observer)) {
                syncDataCallBackList.add(observer);
            }

            // 启动超时回调
            if (uiHandler == null) {
                // Bound to the application's main looper, so the timeout runs on the main thread
                // whichever thread called this.
                uiHandler = new Handler(Ioc.getIoc().getApplication().getMainLooper());
            }
            if (timeoutRunnable == null) {
                timeoutRunnable = new Runnable() {

                    @Override
                    public void run() {
                        onLoginSyncDataCompleted(true);
                    }
                };
            }

            // Removing first keeps a single timeout pending at any time.
            uiHandler.removeCallbacks(timeoutRunnable);
            uiHandler.postDelayed(timeoutRunnable, TIME_OUT_SECONDS * 1000);

            return false;
        }
    }

    /**
     * Cancels the pending timeout and calls each waiting observer. After a timeout the list is
     * kept, so the same observers are called again when SYNC_COMPLETED arrives; after a real
     * completion reset() empties it. timeoutRunnable is created only after uiHandler, so checking
     * it also guards uiHandler.
     */
    private void onLoginSyncDataCompleted(boolean timeout) {
        if (timeoutRunnable != null) {
            uiHandler.removeCallbacks(timeoutRunnable);
        }
        // Observers are called in the order they were added, on whatever thread delivered the
        // event.
        for (MultimediaSyncDataStatusObserve observer : syncDataCallBackList) {
            observer.onEvent();
        }
        if (!timeout) {
            reset();
        }
    }

    /**
     * Also run after each real completion. Called from outside, it drops all waiting callers
     * without calling them and makes the next observeSyncDataCompletedEvent call wait again.
     */
    public void reset() {
        syncStatus = LoginSyncStatus.NO_BEGIN;
        syncDataCallBackList.clear();
    }

    /**
     * Clears the unread count of the P2P session with this account.
     */
    public void clearUnreadCountByAccount(String account) {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    /**
     * Each call registers one more SDK observer, and nothing here removes it, so repeated calls
     * deliver each change to every callback given so far. Changed sessions are mapped to
     * RecentContactEntity as in getRecentContactList, with a null list becoming an empty one.
     */
    public void observeRecentContact(final MultimediaIMRecentContactChangeCallBack callBack) {
        try {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(new Observer<List<RecentContact>>() {

                private static final long serialVersionUID = -681237062742323015L;

                @Override
                public void onEvent(List<RecentContact> recents) {
                    List<RecentContactEntity> entityList = new ArrayList<RecentContactEntity>();
                    if (!Handler_Verify.isListTNull(recents)) {
                        for (RecentContact item : recents) {
                            RecentContactEntity entity = new RecentContactEntity();
                            entity.setContactId(item.getContactId());
                            entity.setContent(item.getContent());
                            entity.setTime(item.getTime());
                            entity.setUnReadCount(item.getUnreadCount());
                            entity.setUuId(item.getRecentMessageId());
                            entityList.add(entity);
                        }
                    }
                    if (callBack != null) {
                        callBack.onRecentContactChanged(entityList);
                    }
                }
            }, true);
        } catch (Exception e) {

        }
    }

    /**
     * 上传文件
     *
     * @param files
     */
    public void upload(File[] files, final MutimediaFileUploadListener uploadListener) {
        // Each file is uploaded on its own; the listener hears about each file separately, and
        // nothing signals that the whole array has finished.
        for (final File file : files) {
            upload(file, uploadListener);
        }
    }

    /**
     * 上传文件
     *
     * @param file
     */
    public void upload(final File file, final MutimediaFileUploadListener uploadListener) {
        // The MIME type comes from MultimediaUtils.getMIMEType. Success passes on the stored
        // file's URL, a failure code goes to onFiled and an exception to onException, each with
        // the file, so one shared listener can tell the calls apart.
        NIMClient.getService(NosService.class).upload(file, MultimediaUtils.getMIMEType(file))
                .setCallback(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        uploadListener.onSuccess(file, url);
                    }

                    @Override
                    public void onFailed(int code) {
                        uploadListener.onFiled(file);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        uploadListener.onException(file, throwable);
                    }
                });
    }

    /**
     * Stores the observer and registers a new status observer and a new progress observer on every
     * call; observeMsgStatus describes how repeated calls multiply events.
     */
    public void setSendObserver(IMultimediaSendMessageObserver sendObserver) {
        this.sendObserver = sendObserver;
        observeMsgStatus();
        observeAttachmentProgress();
    }

}

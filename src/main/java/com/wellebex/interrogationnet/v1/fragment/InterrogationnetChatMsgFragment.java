/*
 * Shows one patient–doctor chat and drives it over the IM manager. initLayout reads the
 * conversation from the fragment arguments, builds the input panel and message list, and finds the
 * doctor's IM account in the cache or on the server. It then registers this fragment as IM
 * observer, logs in when needed, and pages history backwards from a computed end time. History
 * pages are put at the top of the list. Live messages of this conversation, filtered by class
 * type, patient, session and order, are added at the bottom with time rows. Custom messages close
 * the consultation, ask to confirm a treatment end or answer video resolution requests, and the
 * host activity is told through dataInteractionCallBack.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.interrogationnet.v1.config.InterrogationnetMenuConfig;
import com.wellebex.interrogationnet.v1.dialog.InterrogationnetChoosePicDialog;
import com.wellebex.interrogationnet.v1.enums.InterrogationnetEnums;
import com.wellebex.interrogationnet.v1.event.InterrogationnetMessageEvent;
import com.wellebex.interrogationnet.v1.listener.IChatMessageOnClickListener;
import com.wellebex.interrogationnet.v1.listener.ITriageDocOnClickListener;
import com.wellebex.interrogationnet.v1.manager.InterrogationnetIMLocalMessageCacheManager;
import com.wellebex.interrogationnet.v1.manager.InterrogationnetIMMessageManager;
import com.wellebex.interrogationnet.v1.util.InterrogationnetChatUtil;
import com.wellebex.interrogationnet.v1.util.InterrogationnetToolsMethod;
import com.wellebex.interrogationnet.v1.util.MessageUtils;
import com.wellebex.interrogationnet.v1.viewholder.InterrogationnetChatMsgListViewHolder;
import com.wellebex.multimedia.cache.MultimediaIMCache;
import com.wellebex.multimedia.callback.MultimediaDataInteractionCallBack;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.contants.MultimediaEventContants;
import com.wellebex.multimedia.contants.MultimediaVideoResolutionType;
import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.controller.impl.MultimediaAudioForWellebexController;
import com.wellebex.multimedia.entity.im.CommonNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionDemoMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingResponseEntity;
import com.wellebex.multimedia.entity.im.TriageDoctorEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoFinishEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.VideoReceiveResolutionEntity;
import com.wellebex.multimedia.entity.im.VideoRefuseMessageEntity;
import com.wellebex.multimedia.entity.im.VideoResponseResolutionEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTimeEntity;
import com.wellebex.multimedia.listener.MultimediaAudioClickListener;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.multimedia.observer.impl.MultimediaSendMessageObsever;
import com.wellebex.multimedia.utils.MultimediaImageUtil;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.request.UserIMRequestManager;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;
import com.wellebex.ui.chatwidget.ChatInputWidget;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;
import com.wellebex.ui.chatwidget.listener.OnChatOperationListener;
import com.wellebex.ui.materialdialogs.GravityEnum;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.supertoasts.SuperToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Package:com.wellebex.interrogationnet.v1.fragment<br/>
 * 消息列表界面
 */
public class InterrogationnetChatMsgFragment extends WellebexBaseFragment implements MultimediaIMMessageCallBack,
		MultimediaDataInteractionCallBack {

	// 就诊人ID
	private long patId;
	// 就诊人名字
	private String patName;
	// 与医生对话的ID
	private String sessionId;
	// 开始时间
	private String createTime;
	// 结束时间
	private String finishTime;
	// 超时时间
	private String expirTime;
	// 异常关闭文字
	private String excMsg;
	// 咨询类型
	private String consType;
	// 咨询状态
	private String consStatus;
	// 对话类型
	private String classType;
	// 预约咨询医生开始咨询时间
	private String docFirstReplyTime;
	// 主键
	private long orderId;

	// 医生ID
	private long docId;
	// 医生名字
	private String docName;
	// 医生职位
	private String docTitle;
	// 医生头像
	private String docPhoto;
	// 医生科室
	private String docSect;

	/**
	 * Path returned by recordStartAudio when a recording begins; onChatAudioEnd reads it to build
	 * the audio message, and a blank value means nothing is sent.
	 */
	private String audioPath;

	// 点赞是否有确认状态
	private boolean likeFlag = false;
	// 是否需要获得点赞
	private boolean needLikeFlag = false;
	// 是否第一次拉取
	private boolean isFirstPullHistory;
	// 是否已经拉取到医生信息
	private boolean hasDocImLoaded = false;
	// 是否正在拉取医生信息
	private boolean isDocImLoading = false;

	@InjectView
	private ListView multimediaMessageList;
	@InjectView
	private ProgressBar mulpbloadPb;
	@InjectView
	private ChatInputWidget multimediaInputPanel;
	@InjectView
	private RelativeLayout onlineClickPraiseLayout;
	@InjectView
	private TextView onlineClickPraiseText; // 点赞
	@InjectView
	private TextView onlineClickPraiseFinishedText; // 已点赞
	@InjectView
	// 已结束多媒体问诊
	private TextView multimediaChatFinishTxt;
	@InjectView
	// 队列前提示
	private TextView multimediaQueueTip;
	// 缓存消息列表
	private ListViewDataAdapter<MultimediaChatMsgEntity<Object>> multimediaMessageListAdapter;

	// 是否需要读取本地消息
	private boolean isReadLocalInfo = false;
	// 是否有更多历史消息
	private boolean haveMoreData = true;
	// 是否接收实时消息
	private boolean isReceiveTimelyMessage;

	//完成就诊dialog
	private MaterialDialog finishTreatmentDialog;
	//语音是否已停止
	private boolean audioRecordHasFinish = true;
	// 上一条已显示消息的时间
	private long beforeTime = 0;
	// 上一条消息时间
	private long lastMsgTime;

	// 选择拍照界面
	private InterrogationnetChoosePicDialog choosePicDialog;
	// 选择图片完整路径
	private String selectPicPath = null;
	// 声音控制器
	private IMultimediaAudioController audioMultimediaController;
	// IM消息管理器
	private MultimediaIMManager imMultimediaManager;

	// 消息更新界面回调
	private MultimediaDataInteractionCallBack dataInteractionCallBack;

	/**
	 * Built once, on the first HD resolution request that arrives while a Wi-Fi or mobile network
	 * is connected, then reused; the hint text chosen at that first build stays for later requests
	 * even if the network type changes.
	 */
	private MaterialDialog resolutionChangeDialog;

	/**
	 * 消息监听回调
	 */
	private IMultimediaSendMessageObserver messageObsever = new MultimediaSendMessageObsever();

	/**
	 * 多媒体问诊医生点击监听
	 */
	ITriageDocOnClickListener docOnClickListener = new ITriageDocOnClickListener() {
		@Override
		public void onClick(TriageDoctorEntity doc, Long consId) {
			// Turns the doctor's price text into a number: "30元" is cut at the character 元 to give
			// 30.0, "25.5" parses directly, and blank or unparsable text leaves null.
			// createTriageOrderRes then picks its path from null, zero or positive.
			Double price = null;
			try {
				String priceStr = doc.getPrice();
				if (!Handler_String.isBlank(priceStr)) {
					if (priceStr.indexOf("元") >= 0) {
						price = Double.parseDouble(doc.getPrice().split("元")[0]);
					} else {
						price = Double.parseDouble(doc.getPrice());
					}
				}
			} catch (Exception e) {
			}
			createTriageOrderRes(doc.getDocId(), consId, price);
		}
	};

	/**
	 * 消息点击监听
	 */
	private IChatMessageOnClickListener chatMessageOnClickListener = new IChatMessageOnClickListener() {

		@Override
		public void onClick(BaseCustomMessageEntity chatMessage) {
		}

	};

	/**
	 * 音频点击类
	 */
	MultimediaAudioClickListener audioClickListener = new MultimediaAudioClickListener() {

		// currentVoiceView is set before playback starts so onGetClosePlayAudio can stop this view
		// later; an exception from the controller is only logged and the view stays recorded.
		@Override
		public void onVoicePlayClick(String uri, VoiceView voiceView) {
			if (audioMultimediaController != null) {
				try {
					currentVoiceView = voiceView;
					audioMultimediaController.startPlayVoiceInfo(uri, voiceView);
				} catch (Exception e) {
					Ioc.getIoc().getLogger().e(e);
				}
			}
		}

		// Clearing currentVoiceView means a later onGetClosePlayAudio has nothing to stop.
		@Override
		public void onVoiceStopClick(VoiceView voiceView) {
			audioMultimediaController.stopPlayVoiceInfo(voiceView);
			currentVoiceView = null;
		}
	};

	// 当前播放音频View
	private VoiceView currentVoiceView;

	/**
	 * 底部菜单栏点击监听
	 */
	private OnClickEffectiveListener onClickListener = new OnClickEffectiveListener() {

		@Override
		public void onClickEffective(View v) {
			// Sends 2 when likeFlag is already set and 1 otherwise. On success the flag is set and
			// the finished text replaces the button. On failure the flag is cleared, the finished
			// text is hidden and the server's error text is shown.
			if (v.getId() == R.id.onlineClickPraiseText) {
				mParent.showProgressDialog(mParent);
				InterrogationnetRequestManager.supportOrCancleConsultation(
                        mParent,
						orderId,
						consType,
						likeFlag ? 2 : 1,
						new IHttpRequestListener<Boolean>() {
					@Override
					public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                        mParent.cancelProgressDialog();
						likeFlag = true;
						finishedClickPraise();
					}

					@Override
					public void onFail(String kind, String errMsg) {
                        mParent.cancelProgressDialog();
						likeFlag = false;
						unClickPraise();
						ToastUtil.showCustomToast(mParent, errMsg);
					}
				});
			}
		}
	};

	// 消息列表触摸事件
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			// Only a press on the message list collapses the extra input area; returning false
			// lets the list still scroll and handle clicks.
			if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == R.id.multimediaMessageList) {
				multimediaInputPanel.hideChatInputMore();
			}
			return false;
		}
	};

	/**
	 * 底部消息操作监听
	 */
	private OnChatOperationListener chatOperationListener = new OnChatOperationListener() {
		@Override
		public void onChatSendMessage(String content) {
			// Blank text is not sent; a white toast shows for 4500 ms instead.
			if (Handler_String.isBlank(content)) {
				ToastUtil.showCustomToast(
                        mParent,
						getString(R.string.wellebex_multimedia_chat_msg_notnull),
						SuperToast.Background.WHITE,
						4500);
			} else {
				sendTextMessage(content);
			}
		}

		@Override
		public void onChatAudioEnd(long duration) {
			// A duration of 0 means the recording was abandoned: it is cancelled, errors are
			// ignored and the finished flag is reset so the next press can record again.
			if (duration == 0) {
				if (audioMultimediaController != null) {
					try {
						audioMultimediaController.recordCancelAudio();
					} catch (Exception e) {
					}
				}
				audioRecordHasFinish = true;
			} else {
				// A real recording is stopped only while one is running. The message uses the path
				// saved at start and the id returned by the IM manager. It goes straight to
				// addChatMsg, so it adds no time row and does not move beforeTime.
				if (!audioRecordHasFinish && audioMultimediaController != null) {
					audioMultimediaController.recordStopAudio();
					audioRecordHasFinish = true;
					if (!Handler_String.isBlank(audioPath)) {
						MultimediaChatAudioEntity audioEntity = new MultimediaChatAudioEntity(
								audioPath, duration, true);
						audioEntity.setSessionId(sessionId);
						String uuid = imMultimediaManager
								.sendAudioMessage(audioEntity);
						audioEntity.setMsgId(uuid);
						audioEntity.setIsSend(true);
						String content = getResources().getString(
								R.string.wellebex_message_summary_audio);
						MessageUtils.savePatientMessage(orderId + "", patId,
								docPhoto, docName, content, patName, docSect,
								classType, sessionId, docId);
						addChatMsg(new MultimediaChatMsgEntity<Object>(
								MessageSourceType.RIGHT,
								MessageDetailType.AUDIO, audioEntity));
					}
				}
			}
		}

		@Override
		public void onChatPhraseSelect(boolean success, String phrase) {

		}

		@Override
		public void onChatRequestAudio() {
			// A missing controller, a missing permission, or any exception or error during the
			// check ends the request before the widget is told to record.
			try {
				if (audioMultimediaController == null
						|| !audioMultimediaController.hasRecordPermission()) {
					ToastUtil.showCustomToast(
                            mParent, R.string.wellebex_multimedia_voice_no_permission);
					// The platform asks the user for the microphone, so the next press can record.
					ActivityCompat.requestPermissions(mParent, new String[]{Manifest.permission.RECORD_AUDIO}, 1006);
					return;
				}
			} catch (Exception e) {
				return;
			} catch (Throwable e) {
				return;
			}
			// Recording starts only when the previous one has finished, so a second press during a
			// recording keeps the first audioPath.
			multimediaInputPanel.audioRecordReday(0);
			if (audioRecordHasFinish) {
				audioPath = audioMultimediaController
						.recordStartAudio();
				audioRecordHasFinish = false;
			}
		}

		@Override
		public void onChatFunctionSelect(View view, ChatFunctionRes funRes) {
			// Camera and album open the picture chooser with the matching choice, and common words
			// asks the input widget for its phrase list.
			if (funRes != null) {
				int funId = funRes.getFunId();
				if (funId == InterrogationnetEnums.InterrogationnetChatMenus.CAMERA.getId()) {
					choosePicHandle(InterrogationnetChoosePicDialog.MultimediaChoosePicEnum.TAKE_PHOTO);
				} else if (funId == InterrogationnetEnums.InterrogationnetChatMenus.PHOTO.getId()) {
					choosePicHandle(InterrogationnetChoosePicDialog.MultimediaChoosePicEnum.CHOOSE_PHOTO);
				} else if (funId == InterrogationnetEnums.InterrogationnetChatMenus.COMMWORDS.getId()) {
					multimediaInputPanel.getPhraseRequest();
				} else if (funId == InterrogationnetEnums.InterrogationnetChatMenus.DOCUMENT.getId()) {
				}
			}
		}
	};

	private MaterialDialog firstEnterChattipDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_interrogationnet_chat_message_v1;
	}

	/**
	 * Listeners are registered first so audio-read events arrive. Arguments are read before
	 * initViewControl because menus depend on classType and the view holders take the doctor and
	 * patient fields. The host callback and the IM manager are set before initIMConfig, which uses
	 * both. The audio controller comes last; until then the audio paths see null.
	 */
	@Override
	protected void initLayout() {
		EventBus.getDefault().register(this);

		getInitData();

		if (mParent instanceof MultimediaDataInteractionCallBack) {
			dataInteractionCallBack = (MultimediaDataInteractionCallBack) mParent;
		}

		initViewControl();

		imMultimediaManager = MultimediaIMManager.getInstance();
		// 初始化IM参数设置
		initIMConfig();

		audioMultimediaController = new MultimediaAudioForWellebexController(getActivity());

	}

	/**
	 * 获取进入对话所需参数
	 */
	private void getInitData() {
		// Missing ids default to -1, which setImMessageObserver sends as null. With no arguments
		// at all, the longs stay 0 and the strings null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			orderId = bundle.getLong("consId",-1);
			patId = bundle.getLong("patientId", -1);
			patName = bundle.getString("patientName");

			docId = bundle.getLong("docId",-1);
			docName = bundle.getString("docName");
			docTitle = bundle.getString("docTitle");
			docPhoto = bundle.getString("docPhoto");
			docSect = bundle.getString("sectionName");

			likeFlag = bundle.getBoolean("likeFlag");
			needLikeFlag = bundle.getBoolean("needLikeFlag");

			createTime = bundle.getString("createTime");
			finishTime = bundle.getString("finishTime");
			expirTime = bundle.getString("expireTime");
			excMsg = bundle.getString("excMsg");
			consStatus = bundle.getString("consStatus");
			isReadLocalInfo = bundle.getBoolean("isReadLocalInfo");
			classType = bundle.getString("classType");
			consType = InterrogationnetChatUtil.getConsType(classType);
			docFirstReplyTime = bundle.getString("docFirstReplyTime");
		}
	}

	/**
	 * 找到和医生聊天的窗口
	 */
	private void initIMConfig() {
		// 获取医生对话信息
		if (!isDocImLoading) {
			// A server lookup already running blocks a second one. A cached account for this
			// doctor skips the request, and the host is told that loading has started before
			// either path runs.
			sessionId = MultimediaIMCache.getInstance().getDocIMAccount(docId);
			if (sessionId != null) {
				hasDocImLoaded = true;
			}
			if (dataInteractionCallBack != null) {
				dataInteractionCallBack.onGetDataLoadingEventFromIM(true);
			}
			if (!hasDocImLoaded) {
				getDocImAccount();
			} else {
				setImMessageObserver();
			}
		}
	}

	/**
	 * This fragment becomes the receiver of IM callbacks, and messageObsever gets send-status
	 * updates. A patId or orderId of -1 is passed as null, and the class type and order id are
	 * only included when classType is set.
	 */
	private void setImMessageObserver() {
		// 注册消息观察者
		imMultimediaManager.registerIMObserver(this);
		imMultimediaManager.setSendStatusCallback(messageObsever);
		if (classType == null) {
			imMultimediaManager.setSendOtherInfo(
					patId == -1 ? null : patId,
					patName,
					WellebexUserManager.getInstance().getPhoneNo());
		} else {
			imMultimediaManager.setSendOtherInfo(
					patId == -1 ? null : patId,
					patName,
					WellebexUserManager.getInstance().getPhoneNo(),
					classType,
					orderId == -1 ? null : String.valueOf(orderId));
		}
		// 判断是否需要登录
		if (imMultimediaManager.isNeedLogin()) {
			// 登录消息服务器
			imMultimediaManager.loginIMServer(new MultimediaIMLoginCallback() {
				@Override
				public void onSuccess() {
					onIMLoginResult(true);
				}

				@Override
				public void onFailed() {
					onIMLoginResult(false);
				}
			});
		} else {
			onIMLoginResult(true);
		}
	}

	/**
	 * 拉取医生对话信息
	 */
	private void getDocImAccount() {
		// The loading flag is set before the request so initIMConfig does not start a second
		// lookup meanwhile; the doctor is looked up by docId with the type argument "D".
		isDocImLoading = true;
        mParent.showProgressDialog(mParent); // 繁忙指示器
		// 请求服务器
		UserIMRequestManager.getUserIMAccountRes(
                mParent,
				null,
				docId,
				"D",
				new IHttpRequestListener<UserIMAccountRes>() {
			@Override
			public void onSuccess(UserIMAccountRes data, List<UserIMAccountRes> dataList, String html) {
				// 判断返回的对话信息是否合理
				if (data == null || Handler_String.isBlank(data.getAccid())) {
					hasDocImLoaded = false;
				} else {
					sessionId = data.getAccid();
					MultimediaIMCache.getInstance().putDocIMAccount(docId, sessionId);
					hasDocImLoaded = true;
				}

				isDocImLoading = false;
				// 处理拉取信息结果
				doLoadCompleteEvent();
			}

			@Override
			public void onFail(String kind, String errMsg) {
				isDocImLoading = false;
				hasDocImLoaded = false;

				// 处理拉取信息结果
				doLoadCompleteEvent();
			}
		});
	}

	/**
	 * 处理拉取对话信息结果
	 */
	private synchronized void doLoadCompleteEvent() {
		//防止状态未加载完成时执行后续跳转界面操作
		if (!isDocImLoading) {
            // The progress dialog is only dismissed once no lookup is running. A found account
            // continues to observer setup; otherwise the host is told loading stopped, and OK in
            // the dialog reruns initIMConfig from the cache check.
            mParent.cancelProgressDialog();
			if (hasDocImLoaded) {
				setImMessageObserver();
			} else {
				if (dataInteractionCallBack != null) {
					dataInteractionCallBack.onGetDataLoadingEventFromIM(false);
				}

				// 创建对话框
				new MaterialDialog.Builder(mParent)
                        .theme(Theme.LIGHT)
                        .content(R.string.wellebex_multimedia_chat_err_account_toast)
                        .negativeText(android.R.string.cancel)
                        .positiveText(android.R.string.ok)
                        .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                        .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                initIMConfig();
                            }

                        }).show();
			}
		}
	}

	/**
	 * 处理登录反馈信息
	 * @param isSuccess 是否登录成功
	 */
	private void onIMLoginResult(boolean isSuccess) {
		// 判断是否登录成功
		if (isSuccess) {
			// 结束时间加1小时时间戳
			long pullTime;

			// 判断结束时间是否有效
			if (!Handler_String.isBlank(finishTime)) {
				// Anything from the first dot on is dropped before parsing, so a text shaped like
				// yyyy-MM-dd HH:mm:ss.S fits the pattern. The finish time is used first, then the
				// expiry time, then the current clock.
				finishTime = finishTime.split("\\.")[0];
				pullTime = InterrogationnetToolsMethod.formatDate(finishTime, "yyyy-MM-dd HH:mm:ss");
			} else if (!Handler_String.isBlank(expirTime)) {
				expirTime = expirTime.split("\\.")[0];
				pullTime = InterrogationnetToolsMethod.formatDate(expirTime, "yyyy-MM-dd HH:mm:ss");
			} else {
				// 获取系统时间戳
				pullTime = System.currentTimeMillis();
			}

			// 增加1小时时间
			pullTime += 3600000L;
			// 标记首次拉取信息
			isFirstPullHistory = true;
			// 请求服务器拉取信息
			pullMessageList(pullTime);

			// 判断是否为咨询会话
			if (InterrogationnetChatUtil.isConsult(classType)) {
				// Consultations start with the queue tip, which stays hidden once
				// docFirstReplyTime is known. Closed, expired and finished states show the end
				// text and praise bar, consulting shows the input, and any other status hides
				// both. Friend chats show the input; other class types leave it unchanged.
				setConsTopStatus(true, docFirstReplyTime);

                // 未关闭，且未过期可查看会话
				if (InterrogationnetEnums.InterrogationnetConsStatus.EXC_CLOSE.status.equals(consStatus) || // 该会话已经异常关闭
                        InterrogationnetEnums.InterrogationnetConsStatus.EXPIRED.status.equals(consStatus) ||  // 当前会话已经超时，不能提问
						InterrogationnetEnums.InterrogationnetConsStatus.FINISH.status.equals(consStatus)) {  // 该会话已经完结
					multimediaChatFinishTxt.setText(excMsg == null ? "" : excMsg);
					chatFinishHandle(true);
				} else if (InterrogationnetEnums.InterrogationnetConsStatus.CONSULTING.status.equals(consStatus)) {
					// 咨询中可输入文字
					multimediaInputPanel.setVisibility(View.VISIBLE);
				} else {
                    // 不能输入文字
					chatFinishHandle(false);
				}

			} else if (MessageClassType.MYP.getClassType().equals(classType)){
				// 好友类型可输入文字
				multimediaInputPanel.setVisibility(View.VISIBLE);
			}

		} else {
			// On login failure the host is told loading stopped. OK reruns initIMConfig, and since
			// hasDocImLoaded stays true it goes straight back to observer setup and login.
			if (dataInteractionCallBack != null) {
				dataInteractionCallBack.onGetDataLoadingEventFromIM(false);
			}
			// 创建对话框
			new MaterialDialog.Builder(mParent)
                    .theme(Theme.LIGHT)
                    .content(R.string.wellebex_multimedia_chat_err_login_toast)
                    .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                    .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            initIMConfig();
                        }

                }).show();
		}
	}

	/**
	 * 对话结束
	 * @param isShowBottom 是否显示已结束的文字
	 */
	private void chatFinishHandle(boolean isShowBottom) {
		// The input is hidden in both cases, so no more messages can be typed once this runs.
		multimediaInputPanel.setVisibility(View.GONE);

		// With isShowBottom the bar is shown, with the praise button while a praise is wanted and
		// not yet given, or the praised text once it is given.
		if (!isShowBottom) {
			onlineClickPraiseLayout.setVisibility(View.GONE);
		} else {
			onlineClickPraiseLayout.setVisibility(View.VISIBLE);
			onlineClickPraiseText.setVisibility(needLikeFlag && !likeFlag ? View.VISIBLE : View.GONE);
			onlineClickPraiseFinishedText.setVisibility(likeFlag ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置点赞按钮显示
	 */
	private void unClickPraise() {
		// Only the finished text is hidden here; the praise button keeps whatever visibility it
		// had.
		onlineClickPraiseFinishedText.setVisibility(View.GONE);
	}

	/**
	 * 设置点赞完成的显示
	 */
	private void finishedClickPraise() {
		// The finished text is shown in white and disabled, so it cannot be tapped.
		onlineClickPraiseText.setVisibility(View.GONE);
		onlineClickPraiseFinishedText.setVisibility(View.VISIBLE);
		onlineClickPraiseFinishedText.setTextColor(mParent.getResources().getColor(android.R.color.white));
		onlineClickPraiseFinishedText.setEnabled(false);

	}

	/**
	 * 拉取消息
	 *
	 * @param pullTime 结束时间戳
	 */
	private void pullMessageList(long pullTime) {

		// Without a create time, only the end bound is passed. Otherwise the create time is cut at
		// its dot, stored back for later pulls, and sent as the start bound. A
		// NumberFormatException skips the pull and is only printed.
		try {
			if (Handler_String.isBlank(createTime)) {
				imMultimediaManager.pullMessageHistory(pullTime, 10, sessionId, isReadLocalInfo);
			} else {
				createTime = createTime.split("\\.")[0];
				long startTime = InterrogationnetToolsMethod.formatDate(createTime, "yyyy-MM-dd HH:mm:ss");
				imMultimediaManager.pullMessageHistory(startTime, pullTime, 10, sessionId, isReadLocalInfo);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置对话时间
	 * @param nowTime
	 * @param patId
	 * @param sessionId
	 * @param classType
	 */
	private void addTimeMessage(long nowTime, final long patId, final String sessionId, final String classType) {
		// Live messages get a time row only when more than ten minutes have passed since
		// beforeTime. With beforeTime 0 the first one always qualifies. Messages at T, T+5 min and
		// T+11 min give no row for the second and none for the third either, since beforeTime
		// moved to T+5.
		if (nowTime - beforeTime > 10 * 60 * 1000) {
			MultimediaChatTimeEntity timeEntity = 
					new MultimediaChatTimeEntity(String.valueOf(-1),
							patId, sessionId, classType, orderId, nowTime);
			addChatMsg(new MultimediaChatMsgEntity<Object>(
					MessageSourceType.CENTER, MessageDetailType.TIME, timeEntity));
		}
		beforeTime = nowTime;
	}

	/**
	 * 更新消息
	 * @param customMessage
	 * @param soureType
	 * @param detailType
	 */
	private void addIMMassageToList(BaseCustomMessageEntity customMessage,
									MessageSourceType soureType,
									MessageDetailType detailType) {
		// The time row goes in before the message. The message is stored in the local cache and
		// shown, and then the queue tip is updated from who sent it.
		if (customMessage != null) {
			addTimeMessage(customMessage.getTime(),
					customMessage.getPatId(),
					customMessage.getSessionId(),
					customMessage.getClassType());
			InterrogationnetIMLocalMessageCacheManager
			.saveOrUpdataIMMessageInLocal(customMessage);
			addChatMsg(new MultimediaChatMsgEntity<Object>(soureType, detailType, customMessage));
			setConsTopStatus(customMessage.getMessageSourceType() != MessageSourceType.LEFT,
					String.valueOf(customMessage.getTime()));
		}
	}

	// IM消息反馈 - 文字信息
	@Override
	public void onGetTextMessage(MultimediaChatTextEntity textEntity) {
		// Messages are dropped until the first history page has been handled and
		// isReceiveTimelyMessage is set; those of another conversation are dropped by comparing
		// class type, patient, session and order.
		if (isReceiveTimelyMessage) {
			if (InterrogationnetChatUtil.isCurrentMessage(classType, patId,
					sessionId, orderId,
					textEntity.getClassType(),
					textEntity.getPatId(),
					textEntity.getSessionId(),
					textEntity.getOrderId())) {
				addIMMassageToList(textEntity, textEntity.getMessageSourceType(), MessageDetailType.TEXT);
			}
		}
	}

	// IM消息反馈 - 图片信息
	@Override
	public void onGetImageMessage(MultimediaChatPicEntity picEntity) {
		// Same filtering as text messages; matching pictures are shown as picture rows.
		if (isReceiveTimelyMessage) {
			if (InterrogationnetChatUtil.isCurrentMessage(classType, patId,
					sessionId, orderId,
					picEntity.getClassType(),
					picEntity.getPatId(),
					picEntity.getSessionId(),
					picEntity.getOrderId())) {
				addIMMassageToList(picEntity, picEntity.getMessageSourceType(), MessageDetailType.PIC);
			}
		}
	}

	// IM消息反馈 - 语音信息
	@Override
	public void onGetAudioMessage(MultimediaChatAudioEntity audioEntity) {
		// Same filtering as text messages; matching audio is shown as an audio row.
		if (isReceiveTimelyMessage) {
			if (InterrogationnetChatUtil.isCurrentMessage(classType, patId,
					sessionId, orderId,
					audioEntity.getClassType(),
					audioEntity.getPatId(),
					audioEntity.getSessionId(),
					audioEntity.getOrderId())) {
				addIMMassageToList(audioEntity,
						audioEntity.getMessageSourceType(),
                        MessageDetailType.AUDIO);
			}
		}
	}

	@Override
	public void onGetEmojiMessage(MultimediaChatEmojiEntity emojiEntity) {
		if (isReceiveTimelyMessage) {
			if (InterrogationnetChatUtil.isCurrentMessage(classType, patId,
					sessionId, orderId,
					emojiEntity.getClassType(),
					emojiEntity.getPatId(),
					emojiEntity.getSessionId(),
					emojiEntity.getOrderId())) {
			}
		}

	}

	@Override
	public void onGetCustomMessage(BaseCustomMessageEntity customMessage) {
		// Messages of another conversation are ignored, and the rest are handled by their concrete
		// type. Custom types not listed below have no effect, and a video break only goes to the
		// host.
		if (isReceiveTimelyMessage) {
			if (!InterrogationnetChatUtil.isCurrentMessage(
					classType,
					patId,
					sessionId,
					orderId,
					customMessage.getClassType(),
					customMessage.getPatId(),
					customMessage.getSessionId(),
					customMessage.getOrderId())) {
				return;
			}
			if (customMessage instanceof VideoInNoticeMessageEntity) { // 视频通话邀请
				// The host opens the call, and the fragment only updates the queue tip.
				openVideoOperation(customMessage);
			} else if (customMessage instanceof VideoBreakMessageEntity) { // 视频通话中断
				if (dataInteractionCallBack != null) {
					dataInteractionCallBack.onGetMessageFromIM(customMessage);
				}
			} else if (customMessage instanceof PrescriptionMessageEntity) {
				addIMMassageToList(
						customMessage, customMessage.getMessageSourceType(),
                        MessageDetailType.PRESRIPTION);
			} else if (customMessage instanceof SchedulingMessageEntity) { // 排班信息，调度
				addIMMassageToList(
						customMessage, customMessage.getMessageSourceType(),
                        MessageDetailType.SCHEDULE);
			} else if (customMessage instanceof PrescriptionDemoMessageEntity) {
				addIMMassageToList(
						customMessage, customMessage.getMessageSourceType(),
						MessageDetailType.PRESRIPTION_DEMO);
			} else if (customMessage instanceof VideoFinishEntity) { // 视频通话结束
				addIMMassageToList(
						customMessage, customMessage.getMessageSourceType(),
                        MessageDetailType.DURATION);

			} else if (customMessage instanceof ConsulationEndingMessageEntity) { // 咨询关闭
				// The host is told first, then open panels and the picture dialog close. The end
				// text comes from the message, and a praise is wanted only when its flag is
				// exactly "Y". The bar is shown before the system row is added.
				if (dataInteractionCallBack != null) {
					dataInteractionCallBack.onGetFinishTreatmentFromIM();
				}
				onGetClosePanelFromVideo();
				String excMsg = ((ConsulationEndingMessageEntity)
                        customMessage).getExcMsg();
				multimediaChatFinishTxt.setText(excMsg == null ? "" : excMsg);
				String needLikeFlagStr = ((ConsulationEndingMessageEntity)
                        customMessage).getNeedLikeFlag();
				needLikeFlag = needLikeFlagStr != null
						&& "Y".equals(needLikeFlagStr);
				chatFinishHandle(true);
				addIMMassageToList(
						customMessage,
						MessageSourceType.CENTER,
						MessageDetailType.SYSTEM);
			} else if (customMessage instanceof TreatmentEndingMessageEntity) { // 治疗结束（医生想关闭视频通话）
				treatEndRequestOperation(customMessage);
			} else if (customMessage instanceof VideoReceiveResolutionEntity) {
				// With no connected Wi-Fi or mobile network, resId stays 0. No dialog is built and
				// no reply is sent for that request.
				if (((VideoReceiveResolutionEntity) customMessage).getResolution() == MultimediaVideoResolutionType.HD.getCode()) {
					if (resolutionChangeDialog == null) {
						int resId = 0;
						ConnectivityManager manager = (ConnectivityManager) this.mParent.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = manager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
								resId = R.string.wellebex_multimedia_video_resolution_wifi_hint;
							} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
								resId = R.string.wellebex_multimedia_video_resolution_md_hint;
							}
						}
						if (resId != 0) {
							resolutionChangeDialog = new MaterialDialog.Builder(mParent)
                                    .theme(Theme.LIGHT)
                                    .content(resId)
                                    .positiveText(android.R.string.yes)
                                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                                    .negativeText(android.R.string.cancel)
                                    .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            // Both buttons send a reply for HD, accepted on yes
                                            // and declined on cancel, stamped with this session,
                                            // and hand the same reply to the host.
                                            VideoResponseResolutionEntity responseResolutionEntity = new VideoResponseResolutionEntity(true);
                                            responseResolutionEntity.setEvent(MultimediaEventContants.CUSTOM_EVENT_5011);
                                            responseResolutionEntity.setResolutionType(MultimediaVideoResolutionType.HD);
                                            responseResolutionEntity.setClassType(classType);
                                            sendResolutionMessage(responseResolutionEntity);
                                            if (dataInteractionCallBack != null) {
                                                dataInteractionCallBack.onGetMessageFromIM(responseResolutionEntity);
                                            }
                                        }

                                        @Override
                                        public void onNegative(MaterialDialog dialog) {
                                            VideoResponseResolutionEntity responseResolutionEntity = new VideoResponseResolutionEntity(false);
                                            responseResolutionEntity.setEvent(MultimediaEventContants.CUSTOM_EVENT_5011);
                                            responseResolutionEntity.setResolutionType(MultimediaVideoResolutionType.HD);
                                            responseResolutionEntity.setClassType(classType);
                                            sendResolutionMessage(responseResolutionEntity);
                                            if (dataInteractionCallBack != null) {
                                                dataInteractionCallBack.onGetMessageFromIM(responseResolutionEntity);
                                            }
                                        }
                                    }).build();
						}
					}
					if (resolutionChangeDialog != null && !resolutionChangeDialog.isShowing()) {
						resolutionChangeDialog.show();
					}
				} else if (((VideoReceiveResolutionEntity) customMessage).getResolution() == MultimediaVideoResolutionType.SD.getCode()) {
					// An SD request is accepted at once without asking: the reply is sent, given
					// to the host, and a toast tells the user.
					VideoResponseResolutionEntity videoResponseResolutionEntity = new VideoResponseResolutionEntity(true);
					videoResponseResolutionEntity.setEvent(MultimediaEventContants.CUSTOM_EVENT_5011);
					videoResponseResolutionEntity.setResolutionType(MultimediaVideoResolutionType.SD);
					videoResponseResolutionEntity.setClassType(classType);
					sendResolutionMessage(videoResponseResolutionEntity);
					if (dataInteractionCallBack != null) {
						dataInteractionCallBack.onGetMessageFromIM(videoResponseResolutionEntity);
					}
					ToastUtil.showCustomToast(
                            mParent, R.string.wellebex_multimedia_video_change_resolution_to_sd_toast);
				}
			} else if (customMessage instanceof TriageMessageEntity) { // 多媒体问诊
				// Triage messages become doctor rows whose taps reach docOnClickListener through
				// the view holder.
				addIMMassageToList(
						customMessage, customMessage.getMessageSourceType(),
						MessageDetailType.TRIAGE);
			} else if (customMessage instanceof CommonNoticeMessageEntity) { // 通用展示消息
				// Common notices are always centered system rows, whatever side sent them.
				addIMMassageToList(
						customMessage, MessageSourceType.CENTER,
						MessageDetailType.SYSTEM);
			}
		}
	}

	/**
	 * 处理完成就诊事件
	 * @param customMessage
	 */
	private void treatEndRequestOperation(BaseCustomMessageEntity customMessage) {
		// Treatment endings are ignored outside consult sessions; otherwise a system row is added
		// and the confirm dialog is offered.
		if (InterrogationnetChatUtil.isConsult(classType)) {
			addIMMassageToList(customMessage, MessageSourceType.CENTER, MessageDetailType.SYSTEM);
			finishTreatment(customMessage);
		}
	}

	/**
	 * 打开视频通话界面
	 * @param customMessage
	 */
	private void openVideoOperation(BaseCustomMessageEntity customMessage) {
		// Invitations are passed to the host, and the queue tip changes as for any other message.
		if (dataInteractionCallBack != null) {
			dataInteractionCallBack.onGetMessageFromIM(customMessage);
		}
		setConsTopStatus(customMessage.getMessageSourceType() != MessageSourceType.LEFT, String.valueOf(customMessage.getTime()));
	}

	/**
	 * 设置预约咨询排队状态
	 * @param isShow
	 * @param docReplyTime
	 */
	private void setConsTopStatus(boolean isShow, String docReplyTime) {
		// Only NML chats use the tip. It shows only while isShow is true and no doctor reply time
		// is known; in every other case docReplyTime is stored and the tip hides. So the first
		// doctor (LEFT) message records the reply time and the tip does not return.
		if (MessageClassType.NML.getClassType().equals(classType)) {
			if (isShow && Handler_String.isBlank(docFirstReplyTime)) {
				multimediaQueueTip.setText(mParent.getString(R.string.wellebex_multimedia_chat_cons_top_tip));
				multimediaQueueTip.setVisibility(View.VISIBLE);
			} else {
				docFirstReplyTime = docReplyTime;
				multimediaQueueTip.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 发送清晰度切换响应消息
	 * @param customMessage
	 */
	private void sendResolutionMessage(VideoResponseResolutionEntity customMessage) {
		// Replies are stamped with the current session and class type before they go out.
		customMessage.setSessionId(sessionId);
		customMessage.setClassType(classType);
		imMultimediaManager.sendCustomMessage(customMessage);
	}
	
	/**
	 * 医生完成就诊
	 * @param customMessage
	 */
	private void finishTreatment(final BaseCustomMessageEntity customMessage) {
		// The dialog is built once, tied to the message given on that first call; later calls
		// reuse it, so yes always uses the first message's regId. It cannot be cancelled and is
		// shown only while finishTime is blank.
		if (finishTreatmentDialog == null) {
			finishTreatmentDialog = new MaterialDialog.Builder(mParent)
                    .theme(Theme.LIGHT)
					.content(
                            R.string.wellebex_interrogationnet_chat_finish_treatment_toast)
                    .contentGravity(GravityEnum.CENTER)
					.positiveText(android.R.string.yes)
					.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                    .negativeText(android.R.string.cancel)
					.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                    .callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							//医生完成
							setTreatmentFinishedRes(customMessage);
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							//医生未完成
							TreatmentEndingResponseEntity customMessageEntity = new TreatmentEndingResponseEntity();
							// Declining sends a negative reply for this session and saves a
							// summary for the home list. Panels are closed and the reply is shown
							// as a centered system row.
							customMessageEntity.setEvent(MultimediaEventContants.CUSTOM_EVENT_112);
							customMessageEntity.setResult(false);
							customMessageEntity.setSessionId(sessionId);
							customMessageEntity.setClassType(classType);
							// 发送消息
							String uuid = imMultimediaManager.sendCustomMessage(customMessageEntity);
							customMessageEntity.setMsgId(uuid);
							customMessageEntity.setIsSend(true);

							// 更新首页数据
							String summary =
                                    getResources().getString(
                                            R.string.wellebex_message_summary_end_consulation_response_no);
							MessageUtils.savePatientMessage(orderId + "", patId, docPhoto, docName, summary,
									patName, docSect, classType, sessionId, docId);
							onGetClosePanelFromVideo();
							addIMMassageToList(
									customMessageEntity,
									MessageSourceType.CENTER,
                                    MessageDetailType.SYSTEM);
						}
					}).build();

			finishTreatmentDialog.setCancelable(false);
		}
		if (!finishTreatmentDialog.isShowing()) {
			if (Handler_String.isBlank(finishTime)) {
				finishTreatmentDialog.show();
			}
		}
	}

	/**
	 * 设置就诊状态
	 * @param customMessage
	 */
	private void setTreatmentFinishedRes(final BaseCustomMessageEntity customMessage) {
		// A missing regId is sent as -1. Success does nothing here. On failure the server error is
		// shown and the same negative reply as the cancel button is sent, recorded and shown, but
		// panels stay open.
		Long consId = ((TreatmentEndingMessageEntity) customMessage).getRegId();
		InterrogationnetRequestManager.setTreatmentFinishedRes(mParent,
                consId == null ? -1 : consId.longValue(), consType,
				new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean data, List<Boolean> dataList, String html) {

			}

			@Override
			public void onFail(String kind, String errMsg) {
				// 提示信息
				ToastUtil.showCustomToast(mParent, errMsg);

				TreatmentEndingResponseEntity customMessageEntity = new TreatmentEndingResponseEntity();
                customMessageEntity.setEvent(MultimediaEventContants.CUSTOM_EVENT_112);
                customMessageEntity.setResult(false);
                customMessageEntity.setSessionId(sessionId);
				customMessageEntity.setClassType(classType);
				// 发送消息
				String uuid = imMultimediaManager.sendCustomMessage(customMessageEntity);
                customMessageEntity.setMsgId(uuid);
                customMessageEntity.setIsSend(true);
                // 更新首页数据
				String summary = getResources().getString(
                        R.string.wellebex_message_summary_end_consulation_response_no);
				MessageUtils.savePatientMessage(orderId + "", patId, docPhoto, docName, summary,
						patName, docSect, classType, sessionId, docId);

				addIMMassageToList(
						customMessageEntity,
                        MessageSourceType.CENTER,
                        MessageDetailType.SYSTEM);
			}
		});
	}

	/**
	 * 收到历史消息
	 * @param historyMessageListTemp 历史消息列表
	 * @param hasMore 是否有更多历史消息
	 * @param pullTime 开始时间戳
	 */
	@Override
	public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> historyMessageListTemp,
                                    boolean hasMore,
									long pullTime) {
		// Two lists are built from a page. historyMessageList holds what is shown, with time rows
		// and without NONE entries. historyAllMessageList keeps NONE entries too, so the true last
		// message can be checked. Only custom-message entities of this conversation are kept, and
		// a non-empty page forces haveMoreData to true.
		List<MultimediaChatMsgEntity<Object>> historyMessageList = null;
		List<MultimediaChatMsgEntity<Object>> historyAllMessageList = null;
		// 判断历史消息不为空
		if (!Handler_Verify.isListTNull(historyMessageListTemp)) {
			haveMoreData = true;
			historyMessageList = new ArrayList<>();
			historyAllMessageList = new ArrayList<>();
			// Each page runs its own clock from 0, so its first message gets a separator; the
			// newest time seen is kept for the live messages after it.
			long liveTime = beforeTime;
			beforeTime = 0;
			// 迭代历史消息
			for (MultimediaChatMsgEntity<Object> historyMessage : historyMessageListTemp) {
				if (BaseCustomMessageEntity.class.isAssignableFrom(historyMessage.getMessageInfo().getClass())) {

					BaseCustomMessageEntity baseCustomMessageEntity =
							(BaseCustomMessageEntity) historyMessage.getMessageInfo();
					if (InterrogationnetChatUtil.isCurrentMessage(
							classType, patId, sessionId, orderId,
							baseCustomMessageEntity.getClassType(),
							baseCustomMessageEntity.getPatId(),
							baseCustomMessageEntity.getSessionId(),
							baseCustomMessageEntity.getOrderId())) {
						// 过滤无需展示的消息
						if (historyMessage.getMessageDetailType() != MessageDetailType.NONE) {
							// A time separator row is added only when this message is more than
							// ten minutes (600,000 ms) after the previous displayable one of this
							// page. At exactly 600,000 ms no row is added. beforeTime is also moved
							// by live messages in addTimeMessage, which go on from the newest time.
							if ((baseCustomMessageEntity.getTime() - beforeTime) > 10 * 60 * 1000) {
								MultimediaChatTimeEntity timeEntity =
										new MultimediaChatTimeEntity(baseCustomMessageEntity.getMsgId(),
												baseCustomMessageEntity.getPatId(),
												baseCustomMessageEntity.getSessionId(),
												baseCustomMessageEntity.getClassType(),
												baseCustomMessageEntity.getOrderId(),
												baseCustomMessageEntity.getTime());

								historyMessageList.add(new MultimediaChatMsgEntity<Object>(
										MessageSourceType.CENTER,
										MessageDetailType.TIME, timeEntity));
							}
							beforeTime = baseCustomMessageEntity.getTime();
							// Audio rows take their read flag from the message manager when it
							// knows the id, so played audio does not look new again.
							if (historyMessage.getMessageInfo() instanceof MultimediaChatAudioEntity) {
								String msgId =
										((MultimediaChatAudioEntity) historyMessage.getMessageInfo()).getMsgId();
								if (InterrogationnetIMMessageManager.isMessageExsit(msgId)) {
									((MultimediaChatAudioEntity) historyMessage.getMessageInfo()).setRead(
											InterrogationnetIMMessageManager.isMessageRead(msgId));
								}
							}
							historyMessageList.add(historyMessage);
						}
						historyAllMessageList.add(historyMessage);
					}
				}
			}
			beforeTime = Math.max(liveTime, beforeTime);
		} else {
			haveMoreData = hasMore;
		}
		// 当为从服务器拉取的首次聊天信息时
		if (isFirstPullHistory && historyAllMessageList != null && historyAllMessageList.size() > 0) {
			// 获取最后一条消息实体对象
			Object lastMessage =
					historyAllMessageList
					.get(historyAllMessageList.size() - 1)
					.getMessageInfo();

			// Only on the first page with kept messages, the last one, hidden ones included, is
			// checked. A pending treatment end reopens the confirm dialog, and a pending video
			// invite is passed on again. The flag is not cleared while such a page has no kept
			// messages.
			if (lastMessage instanceof TreatmentEndingMessageEntity) {
				TreatmentEndingMessageEntity treatMsg =
						(TreatmentEndingMessageEntity) lastMessage;
				if (InterrogationnetChatUtil.isCurrentMessage(
						classType,patId,
						sessionId,orderId,
						treatMsg.getClassType(),
						treatMsg.getPatId(),
						treatMsg.getSessionId(),
						treatMsg.getOrderId())) {
					treatEndRequestOperation(treatMsg);
				}
			} else if (lastMessage instanceof VideoInNoticeMessageEntity) {
				VideoInNoticeMessageEntity videoNoticeMsg =
						(VideoInNoticeMessageEntity) lastMessage;
				if (InterrogationnetChatUtil.isCurrentMessage(
						classType, patId, sessionId, orderId,
						videoNoticeMsg.getClassType(),
						videoNoticeMsg.getPatId(),
						videoNoticeMsg.getSessionId(),
						videoNoticeMsg.getOrderId())) {
					openVideoOperation((VideoInNoticeMessageEntity) lastMessage);
				}

			}
			// 不是第一次拉取
			isFirstPullHistory = false;
		}

		// 判断列表结果
		if (historyMessageList != null && historyMessageList.size() > 0) {
			// 设置进度条不可见
			mulpbloadPb.setVisibility(View.GONE);

			// Older messages go in at index 0, the list jumps to the newest row, and live messages
			// are accepted from now on.
			multimediaMessageListAdapter.getDataList()
			.addAll(0, historyMessageList);
			multimediaMessageListAdapter.notifyDataSetChanged();
			int count = multimediaMessageListAdapter.getCount();
			if (count > 0) {
				multimediaMessageList.setSelection(multimediaMessageListAdapter.getCount() - 1);
			}
			isReceiveTimelyMessage = true;
		} else if (haveMoreData && !Handler_Verify.isListTNull(historyMessageListTemp)) {
			// A page whose messages all had to be hidden pulls again, ending at the time of the
			// page's first raw message, so loading goes on until something can be shown.
			Object messageObj = historyMessageListTemp.get(0).getMessageInfo();
			if (messageObj != null && BaseCustomMessageEntity.class.isAssignableFrom(messageObj.getClass())) {
				BaseCustomMessageEntity customEnitty = (BaseCustomMessageEntity) messageObj;
				lastMsgTime = customEnitty.getTime();
				pullMessageList(lastMsgTime);
			}
		} else if (haveMoreData && pullTime != 0) {
			// An empty page with more data and a nonzero pullTime retries with the same time;
			// otherwise the spinner stops and live messages are accepted.
			pullMessageList(pullTime);
		} else {
			mulpbloadPb.setVisibility(View.GONE);
			isReceiveTimelyMessage = true;
		}

		// A new scroll listener replaces the old one after every page.
		multimediaMessageList.setOnScrollListener(new ListScrollListener());
	}

	@Override
	public boolean onGetClosePanelFromVideo() {
		// 关闭发送图片对话框
		if (choosePicDialog != null && choosePicDialog.isShowing()) {
			choosePicDialog.dismiss();
		}
		// Returns whether the input widget was in use, so the caller knows that something was
		// closed.
		boolean result = multimediaInputPanel.isChatInputWidgetUsing();
		if (result) {
			multimediaInputPanel.hideChatInputMore();
		}
		return result;
	}

	/**
	 * 处理拍照/选图结果
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera result uses selectPicPath set before the camera opened. The album result maps
		// the returned URI to a file path, and missing data leaves it null. Other codes, or a
		// result other than OK, do nothing.
		try {
			// 1004：拍照，1005：相册选图
			if (resultCode == Activity.RESULT_OK
					&& (requestCode == 1004 || requestCode == 1005)) {
				String imageUrl = null;
				if (requestCode == 1004) {
					imageUrl = selectPicPath;
				} else {
					if (data != null) {
						// 得到图片的全路径
						Uri uri = data.getData();
						imageUrl = MultimediaImageUtil.getRealFilePath(mParent, uri);
					}
				}
				sendImageMessage(imageUrl);
			}
		} catch (Exception e) {
			// 异常捕捉
			ToastUtil.showCustomToast(mParent, R.string.wellebex_interrogationnet_upload_image_fail);
		}
	}

	/**
	 * 发送图片消息
	 * @param imgUrl 图片URL地址
	 */
	private void sendImageMessage(String imgUrl) {
		try {
			int degree = InterrogationnetToolsMethod
					.readPictureDegree(imgUrl);
			// A rotated picture is scaled, turned upright and written as JPEG at quality 60 to a
			// new file in the app's image folder; the picked file is left as it is. An upright
			// picture is sent as it is.
			if (degree != 0) {
				String scaledImagePath = MultimediaImageUtil.getImagePath(mParent) + MultimediaImageUtil.getImageName();
				Bitmap bitmap = InterrogationnetToolsMethod
						.getSmallBitmap(imgUrl);
				// The stream is closed in finally even when rotation or compression throws, and
				// the outer catch then shows the upload-failure toast without adding a row.
				OutputStream stream = new FileOutputStream(scaledImagePath);
				try {
					bitmap = InterrogationnetToolsMethod.rotateBitmap(bitmap, degree);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
				} finally {
					stream.close();
				}

				if (stream != null) {
					MultimediaChatPicEntity picEntity = 
							new MultimediaChatPicEntity(
								scaledImagePath,
								scaledImagePath,
								0, 0);
					picEntity.setSessionId(sessionId);
					// The new file's path is used for both paths of the picture entity, with 0 for
					// both numbers; the returned id becomes msgId before the row is shown on the
					// right.
					String uuid = imMultimediaManager
							.sendImageMessage(picEntity);
					picEntity.setMsgId(uuid);
					picEntity.setIsSend(true);
					String content = getResources().getString(
							R.string.wellebex_message_summary_pic);
					MessageUtils.savePatientMessage(orderId + "", patId,
							docPhoto, docName, content, patName, docSect,
							classType, sessionId, docId);
					addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT,
							MessageDetailType.PIC, picEntity));
				}
			} else {
				// The picked file itself is sent and recorded the same way.
				MultimediaChatPicEntity picEntity = new MultimediaChatPicEntity(
						imgUrl, imgUrl, 0, 0);
				picEntity.setSessionId(sessionId);
				String uuid = imMultimediaManager.sendImageMessage(picEntity);
				picEntity.setMsgId(uuid);
				picEntity.setIsSend(true);
				String content = getResources().getString(
						R.string.wellebex_message_summary_pic);
				MessageUtils.savePatientMessage(orderId + "", patId,
						docPhoto, docName, content, patName, docSect,
						classType, sessionId, docId);
				addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT,
						MessageDetailType.PIC, picEntity));
			}

		} catch (Exception e) {
			ToastUtil.showCustomToast(mParent, R.string.wellebex_interrogationnet_upload_image_fail);
		}
	}

	/**
	 * 发送文字消息
	 * @param textStr 文字内容
	 */
	private void sendTextMessage(String textStr) {
		// The id returned by the IM manager becomes msgId and the entity is marked as sent. The
		// text itself is saved as the summary, and the row goes in on the right with no time row.
		MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity(textStr);
		textEntity.setSessionId(sessionId);
		String uuid = imMultimediaManager.sendTextMessage(textEntity);
		textEntity.setMsgId(uuid);
		textEntity.setIsSend(true);


		MessageUtils.savePatientMessage(
				orderId + "", patId, docPhoto, docName, textStr,
				patName, docSect, classType, sessionId, docId);
		addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT,
				MessageDetailType.TEXT, textEntity));
	}

	/**
	 * 加入一条聊天信息
	 * @param chatMsg 聊天信息
	 */
	private void addChatMsg(MultimediaChatMsgEntity<Object> chatMsg) {
		// Nothing happens before the adapter exists or for null. Pictures scroll after 300 ms
		// through postDelayed, and other rows scroll at once.
		if (chatMsg != null && multimediaMessageListAdapter != null) {
			multimediaMessageListAdapter.getDataList().add(chatMsg);
			multimediaMessageListAdapter.notifyDataSetChanged();

			// 判断聊天信息详细类型
			if (chatMsg.getMessageDetailType() != MessageDetailType.PIC) {
				if (multimediaMessageListAdapter.getCount() > 0) {
					multimediaMessageList
					.smoothScrollToPosition(multimediaMessageListAdapter.getCount() - 1);
				}
			} else {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (multimediaMessageListAdapter.getCount() > 0) {
							multimediaMessageList
							.smoothScrollToPosition(multimediaMessageListAdapter
									.getCount() - 1);
						}
					}
				}, 300);
			}
		}
	}
	
	/**
	 * 判断已有常用语菜单列表中是否含适应菜单项
	 * @param optionDataList
	 * @param id
	 * @return
	 */
	private boolean isHasCommwords(List<ChatFunctionRes> optionDataList, int id) {
		// Scans the list and stops at the first entry with the given id.
		boolean ret = false;
		for (ChatFunctionRes fun : optionDataList) {
			if (fun.getFunId() == id) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 初始化视图管理
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initViewControl() {
		// The menu set depends on classType. With any class type other than consultation, OLT or
		// MYP, there are no menus, no input listener and no praise click handler. The list
		// listeners and adapter are always set up.
		String[] menuCodes = null;

		if (InterrogationnetChatUtil.isConsult(classType)) {
			menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_cons_menus);
		} else if (MessageClassType.OLT.getClassType().equals(classType)) {
			menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_teat_menus);
		} else if (MessageClassType.MYP.getClassType().equals(classType)) {
			menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_friend_menus);
		}

		if (menuCodes != null) {
			List<ChatFunctionRes> optionDataList
					= InterrogationnetMenuConfig
						.getInstance().getChatMenuList(menuCodes, R.raw.wellebex_config_onlinechat_for_cons_menu);
			if (isHasCommwords(optionDataList, InterrogationnetEnums.InterrogationnetChatMenus.COMMWORDS.getId())) {
				try {
					// Stored common words are a JSON string array. Blank or empty storage falls
					// back to one default phrase, and a parse error leaves the phrases unset.
					String cacheWords = SharedPreferencesUtil.getXmlStringData(
							"XML_ONLINETREAT_COMMON_WORDS");
					List<String> commonWordsList = null;
					if (!Handler_String.isBlank(cacheWords)) {
						commonWordsList = JSON.parseArray(cacheWords, String.class);
					}
					if (Handler_Verify.isListTNull(commonWordsList)) {
						commonWordsList = new ArrayList<>();
						commonWordsList.add(getString(R.string.wellebex_interrogationnet_commonwords_one));
					}
					multimediaInputPanel.setPhraseData(commonWordsList);
				} catch (Exception e1) {
				}
			}

			multimediaInputPanel.setFunctionData(mParent, optionDataList);
			multimediaInputPanel.setOnOperationListener(
					chatOperationListener);
			onlineClickPraiseText.setOnClickListener(onClickListener);
		}

		multimediaMessageList.setOnScrollListener(new ListScrollListener());
		multimediaMessageList.setOnTouchListener(onTouchListener);
		multimediaMessageListAdapter = new ListViewDataAdapter<>();
		multimediaMessageListAdapter.setViewHolderCreator(
				new ViewHolderCreator<MultimediaChatMsgEntity<Object>>() {

					@Override
					public ViewHolderBase<MultimediaChatMsgEntity<Object>>
					createViewHolder(int position) {
						// Each view holder gets the doctor and patient fields at creation, which
						// is why getInitData must run before this.
						return new InterrogationnetChatMsgListViewHolder(
								mParent, patName, docId, docPhoto,
								docName, docTitle, docSect,
								audioClickListener, messageObsever,
								chatMessageOnClickListener, 
								docOnClickListener);
					}
				});
		multimediaMessageList.setAdapter(multimediaMessageListAdapter);
	}
	
	/**
	 * 多媒体问诊创建订单
	 * @param docId
	 * @param consId
	 * @param price
	 */
	private void createTriageOrderRes(Long docId, Long consId, final Double price) {
		// The returned text is parsed as the new order id, and a non-number gives null. A null
		// price only dismisses the progress dialog. A price of 0 goes to createPayOrder without
		// dismissing it here. A price such as 30.0 dismisses it and opens payment with the new id.
		mParent.showProgressDialog(mParent);
		InterrogationnetRequestManager
				.createTriageOrderRes(
                        mParent,
						ChatMessageConsType.PHOTO_TEXT.getName(),
                        docId,
						consId,
						new IHttpRequestListener<String>() {
							@Override
							public void onSuccess(String data,
												  List<String> dataList,
												  String html) {
							    Long consId = null;
							    try {
							        consId = Long.valueOf(data);
                                } catch (Exception e) {}

								if (price == null) {
									mParent.cancelProgressDialog();
								} else if (price == 0) {
									InterrogationnetChatUtil.createPayOrder(
                                            mParent,
											consId,
											ChatMessageConsType.PHOTO_TEXT.getName());
								} else {
									mParent.cancelProgressDialog();
									startToPayActivity(consId);
								}
							}

							@Override
							public void onFail(String kind, String errMsg) {
                                mParent.cancelProgressDialog();
							}
						});
	}
	
	/**
	 * 预约咨询付款界面
	 * @param consId
	 */
	private void startToPayActivity(Long consId) {
		// This reuses the hosting activity's own intent and changes it in place. Clearing the
		// component lets the action pick the target, and every extra the intent already carries
		// goes along with the new consId and the photo-text consType of the new order.
		Intent intent = mParent.getIntent();
		intent.setComponent(null);
		intent.setAction(InterrogationnetActionContants.ACTION_INTERROGATIONNET_PAY_V1.val());
		intent.putExtra("consId", consId);
		intent.putExtra("consType", ChatMessageConsType.PHOTO_TEXT.getName());
		startActivity(intent);
	}

	/**
	 * 打开图片选择/拍照界面
	 * @param choice
	 */
	private void choosePicHandle(InterrogationnetChoosePicDialog.MultimediaChoosePicEnum choice) {
		// The image folder is created if missing, and each call makes a new file name.
		// selectPicPath is set for both choices but only read for camera results, and the request
		// codes match onActivityResult.
		String dir = MultimediaImageUtil.getImagePath(mParent);
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		String imageName = MultimediaImageUtil.getImageName();
		selectPicPath = dir + imageName;

		switch (choice) {
			case TAKE_PHOTO:
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, imageName)));
				cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				mParent.startActivityFromFragment(this, cameraIntent, 1004);
				break;
			case CHOOSE_PHOTO:
				Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				mParent.startActivityFromFragment(this, galleryIntent, 1005);
				break;
			default:
				break;
		}
	}

	/**
	 * Created on first use with the no-argument constructor, so it runs on the looper of the
	 * calling thread.
	 */
	private Handler uiHandler;

	private void postDelayed(Runnable runnable, long delayMillis) {
		if (uiHandler == null) {
			uiHandler = new Handler();
		}
		// Earlier pending posts are removed, so only the most recent delayed scroll runs.
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler.postDelayed(runnable, delayMillis);
	}

	@Override
	public void onGetFinishVideoEventFromIM(String roomNo) {
		// 创建消息
		VideoRefuseMessageEntity customMessageEntity
						= new VideoRefuseMessageEntity();

		// When the host reports an ended call, a refuse message with that room number is sent for
		// this session and class type.
		customMessageEntity.setEvent(MultimediaEventContants.CUSTOM_EVENT_5005);
		customMessageEntity.setRoomNo(roomNo);
		customMessageEntity.setSessionId(sessionId);
		customMessageEntity.setClassType(classType);
		// 发送消息
		imMultimediaManager.sendCustomMessage(customMessageEntity);
	}

	@Override
	public void onGetMessageFromIM(BaseCustomMessageEntity customMessage) {

	}

	@Override
	public void onGetFinishVideoInvitationEventFromIM() {

	}

	@Override
	public void onGetClosePlayAudio() {
		// Stops the last started voice view without clearing currentVoiceView.
		if (currentVoiceView != null) {
			audioMultimediaController.stopPlayVoiceInfo(currentVoiceView);
		}
	}

	@Override
	public void onGetFinishTreatmentFromIM() {

	}

	@Override
	public void onGetDataLoadingEventFromIM(boolean loading) {

	}

	/**
	 * 退出界面情况
	 */
	@Override
	public void onDestroy() {
		// Pending scrolls and the picture dialog go first. Then the login callback, IM observer
		// and event registration are removed, so callbacks stop reaching this fragment after it is
		// destroyed.
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		if (choosePicDialog != null) {
			if (choosePicDialog.isShowing()) {
				choosePicDialog.dismiss();
			}
			choosePicDialog = null;
		}
		imMultimediaManager.setIMLoginCallBack(null);
		imMultimediaManager.unRegisterIMObserver(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 首次进入聊天界面提示
	 */
	private void firstEnterChatTip() {
		// Built once and shown only when not already visible.
		if (firstEnterChattipDialog == null) {
			// 创建对话框
			firstEnterChattipDialog = new MaterialDialog.Builder(mParent)
					.theme(Theme.LIGHT)
					.content(R.string.wellebex_multimedia_chat_first_enterchat_toast)
					.positiveText(R.string.wellebex_multimedia_chat_past_num_positive_btn)
					.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive)).build();
		}
		// 检查对话框是否在显示
		if (!firstEnterChattipDialog.isShowing()) {
			firstEnterChattipDialog.show();
		}
	}

	/**
	 * 语音消息点击事件接收
	 * @param message
	 */
	public void onEventMainThread(InterrogationnetMessageEvent message) {
		// Every unread audio row whose URI equals the event's is marked read and stored; a null
		// URI matches nothing, and the list is always redrawn.
		if (message.getAudioMessage() != null) {
			String uri = message.getAudioMessage().getUri();
			for (MultimediaChatMsgEntity<Object> mess : multimediaMessageListAdapter.getDataList()) {
				if (mess != null && mess.getMessageInfo() instanceof MultimediaChatAudioEntity) {
					if (!((MultimediaChatAudioEntity) mess.getMessageInfo()).isRead()) {
						if (uri != null && uri.equals(((MultimediaChatAudioEntity) mess.getMessageInfo()).getUri())) {
							((MultimediaChatAudioEntity) mess.getMessageInfo()).setRead(true);
							InterrogationnetIMLocalMessageCacheManager
                                    .saveOrUpdataIMMessageInLocal(mess.getMessageInfo());
						}
					}
				}
			}
			multimediaMessageListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getObserverName() {
		// Returns the base fragment's class name, not this class's.
		return WellebexBaseFragment.class.getName();
	}

	@Override
	public void logoutIMServer() {
		// A logout is passed to the host as its finish-video-invitation event.
		if (dataInteractionCallBack != null) {
			dataInteractionCallBack.onGetFinishVideoInvitationEventFromIM();
		}
	}

	private class ListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A hidden spinner means no pull is running. When scrolling stops with more data, the
			// spinner is shown and older messages are pulled, ending at the time of the top row's
			// custom-message entity; an exception hides it again.
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (haveMoreData && View.GONE == mulpbloadPb.getVisibility()) {
						mulpbloadPb.setVisibility(View.VISIBLE);
						try {
							if (multimediaMessageListAdapter.getDataList() != null
									&& multimediaMessageListAdapter.getDataList().size() > 0) {
								Object messageObj = multimediaMessageListAdapter.getDataList()
										.get(0)
										.getMessageInfo();
								if (messageObj != null
										&& BaseCustomMessageEntity.class.isAssignableFrom(messageObj.getClass())) {
									BaseCustomMessageEntity customEnitty = (BaseCustomMessageEntity) messageObj;
									lastMsgTime = customEnitty.getTime();
									pullMessageList(lastMsgTime);
								}
							}
						} catch (Exception e) {
							mulpbloadPb.setVisibility(View.GONE);
						}
					}
					break;

				default:
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view,
							 int firstVisibleItem,
							 int visibleItemCount,
							 int totalItemCount) {
		}

	}
}

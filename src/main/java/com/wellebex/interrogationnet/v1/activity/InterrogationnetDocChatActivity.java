/*
 * Runs a doctor chat screen for one consultation or inquiry order and lays a video call panel over
 * it. When videoSourceFlag is -1, startup loads the order details, then the patient details, then
 * works out the read flag and attaches the chat fragment with the gathered fields. Any other value
 * shows the video panel and joins the room straight away. After that, IM messages, EventBus events
 * and video SDK callbacks open the calling screen, join the call on its result, change the
 * resolution or leave. The fields channel, key, videoController and the two join flags are shared
 * by these paths, and leaveVideo resets them before returning to chat or finishing.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.bridge.event.NotificationEvent;
import com.wellebex.bridge.event.VideoCloseMessageEvent;
import com.wellebex.bridge.event.VideoResponseResolutionEvent;
import com.wellebex.bridge.utils.MessageDataBaseUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.interrogationnet.v1.enums.InterrogationnetEnums;
import com.wellebex.interrogationnet.v1.fragment.InterrogationnetChatMsgFragment;
import com.wellebex.interrogationnet.v1.util.InterrogationnetChatUtil;
import com.wellebex.interrogationnet.v1.util.InterrogationnetToolsMethod;
import com.wellebex.multimedia.animation.MultimediaAnimation;
import com.wellebex.multimedia.callback.MultimediaDataInteractionCallBack;
import com.wellebex.multimedia.callback.MultimediaVideoCallback;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.contants.MultimediaVideoResolutionType;
import com.wellebex.multimedia.controller.IMultimediaVideoController;
import com.wellebex.multimedia.controller.impl.MultimediaVideoForAgoreController;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.VideoResponseResolutionEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.errcode.MultimediaVideoErrorCode;
import com.wellebex.multimedia.listener.MultimediaAnimationListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.request.MessageRequestManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.ConsultationDetailRes;
import com.wellebex.netbus.v1.response.message.MessageMyDocRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implements the user-status listener so logout can end the call, and the data-interaction
 * callback so IM message notices reach onGetMessageFromIM.
 */
public class InterrogationnetDocChatActivity extends WellebexBaseActivity implements
		IUserStatusListener, MultimediaDataInteractionCallBack {
	/**
	 * Holds the chat fragment when it implements the callback, set in initFragment. It stays null
	 * until the order and patient requests finish, which is why every use checks for null first.
	 */
	private MultimediaDataInteractionCallBack dataInteractionCallBack;
	private FragmentManager fragmentManager;
	
	/**
	 * Video panel controls; their ids are the ones matched in the click switch of
	 * onClickEffectListener.
	 */
	@InjectView
	private Button onlineBtnVideoEndses;
	@InjectView
	private View onlineCarSwitchLayout;
	@InjectView
	private View onlineShrinkSwitchLayout;
	@InjectView
	private LinearLayout onlineVideoSuperRootLayout;
	
	/**
	 * Local camera window. Its layout params are cast to FrameLayout.LayoutParams, so its parent
	 * must be a FrameLayout.
	 */
	@InjectView
	LinearLayout frame_local_area;
	/**
	 * Remote video window; it receives the remote uid as its tag when the first remote frame
	 * arrives.
	 */
	@InjectView
	LinearLayout frame_remote_area;
	/**
	 * Video control bar. Its height decides how far the local window moves when the bar is hidden
	 * or shown.
	 */
	@InjectView
	View onlineVideoLayout;
	
	@InjectView
	private Toolbar wellebexToolBar;
	/**
	 * Doctor and patient details, filled from the order request and passed on to the chat fragment
	 * and the calling screen.
	 */
	private String docPic;
	private String docName;
	private String docTitle;
	private String docSect;
	private String patName;
	/**
	 * Taken from the patientId extra (default 0) and then replaced by the order response.
	 */
	private long patId;
	/**
	 * -1 means no order id; the order requests then receive null instead.
	 */
	private long orderId;
	private long docId;

	/**
	 * A value of 1 makes back ask before closing, through backMainmineView; it is saved across
	 * instance state.
	 */
	private Integer fromSource;
	private String idCardNo;
	private String consStatus;
	
	private String createTime;
	private String finishTime;
	private String expireTime;
	private String excMsg;
	
	/**
	 * Set by setReadLocalStatus and passed to the fragment as isReadLocalInfo.
	 */
	private boolean isReadLocalInfo = false;
	private String consType;//咨询类型
	private boolean isGeneralDoc = false;// 是否为全科
	private String classType;
	private boolean likeFlag = false;
	private boolean needLikeFlag = false;
	
	/**
	 * The video session. channel and key are cleared on leave or refusal, and incoming invitations
	 * are compared against them.
	 */
	private String sessionId;
	private String channel;
	private String key;
	
	/**
	 * Any value other than -1 makes leaveVideo close the screen instead of returning to the chat
	 * view.
	 */
	private Integer videoSource;// -1 表示非点击推送直接进入视频界面  其他 表示从推送点击通知栏直接进入界面
    /**
     * Set on the UI thread once the first remote frame has been decoded.
     */
    boolean isHasVideoAdd = false;// 远程视频是否已添加标志
    /**
     * Set by onJoinVideo. leaveVideo skips the refusal notice only when this flag and
     * isHasVideoAdd are both true.
     */
    private boolean isHasVideoAddForMe = false; // 是否主动开启了呼叫请求
    /**
     * Server time in milliseconds, taken from the order response; setReadLocalStatus measures the
     * finish window against it.
     */
    private long nowTime;
    private String docFirstReplyTime;
	
    @Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_interrogationnet_chat_v1;
	}

	@Override
	protected void initLayout() {
		// setToolBar runs with statusBarHeight at 0, and the field is restored straight after, so
		// only this call sees the zero.
		int tempStatusBarHeight = statusBarHeight;
		statusBarHeight = 0;
		setToolBar(wellebexToolBar);
		statusBarHeight = tempStatusBarHeight;
		// Two lines are allowed because setChatTitle can add a second line after a newline.
		getTitleView().setSingleLine(false);
		getTitleView().setGravity(Gravity.CENTER_HORIZONTAL);
		setBackAwayMode(BackAwayContants.Confirm);
		
		// Registers for login/logout notices and for the onEventMainThread handlers below; both
		// are unregistered in onDestroy.
		WellebexUserManager.getInstance().register(this);
		EventBus.getDefault().register(this);
		
		// getBundleData fails only when there is no intent. From chat (-1), the details are loaded
		// first; from a push, the panel is shown and the call joined at once.
		if (getBundleData()) {
			if (videoSource == -1) {
				getRecordDetailRes();
			} else {
				onlineShrinkSwitchLayout.setVisibility(View.GONE);
				initListener();
				joinVideo();
			}
		}
	}

	/**
	 * 初始化界面bundle数据
	 */
	private boolean getBundleData(){
		// Returns true whenever an intent exists; none of the extras are checked.
		boolean isSuccess = false;
		Intent it = getIntent();
		if(it!=null){
			isSuccess = true;
			orderId = it.getLongExtra("consId", -1);
			consType = it.getStringExtra("consType");
			// classType is derived from consType first and falls back to the intent extra. A
			// missing consType is then derived back from classType. Absent long and int extras
			// default to -1 (patientId to 0).
			classType=InterrogationnetChatUtil.getClassType(consType);
			if (classType==null) {
				classType = it.getStringExtra("classType");
			}
			if (classType!=null && consType==null) {
				consType=InterrogationnetChatUtil.getConsType(classType);
			}
			// -1 when absent, so back then finishes directly.
			fromSource = it.getIntExtra("fromSource", -1);
			key = it.getStringExtra("videoKey");
			channel = it.getStringExtra("roomNo");
			sessionId = it.getStringExtra("sessionId");
			// An absent extra gives -1, the same as opening from chat.
			videoSource=it.getIntExtra("videoSourceFlag", -1);
			patId = it.getLongExtra("patientId", 0);
			patName = it.getStringExtra("patientName");
		}
		return isSuccess;
	}
	
	/**
	 * 查询会话信息详情
	 */
	private void getRecordDetailRes(){
		// The dialog is cancelled when either request fails, when it returns an empty list, or
		// once the patient request ends.
		showProgressDialog(this);
		// A request for the MYP class type; this branch never sets consStatus, so
		// setReadLocalStatus later gives false.
		if(MessageClassType.MYP.getClassType().equals(classType)){//咨讯
			MessageRequestManager.getMyDocListRes(this, orderId != -1 ? orderId: null, new IHttpRequestTimeListener<MessageMyDocRes>() {

				@Override
				public void onSuccess(MessageMyDocRes data, List<MessageMyDocRes> list,String extra, String respMsg, String nowTime) {
					// On an empty list nothing is initialised and no chat fragment is attached.
					if(!Handler_Verify.isListTNull(list)){
						// The server's "yyyy-MM-dd HH:mm:ss" time becomes milliseconds and serves
						// as the clock for the read window.
						setNowTime(InterrogationnetToolsMethod.formatDate(nowTime,"yyyy-MM-dd HH:mm:ss"));
						// Only the first element is used, and it replaces the ids taken from the
						// intent.
						orderId = list.get(0).getRelationId();// 咨讯单ID
						patId = list.get(0).getPatId();
						patName = list.get(0).getPatName();
						docId = list.get(0).getDocId();// 医生ID
						docName = list.get(0).getDocName();
						docPic = list.get(0).getDocHeadPhoto();
						docTitle = list.get(0).getMediLevelName();
						docSect = list.get(0).getSectName();
						getPatientDetailRes();
					}else{
						cancelProgressDialog();
					}
				}
				@Override
				public void onFail(String respCode, String respMsg) {
					cancelProgressDialog();
				}
			});
		}else if(InterrogationnetChatUtil.isConsult(classType)){// 问诊
			InterrogationnetRequestManager.getConsultationByIdRes(this, orderId != -1 ? orderId : null,consType, new IHttpRequestTimeListener<ConsultationDetailRes>() {
				
				@Override
				public void onSuccess(ConsultationDetailRes data, List<ConsultationDetailRes> list,String extra, String respMsg, String nowTime) {
					if(!Handler_Verify.isListTNull(list)){
						setNowTime(InterrogationnetToolsMethod.formatDate(nowTime,"yyyy-MM-dd HH:mm:ss"));
						orderId = list.get(0).getRelationId();// 问询单ID
						patId = list.get(0).getPatId();
						patName = list.get(0).getPatName();
						docId = list.get(0).getDocId();// 医生ID
						docName = list.get(0).getDocName();
						docPic = list.get(0).getDocHeadPhoto();
						docTitle = list.get(0).getDpt_title();
						docSect = list.get(0).getDpt_name();
						createTime = list.get(0).getCreateTime();
						finishTime = list.get(0).getFinishTime();
						expireTime = list.get(0).getExpireTime();
						consStatus = list.get(0).getConsStatus();
						consType = list.get(0).getConsType();
						excMsg = list.get(0).getExcMsg();
						isGeneralDoc = list.get(0).isIs_general();
						likeFlag = list.get(0).isLikeFlag();
						needLikeFlag = list.get(0).isNeedLikeFlag();
						docFirstReplyTime = list.get(0).getDocFirstTime();
						getPatientDetailRes();
					}else{
						cancelProgressDialog();
					}
				}
				
				@Override
				public void onFail(String respCode, String respMsg) {
					cancelProgressDialog();
				}
			});
		}
	}
	
	/**
	 * Third stage. initViewData runs on both success and failure, so the chat opens even when
	 * idCardNo stays null.
	 */
	private void getPatientDetailRes(){
		PatientRequestManager.getPatientDetailRes(this, patId, new IHttpRequestListener<PatientDetailRes>() {

			@Override
			public void onSuccess(PatientDetailRes data,List<PatientDetailRes> list, String msg) {
				cancelProgressDialog();
				if (!Handler_Verify.isListTNull(list)) {
					PatientDetailRes bean = list.get(0);
					idCardNo = bean.getCertNo();
				}
				initViewData();
			}
			
			@Override
			public void onFail(String respCode, String respMsg) {
				cancelProgressDialog();
				initViewData();
			}
		});
	}
	
	/**
	 * 初始化页面数据及状态
	 */
	private void initViewData(){
		// Must run before initFragment, because the bundle captures isReadLocalInfo at the moment
		// the fragment is created.
		setReadLocalStatus();
		
		initListener();
		// Hides the video panel and empties both video windows before the chat is shown.
		showIMView(false);
		initFragment(R.id.multimediaChattingFrame, new InterrogationnetChatMsgFragment());
		showTitleView();
	}
	
	/**
	 * 根据咨询单状态 及时间计算是否允许发送信息或 获取病情资料
	 */
	private void setReadLocalStatus(){
		// CONSULTING always allows reading. EXC_CLOSE or FINISH allow it only when the finish time
		// lies 0 to 24 hours after server now. Any other status, including null, gives false.
		if(InterrogationnetEnums.InterrogationnetConsStatus.CONSULTING.status.equals(consStatus)){
			isReadLocalInfo = true;
		}else if(InterrogationnetEnums.InterrogationnetConsStatus.EXC_CLOSE.status.equals(consStatus) || InterrogationnetEnums.InterrogationnetConsStatus.FINISH.status.equals(consStatus)){
				if(Handler_String.isBlank(finishTime)){
					isReadLocalInfo = false;
				}else{
					// Example: a finish time of 18:00 with server now at 08:00 gives 36,000,000
					// ms, which is under 86,400,000, so the result is true. A finish time already
					// past is negative and gives false.
					long difference = InterrogationnetToolsMethod.formatDate(finishTime, "yyyy-MM-dd HH:mm:ss") - nowTime;
					if(difference >= 0 && difference < 24*60*60*1000){//结束时间在当前时间之后的24小时内
						isReadLocalInfo = true;
					}else{
						isReadLocalInfo = false;
					}
				}
			}else{
				isReadLocalInfo = false;
		}
		
	}
	
	/**
	 * 设置页面顶部标题的显示内容
	 */
	private void showTitleView(){
		// PHOTO_TEXT gives the consultation title. TRIAGE_CONSULT or GREAT_PAT give the
		// free-consultation title, with "全科" on the second line for a general doctor. Otherwise
		// the MYP class type puts the department on the second line with no title suffix.
		String title = "";
		String secondTxt = "";
		if (consType!=null &&consType.equals(ChatMessageConsType.PHOTO_TEXT.getName())) {//图文咨询
			title = getResources().getString(R.string.wellebex_multimedia_chattype_consultation);
		}else if (consType!=null && (consType.equals(ChatMessageConsType.TRIAGE_CONSULT.getName())|| consType.equals(ChatMessageConsType.GREAT_PAT.getName()))) {
			title = getResources().getString(R.string.wellebex_multimedia_chattype_free_consultation);
			if (isGeneralDoc) {
				secondTxt = "全科";
			}
		}else if (MessageClassType.MYP.getClassType().equals(classType)) {
			secondTxt = docSect;
		}
		setChatTitle(title,secondTxt);
	}
	
	public void setNowTime(long nowTime) {
		this.nowTime = nowTime;
	}
	
	/**
	 * 设置聊天界面 标题
	 * @param title  标题原内容
	 * @param secondTxt 标题第二行数据
	 */
	private void setChatTitle(String title,String secondTxt){
		// With no doctor name the title is left as it is. Otherwise it reads docName+title,
		// followed by a newline and secondTxt when that is not blank.
		if (docName!=null) {
			StringBuffer sb = new StringBuffer("");
			sb.append(docName).append(title);
			if (!Handler_String.isBlank(secondTxt)) {
				sb.append("\n").append(secondTxt);
			}
			getTitleView().setText(sb);
		}
	}
	
	/**
	 * 初始化Fragment
	 * @param layoutId
	 *        放置Fragment的视图ID
	 * @param fragment
	 *        要初始化的Fragment对象
	 */
	private void initFragment(int layoutId, Fragment fragment) {
		// Any exception is logged and the fragment is not shown.
		try {
			// The fragment becomes the target for the back, audio and video notices sent from this
			// activity.
			if (fragment!=null && fragment instanceof MultimediaDataInteractionCallBack) {
				dataInteractionCallBack = (MultimediaDataInteractionCallBack) fragment;
			}
			if (fragmentManager == null) {
				fragmentManager = getSupportFragmentManager();
			}
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			//传递参数
			Bundle bundle = new Bundle();
				//会话数据信息
				bundle.putLong("consId", orderId);
				bundle.putLong("docId", docId);
				bundle.putLong("patientId", patId);
				bundle.putString("patientName", patName);
				bundle.putString("idCardNo", idCardNo);
				bundle.putString("docName", docName);
				bundle.putString("docTitle", docTitle);
				bundle.putString("docPhoto", docPic);
				bundle.putString("sectionName", docSect);
				
				bundle.putBoolean("likeFlag", likeFlag);
				bundle.putBoolean("needLikeFlag", needLikeFlag);
				
				bundle.putString("createTime", createTime);
				bundle.putString("finishTime", finishTime);
				bundle.putString("expireTime", expireTime);
				bundle.putString("consStatus", consStatus);
				bundle.putString("excMsg", excMsg);
				bundle.putBoolean("isReadLocalInfo", isReadLocalInfo);
				bundle.putString("classType", classType);
				bundle.putString("docFirstReplyTime", docFirstReplyTime);
			// The arguments capture the field values as they are at this call.
			fragment.setArguments(bundle);
			// initViewData always passes a new fragment, so the add branch is taken there.
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.add(layoutId, fragment);
			}
			// This runs from request callbacks that can arrive after the state is saved, and a
			// plain commit would throw in that case.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}
	}
	
	/**
	 * 绑定事件监听
	 */
	private void initListener(){
		// Both startup paths bind these. The remote window's listener fires only while that view
		// is enabled.
		onlineBtnVideoEndses.setOnClickListener(onClickEffectListener);
		onlineCarSwitchLayout.setOnClickListener(onClickEffectListener);
		frame_remote_area.setOnClickListener(onClickEffectListener);
		onlineShrinkSwitchLayout.setOnClickListener(onClickEffectListener);
		onlineVideoSuperRootLayout.setOnClickListener(onClickEffectListener);
	}

	private OnClickEffectiveListener onClickEffectListener=new OnClickEffectiveListener() {
		/**
		 * 视频面板点击事件
		 */
		@Override
		public void onClickEffective(View v) {
			switch (v.getId()) {
				case R.id.onlineBtnVideoEndses:
					leaveVideo();
					break;
				// Swaps the windows: the local one grows to full screen, and the remote one plays
				// the shrink animation and comes to the front.
				case R.id.onlineShrinkSwitchLayout:
					onlineShrinkSwitchLayout.setVisibility(View.GONE);
					setVideoLayoutSize(false, frame_local_area);
					setVideoLayoutSize(true, frame_remote_area);
					break;
				case R.id.frame_remote_area:
					// Hides or shows the control bar and moves the local window by bar height
					// minus the status dimension. For example, 300 px and 50 px give 250 px up,
					// then 250 px back down, so repeated taps cancel out.
					if (onlineVideoLayout.getVisibility() == View.VISIBLE) {
						new MultimediaAnimation(InterrogationnetDocChatActivity.this, R.anim.wellebex_anim_video_shrink, new MultimediaAnimationListener() {
							// 隐藏视频控制栏并上移本地小窗
							@Override
							public void onAnimationEnd(Animation animation) {
								onlineVideoLayout.setVisibility(View.GONE);
								setVideoLayoutPosition(frame_local_area, true, onlineVideoLayout.getHeight()-(int)getResources().getDimension(R.dimen.wellebex_multimedia_dimen_status_height));
							}
						}).startAnimation(frame_local_area);
					} else {
						new MultimediaAnimation(InterrogationnetDocChatActivity.this, R.anim.wellebex_anim_video_magnify, new MultimediaAnimationListener() {
							// 下移本地小窗并显示视频控制栏
							@Override
							public void onAnimationEnd(Animation animation) {
								setVideoLayoutPosition(frame_local_area, false, onlineVideoLayout.getHeight()-(int)getResources().getDimension(R.dimen.wellebex_multimedia_dimen_status_height));
								onlineVideoLayout.setVisibility(View.VISIBLE);
							}
						}).startAnimation(frame_local_area);
					}
					break;
				case R.id.onlineCarSwitchLayout:
					videoController.switchCamera();
					break;
				// A tap on the panel root does the same swap as the shrink switch.
				case R.id.onlineVideoSuperRootLayout:
					onlineShrinkSwitchLayout.setVisibility(View.GONE);
					setVideoLayoutSize(false, frame_local_area);
					setVideoLayoutSize(true, frame_remote_area);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * 切换显示 展示即时通讯界面
	 * @param isShowRemote 是否显示视频界面 
	 */
	private void showIMView(boolean isShowRemote){
		// Always hides the panel and clears the local window. The remote window is kept and
		// enabled only when isShowRemote is true; every call here passes false.
		onlineVideoSuperRootLayout.setVisibility(View.GONE);
		frame_local_area.removeAllViews();
		frame_local_area.setVisibility(View.GONE);
		
		if(isShowRemote){
			frame_remote_area.setEnabled(true);
		}else{
			frame_remote_area.removeAllViews();
			frame_remote_area.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 视音频面板
	 */
	private void showVideoView(){
        // Both windows are shown disabled, which in Android stops their click listeners from
        // firing.
        onlineVideoSuperRootLayout.setVisibility(View.VISIBLE);
        onlineVideoLayout.setVisibility(View.VISIBLE);
        frame_local_area.setVisibility(View.VISIBLE);
        frame_local_area.setEnabled(false);
        frame_remote_area.setVisibility(View.VISIBLE);
        frame_remote_area.setEnabled(false);
	}
	
    /**
     * 视频缩放动画结束后自由定位小屏位置
     *
     * @param videoPanel           小屏视频
     * @param isUpTranslation      是否上移
     * @param offset               上移距离
     */
    final void setVideoLayoutPosition(LinearLayout videoPanel, boolean isUpTranslation, int offset) {
        // Moves the window from its current top margin, so repeated calls add up. The right margin
        // is set to 5 dp, and left and bottom are set to 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPanel
                .getLayoutParams();
        int topMargin = layoutParams.topMargin;
        if (isUpTranslation) {
            layoutParams.setMargins(0, topMargin - offset, Handler_System.dip2px(5.0F), 0);
        } else {
            layoutParams.setMargins(0, topMargin + offset, Handler_System.dip2px(5.0F), 0);
        }
        videoPanel.setLayoutParams(layoutParams);
    }
	
	/**
	 * With isSmall, the method only plays the shrink animation and brings the panel to the front,
	 * leaving its layout params as they are. Otherwise it plays the magnify animation and sizes
	 * the panel to the full display in pixels with no margins.
	 */
	private void setVideoLayoutSize(boolean isSmall,final LinearLayout viewPanel){
		DisplayMetrics dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
	    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPanel.getLayoutParams();
	    if(isSmall){
	    	MultimediaAnimation animation = new MultimediaAnimation(this, R.anim.wellebex_anim_video_shrink, new MultimediaAnimationListener() {
	    		@Override
	    		public void onAnimationEnd(Animation animation) {
	    			viewPanel.bringToFront();
	    		}
	    	});
	        animation.startAnimation(viewPanel);
	    }else{
	    	MultimediaAnimation animation = new MultimediaAnimation(this, R.anim.wellebex_anim_video_magnify, null);
	        animation.startAnimation(viewPanel);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = dMetrics.widthPixels;
            layoutParams.height = dMetrics.heightPixels;
            viewPanel.setLayoutParams(layoutParams);
	    }
        
	}
	
	/**
	 * Loading-state notices from IM are ignored by this screen.
	 */
	@Override
	public void onGetDataLoadingEventFromIM(boolean isLoading) {
		
	}

	@Override
	public void onGetMessageFromIM(BaseCustomMessageEntity baseCustomMessageEntity) {
		// Handles an invitation only when the stored room or key is blank or different, and the
		// calling screen is not already open. It then stores the new values, checks them, closes
		// the fragment's panel and opens the calling screen.
		if (baseCustomMessageEntity instanceof VideoInNoticeMessageEntity) {
			String endChannel = ((VideoInNoticeMessageEntity) baseCustomMessageEntity).getRoomNo();
			String endKey = ((VideoInNoticeMessageEntity) baseCustomMessageEntity).getKey();
			// 仅在房间号或密钥变化时处理新的视频邀请
			if ((Handler_String.isBlank(channel) || Handler_String.isBlank(key)
					|| !channel.equals(endChannel) || !key.equals(endKey))
					&& !ActivityManager.getActivityManager().isActivityExist(getString(R.string.wellebex_multimedia_video_calling_activity))) {
				channel = endChannel;
				key = endKey;
				if (isVerifyKeyAndRoomNo()) {
					if (dataInteractionCallBack != null) {
						dataInteractionCallBack.onGetClosePanelFromVideo();
					}
					openCallingActivity(key, channel, baseCustomMessageEntity.getClassType(), baseCustomMessageEntity.getSessionId());
				}
			}
		} else if (baseCustomMessageEntity instanceof VideoBreakMessageEntity) {// 接收视频中断通知
			ActivityManager activityManager = ActivityManager.getActivityManager();
			if (activityManager.isActivityExist(getString(R.string.wellebex_multimedia_video_calling_activity))) {
				activityManager.finish(getString(R.string.wellebex_multimedia_video_calling_activity));
			}
			leaveVideo();
		}else if(baseCustomMessageEntity instanceof VideoResponseResolutionEntity){// 接收清晰度设置通知
			// A resolution notice applies only while a call is active and the result flag is true.
			if (videoController!=null && ((VideoResponseResolutionEntity)baseCustomMessageEntity).isResult()) {
				videoController.setVideoResolutionType(((VideoResponseResolutionEntity)baseCustomMessageEntity).getResolutionType());
			}
		}
	}

	@Override
	public void onGetFinishVideoEventFromIM(String roomNoStr) {
		
	}
	
	/**
	 * A withdrawn invitation closes only the calling screen; channel and key are kept.
	 */
	@Override
	public void onGetFinishVideoInvitationEventFromIM() {
		ActivityManager activityManager = ActivityManager.getActivityManager();
		if (activityManager.isActivityExist(getString(R.string.wellebex_multimedia_video_calling_activity))) {
			activityManager.finish(getString(R.string.wellebex_multimedia_video_calling_activity));
		}
	}

	@Override
	public void onGetFinishTreatmentFromIM() {
		
	}

	/**
	 * Returns false, so this activity never claims the back press as a closed panel.
	 */
	@Override
	public boolean onGetClosePanelFromVideo() {
		return false;
	}

	@Override
	public void onGetClosePlayAudio() {
		
	}
	
    /**
     * The channel is checked first, so when both are empty only the channel error is logged.
     * Either failure stops the calling screen from opening.
     */
    private boolean isVerifyKeyAndRoomNo() {
        boolean isValid = true;
        if (Handler_String.isEmpty(channel)) {
            onLocalError(MultimediaVideoErrorCode.ERR_EMPTY_CHANNEL_NAME.getCode());
            isValid = false;
        } else if (Handler_String.isEmpty(key)) {
            onLocalError(MultimediaVideoErrorCode.ERR_EMPTY_VENDOR_KEY.getCode());
            isValid = false;
        }
        return isValid;
    }
    private void openCallingActivity(String key, String channel, String classType, String sessionId) {
        // Opens at most one calling screen. It passes the order and video details as JSON with
        // request code 3, which onActivityResult matches.
        ActivityManager activityManager = ActivityManager.getActivityManager();
        if (!activityManager.isActivityExist(getString(R.string.wellebex_multimedia_video_calling_activity))){
        	BaseJSONObject intentParams = new BaseJSONObject();
        	//保存缓存信息
            intentParams.put("docPhoto", docPic);
            intentParams.put("docName", docName);
            intentParams.put("docTitle", docTitle);
            intentParams.put("patientName", patName);
            intentParams.put("patientId", patId);
            intentParams.put("consId", orderId);
            //视频信息
            intentParams.put("videoKey", key);
            intentParams.put("roomNo", channel);
            intentParams.put("classType", classType);
            intentParams.put("sessionId", sessionId);
        	openNewActivityForResult(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CALLING_V1.val(), 3, intentParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Accepting with code 3 joins the stored room. Declining clears channel and key, so the
    	// next invitation passes the change check even when it is for the same room.
    	if (resultCode == RESULT_OK && requestCode == 3){
    		//接听
            joinVideo();
    	}else if(resultCode == RESULT_CANCELED && requestCode == 3){
    		//拒接
            if (key!=null) {
            	key = null;
			}
            if (channel != null) {
            	channel = null;
			}
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 加入视音频面板
     */
    private void joinVideo(){
    	// A new call has neither joined nor decoded a remote frame yet.
    	isHasVideoAdd = false;
    	isHasVideoAddForMe = false;
    	//切换界面
    	showVideoView();
    	// The local window plays the shrink animation and comes to the front, while the remote
    	// window is sized to fill the screen.
    	setVideoLayoutSize(true, frame_local_area);
    	setVideoLayoutSize(false, frame_remote_area);
    	//视音频SDK处理
    	 videoController = new MultimediaVideoForAgoreController(this, videoCallback);
    	videoController.createVideoConnection(key);
    	int joinResult = videoController.joinVideoRoom(channel);
    	Ioc.getIoc().getLogger().e(String.valueOf(joinResult));
    	// The local preview is attached now; the remote view is added only when the first remote
    	// frame is decoded.
    	videoController.addLocalVideo(frame_local_area);
    }
    
	/**
	 * Empty key and empty channel are only logged. Network loss also shows a toast, and other
	 * codes are ignored.
	 */
	public void onLocalError(int errorCode) {
        if (errorCode == MultimediaVideoErrorCode.ERR_EMPTY_VENDOR_KEY.getCode()) {
            Ioc.getIoc().getLogger().e(getString(R.string.wellebex_multimedia_err_empty_vendor_key));
        } else if (errorCode == MultimediaVideoErrorCode.ERR_EMPTY_CHANNEL_NAME.getCode()) {
            Ioc.getIoc().getLogger().e(getString(R.string.wellebex_multimedia_err_empty_channel_name));
        } else if (errorCode == MultimediaVideoErrorCode.ERR_NETWORK_LOST.getCode()) {
        	ToastUtil.showCustomToast(this, R.string.wellebex_multimedia_err_network_lost);
            Ioc.getIoc().getLogger().e(getString(R.string.wellebex_multimedia_err_network_lost));
        }
    }
    
    /**
     * 离开视音频房间
     */
    final void leaveVideo() {
		// Sends the cancel notice unless both the join and the first remote frame have happened.
		// With a sessionId it goes through the util with the order details, otherwise to the
		// fragment. channel is still set here, so this must stay before it is cleared.
		if (!isHasVideoAdd || !isHasVideoAddForMe) {// 不满足视频连接成功条件时，发送取消拨打通知
			if (!Handler_String.isBlank(sessionId)) {
				InterrogationnetChatUtil.onGetRefuseVideoEventFromVideo(patId, patName, classType, orderId, channel, sessionId);
			} else if(dataInteractionCallBack != null){
				dataInteractionCallBack.onGetFinishVideoEventFromIM(channel);
			}
		}
        // Nulling the controller marks that no call is running, which the back handling and the
        // SDK's onLeaveVideo both check.
        if (videoController != null) {
        	videoController.leaveVideo();
        	videoController = null;
        }
        // Cleared so that the next invitation passes the change check in onGetMessageFromIM.
        if (channel!=null){
        	channel = null;
        }
        if (key!=null){
        	key = null;
        }
        
        // Entered from chat, the screen returns to the chat view; entered from a push, finish also
        // marks the order's messages as read.
        if (videoSource == -1) {
			showIMView(false);
		}else{
			finish();
		}
    }
	
    private void showIsHangUpDialog() {
        // Yes hangs up through leaveVideo; cancel keeps the call going.
        new MaterialDialog.Builder(this)
		        .theme(Theme.LIGHT)
		        .content(R.string.wellebex_multimedia_video_confirm_back_toast)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        leaveVideo();
                    }
                })
                .show();
    }
	
    /**
     * 点APP通知 返回 我的咨讯列表
     */
	private void backMainmineView(){
		// Only the positive button closes the screen; cancel stays on the chat.
		new MaterialDialog.Builder(this)
        .theme(Theme.LIGHT)
        .content(R.string.wellebex_multimedia_video_back_mytreatlist)
        .positiveText(android.R.string.yes)
        .negativeText(android.R.string.cancel)
        .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
        .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
        .callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog materialDialog) {
            	 finish();
            }
        })
        .show();
	}
	
    @Override
	protected void backConfirmEvent() {
		// Stops the fragment's audio and closes its panel. Then an active call asks before hanging
		// up, fromSource 1 asks before closing, and anything else finishes at once.
		if (dataInteractionCallBack != null) {
			dataInteractionCallBack.onGetClosePlayAudio();
		}
    	if (dataInteractionCallBack != null) {
    		dataInteractionCallBack.onGetClosePanelFromVideo();
		}
    	if(videoController!=null){
			showIsHangUpDialog();
    	}else if(1==fromSource){
    		backMainmineView();
    	}else{
    		finish();
    	}
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike backConfirmEvent, this stops with true when the fragment reports it closed a
		// panel. Otherwise it makes the same three-way choice and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(dataInteractionCallBack!=null){
				dataInteractionCallBack.onGetClosePlayAudio();
			}
			//语音面板待处理等待交互处理
			if(dataInteractionCallBack!=null && dataInteractionCallBack.onGetClosePanelFromVideo()){
				return true;
			}
	    	if(videoController!=null){
				showIsHangUpDialog();
	    	}else if(1==fromSource){
	    		backMainmineView();
	    	}else{
	    		finish();
	    	}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread, so the UI calls in
     * leaveVideo are allowed here.
     */
    public void onEventMainThread(VideoCloseMessageEvent event) {
    	leaveVideo();
    }
    
    public void onEventMainThread(VideoResponseResolutionEvent event) {
		// Maps the event code to a resolution type; an unknown code falls back to HD. For example,
		// the SSD code selects SSD.
		if (videoController!=null && event.isResult()) {
			MultimediaVideoResolutionType resolutionType = MultimediaVideoResolutionType.HD;
			if (MultimediaVideoResolutionType.HD.getCode() == event.getResolutionTypeCode()) {
				resolutionType = MultimediaVideoResolutionType.HD;
			}else if (MultimediaVideoResolutionType.SD.getCode() == event.getResolutionTypeCode()) {
				resolutionType = MultimediaVideoResolutionType.SD;
			}else if (MultimediaVideoResolutionType.SSD.getCode() == event.getResolutionTypeCode()) {
				resolutionType = MultimediaVideoResolutionType.SSD;
			}
            videoController.setVideoResolutionType(resolutionType);
		}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Only these two values are saved; initBundle reads them back with -1 as the default.
    	outState.putLong("consId", orderId);
		outState.putInt("fromSource", fromSource);
    	super.onSaveInstanceState(outState);
    }
    
    @Override
	protected void initBundle(Bundle savedInstanceState) {
    	//生命周期异常恢复
    	orderId = savedInstanceState.getLong("consId",-1);
		fromSource = savedInstanceState.getInt("fromSource",-1);
		super.initBundle(savedInstanceState);
	}
    
	@Override
	public void finish() {
		// Every finish, including those from leaveVideo and the dialogs, marks the order's
		// messages as read and posts a NotificationEvent.
		MessageDataBaseUtil.updateMessageReadStateByOrderId(String.valueOf(orderId));
		EventBus.getDefault().post(new NotificationEvent());
		super.finish();
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		// Calls super.finish, so this path skips the read-state update in the override unless
		// leaveVideo has already called finish.
		leaveVideo();
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// A call still running when the screen goes leaves the room, so the engine lets go of it.
		if (videoController != null) {
			videoController.leaveVideo();
			videoController = null;
		}
		// Pairs with the two registrations in initLayout.
		WellebexUserManager.getInstance().unRegister(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Non-null only between joinVideo and leaveVideo or onDestroy. The back handling reads it to
	 * decide whether to ask about hanging up.
	 */
	IMultimediaVideoController videoController;
	
	/**
	 * SDK callbacks. Those that touch views go through runOnUiThread, while onJoinVideo and
	 * onLeaveVideo run on the caller's thread.
	 */
	private MultimediaVideoCallback videoCallback = new MultimediaVideoCallback() {

		@Override
		public void onJoinVideo(String channel, int uid, int elapsed) {
			// Marks the local join; together with the remote frame flag it decides whether leaving
			// sends the cancel notice.
			isHasVideoAddForMe = true;
		}

		@Override
		public void onFirstRemoteVideoDecoded(final int uid, int width, int height,
				int elapsed) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Marks the remote frame, tags the remote window with its uid and attaches the
					// remote renderer.
					isHasVideoAdd = true;
					frame_remote_area.setTag(Integer.valueOf(uid));
					videoController.addRemoteVideo(frame_remote_area, uid);
				}
			});
		}

		@Override
		public void onLeaveVideo() {
			// Ignored once videoController has been cleared.
			if (videoController!=null) {
				leaveVideo();
			}
		}

		@Override
		public void onError(int errorCode) {
			onLocalError(errorCode);
		}

		@Override
		public void onUserOffline(int uid, int reason) {
			// The remote side has gone offline, so the screen leaves the room and shows the remote
			// hang-up toast.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					leaveVideo();
					ToastUtil.showCustomToast(InterrogationnetDocChatActivity.this, R.string.wellebex_multimedia_msg_remote_hangup);
				}
			});
		}

		@Override
		public void onConnectionInterrupted() {
		}

		// An interruption is ignored, while a lost connection shows the network error toast and
		// then leaves.
		@Override
		public void onConnectionLost() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					onError(MultimediaVideoErrorCode.ERR_NETWORK_LOST.getCode());
					leaveVideo();
				}
			});
		}
	};
}

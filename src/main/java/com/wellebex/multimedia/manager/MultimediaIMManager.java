package com.wellebex.multimedia.manager;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.message.v1.util.MessageIMSaveCallBack;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactChangeCallBack;
import com.wellebex.multimedia.callback.MultimediaSyncDataStatusObserve;
import com.wellebex.multimedia.contants.MultimediaContants;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.listener.MutimediaFileUploadListener;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.io.File;
import java.util.List;

/**
 * @Description:处理IM的总管理类
 */
public class MultimediaIMManager implements IUserStatusListener {

	/**
	 * Lazily created single instance, built only through getInstance and published once it is set up.
	 */
	private static volatile MultimediaIMManager imManager;
	
	/**
	 * Assigned on the first getInstance call; every delegating method below dereferences it.
	 */
	private static MultimediaIMForNimController nimController = null;
	
	static {
		fixHelper.fixfunc(new int[]{497, 498, 499, 500, 501, 502, 503, 504, 505, 506, 507, 508, 509, 510, 511, 512, 513,
				514, 515, 516, 517, 518, 519, 520, 521, 522, 523, 524});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	/**
	 * Creation, user-status registration and IM setup run once, inside the class lock.
	 */
	public static MultimediaIMManager getInstance(){
		if (imManager == null) {
			synchronized (MultimediaIMManager.class) {
				if (imManager == null) {
					MultimediaIMManager manager = new MultimediaIMManager();
					//加入观察者列表，监听登录消息回调
					WellebexUserManager.getInstance().register(manager);
					// The application context is passed, so the controller does not hold on to
					// an Activity.
					Context context = Ioc.getIoc().getApplication().getApplicationContext();
					nimController = MultimediaIMForNimController.getInstance();
					nimController.setIMContext(context);
					// Every message that arrives is saved to the message centre, whatever screen is open.
					nimController.registerIMObserver(new MessageIMSaveCallBack());
					imManager = manager;
					//如果app需要使用im相关功能，则进行IM相关初始化和设置
					if(SharedPreferencesUtil.getXmlBooleanData(MultimediaContants.KEY_APP_MUST_USE_IM)){
						// An IM login is attempted right away when the instance is created.
						nimController.loginIMServer();
					}
				}
			}
		}
		return imManager;
	}

	/**
	 * 用户登录成功
	 */
	@Override
	public void onUserLogin() {
		//登录IM（目前是网易云信）
		loginIMServer();
		
	}

	/**
	 * 用户注销
	 */
	@Override
	public void onUserLogout() {
		//登出IM（目前是网易云信）
		logoutIMServer();
	}
	
	/**
	 * 判断当前IM是否需要重新登录
	 * @return true为需要，false为不需要
	 */
	public boolean isNeedLogin(){
		return nimController.isNeedLogin();
	}
	
	/**
	 * 登录IM
	 */
	public void loginIMServer() {
		nimController.loginIMServer();
	}

	/**
	 * 设置登录回调并登录IM
	 * @param imLoginCallBack
	 */
	public void loginIMServer(MultimediaIMLoginCallback imLoginCallBack){
		// The callback is set before logging in, so it receives the result of this attempt.
		nimController.setIMLoginCallBack(imLoginCallBack);
		nimController.loginIMServer();
	}
	
	/**
	 * 设置IM登录回调
	 * @param imLoginCallBack
	 */
	public void setIMLoginCallBack(MultimediaIMLoginCallback imLoginCallBack){
		nimController.setIMLoginCallBack(imLoginCallBack);
	}
	
	/**
	 * 退出当前的im账号（清理账号）
	 */
	public void logoutIMServer() {
		// true also clears the stored account; logoutIMServerWithOutClearUser passes false and
		// keeps it.
		nimController.logoutIMServer(true);
	}
	
	/**
	 * 退出当前的im账号（不清理账号）
	 */
	public void logoutIMServerWithOutClearUser() {
		nimController.logoutIMServer(false);
	}
	
	/**
	 * 初始化第三方IM观察者
	 */
	public void initObserveLoginSyncDataStatus(){
		nimController.initObserveLoginSyncDataStatus();
	}
	
	/**
	 * 观察IM登录状态
	 */
	public void loginStatusObserver(){
		nimController.loginStatusObserver();
	}
	
	/**
	 * 注册监听接收消息回调
	 * @param observered
	 */
	public void registerIMObserver(MultimediaIMMessageCallBack observered){
		nimController.registerIMObserver(observered);
	}
	
	/**
	 * 注销监听接收消息回调
	 * @param observered
	 */
	public void unRegisterIMObserver(MultimediaIMMessageCallBack observered){
		nimController.unRegisterIMObserver(observered);
	}
	
	/**
	 * 查看最近会话列表
	 */
	public void getRecentContactList(MultimediaIMRecentContactCallBack recentContactCallBack){
		// The results are delivered to this caller's callback.
		nimController.getRecentContactList(recentContactCallBack);
	}
	
	/**
	 * 监听最近会话变更
	 */
	public void observeRecentContact(MultimediaIMRecentContactChangeCallBack recentContactChangeCallBack){
		nimController.observeRecentContact(recentContactChangeCallBack);
	}
	
	/**
	 * 清除该用户下的消息未读数
	 */
	public void clearUnreadCountByAccount(String sessionId){
		nimController.clearUnreadCountByAccount(sessionId);
	}
	
	/**
	 * 根据uuidList获取对应的用户消息
	 */
	public List<BaseCustomMessageEntity> getMessageListByUuidList(List<String> uuidList){
		return nimController.getMessageByUuidList(uuidList);
	}
	
	/**
	 * 上传单个文件
	 * @param file
	 * @param listener
	 */
	public void upload(File file, MutimediaFileUploadListener listener){
		nimController.upload(file, listener);
	}
	
	/**
	 * 上传多个文件
	 * @param files
	 * @param listener
	 */
	public void upload(File[] files, MutimediaFileUploadListener listener){
		nimController.upload(files, listener);
	}
	
	/**
	 * 主动请求获取数据的状态
	 */
	public boolean observeSyncDataCompletedEvent(MultimediaSyncDataStatusObserve observer){
		// Returns the controller's answer directly, and the observer is passed on as given.
		return nimController.observeSyncDataCompletedEvent(observer);
	}
	
	/**
	 * 设置消息发送状态监听
	 */
	public void setSendStatusCallback(IMultimediaSendMessageObserver multimediaSendMessageObserver){
		nimController.setSendObserver(multimediaSendMessageObserver);
	}
	
	/**
	 * 文本消息发送
	 * @param multimediaChatTextEntity
	 */
	public String sendTextMessage(MultimediaChatTextEntity multimediaChatTextEntity){
		return nimController.sendTextMessage(multimediaChatTextEntity);
	}

	/**
	 * 图片消息发送
	 * @param multimediaChatPicEntity
	 */
	public String sendImageMessage(MultimediaChatPicEntity multimediaChatPicEntity){
		return nimController.sendImageMessage(multimediaChatPicEntity);
	}

	/**
	 * 语音消息发送
	 * @param multimediaChatAudioEntity
	 */
	public String sendAudioMessage(MultimediaChatAudioEntity multimediaChatAudioEntity){
		return nimController.sendAudioMessage(multimediaChatAudioEntity);
	}

	/**
	 * 表情消息发送
	 * @param multimediaChatEmojiEntity
	 */
	public String sendEmojiMessage(MultimediaChatEmojiEntity multimediaChatEmojiEntity){
		return nimController.sendEmojiMessage(multimediaChatEmojiEntity);
	}
	
	/**
	 * 自定义消息发送
	 * @param customMessage
	 */
	public String sendCustomMessage(BaseCustomMessageEntity customMessage){
		return nimController.sendCustomMessage(customMessage);
	}
	
	/**
	 * 设置发送消息须要附加的参数
	 * @param patId
	 * @param otherInfo
	 */
	public void setSendOtherInfo(Long patId, String ...otherInfo){
		// patId plus any number of extra strings; these are attached to the messages that are sent
		// afterwards.
		nimController.setSendOtherInfo(patId, otherInfo);
	}
	
	/**
	 * 查询历史消息
	 * @param startTimePos
	 * @param endTimePos
	 * @param limit 
	 * @param account	对方的IM账号
	 * @param isQueryLocation
	 */
	public void pullMessageHistory(long startTimePos, long endTimePos, int limit, String account, boolean isQueryLocation) {
		// Variant with an end bound; the shorter overload pulls with no end bound.
		nimController.pullMessageHistory(startTimePos, endTimePos, limit, account, isQueryLocation);
	}
	
	/**
	 * 查询历史消息
	 * @param startTimePos
	 * @param limit 
	 * @param account	对方的IM账号
	 * @param isQueryLocation
	 */
	public void pullMessageHistory(long startTimePos, int limit, String account, boolean isQueryLocation) {
		nimController.pullMessageHistory(startTimePos, limit, account, isQueryLocation);
	}
}

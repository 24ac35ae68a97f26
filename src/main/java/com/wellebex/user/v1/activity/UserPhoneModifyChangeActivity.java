/*
 * Handles the step of checking the user's current phone number with an SMS code before the
 * new-number screen opens. initLayout reads the phone and password from the intent. initSendSmsBtn
 * then either resumes a resend countdown from the send time and phone kept in shared preferences,
 * or clears those keys and requests a fresh SMS. The send button, voice-code link and next button
 * share one click listener, and the countdown timer re-enables sending and clears the stored keys
 * when it ends. The activity registers with the user manager when laid out, unregisters and
 * cancels the timer in onDestroy, and closes itself on logout.
 */
package com.wellebex.user.v1.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.wigdet.viewholder.CallPhoneListViewHolder;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.List;

/**
 * 
 * 原手机发送短信，填写短信验证码
 * 
 */
public class UserPhoneModifyChangeActivity extends WellebexBaseActivity implements IUserStatusListener {

	@InjectView
	private Toolbar wellebexToolBar;
	
	@InjectView
	private 	TextView userTvTip;
	@InjectView
	private     CustomEditText userEtSms;
	@InjectView
	private 	TextView userTvSend;
	@InjectView
	private 	LinearLayout userVoiceCodeContainer;
	@InjectView
	private 	TextView userTvVoiceCode;
	@InjectView
	private 	View userBtnNext;
	
	private String phoneNumber;
	private String password;
	private String smsCode;
	private MyCount smsCountDown;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_phone_modify_change_v1;
	}

	@Override
	protected void initLayout() {
        setToolBar(wellebexToolBar);

		// This registration is paired with unRegister in onDestroy, and it is what lets
		// onUserLogout close this screen.
		WellebexUserManager.getInstance().register(this);
		
		// When the phone or password is missing, no click listeners are attached and no SMS is
		// sent, so the screen does nothing.
		if (getInitData()) {
			initSendSmsBtn();
			
			userTvSend.setOnClickListener(viewOnClickListener);
			userBtnNext.setOnClickListener(viewOnClickListener);
			userTvVoiceCode.setOnClickListener(viewOnClickListener);
		}
	}
	
    /**
     * Returns true only when an intent exists and both the phone and password extras are
     * non-blank.
     */
    private boolean getInitData(){
    	Intent intent = getIntent();
    	if(intent !=null){
    		phoneNumber = intent.getStringExtra("userPhoneModifyPhone");
    		password = intent.getStringExtra("userPhoneModifyPassword");
    		if(Handler_String.isBlank(phoneNumber) || Handler_String.isBlank(password)){
    			return false;
    		}
    		return true;
    	}else{
    		return false;
    	}
    }

	/**
	 * 得到点击事件
	 */
	 OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View view) {
				
				switch (view.getId()) {
				
				// 获取验证码
				case R.id.userTvSend:
					sendSmsCode();
					break;
					
				// 语音验证码
				case R.id.userTvVoiceCode:
					getCallPhoneList();
					break;
				// 确认
				case R.id.userBtnNext:
					checkPhoneSmsCode();
					break;
				}
			}
		};
		
	/**
	 * Stays null until getCallPhoneList first succeeds. The voice-code container's click handler
	 * checks it to decide whether to load the list or show it.
	 */
	ListViewDataAdapter<CallPhoneMsgRes> mAdapter;
		
	/**
	 * 倒计时之前2种情况，一种是未发送，一种是已发送，通过本地存储的信息来做判断
	 */
	private void initSendSmsBtn(){
		
		// If formatting the tip with the phone number throws, the same tip is shown with an empty
		// string in place of the number.
		try {
			String userTvTipString = getString(
					R.string.wellebex_user_phonemodify_change_tip_label, phoneNumber);
			userTvTip.setText(userTvTipString);
		} catch (Exception e) {
			userTvTip.setText(getString(
					R.string.wellebex_user_phonemodify_change_tip_label, ""));
		}
		
		long modifyPhoneSmsTime = SharedPreferencesUtil.
				getXmlLongData("userPhoneModifySmsTime");//获取短信发送的时间
		
		String savePhone = SharedPreferencesUtil.
				getXmlStringData("userPhoneModifyPhone");//获取得到发短信的电话号码
		// A value of 0 here means there is no countdown to resume.
		long reSendInterval = 0;
		if (modifyPhoneSmsTime != 0) {
			// Gives the milliseconds left in a 60-second window. For example, a send made 45000 ms
			// ago gives 60000 - 45000 + 1 = 15001 ms.
			reSendInterval = getIntervalTimeMin(
					modifyPhoneSmsTime, 60000);
			//获取重新发送短信的时间间隔
		}
		// Resumes only when a send time is stored, it was for this same number, and the window has
		// not run out. The resumed window is fixed at 60 s, whatever limit the server returned for
		// the original send.
		if (modifyPhoneSmsTime != 0 && savePhone != null && phoneNumber.equals(savePhone) && reSendInterval != 0) {
			userTvSend.setEnabled(false);// 设置不能发送
			smsCountDown = new MyCount(reSendInterval, 1 * 1000);
			smsCountDown.start();
		}else{
			
			SharedPreferencesUtil.clearXmlDataByKey("userPhoneModifyPhone");
			SharedPreferencesUtil.clearXmlDataByKey("userPhoneModifySmsTime");
			
			// Opening the screen with no live countdown sends an SMS right away.
			sendSmsCode();
		}
	}
	
	private void sendSmsCode(){
		userEtSms.requestFocus();
		// The button stays disabled during the request so repeated taps cannot send twice. It is
		// re-enabled on failure or when the countdown finishes.
		userTvSend.setEnabled(false);
		userTvSend.setText(R.string.wellebex_progress_loading_hint);
		UserRequestManager.getSmsForChangePhoneRes(this, phoneNumber,
				new IHttpRequestListener<Boolean>() {

					@Override
					public void onSuccess(Boolean response, List<Boolean> arrayData, String nums) {
						ToastUtil.showToast(R.string.wellebex_user_phonemodify_send_sms_hint2);
						//获取短信成功后，记录信息
						SharedPreferencesUtil.saveXmlMapData("userPhoneModifySmsTime", System.currentTimeMillis());
						SharedPreferencesUtil.saveXmlMapData("userPhoneModifyPhone", phoneNumber);
						
						long limit = 60000;
						// nums is read as the countdown length in seconds, so "90" gives 90000 ms.
						// A null or non-numeric value keeps the 60000 ms default.
						if(nums!=null){
							try {
								limit = Long.parseLong(nums) *1000;
							} catch (Exception e) {
							}
						}
						
						// 设置对应的倒计时
						smsCountDown = new MyCount(limit, 1 * 1000);
						smsCountDown.start();
						
						// The voice-code link is held off for 20 seconds after each successful SMS
						// send.
						userTvVoiceCode.setEnabled(false);
						userTvVoiceCode.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								userTvVoiceCode.setEnabled(true);
							}
						}, 20000);
					}

					@Override
					public void onFail(String errorNo, String errorInfo) {
						// On failure the button gets its re-get label back, no timer starts and
						// nothing is stored.
						userTvSend.setEnabled(true);
						userTvSend.setText(R.string.wellebex_user_phonemodify_change_regetsms_btn);
					}
				});
	}
	
	/**
	 * Called only from getCallPhoneList's failure path. On success it makes the voice-code
	 * container open the phone list dialog, loading the list first while the adapter is still
	 * null.
	 */
	private void getVoiceCode() {
		showProgressDialog(this);
		UserRequestManager.getVoiceCodeForChangePhoneRes(this, phoneNumber,
				new IHttpRequestListener<Boolean>() {

					@Override
					public void onSuccess(Boolean response, List<Boolean> arrayData, String nums) {
						hideProgressDialog();
						ToastUtil
								.showToast(R.string.wellebex_user_phonemodify_send_voice_hint1);
						// 点击后展示客服电话列表，列表数据未获取时先请求
						userVoiceCodeContainer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mAdapter == null) {
									getCallPhoneList();
								} else {
									new MaterialDialog.Builder(UserPhoneModifyChangeActivity.this)
											.theme(Theme.LIGHT)
											.adapter(mAdapter, null).show();
								}
							}
						});
					}

					@Override
					public void onFail(String errorNo, String errorInfo) {
						hideProgressDialog();
					}
				});
	}

	/**
	 * Loads the customer-service phone list and shows it in a light-themed dialog. If that request
	 * fails, it falls back to requesting a voice code.
	 */
	public void getCallPhoneList() {
		showProgressDialog(this);
		SystemRequestManager.getCallPhoneListRes(this, new IHttpRequestListener<CallPhoneMsgRes>() {
			
			@Override
			public void onSuccess(CallPhoneMsgRes response, List<CallPhoneMsgRes> arrayData, String nums) {
				hideProgressDialog();
				// Each successful load builds a new adapter that replaces any earlier one, and
				// fills it with arrayData.
				mAdapter = new ListViewDataAdapter<CallPhoneMsgRes>(
						new ViewHolderCreator<CallPhoneMsgRes>() {

			    		    @Override
			    		    public ViewHolderBase<CallPhoneMsgRes> createViewHolder(int position) {
			    		        return new CallPhoneListViewHolder();
			    		    }
		    		});
				mAdapter.setData(arrayData);
				new MaterialDialog.Builder(UserPhoneModifyChangeActivity.this)
						.theme(Theme.LIGHT)
						.adapter(mAdapter, null).show();
			}
			
			@Override
			public void onFail(String errorNo, String errorInfo) {
				hideProgressDialog();
				getVoiceCode();
			}
		});
	}

	/**
	 * 验证下一步,检查短信验证码
	 */
	private void checkPhoneSmsCode() {
		// Trimmed so that input made only of whitespace counts as blank.
		smsCode = userEtSms.getText().toString().trim();
		if (Handler_String.isBlank(smsCode)) {
			ToastUtil.showCustomToast(this, R.string.wellebex_user_phonemodify_change_no_sms_toast);
			userEtSms.requestFocus();
		} else {
			
			showProgressDialog(this);
			
			UserRequestManager.checkSmsCodeForChangePhoneRes(this,
					phoneNumber, smsCode, new IHttpRequestListener<Boolean>() {

				@Override
				public void onSuccess(Boolean response, List<Boolean> arrayData, String nums) {
					hideProgressDialog();
					// 验证成功，跳转新手机号修改界面
					Intent intent = new Intent(
							UserPhoneModifyChangeActivity.this,
							UserPhoneModifyChange2Activity.class);
					// This activity is not finished here, so pressing back from the next screen
					// returns to it.
					startActivity(intent);
				}

				@Override
				public void onFail(String errorNo, String errorInfo) {
					hideProgressDialog();
					// The server's error text is shown as given, and the entered code stays in the
					// field.
					ToastUtil.showCustomToast(UserPhoneModifyChangeActivity.this, errorInfo);
				}
			});
		}
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		finish();
	}
	

	@Override
	protected void onDestroy() {
		// Cancelling stops later onTick and onFinish calls from updating views of a destroyed
		// activity.
		if(smsCountDown!=null){
			smsCountDown.cancel();
		}
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
	
	/** 短信重新发送的倒计时 */
	private class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the countdown ends, the stored time and phone are cleared, so the next visit
			// sends a fresh SMS instead of resuming.
			userTvSend.setEnabled(true);
			userTvSend.setText(R.string.wellebex_user_phonemodify_change_regetsms_btn);
			SharedPreferencesUtil.clearXmlDataByKey("userPhoneModifySmsTime");
			SharedPreferencesUtil.clearXmlDataByKey("userPhoneModifyPhone");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			try {
				// Seconds are truncated, so 15001 ms remaining shows as 15.
				String userSendStr = getString(
						R.string.wellebex_user_phonemodify_change_count_down_btn,
						millisUntilFinished / 1000);
				SpannableString userSendLabel = new SpannableString(userSendStr);
				userSendLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_54_black)), 0, userSendStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				userTvSend.setText(userSendLabel);
			} catch (Exception e) {
				// If formatting or the colour lookup throws, a plain unstyled label with the
				// seconds is shown instead.
				userTvSend.setText("重新发送" + millisUntilFinished / 1000);
			}
		}
	}
	
	
	/**
	 * 得到间隔事件分钟或者秒
	 * @param sendTime 发送时间
	 * @param intervalTime 间隔时间
	 * @return 剩余的毫秒数，已超过间隔时为0
	 */
	private long getIntervalTimeMin(long sendTime,int intervalTime) {
		long nowTime = System.currentTimeMillis();
		long decValue = (nowTime - sendTime);
		// Returns 0 once intervalTime ms or more have passed. The +1 keeps the result above zero
		// right up to that point, so a gap of 59999 ms with a 60000 ms window gives 2.
		if (decValue >= intervalTime) {
			return 0;
		} else {
			return intervalTime - decValue+1;
		}
	}
	
}

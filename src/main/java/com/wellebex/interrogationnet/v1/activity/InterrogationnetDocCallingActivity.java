/*
 * Shows an incoming call screen that takes all of its data from the launching intent's extras. It
 * sets a connectivity hint once at start, and a registered broadcast receiver keeps that hint
 * current for as long as the screen exists. initLayout fixes the order: the receiver, the first
 * hint, the extras and image options, keep-screen-on, the click listeners with the doctor's photo
 * and texts, and then the ringtone. The ringtone MediaPlayer is state shared by the accept tap,
 * finish and onDestroy, which all release it through stopSessionMusic. A tap on accept either
 * answers a waiting caller with RESULT_OK or forwards every extra to the patient chat screen.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.AnimateFirstDisplayListener;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Incoming call screen. It shows the doctor's photo, name and duty, loops a ringtone and shows a
 * network hint. Refuse closes the screen. Accept returns RESULT_OK to a chat screen that waits for
 * the answer, or else opens InterrogationnetPatChatActivity with this call's extras.
 */
public class InterrogationnetDocCallingActivity extends WellebexBaseActivity {

	@InjectView
	private TextView networkHintTv;
	@InjectView
	private RoundedImageView docLogoRiv;
	@InjectView
	private TextView docNameTxt;
	@InjectView
	private TextView docDutyTxt;
	@InjectView
	private ImageView receiveIv;
	@InjectView
	private ImageView refuseIv;

	/**
	 * Read from the intent in getBundleData. Ids default to -1 and strings to null when an extra
	 * is absent.
	 */
	private Long patId;
	private String patName;
	private Long orderId;
	private String key;
	private String docPhoto;
	private String docName;
	private String classType;
	private String docDuty;
	private String roomNo;
	private String sessionId;
	/**
	 * -1 when "videoSourceFlag" is absent.
	 */
	private int videoSource;
	/**
	 * Built in setOption. The default doctor avatar shows while loading, for an empty URI and on
	 * failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;
	/**
	 * Null before playCallReceivedMusic runs and again after stopSessionMusic releases it.
	 */
	private MediaPlayer mMediaPlayer = null;
	// 声明针对接受方式广播接收
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Mirrors setNetworkStateHint on each connectivity broadcast. No manager, no active
			// network or an unknown network type shows the no-network hint, Wi-Fi shows the Wi-Fi
			// hint and mobile data shows the not-on-Wi-Fi hint.
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null) {
				// 无网络
				networkHintTv.setText(R.string.wellebex_multimedia_video_no_network_hint);
			} else {
				NetworkInfo netInfo = manager.getActiveNetworkInfo();
				if (netInfo == null) {
					// 无网络
					networkHintTv.setText(R.string.wellebex_multimedia_video_no_network_hint);
					return;
				} else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					// 使用wifi
					networkHintTv.setText(R.string.wellebex_multimedia_video_user_wifi_hint);
				} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// 使用移动网络
					networkHintTv.setText(R.string.wellebex_multimedia_video_no_wifi_hint);
				} else {
					// 无网络
					networkHintTv.setText(R.string.wellebex_multimedia_video_no_network_hint);
					return;
				}
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_interrogationnet_incoming_v1;
	}

	@Override
	protected void initLayout() {
		// The receiver is unregistered in onDestroy.
		this.registerBoradcastReceiver();
		// The first hint is set directly, so the text is right before any broadcast arrives.
		this.setNetworkStateHint();
		// Must run before initViewLinstener, which reads docPhoto, docName, docDuty, options and
		// animateFirstListener, all set here.
		this.getBundleData();
		// Keeps the display on while the call rings.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.initViewLinstener();
		// The ringtone starts last, after the listeners that can stop it are attached.
		this.playCallReceivedMusic(this);

	}

	private void setNetworkStateHint() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			// 无网络
			networkHintTv.setText(R.string.wellebex_multimedia_video_no_network_hint);
		} else {
			NetworkInfo netInfo = manager.getActiveNetworkInfo();
			if (netInfo == null) {
				// 无网络
				networkHintTv.setText(R.string.wellebex_multimedia_video_no_network_hint);
			} else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// 使用wifi
				networkHintTv.setText(R.string.wellebex_multimedia_video_user_wifi_hint);
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// 使用移动网络
				networkHintTv.setText(R.string.wellebex_multimedia_video_no_wifi_hint);
			} else {
				// 无网络
				networkHintTv.setText(R.string.wellebex_multimedia_video_no_network_hint);
			}
		}
	}

	private void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(receiver, filter);
	}

	/**
	 * Copies the extras into fields. With a null intent the fields keep their defaults, but the
	 * image options and the listener are still built, because initViewLinstener uses them.
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			this.docPhoto = intent.getStringExtra("docPhoto");
			this.docName = intent.getStringExtra("docName");
			this.docDuty = intent.getStringExtra("docTitle");
			this.patName = intent.getStringExtra("patientName");
			// getLongExtra returns a primitive that is boxed into the Long field, so patId and
			// orderId are never null after this.
			this.patId = intent.getLongExtra("patientId", -1L);
			this.orderId = intent.getLongExtra("consId", -1L);
			this.key = intent.getStringExtra("videoKey");
			this.roomNo = intent.getStringExtra("roomNo");
			this.classType = intent.getStringExtra("classType");
			this.sessionId = intent.getStringExtra("sessionId");
			this.videoSource = intent.getIntExtra("videoSourceFlag", -1);
		}

		setOption();
		setImageLoadingListener();
	}

	private void setOption() {
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.wellebex_app_default_doc_avatar)
				.showImageForEmptyUri(R.drawable.wellebex_app_default_doc_avatar)
				.showImageOnFail(R.drawable.wellebex_app_default_doc_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	private void setImageLoadingListener() {
		animateFirstListener = new AnimateFirstDisplayListener();
	}

	private OnClickEffectiveListener onClickEffectListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			// Refuse only calls finish. The overridden finish stops the ringtone, and a caller
			// waiting for a result gets RESULT_CANCELED because no result was set.
			if (v.getId() == R.id.refuseIv) {
				finish();
			} else {
				// 开始通话页面
				stopSessionMusic();
				// 聊天界面等待接听结果
				if (getCallingActivity() != null) {
					// getCallingActivity is non-null only when this screen was started for a
					// result. In that case the caller gets RESULT_OK and handles the answer
					// itself.
					setResult(RESULT_OK);
					finish();
					return;
				}
				// 患者视频
				Intent intent = new Intent(InterrogationnetDocCallingActivity.this,
						InterrogationnetPatChatActivity.class);
				// The chat screen receives every extra this screen was started with, not only the
				// fields parsed in getBundleData.
				intent.putExtras(getIntent());

				// finish() stops the ringtone before the chat screen starts; the receiver is
				// released in onDestroy.
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.wellebex_anim_slide_bottom_in, 0);
			}
		}
	};

	/**
	 * 初始化界面监听
	 */
	private void initViewLinstener() {
		// 设置监听
		refuseIv.setOnClickListener(onClickEffectListener);
		receiveIv.setOnClickListener(onClickEffectListener);
		// A null or empty docPhoto shows the default avatar through showImageForEmptyUri in
		// options.
		ImageLoader.getInstance().displayImage(this.docPhoto, docLogoRiv,
				options, animateFirstListener);
		// A null or empty name or duty is shown as an empty text.
		docNameTxt.setText(Handler_String.isEmpty(this.docName) ? "" : docName);
		docDutyTxt.setText(Handler_String.isEmpty(this.docDuty) ? ""
				: docDuty);
	}

	/**
	 * MediaPlayer.create prepares the raw ringtone, and the first pass plays once. When that pass
	 * completes, the listener restarts it and turns on looping, so every later pass repeats
	 * without another callback.
	 */
	public void playCallReceivedMusic(Context context) {
		mMediaPlayer = MediaPlayer.create(context, R.raw.call);
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mMediaPlayer != null) {
					mMediaPlayer.start();
					mMediaPlayer.setLooping(true);
				}
			}
		});
		mMediaPlayer.start();
	}

	/**
	 * Pauses, stops and releases the player, then nulls the field, so repeated calls from the
	 * accept tap, finish and onDestroy do nothing. An exception is logged with only a tag, and the
	 * field stays set.
	 */
	public void stopSessionMusic() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.pause();
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		} catch (Exception e) {
			Ioc.getIoc().getLogger().i("media-stop");
		}
	}

	@Override
	public void finish() {
		// The ringtone stops before the activity finishes. finish() may run twice (a tap and the
		// activity manager), so the receiver is released in onDestroy.
		stopSessionMusic();
		// The transition is set after super.finish so that it applies to this screen's exit.
		super.finish();
		// 转场动画
		overridePendingTransition(R.anim.wellebex_anim_stick,
				R.anim.wellebex_anim_slide_bottom_out);
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without finish() (rotation, the system) still holds the ringtone;
		// after finish() this is a no-op.
		stopSessionMusic();
		// 释放广播
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}
}

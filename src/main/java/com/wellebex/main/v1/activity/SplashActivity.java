/*
 * Splash screen that runs server setup before entering the app. It first shows a cached advert
 * image if the advert belongs to the current hospital, and may ask the user to uninstall another
 * package. It then requests the navigation menu and the system config at the same time. Each
 * request callback clears its own loading flag and calls doLoadCompleteEvent, which acts only once
 * neither request is in flight. If both have data, it starts services, shows a countdown with a
 * skip button and opens the welcome or main screen. Otherwise it shows a reload/quit dialog whose
 * reload re-enters getAppConfigs.
 */
package com.wellebex.main.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.multimedia.contants.MultimediaContants;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;
import com.wellebex.netbus.v1.response.main.SysConfigPageRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面 启动应用程序时最先调用 做服务器通讯
 */
public class SplashActivity extends WellebexBaseActivity {

	@InjectView
	private ImageView splashIvBg;	// 底图
	@InjectView
	private TextView splashTvTime;	// 倒计时
	@InjectView
	private View splashBtnSkip;		// 跳过按钮
	private MaterialDialog mDialog;		// Dialog
	private CountDownTimer countDownTimer;
	/**
	 * Set once the uninstall screen has been launched; onResume uses it to resume config loading
	 * when the user comes back.
	 */
	private boolean turnFromUnInstall = false;		// 是否从原包的卸载程序跳回
	/**
	 * Countdown length in milliseconds. The default of 2000 shows "2秒" at the start. A value from
	 * resources overrides it.
	 */
	private int showTime = 2000;
	/**
	 * The has flags mean usable data exists, either freshly downloaded or cached in the database.
	 * The is flags mean a request is in flight. getAppConfigs and doLoadCompleteEvent both decide
	 * from these four flags.
	 */
	private boolean hasNaviLoaded = false;
	private boolean hasConfigLoaded = false;
	private boolean isNaviLoading = false;
	private boolean isConfigLoading = false;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_splash_v1;
	}

	@Override
	protected void initLayout() {
		setBackAwayMode(BackAwayContants.Double);
		try {
			// If the integer resource is missing, the exception is swallowed and the 2000 ms
			// default stays.
			showTime = getResources().getInteger(R.integer.wellebex_splash_show_time);
		}catch (Exception e){
        }
		// 加载广告
		loadAdvertisePic();
	}

	@Override
	public void onResume() {
		// 从卸载界面跳回时重新获取配置
		if (turnFromUnInstall) {
			// Cleared before loading so that a later resume does not trigger a second load.
			turnFromUnInstall = false;
			getAppConfigs();
		}
		super.onResume();
	}

	/**
	 * 加载广告图
	 */
	private void loadAdvertisePic() {
		// 判断是否有过期的广告图
		String hosId = SharedPreferencesUtil.getXmlStringData("wellebexAdvertiseHos");
		// The stored hospital id must match the current one. If it does not, both the advert URL
		// and the id are removed, and the layout's own background stays.
		if (WellebexServerManager.getWellebexHosId().equals(hosId)) {
			String adUrl = SharedPreferencesUtil.getXmlStringData("wellebexAdvertiseUrl");
			// The default splash drawable is used while loading, for an empty URL and on failure.
			// The image is cached in memory and on disk.
			ImageLoader.getInstance().displayImage(adUrl, splashIvBg, new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(R.drawable.wellebex_splash_bg)
					.showImageForEmptyUri(R.drawable.wellebex_splash_bg)
					.showImageOnFail(R.drawable.wellebex_splash_bg)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build());
		} else {
			// 清除广告图的记录
			SharedPreferencesUtil.clearXmlDataByKey("wellebexAdvertiseUrl");
			SharedPreferencesUtil.clearXmlDataByKey("wellebexAdvertiseHos");
		}

		// 判断原包是否已安装，提示卸载
		try {
			final String originalPackage = getString(R.string.wellebex_app_original_package);
			// The prompt appears only when the package-name resource is not blank and that app is
			// installed. Because the dialog cannot be cancelled, loading continues only through
			// one of its buttons.
			if (!Handler_String.isBlank(originalPackage) && Handler_System.isAppInstalled(originalPackage)) {
				new MaterialDialog.Builder(this)
						.theme(Theme.LIGHT)
						.content(R.string.wellebex_splash_original_toast)
						.cancelable(false)
						.positiveText(android.R.string.yes).negativeText(android.R.string.cancel)
						.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
						.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog materialDialog) {
								try {
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_DELETE);
									intent.setData(Uri.parse("package:" + originalPackage));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									// Set only after startActivity succeeds. If launching the
									// uninstall screen throws, the catch block loads the configs
									// immediately instead.
									turnFromUnInstall = true;
								} catch (Exception e) {
									getAppConfigs();
								}
							}

							@Override
							public void onNegative(MaterialDialog materialDialog) {
								getAppConfigs();
							}
						}).show();
				// Returns so that config loading waits for the user's choice in the dialog.
				return;
			}
        }catch (Exception e){
        }
		// Reached when no prompt was shown, including when the package check itself threw.
		getAppConfigs();
	}

	/**
	 * 获取配置信息
	 */
	private void getAppConfigs() {
		// Prevents duplicate requests while either request is still running, for example on a
		// resume during loading.
		if (isNaviLoading || isConfigLoading) {
			return;
		}

		if (hasNaviLoaded && hasConfigLoaded) {
			// 都加载成功后，进入下一步
			gotoNextActivity();
		} else {
			// Only data not yet loaded is requested. For example, after the menu succeeds and the
			// config fails, a retry calls only updateSysConfig.
			isNaviLoading = !hasNaviLoaded;
			isConfigLoading = !hasConfigLoaded;
			if (isNaviLoading) {
				getHttpNaviMenu();
			}
			if (isConfigLoading) {
				updateSysConfig();
			}
		}
	}

	/**
	 * 获取导航栏数据
	 */
	private void getHttpNaviMenu() {
		MainRequestManager.getNaviMenuRes(this, null, false, new IHttpRequestListener<NaviMenuRes>() {
			@Override
			public void onSuccess(NaviMenuRes data, List<NaviMenuRes> dataList, String html) {
				// update navi list
				if (!Handler_Verify.isListTNull(dataList)) {
					// The codes come from string resources. If reading them throws, a code stays
					// null and its module flag stays false.
					String interrogationCode = null, expertConsCode = null, freeConsCode = null, uBerCode = null, serviceCode = null, hosNaviCode = null;
					boolean hasInterrogationModule = false, hasExpertConsModule = false, hasFreeConsModule = false, hasUberModule = false, hasHosNaviModule = false;
					String serviceUrl = null;
					try {
						interrogationCode = getString(R.string.wellebex_navi_xswz_code);
						expertConsCode = getString(R.string.wellebex_navi_zjwz_code);
						freeConsCode = getString(R.string.wellebex_navi_mfzx_code);
						uBerCode = getString(R.string.wellebex_navi_uber_code);
						serviceCode = getString(R.string.wellebex_navi_zxkf_code);
						hosNaviCode = getString(R.string.wellebex_navi_yydh_code);
					}catch (Exception e){
                    }
					List<NaviItemDB> naviItems = new ArrayList<>();
					for (int i = 0; i < dataList.size(); i++) {
						NaviMenuRes naviItemRes = dataList.get(i);
						if (naviItemRes != null) {
							if (interrogationCode != null && interrogationCode.equals(naviItemRes.getAppCode())) {
								hasInterrogationModule = true;
							}
							if (expertConsCode != null && expertConsCode.equals(naviItemRes.getAppCode())) {
								hasExpertConsModule = true;
							}
							if (freeConsCode != null && freeConsCode.equals(naviItemRes.getAppCode())) {
								hasFreeConsModule = true;
							}
							if (uBerCode != null && uBerCode.equals(naviItemRes.getAppCode())) {
								hasUberModule = true;
							}
							if (hosNaviCode != null && hosNaviCode.equals(naviItemRes.getAppCode())) {
								hasHosNaviModule = true;
							}
							if (serviceCode != null && serviceCode.equals(naviItemRes.getAppCode())) {
								// The online-service URL is taken only for link type "2". If
								// several items match, the last one wins.
								if ("2".equals(naviItemRes.getLinkType())) {
									serviceUrl = naviItemRes.getLink();
								}
							}
							// Every non-null item is stored, whether or not its code matched a
							// module.
							naviItems.add(new NaviItemDB(naviItemRes));
						}
					}
					SharedPreferencesUtil.setData("hasInterrogationModule", hasInterrogationModule);
					SharedPreferencesUtil.setData("hasExpertConsModule", hasExpertConsModule);
					SharedPreferencesUtil.setData("hasFreeConsModule", hasFreeConsModule);
					SharedPreferencesUtil.setData("hasUberModule", hasUberModule);
					SharedPreferencesUtil.setData("hasHosNaviModule", hasHosNaviModule);
					SharedPreferencesUtil.setData("nativeOnlineServiceUrl", serviceUrl);
					// IM is marked as required when any of the three consultation modules (online,
					// expert or free) is present.
					SharedPreferencesUtil.setData(MultimediaContants.KEY_APP_MUST_USE_IM, hasInterrogationModule || hasExpertConsModule || hasFreeConsModule);
					// An empty list is saved as null.
					if (naviItems.size() == 0) {
						naviItems = null;
					}
					NaviConfig.saveNaviInfo(naviItems);
					hasNaviLoaded = true;
				} else {
					// An empty or null menu counts as not loaded, without falling back to the
					// cached rows.
					hasNaviLoaded = false;
				}
				isNaviLoading = false;
				doLoadCompleteEvent();
			}

			@Override
			public void onFail(String kind, String errMsg) {
				isNaviLoading = false;
				// On a network failure the menu still counts as loaded if at least one NaviItemDB
				// row is cached.
				hasNaviLoaded = Ioc.getIoc().getDb().findFirst(Selector.from(NaviItemDB.class).limit(1)) != null;
				doLoadCompleteEvent();
			}
		});
	}

	/**
	 * 获取动态参数信息
	 */
	private void updateSysConfig() {
		// 请求参数
		String md5Key = SharedPreferencesUtil.getXmlStringData("hundsunDynamicParamConfigMd5");
		// The stored md5 is sent only when a config row also exists in the database. Otherwise
		// null is sent, so a process killed before the rows were saved cannot leave a stale md5
		// with no data behind it.
		if (Handler_String.isBlank(md5Key)) {
			md5Key = null;
		} else {
			try {
				// 判断本地数据库是否有存储过 防止信息未更新前强杀进程
				SysConfigDB sysConfigDB = Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).limit(1));
				if (sysConfigDB == null) {
					throw new NullPointerException();
				}
			} catch (Exception e) {
				md5Key = null;
			}
		}

		MainRequestManager.getSysConfigV2Res(this, null, null, null, md5Key, new IHttpRequestListener<SysConfigPageRes>() {
			@Override
			public void onSuccess(SysConfigPageRes data, List<SysConfigPageRes> dataList, String html) {
				try {
					// Null data is accepted only if cached config rows exist. Throwing here jumps
					// to the catch block, which marks the config as not loaded.
					if (data == null) {
						// 判断本地数据库是否有储存过 防止信息未更新前强杀进程
						SysConfigDB sysConfigDB = Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).limit(1));
						if (sysConfigDB == null) {
							throw new NullPointerException();
						}
					} else {
						// Old rows are deleted and the new ones saved before the md5 is written.
						// If saving throws, the md5 is not updated.
						Ioc.getIoc().getDb().deleteAll(SysConfigDB.class);
						List<SysConfigDB> sysConfigDBs = SysConfigDB.parseData(data.getCommonParamVos());
						if (sysConfigDBs != null && sysConfigDBs.size() > 0) {
							Ioc.getIoc().getDb().saveAll(sysConfigDBs);
						}
						// 保存md5Key
						SharedPreferencesUtil.setData("hundsunDynamicParamConfigMd5", data.getMd5Key());
					}
					hasConfigLoaded = true;
				} catch (Exception e) {
					hasConfigLoaded = false;
				}
				isConfigLoading = false;
				doLoadCompleteEvent();
			}

			@Override
			public void onFail(String kind, String errMsg) {
				isConfigLoading = false;
				// The same database fallback as the menu: a cached SysConfigDB row counts as
				// loaded.
				hasConfigLoaded = Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).limit(1)) != null;
				doLoadCompleteEvent();
			}
		});
	}

	/**
	 * 结束后的处理
	 */
	private synchronized void doLoadCompleteEvent() {
		// Returns until both callbacks have cleared their loading flags, so the next step runs
		// only once per load cycle.
		if (isNaviLoading || isConfigLoading) {
			return;
		}

		if (hasNaviLoaded && hasConfigLoaded) {
			gotoNextActivity();
		} else {
			// The failure dialog is built once and reused. It is shown only if it is not already
			// visible.
			if (mDialog == null) {
				mDialog = new MaterialDialog.Builder(this)
						.theme(Theme.LIGHT)
						.content(R.string.wellebex_splash_load_config_fail_toast)
						.cancelable(false)
						.positiveText(R.string.wellebex_splash_load_config_reload_btn).negativeText(R.string.wellebex_splash_load_config_quit_btn)
						.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
						.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog materialDialog) {
								// Both loading flags are false at this point, so getAppConfigs
								// re-requests only the parts that failed.
								getAppConfigs();
							}

							@Override
							public void onNegative(MaterialDialog materialDialog) {
								ActivityManager.getActivityManager().exit();
							}
						}).build();
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
	}

	/**
	 * Starts the configured services and fades in the skip button over 250 ms. It then runs the
	 * countdown. Both a skip click and the end of the countdown lead to showNextActivity.
	 */
	private void gotoNextActivity() {
		// 初始化Service
		startService();

		splashBtnSkip.setVisibility(View.VISIBLE);
		ViewHelper.setAlpha(splashBtnSkip, 0.0f);
		// Cancels any pending fade so that the new animation starts from alpha 0.
		ViewPropertyAnimator.animate(splashBtnSkip).cancel();
		ViewPropertyAnimator.animate(splashBtnSkip).alpha(1).setDuration(250).start();
		splashTvTime.setText(showTime / 1000 + "秒");
		splashBtnSkip.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showNextActivity();
            }
        });

		// The timer is created only once. A later call restarts the same timer.
		if (countDownTimer == null) {
			countDownTimer = new CountDownTimer(showTime, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division truncates, so 1999 ms remaining shows "1秒".
					splashTvTime.setText(millisUntilFinished / 1000 + "秒");
				}

				@Override
				public void onFinish() {
					splashBtnSkip.setVisibility(View.GONE);
					showNextActivity();
				}
			};
		}
		countDownTimer.start();
	}

	/**
	 * 当前版本首次运行展示引导页面，否则直接到main页面
	 */
	private void showNextActivity() {
		// The key is the app version number followed by "hundsunSplashRunned". While it is false,
		// this version opens the welcome screen instead of the main screen.
		boolean isFisrtRuned = SharedPreferencesUtil.getXmlBooleanData(String.format(
				"%shundsunSplashRunned", Handler_System.getAppVersionNumber()));
		if (!isFisrtRuned) {
			openNewActivity(MainActionContants.ACTION_MAIN_WELCOME_V1.val());
		} else {
			openNewActivity(MainActionContants.ACTION_MAIN_MAIN_V1.val());
		}
		// The finish override also dismisses the failure dialog.
		this.finish();
	}

	/**
	 * 初始化Service
	 */
	private void startService() {
		// Push stays enabled when the boolean resource is missing.
		boolean isPushEnable = true;
		try {
			isPushEnable = getResources().getBoolean(R.bool.wellebex_app_push_switch);
		}catch (Exception e){
        }

		try {
			String[] serviceArray = getResources().getStringArray(R.array.wellebex_splash_service_list_actions);
			if (serviceArray != null && serviceArray.length > 0) {
				for (int i = 0; i < serviceArray.length; i++) {
					// When push is disabled, any action containing "push" is skipped.
					if (!isPushEnable && serviceArray[i].contains("push")) {
						continue;
					}
					try {
						// The action is the package name plus the array entry. Each service is
						// stopped, registered with ActivityManager, then started as an intent
						// restricted to this package.
						StringBuffer intentAction = new StringBuffer(getPackageName());
						intentAction.append(serviceArray[i]);
						// 先停止
						try {
							stopService(new Intent(intentAction.toString()).setPackage(getPackageName()));
                        }catch (Exception e){
                        }
						ActivityManager.getActivityManager().putService(intentAction.toString());
						startService(new Intent(intentAction.toString()).setPackage(getPackageName()));
					} catch (Exception ex) {
						// A failing entry is logged and the loop moves on to the next service.
						Ioc.getIoc().getLogger().e(ex);
					}
				}
			}
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}
	}

	@Override
	public void finish() {
		// Dismisses the dialog so its window is not left attached to a finished activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		super.finish();
	}

	@Override
	public void onDestroy() {
		// Cancels the timer so that its onFinish cannot open another activity after this one is
		// destroyed.
		if (countDownTimer != null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}

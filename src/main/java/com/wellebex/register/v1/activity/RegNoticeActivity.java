/*
 * Shows the appointment notice in a web view and lets the user start a booking or same-day
 * registration once the agreement box is ticked. initLayout sets up the web view, requests the
 * notice URL and hides button containers according to the intent and a dynamic config;
 * loadNoticeHttp hands the result to doSuccessEvent or doFailEvent. A button click sets
 * registerType, then checkHosArea loads hosAreaList once and caches it, and selectHosArea opens
 * either the district picker or the department list. The same-day path first asks the server
 * whether today's registration can be used.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.iguide.v1.contants.IguideContants;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.netbus.v1.response.system.AppointNoticeRes;
import com.wellebex.register.v1.entity.db.AppointNoticeDB;
import com.wellebex.register.v1.web.RegWebChromeClient;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegNoticeActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private View regLLRegister;

    @InjectView
    private View regLLToday;

    @InjectView
    private CustomWebView regTvContent;

    @InjectView
    private CheckBox regChkBox;

    @InjectView
    private View regBtnRegister;

    @InjectView
    private View regBtnToday;

    /**
     * Cached area list; null until the first successful load, so a failed load leaves it null and
     * the next button press fetches again.
     */
    private ArrayList<HosAreaListRes> hosAreaList;

    /**
     * Chosen registration type; -1 from the constructor until a button click assigns one, and
     * selectHosArea opens no department list while it is -1.
     */
    int registerType;

    public RegNoticeActivity() {
        this.registerType = -1;
        this.hosAreaList = null;
    }

    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_notice_v1;
    }

    protected void initLayout() {
        boolean registerForShow = true;
        boolean appointRegBtnShow = true;
        this.setToolBar(this.wellebexToolBar);
        this.regTvContent.setUseFailView(true);
        HashMap<String, String> headers = new HashMap();
        headers.put("Cache-Control", "no-cache");
        // The header map is given to the web view here, before doSuccessEvent later loads the
        // notice URL into it.
        this.regTvContent.setHeader(headers);
        WellebexWebChromeClient regWebChromeClient = new RegWebChromeClient();
        regWebChromeClient.setActivity(this);
        this.regTvContent.setWebChromeClient(regWebChromeClient);
        this.initWholeView(R.id.regTvContent);
        // The notice request starts before the intent is read; its result arrives later through
        // the listener, so the button visibility below does not wait for it.
        this.loadNoticeHttp(false);
        Intent intent = this.getIntent();
        if(intent != null) {
            // A booking-type value hides the same-day container (regLLToday) and a today-type
            // value hides the booking container (regLLRegister); any other value keeps both
            // visible.
            int appointmentDayType = intent.getIntExtra("appointmentDayType", 0);
            if(appointmentDayType == IguideContants.BUNDLE_DATA_IGUIDE_REGISTER_TYPE_BOOKING) {
                appointRegBtnShow = false;
            } else if(appointmentDayType == IguideContants.BUNDLE_DATA_IGUIDE_REGISTER_TYPE_TODAY) {
                registerForShow = false;
            }
        }

        try {
            // A config value of "1" for isRegisterNow also hides the same-day container. Any
            // exception from the lookup is swallowed and the finally block still applies both
            // visibilities, so a failed lookup leaves the intent-based choice in force.
            String registerNowConfig = DynamicConfigUtil.getSysConfig("register", "2", "isRegisterNow");
            if(registerNowConfig != null && registerNowConfig.equals("1")) {
                appointRegBtnShow = false;
            }
        } catch (Exception e) {
        } finally {
            this.regLLRegister.setVisibility(registerForShow?View.VISIBLE: View.GONE);
            this.regLLToday.setVisibility(appointRegBtnShow?View.VISIBLE: View.GONE);
        }

        this.regBtnRegister.setOnClickListener(this.viewOnClickListener);
        this.regBtnToday.setOnClickListener(this.viewOnClickListener);
    }

    private void loadNoticeHttp(final boolean isBackground) {
        if(!isBackground) {
            // A background load skips the progress indicator and, in doSuccessEvent and
            // doFailEvent, any switch of the success or fail view.
            this.startProgress();
        }

        SystemRequestManager.getAppointNoticeRes(this, new IHttpRequestListener<AppointNoticeRes>() {
            public void onSuccess(AppointNoticeRes data, List<AppointNoticeRes> dataList, String html) {
                if(data != null) {
                    // A response with data goes to doSuccessEvent even when its cate value is
                    // null; a null body is handled as a failure.
                    RegNoticeActivity.this.doSuccessEvent(data.getCateValue(), isBackground);
                } else {
                    RegNoticeActivity.this.doFailEvent(isBackground);
                }

            }

            public void onFail(String kind, String errMsg) {
                RegNoticeActivity.this.doFailEvent(isBackground);
            }
        });
    }

    private void doSuccessEvent(String url, boolean isBackground) {
        if(!isBackground) {
            this.endProgress();
            this.setViewByStatus(SUCCESS_VIEW);
        }

        // Deleting all AppointNoticeDB rows before saving keeps one stored notice URL, the latest,
        // rather than a growing list. A null URL leaves both the web view and the stored row
        // untouched.
        if(url != null) {
            this.regTvContent.loadUrl(url);
            Ioc.getIoc().getDb().deleteAll(AppointNoticeDB.class);
            Ioc.getIoc().getDb().save(new AppointNoticeDB(url));
        }

    }

    private void doFailEvent(boolean isBackground) {
        if(!isBackground) {
            this.endProgress();
            View failView = this.setViewByStatus(FAIL_VIEW);
            // Tapping the fail view reruns the foreground load, which brings back the progress
            // indicator and, on success, the success view.
            failView.setOnClickListener(new OnClickEffectiveListener() {
                public void onClickEffective(View v) {
                    RegNoticeActivity.this.loadNoticeHttp(false);
                }
            });
        }

    }

    private void checkHosArea() {
        if(this.hosAreaList == null) {
            this.loadHosAreaList();
        } else {
            this.selectHosArea();
        }

    }

    private void loadHosAreaList() {
        this.showProgressDialog(this);
        HosRequestManager.getHosAreaListRes(this, new IHttpRequestListener<HosAreaListRes>() {
            public void onSuccess(HosAreaListRes data, List<HosAreaListRes> dataList, String html) {
                RegNoticeActivity.this.cancelProgressDialog();
                // An existing list is cleared and reused, so a reload replaces rather than appends
                // areas. A null dataList leaves an empty, non-null list, so later presses skip the
                // request.
                if(RegNoticeActivity.this.hosAreaList == null) {
                    RegNoticeActivity.this.hosAreaList = new ArrayList();
                } else {
                    RegNoticeActivity.this.hosAreaList.clear();
                }

                if(dataList != null) {
                    RegNoticeActivity.this.hosAreaList.addAll(dataList);
                }

                RegNoticeActivity.this.selectHosArea();
            }

            public void onFail(String kind, String errMsg) {
                RegNoticeActivity.this.cancelProgressDialog();
                // On failure hosAreaList is untouched; if it was still null, the next button press
                // requests it again.
                ToastUtil.showCustomToast(RegNoticeActivity.this.getApplicationContext(), errMsg);
            }
        });
    }

    private void selectHosArea() {
        // Example: three cached areas open the district picker with the list and registerType as
        // extras; exactly one area, or a list that fails isListTNull, goes straight to the
        // department list.
        if(!Handler_Verify.isListTNull(this.hosAreaList) && this.hosAreaList.size() != 1) {
            Intent intent = new Intent(RegisterActionContants.ACTION_REGISTER_DISTRICT_V1.val());
            intent.setPackage(this.getPackageName());
            intent.putExtra("appointmentDayType", this.registerType);
            intent.putParcelableArrayListExtra("hosAreaList", this.hosAreaList);
            this.startActivity(intent);
        } else {
            // hosAreaId stays 0 unless exactly one area is cached, in which case it takes that
            // area's getHosDistId value.
            long hosAreaId = 0L;
            if(this.hosAreaList != null && this.hosAreaList.size() == 1) {
                hosAreaId = this.hosAreaList.get(0).getHosDistId();
            }

            if(this.registerType != -1) {
                BaseJSONObject param = new BaseJSONObject();
                param.put("appointmentDayType", this.registerType);
                param.put("hosAreaId", hosAreaId);
                this.openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPARTMENTLIST_V1.val(), param);
            }
        }

    }

    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
        public void onClickEffective(View v) {
            // Neither button proceeds while the agreement checkbox is unticked; a toast is shown
            // instead.
            if(!RegNoticeActivity.this.regChkBox.isChecked()) {
                ToastUtil.showCustomToast(RegNoticeActivity.this.getApplicationContext(), R.string.wellebex_reg_notice_no_deal_toast);
            } else if(v.getId() == R.id.regBtnRegister) {
                // registerType is set before checkHosArea because selectHosArea passes it on as
                // appointmentDayType.
                RegNoticeActivity.this.registerType = IguideContants.BUNDLE_DATA_IGUIDE_REGISTER_TYPE_BOOKING;
                RegNoticeActivity.this.checkHosArea();
            } else if(v.getId() == R.id.regBtnToday) {
                RegNoticeActivity.this.registerType = IguideContants.BUNDLE_DATA_IGUIDE_REGISTER_TYPE_TODAY;
                RegNoticeActivity.this.showProgressDialog(RegNoticeActivity.this);
                // Any success response continues to area selection without reading the returned
                // Boolean.
                RegisterRequestManager.checkTodayRegUsableRes(RegNoticeActivity.this, true, new IHttpRequestListener<Boolean>() {
                    public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                        RegNoticeActivity.this.cancelProgressDialog();
                        RegNoticeActivity.this.checkHosArea();
                    }

                    public void onFail(String kind, String errMsg) {
                        RegNoticeActivity.this.cancelProgressDialog();
                        // A failure with a blank message only closes the progress dialog and shows
                        // nothing else.
                        if(!Handler_String.isBlank(errMsg)) {
                            (new MaterialDialog.Builder(RegNoticeActivity.this)).theme(Theme.LIGHT).content(errMsg).positiveText(android.R.string.yes).positiveColor(RegNoticeActivity.this.getResources().getColor(R.color.wellebex_app_color_dialog_positive)).show();
                        }

                    }
                });
            }

        }
    };

    protected void onDestroy() {
        // The web view is destroyed before the base activity's own teardown runs.
        this.regTvContent.onDestroy();
        super.onDestroy();
    }
}

/*
 * Loads a consultation's price and pay deadline, then hosts a pay fragment and reacts to the pay
 * callbacks this activity implements. A successful fetch sets cost and countDown, starts the
 * countdown and notice in initViewData, then creates the fragment from a class name held in a
 * string resource. The notice and bottom bar stay hidden until a pay channel loads. The pay button
 * is enabled by channel selection, disabled on tap, and enabled again by a result, a pause or a
 * cancelled dialog. A web payment is confirmed by re-reading the status after three seconds.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.interrogationnet.v1.enums.InterrogationnetEnums;
import com.wellebex.interrogationnet.v1.event.InterrogationnetPayEvent;
import com.wellebex.interrogationnet.v1.util.InterrogationnetToolsMethod;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.ConsultationDetailRes;
import com.wellebex.pay.entity.PayResultData;
import com.wellebex.pay.enums.PayBizType;
import com.wellebex.pay.enums.PayChannel;
import com.wellebex.pay.enums.PayResourceType;
import com.wellebex.pay.listener.IPayChannelListener;
import com.wellebex.pay.listener.IPayOperationListener;
import com.wellebex.pay.listener.IPayResponseListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 在线问诊支付
 */
public class InterrogationnetPayConfirmActivity extends WellebexBaseActivity implements IPayResponseListener,
        IPayChannelListener, IUserStatusListener{
    /**
     * -1 when the "consId" extra is absent. Also sent to the pay fragment as payBizId.
     */
    private long consId;

    /**
     * Seconds left to pay, as sent by the server. Long.MAX_VALUE means no countdown, and the timer
     * keeps the value updated down to 0.
     */
    private long countDown;
    /**
     * Whether setContent made the notice view visible. It is captured before setAboutViewStatus
     * hides the view.
     */
    private boolean hasNotice = false;
    /**
     * True while a non-null pay channel is selected. A pause or a cancelled dialog re-enables the
     * button only when this holds.
     */
    private boolean hasSelectChannel = false;
    private String consType;
    private double cost;
    private MyCount countDownTimer;
    /**
     * Carries the delayed status check after a web payment. It is cleared on a new web result, on
     * a cancelled dialog and on destroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Set only when the loaded fragment implements IPayOperationListener. While it is null, the
     * pay button does nothing.
     */
    private IPayOperationListener payOperationListener;


    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private CustomNoticeView wellebexNoticeView;

    @InjectView
    private TextView interrogationnetTvPayCountDown;

    @InjectView
    private LinearLayout interrogationnetRlBottom;

    @InjectView
    private RoundCornerButton interrogationnetBtnPay;

    @InjectView
    private TextView interrogationnetTvCost;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_pay_v1;
    }

    @Override
    protected void initLayout() {
        // Registers for login and logout events; onDestroy calls unRegister to match.
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        initWholeView();
        // The countdown text stays hidden unless initViewData starts a timer.
        interrogationnetTvPayCountDown.setVisibility(View.INVISIBLE);
        // getBundleData returns false only when there is no intent, which leaves the screen with
        // no listeners and no request.
        if(getBundleData()){
            initViewListener();
            getConsultationByIdRes();
        }
    }

    private boolean getBundleData(){
        boolean result = false;
        Intent intent = getIntent();
        if(intent != null){
            consId = intent.getLongExtra("consId", -1L);
            consType = intent.getStringExtra("consType");
            result = true;
        }
        return result;
    }

    /**
     *  初始化其他View
     */
    private void initViewData(){

        // For example, countDown 900 becomes a 900000 ms timer that ticks every second. A value of
        // 0, a negative value or Long.MAX_VALUE starts nothing, and the text stays invisible.
        if(countDown != Long.MAX_VALUE){
            if(countDown > 0L){
                countDownTimer = new MyCount(countDown * 1000, 1000);
                interrogationnetTvPayCountDown.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        }
        wellebexNoticeView.setContent("olt", "3", "reminderPayOltDoctor");
        // Read before the next line hides the notice. Reading it afterwards would always give
        // false.
        hasNotice = wellebexNoticeView.getVisibility() == View.VISIBLE;
        // The notice and bottom bar stay hidden until onPayChannelSuccess shows them.
        setAboutViewStatus(false);
        String costStr = InterrogationnetToolsMethod.getNumberFormat(2, cost);
        // The cost text is the currency unit string followed by the formatted cost.
        StringBuffer costSB = new StringBuffer(getString(R.string.wellebex_interrogationnet_money_unit));
        costSB.append(costStr);
        interrogationnetTvCost.setText(costSB.toString());
    }

    /**
     *  初始化界面监听
     */
    private void initViewListener(){

        interrogationnetBtnPay.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(payOperationListener != null){
                    // Disabled before startPayTask so a second tap cannot start another task. Pay
                    // callbacks, a pause or a cancelled dialog re-enable it.
                    interrogationnetBtnPay.setEnabled(false);
                    payOperationListener.startPayTask();
                }
            }
        });
    }

    /**
     *  获取会诊信息
     */
    private void getConsultationByIdRes(){
        startProgress();
        InterrogationnetRequestManager.getConsultationByIdRes(this, consId, consType,new IHttpRequestTimeListener<ConsultationDetailRes>() {
            @Override
            public void onSuccess(ConsultationDetailRes data, List<ConsultationDetailRes> dataList, String html, String msg, String nowTime) {
                endProgress();
                if(data != null){
                    // A null body shows the empty view and loads no fragment.
                    setViewByStatus(SUCCESS_VIEW);
                    // cost and countDown must be set before initViewData formats and starts them.
                    cost = data.getConsPrice();
                    countDown = data.getCountDown();
                    initViewData();
                    loadPayFragment();
                }
                else
                    setViewByStatus(EMPTY_VIEW);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry repeats the whole load, progress included.
                        getConsultationByIdRes();
                    }
                });
            }
        });
    }


    /**
     * The notice shows only when it had content and show is true. The bottom bar follows show
     * alone.
     */
    private void setAboutViewStatus(boolean show){
        wellebexNoticeView.setVisibility(hasNotice && show ? View.VISIBLE : View.GONE);
        interrogationnetRlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始加载支付 Fragment
     */
    private void loadPayFragment(){
        try{
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The string resource holds the fully qualified fragment class name that Class.forName
            // loads.
            String fragmentClass = getString(R.string.wellebex_interrogationnet_pay_fragment);
            if(fragmentManager == null){
                fragmentManager = getSupportFragmentManager();
            }
            // A missing class, a failed instantiation, a failed cast or a hosId that does not
            // parse as a long ends in the catch. The catch only logs, so no pay fragment appears.
            WellebexBaseFragment payFragment = (WellebexBaseFragment)Class.forName(fragmentClass).newInstance();
            if(payFragment instanceof IPayOperationListener){
                payOperationListener = (IPayOperationListener)payFragment;
            }
            Bundle param = new Bundle();
            param.putInt("payBizType", PayBizType.OnlineConsultation.getCode());
            param.putInt("resourceType", PayResourceType.SingleHos.getCode());
            param.putLong("payBizId", consId);
            // WellebexServerManager gives hosId as a string, and it is parsed to a long here.
            param.putLong("hosId", Long.parseLong(WellebexServerManager.getWellebexHosId()));

            payFragment.setArguments(param);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if(payFragment.isAdded()){
                fragmentTransaction.show(payFragment);
            } else {
                fragmentTransaction.add(R.id.interrogationnetFlFragment, payFragment);
            }
            // commitAllowingStateLoss does not throw if the network reply arrives after the
            // activity state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }catch (Exception ex){
            Ioc.getIoc().getLogger().e(ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the screen pauses, this re-enables a button that a tap disabled. It does so only if
        // no progress dialog is showing and a channel is selected.
        if(!isProgressDialogShow() && !interrogationnetBtnPay.isEnabled()&& hasSelectChannel){
            interrogationnetBtnPay.setEnabled(true);
        }
    }

    @Override
    public void onPayResult(boolean isSuccess, PayResultData payResultData) {
        // The button is enabled on both outcomes. A failure with result data shows its message and
        // keeps this screen open.
        interrogationnetBtnPay.setEnabled(true);
        if(isSuccess){
            startPaySuccessActivity();
            return;
        }
        if(payResultData != null){
            ToastUtil.showCustomToast(this, payResultData.getMsg());
        }
    }

    private void startPaySuccessActivity(){
        // The event is posted before sendDescRes. The chat opens only if that call succeeds; on
        // failure the dialog closes, the server's message is shown and this screen stays.
        EventBus.getDefault().post(new InterrogationnetPayEvent(true));
        showProgressDialog(InterrogationnetPayConfirmActivity.this);
        InterrogationnetRequestManager.sendDescRes(InterrogationnetPayConfirmActivity.this, consId, ChatMessageConsType.PHOTO_TEXT.getName(), new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                cancelProgressDialog();
                BaseJSONObject param = new BaseJSONObject();
                param.put("consId", consId);
                param.put("consType", consType);
                param.put("fromSource", 1);//进入聊天场景来源，1：支付
                openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val(), param);
                finish();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
                ToastUtil.showCustomToast(InterrogationnetPayConfirmActivity.this, errMsg);
            }
        });
    }

    @Override
    public void onPayWebViewClient(PayResultData payResultData) {

        interrogationnetBtnPay.setEnabled(true);
        showProgressDialog(InterrogationnetPayConfirmActivity.this);
        // Drops any earlier pending check, so only one check runs, 3000 ms after the latest web
        // result.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkStatus();
            }
        }, 3000L);
    }

    /** A web payment is over once the consultation is no longer NEW. */
    private void checkStatus(){
        InterrogationnetRequestManager.getConsultationByIdRes(this, consId, consType, new IHttpRequestTimeListener<ConsultationDetailRes>() {
            @Override
            public void onSuccess(ConsultationDetailRes data, List<ConsultationDetailRes> dataList, String html, String msg, String nowTime) {
                cancelProgressDialog();
                // Any status other than NEW counts as paid. A status of NEW, null data or a failed
                // request only closes the dialog, and no further polling follows.
                if (data != null && !InterrogationnetEnums.InterrogationnetConsStatus.NEW.status.equals(data.getConsStatus())) {
                    startPaySuccessActivity();
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
            }
        });
    }

    @Override
    protected void dialogCancelEvent(Context context) {
        // Cancelling the progress dialog restores the button and drops a pending status check, so
        // that check never runs.
        if(!interrogationnetBtnPay.isEnabled() && hasSelectChannel){
            interrogationnetBtnPay.setEnabled(true);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.dialogCancelEvent(context);
    }

    @Override
    public void onPayChannelSuccess() {
        setAboutViewStatus(true);
    }

    @Override
    public void onPayChannelFail() {
        setAboutViewStatus(false);
    }

    @Override
    public void onPayChannelSelected(PayChannel payChannel, double tradeFee) {
        // A null channel disables the pay button, and any other channel enables it.
        hasSelectChannel = payChannel != null;
        if(payChannel == null){
            interrogationnetBtnPay.setEnabled(false);
        } else {
            interrogationnetBtnPay.setEnabled(true);
        }
    }



    /**
     * Counts down the pay deadline and writes the remaining time into
     * interrogationnetTvPayCountDown.
     */
    private class MyCount extends CountDownTimer {

        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive {@link #onTick(long)}
         *            callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At zero the text switches to the expired hint.
            countDown = 0L;
            interrogationnetTvPayCountDown.setText(getString(R.string.wellebex_interrogationnet_pay_unable_notice_hint));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 899600 ms left gives countDown 899, which is shown as "14分59秒".
            countDown = millisUntilFinished/1000;
            String leftTimeStr = InterrogationnetPayConfirmActivity.this.convertCountDown(countDown);
            interrogationnetTvPayCountDown.setText(getString(R.string.wellebex_interrogationnet_pay_notice_hint, leftTimeStr));
        }
    }

    /**
     * For example, 125 gives "2分5秒", 120 gives "2分", 45 gives "45秒" and 0 gives an empty string.
     */
    private String convertCountDown(long timeSecond){
        StringBuffer countDownSB = new StringBuffer();
        long minute = timeSecond / 60L;
        long second = timeSecond % 60L;
        if(minute > 0L){
            countDownSB.append(minute).append("分");
        }
        if(second > 0L ){
            countDownSB.append(second).append("秒");
        }
        return countDownSB.toString().trim();
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // Logging out closes the payment screen.
        finish();
    }

    @Override
    public void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        mHandler.removeCallbacksAndMessages(null);
        // The queue is cleared first, so no status check runs after destroy.
        mHandler = null;
        // The pay countdown stops with the screen.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

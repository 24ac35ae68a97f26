/*
 * Runs a medical-card payment screen. It reads the order, patient and card data from the launching
 * Intent, fills the fee, patient and countdown views, then loads the card balance and enables
 * paying only when that balance covers totalFee. The recharge button first re-queries the card
 * detail and either opens the recharge screen (request 1002) or an authentication screen (request
 * 1004); onActivityResult reloads the balance or re-queries the card when those return. The pay
 * button hands the order to a PayFactory, whose result arrives in onPayResult. Every call to
 * finish posts a PayResultEvent on the default EventBus carrying orderTrade, isPaySuc and orderId.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.RechargeActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.recharge.RechargeBalanceRes;
import com.wellebex.pay.entity.PayResultData;
import com.wellebex.pay.enums.PayBizType;
import com.wellebex.pay.enums.PayChannel;
import com.wellebex.pay.event.PayResultEvent;
import com.wellebex.pay.factory.PayFactory;
import com.wellebex.pay.listener.IPayResponseListener;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.List;

/**
 * Implements IPayResponseListener so PayFactory reports the payment outcome back here, and
 * IUserStatusListener so a logout closes the screen.
 */
public class RechargeCardPayActivity extends WellebexBaseActivity implements IPayResponseListener, IUserStatusListener
{
    @InjectView
    private Toolbar wellebexToolBar;
    //实缴费用--header
    @InjectView
    private View regCostContainer;
    @InjectView
    private TextView regTvPrimeCost;
    @InjectView
    private TextView regTvBenefit;
    //实缴费用--footer
    @InjectView
    private TextView cardPayTvFeeLabel;
    @InjectView
    private TextView cardPayTvFee;
    //倒计时
    @InjectView
    private TextView cardPayTvCountDown;
    //就诊人信息
    @InjectView
    private TextView cardPayTvPatName;
    @InjectView
    private TextView cardPayTvPatCardType;
    @InjectView
    private TextView cardPayTvPatCard;
    //温馨提示
    @InjectView
    private View cardPayTvNotice;
    //卡介绍
    @InjectView
    private TextView cardRechargeTv;
    //当前余额
    @InjectView
    private TextView cardPayTvBalance;
    //充值按钮
    @InjectView
    private View cardPayBtnRecharge;
    //支付按钮
    @InjectView
    private View cardPayBtnPay;


    /**
     * Compared against PayBizType codes to pick the fee label; -1 when the extra is absent, which
     * matches neither branch.
     */
    private int bizType;
    private String channelName;
    private int resourceType;
    private long bizId;
    private long hosId;
    private long patId;
    private String patName;
    private long pcId;
    private String pcName;
    private String pcNum;
    private long orderId;
    /**
     * Defaults to -1 when absent; getInitData requires it to be above zero, and loadRecDetail and
     * dialogCancelEvent compare it with balance.
     */
    private double totalFee;
    private String costIds;
    private String cpUseId;
    /**
     * Remaining seconds; MyCount overwrites it on each tick and sets it to 0 when the timer
     * finishes.
     */
    private long countDown;
    private String orderTrade;
    private String hosDiscount;
    private String primeCost;
    /**
     * Only decides the visibility of cardRechargeTv; loadRecDetail later reads that visibility
     * instead of this flag.
     */
    private boolean canCharge=false;

    /**
     * Stays 0 until loadRecDetail succeeds; it is also forwarded to the recharge screen as
     * rechargeBalance.
     */
    private double balance;

    /**
     * Created only when a positive countDown arrives, so it can be null in onDestroy.
     */
    private MyCount countDownTimer;
    /**
     * A new factory is built on each pay click, and onDestroy destroys whichever one was built
     * last.
     */
    private PayFactory payFactory;
    /**
     * Set only by a successful onPayResult and reported by finish in the posted event.
     */
    private boolean isPaySuc=false;
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_recharge_card_pay_v1;
    }

    @Override
    protected void initLayout() {
        // The toolbar is registered before the menu is inflated and its item listener is attached.
        setToolBar(wellebexToolBar);

        initWholeView();
        // Paired with unRegister in onDestroy; while registered, a logout finishes this screen.
        WellebexUserManager.getInstance().register(this);
        this.wellebexToolBar.inflateMenu(R.menu.wellebex_menu_home);
        wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                // The home item simply finishes, which still posts the PayResultEvent through the
                // finish override.
                if (id == R.id.action_home) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        // When the Intent lacks a patient, a card or a positive fee, the views stay unfilled, no
        // balance is loaded and neither button gets a click listener.
        if(getInitData())
            initViewData();
    }

    /**
     * Copies the Intent extras into fields, using -1, 0, false or null when an extra is missing.
     * It returns true only when patId and pcId are not -1 and totalFee is above zero. For example,
     * totalFee 0 or a missing Intent yields false.
     */
    private boolean getInitData(){
        boolean canGo = false;
        Intent intent = this.getIntent();
        if(intent!=null){
            bizType = intent.getIntExtra("payBizType", -1);
            channelName = intent.getStringExtra("payChannelName");

            resourceType = intent.getIntExtra("resourceType",-1);
            bizId = intent.getLongExtra("payBizId",-1);
            hosId= intent.getLongExtra("hosId", -1);

            patId = intent.getLongExtra("patientId" , -1);
            patName = intent.getStringExtra("patientName");

            pcId = intent.getLongExtra("patientCardId",-1);
            pcName = intent.getStringExtra("patientCardName");
            pcNum = intent.getStringExtra("patientCardNum");

            totalFee = intent.getDoubleExtra("totalFee", -1d);
            costIds = intent.getStringExtra("feeList");
            cpUseId = intent.getStringExtra("cpUseId");
            countDown  = intent.getLongExtra("countDown", 0L);
            orderTrade = intent.getStringExtra("payTrade");

            hosDiscount = intent.getStringExtra("registerDisCount");
            primeCost = intent.getStringExtra("registerPrimeCost");
            canCharge = intent.getBooleanExtra("rechargeCanCharge",false);
            if(patId!=-1&&pcId!=-1&&totalFee>0)
                canGo=true;
        }

        return canGo;
    }

    private void initViewData(){

        // The recharge text and button follow canCharge; that visibility later decides whether an
        // underfunded balance closes the screen.
        if(canCharge) {
            cardRechargeTv.setVisibility(View.VISIBLE);
            cardPayBtnRecharge.setEnabled(true);
        }else {
            cardRechargeTv.setVisibility(View.GONE);
            cardPayBtnRecharge.setEnabled(false);
        }

        // A missing patient name is fetched asynchronously and shown by calling setPatInfo again;
        // on failure the name stays blank.
        if(patName==null) {
            PatientRequestManager.getPatientDetailRes(this, patId, new IHttpRequestListener<PatientDetailRes>() {

                @Override
                public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String msg) {
                    patName = data.getName();
                    setPatInfo();
                }

                @Override
                public void onFail(String kind, String errMsg) {

                }
            });
        }

        // A missing card number triggers a card-detail fetch that overwrites both pcName and pcNum
        // before the views are refreshed.
        if(pcNum==null) {
            PatientRequestManager.getPatientCardDetailRes(this, patId, pcId, new IHttpRequestListener<PatientCardListRes>() {

                @Override
                public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String msg) {
                    pcName = data.getCardName();
                    pcNum = data.getCardNo();
                    setPatInfo();
                }

                @Override
                public void onFail(String kind, String errMsg) {

                }
            });
        }

        // Shows whatever is known now; the fetches above refresh the views later if they succeed.
        setPatInfo();
        //费用信息
        try {
            // Formats with exactly two decimals and the default locale's grouping. For example,
            // 12.5 becomes "￥12.50", and 1234.5 becomes "￥1,234.50" in an English locale.
            NumberFormat nbf = NumberFormat.getNumberInstance();
            nbf.setMaximumFractionDigits(2);nbf.setMinimumFractionDigits(2);
            cardPayTvFee.setText(new StringBuffer("￥").append(nbf.format(totalFee)).toString());
        }catch (Exception ignore){
            cardPayTvFee.setText("");
        }


        // The original-cost and benefit header is hidden unless the Register branch below parses
        // both strings.
        regCostContainer.setVisibility(View.GONE);
        if(bizType==PayBizType.Register.getCode()) {
            cardPayTvFeeLabel.setText(R.string.wellebex_cardtreatment_cardpay_regfee_label);
            try{
                // A blank string is turned into an exception so that the empty catch skips the
                // header. A Double.valueOf parse failure lands there too, and the container stays
                // hidden. For example, primeCost "30" and hosDiscount "5" show "￥30.00" and
                // "-￥5.00".
                if(Handler_String.isBlank(hosDiscount)||Handler_String.isBlank(primeCost)){
                    throw new NullPointerException();
                }else{
                    double primeCostNum = Double.valueOf(primeCost);
                    double hisDiscountNum = Double.valueOf(hosDiscount);

                    NumberFormat nbf = NumberFormat.getNumberInstance();
                    nbf.setMaximumFractionDigits(2);nbf.setMinimumFractionDigits(2);
                    regTvPrimeCost.setText(new StringBuffer("￥").append(nbf.format(primeCostNum)).toString());
                    regTvBenefit.setText(new StringBuffer("-￥").append(nbf.format(hisDiscountNum)).toString());
                    regCostContainer.setVisibility(View.VISIBLE);
                }
            }catch (Exception ignore){
            }
        }else if(bizType==PayBizType.Selfpay.getCode()){
            cardPayTvFeeLabel.setText(R.string.wellebex_cardtreatment_cardpay_selffee_label);
        }

        //倒计时
        if(countDown>0&&countDown!=Long.MAX_VALUE){
            cardPayTvCountDown.setVisibility(View.VISIBLE);
            countDownTimer = new MyCount(countDown*1000,1000);
            countDownTimer.start();
        }else
            cardPayTvCountDown.setVisibility(View.GONE);
        //设置按钮监听
        cardPayBtnRecharge.setOnClickListener(btnOnClickListener);
        cardPayBtnPay.setOnClickListener(btnOnClickListener);


        // The balance load runs last; it alone decides whether the pay button is enabled.
        loadRecDetail();
    }

    /**
     * Each tick writes the remaining whole seconds back into countDown and renders them. When the
     * timer finishes, it replaces the text with the unable notice.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDown = 0;
           cardPayTvCountDown.setText(getString(R.string.wellebex_cardtreatment_cardpay_unAble_notice_hint));

        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder. For example, 125999 ms gives 125 seconds,
            // which convertCountDown renders as "02分05秒".
            countDown = (millisUntilFinished / 1000);
            String leftTimeStr = convertCountDown(countDown);
            cardPayTvCountDown.setText(getString(R.string.wellebex_cardtreatment_cardpay_notice_hint,leftTimeStr));
        }
    }

    /**
     * Called up to three times during setup: once directly and once from each detail fetch that
     * succeeds. Any field that is still null is passed to setText as is.
     */
    private void setPatInfo(){
        cardPayTvPatName.setText(patName);
        cardPayTvPatCardType.setText(pcName);
        cardPayTvPatCard.setText(pcNum);
    }

    private OnClickEffectiveListener btnOnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            switch (v.getId()){
                case R.id.cardPayBtnRecharge:
                    // The progress dialog opened here is closed in both callbacks before any
                    // further dialog or screen appears.
                    showProgressDialog(RechargeCardPayActivity.this);
                    PatientRequestManager.getCardNewDetail(RechargeCardPayActivity.this, patId, pcId, new IHttpRequestTimeListener<PatientCardListRes>() {
                        @Override
                        public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String msg, String pVer, String loadTime) {
                            cancelProgressDialog();
                            // Recharging proceeds only when data is present and getReStatus equals
                            // 2; every other case shows the cannot-charge toast.
                            if(data!=null&& 2 == data.getReStatus().intValue()){
                                // A null psvFlag goes straight to recharge, "Y" triggers the time
                                // check, and any other value shows the authentication dialog with
                                // isAuthed false.
                                if(data.getPsvFlag()!=null) {
                                    //已认证且未超过认证有效期才可充值
                                    if ("Y".equals(data.getPsvFlag())) {
                                        try {
                                            // Both times are converted to seconds, and the limit
                                            // is read as hours from the dynamic config. For
                                            // example, with "24", a gap of 90000 s reaches 86400
                                            // s, so the IllegalArgumentException is thrown and
                                            // authCardInfo shows the outdated message. Any other
                                            // exception, such as a parse failure, passes isAuthed
                                            // false.
                                            long nowTime = Handler_Time.getInstance(loadTime).getTimeInSeconds();
                                            long lastTime = Handler_Time.getInstance(data.getPsvTime()).getTimeInSeconds();
                                            String identiValidTime = DynamicConfigUtil.getSysConfig("patient", "2", "identiValidTime");
                                            int hours = Integer.parseInt(identiValidTime);
                                            if(nowTime - lastTime >= hours * 60 * 60) throw new IllegalArgumentException();
                                            gotoRechargeActvity();
                                        } catch (Exception e) {
                                            authCardInfo(data.getPhoneNo(), e instanceof IllegalArgumentException);
                                        }
                                    }
                                    else
                                        authCardInfo(data.getPhoneNo(), false);
                                }else{
                                    gotoRechargeActvity();
                                }
                            }else
                                ToastUtil.showCustomToast(RechargeCardPayActivity.this, R.string.wellebex_cardtreatment_cannot_charge_toast);
                        }

                        @Override
                        public void onFail(String kind, String errMsg) {
                            cancelProgressDialog();
                        }
                    });
                    break;
                case R.id.cardPayBtnPay:
                    // Disabled to block repeat taps while paying; onPayResult or dialogCancelEvent
                    // re-enables it.
                    cardPayBtnPay.setEnabled(false);
                    // The factory receives the hospital, business id and type, resource type, fee,
                    // coupon-use id and cost ids. This activity is passed as both the context and
                    // the result listener.
                    payFactory = new PayFactory().setHosId(hosId).setBizId(bizId);
                    payFactory.setBizType(bizType).setResourceType(resourceType).setTotalFee(totalFee)
                            .setCpUseId(cpUseId).setCostIds(costIds);
                    payFactory.medCardPay(RechargeCardPayActivity.this, RechargeCardPayActivity.this);
                    break;
            }
        }
    };

    /**
     * An empty or invalid phone number only shows an informational dialog. Otherwise the message
     * depends on isAuthed (outdated versus wrong card), and confirming opens the authentication
     * screen with request code 1004, passing the patient and card ids.
     */
    final void authCardInfo(String phoneNo,boolean isAuthed){
        if(Handler_String.isEmpty(phoneNo)||!Handler_Verify.vaildPhone(phoneNo)){
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .content(R.string.wellebex_pat_card_no_authenticate_toast)
                    .positiveText(android.R.string.yes)
                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive)).show();
        }else {
            int resId = isAuthed ? R.string.wellebex_pat_select_authentication_outdate_toast : R.string.wellebex_pat_select_wrong_card_toast;
                new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .content(resId)
                    .positiveText(R.string.wellebex_pat_select_authentication_dialog_positive_btn)
                    .negativeText(android.R.string.cancel)
                    .positiveColor(getResources().getColor(R.color.wellebex_pat_select_dialog_positive_color))
                    .negativeColor(getResources().getColor(R.color.wellebex_pat_select_dialog_negative_color))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            BaseJSONObject param = new BaseJSONObject();
                            param.put("patientId", patId);
                            param.put("patientCardId", pcId);
                            openNewActivityForResult(RechargeActionContants.ACTION_RECHARGE_AUTH_CARD.val(), 1004, param);
                        }
                    }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the recharge screen returning, so the balance and the pay button state are
        // refreshed. Other request codes, and results that are not RESULT_OK, do nothing.
        if(requestCode==1002&&resultCode==RESULT_OK){
            loadRecDetail();
        }else if(requestCode==1004&&resultCode==RESULT_OK){
            // After authentication the card detail is fetched again, but success goes to recharge
            // without re-checking the status or flag fields. A failure shows the server message.
            showProgressDialog(this);
            PatientRequestManager.getCardNewDetail(RechargeCardPayActivity.this, patId, pcId, new IHttpRequestTimeListener<PatientCardListRes>() {
                @Override
                public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String msg, String pVer, String loadTime) {
                    cancelProgressDialog();
                    gotoRechargeActvity();
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    cancelProgressDialog();
                    ToastUtil.showCustomToast(RechargeCardPayActivity.this,errMsg);
                }
            });
        }
    }

    /**
     * Passes the card identity and the current balance to the recharge screen. Its result returns
     * under request code 1002 and triggers a balance reload.
     */
    final void gotoRechargeActvity(){
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientId", patId);
        param.put("patientCardId", pcId);
        param.put("patientCardName", pcName);
        param.put("patientCardNum", pcNum);
        param.put("rechargeBalance",balance);
        openNewActivityForResult(RechargeActionContants.ACTION_RECHARGE_PAY_V1.val(),1002,param);
    }

    /**
     * Wraps the balance request in startProgress and endProgress. A null response shows the empty
     * view; otherwise the balance is shown with two decimals and compared to totalFee. For
     * example, a balance of 50 against a fee of 30 enables pay and hides the notice, while 20
     * disables pay and shows it.
     */
    final void loadRecDetail(){
        startProgress();
        RechargeRequestManager.getRecBalanceRes(this,patId,pcId,new IHttpRequestListener<RechargeBalanceRes>() {
            @Override
            public void onSuccess(RechargeBalanceRes data, List<RechargeBalanceRes> dataList, String msg) {
                endProgress();
                if (data == null) {
                    setViewByStatus(EMPTY_VIEW);
                    return;
                }
                setViewByStatus(SUCCESS_VIEW);
                balance = data.getIntada();
                NumberFormat nbf = NumberFormat.getNumberInstance();
                nbf.setMaximumFractionDigits(2);
                nbf.setMinimumFractionDigits(2);
                cardPayTvBalance.setText((new StringBuffer("￥")).append(nbf.format(balance)).toString());
                if (balance >= totalFee) {
                    cardPayBtnPay.setEnabled(true);
                    cardPayTvNotice.setVisibility(View.GONE);
                } else {
                    cardPayBtnPay.setEnabled(false);
                    cardPayTvNotice.setVisibility(View.VISIBLE);
                    //余额不足且不能充值时提示并退出
                    if (cardRechargeTv.getVisibility() != View.VISIBLE) {
                        new MaterialDialog.Builder(RechargeCardPayActivity.this)
                                .theme(Theme.LIGHT)
                                .content(R.string.wellebex_cardtreatment_cardpay_no_enough_hint_pay)
                                .positiveText(android.R.string.yes)
                                .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        finish();
                                    }
                                }).show();
                    }
                }
            }
            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                // The failure view retries the whole balance load when clicked.
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        loadRecDetail();
                    }
                });
            }
        });
    }
    @Override
    public void onPayResult(boolean isSuccess, PayResultData payResultData) {
        // The button is re-enabled on every outcome so that a failed payment can be retried.
        cardPayBtnPay.setEnabled(true);
        if(isSuccess) {
            isPaySuc = true;
            // orderId must be stored before finish, because finish copies it into the posted
            // event.
            orderId = payResultData.getOrderId();
            finish();
        }else if(payResultData!=null){
            // A failure with null data re-enables the button without any message.
            ToastUtil.showCustomToast(this, payResultData.getMsg());
        }
    }

    @Override
    public void onPayWebViewClient(PayResultData payResultData) {
    }

    @Override
    protected void dialogCancelEvent(Context context) {

        // The button is re-enabled only when the loaded balance covers the fee, so an underfunded
        // card stays disabled after a cancelled dialog.
        if(!cardPayBtnPay.isEnabled()&&balance >= totalFee)
            cardPayBtnPay.setEnabled(true);
        super.dialogCancelEvent(context);
    }

    /**
     * Splits the seconds into hours, minutes and seconds. For example, 3725 becomes "01:02:05",
     * and 125 becomes "02分05秒" because there are no whole hours.
     */
    private String convertCountDown(long timeSecond){
        StringBuffer countDownSB = new StringBuffer();
        long hour = timeSecond / 3600;
        long minute = (timeSecond - 3600 *hour) /60;
        long second = (timeSecond- 3600 *hour) %60;
        if(hour>0){
            countDownSB.append(unitFormat(hour)).append(":");
            countDownSB.append(unitFormat(minute)).append(":");
            countDownSB.append(unitFormat(second));
        }else {
            countDownSB.append(unitFormat(minute)).append("分");
            countDownSB.append(unitFormat(second)).append("秒");
        }

        return countDownSB.toString().trim();
    }
    /**
     * 时间格式化
     */
    private String unitFormat(long i) {
        // Pads values 0 through 9 to two digits. For example, 7 becomes "07", while 12 and -3 are
        // returned unchanged.
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // Closing on logout still posts the PayResultEvent, with isPaySuc false unless a payment
        // already succeeded.
        finish();
    }

    @Override
    public void finish() {
        // Every finish call posts this event: the home menu, a successful payment, the
        // insufficient-balance dialog and logout. The channel is fixed to Medcard, and orderId
        // stays 0 unless a payment succeeded.
        PayResultEvent payResultEvent = new PayResultEvent(orderTrade, isPaySuc);
        payResultEvent.setOrderId(orderId);
        payResultEvent.setPayChannel(PayChannel.Medcard);
        payResultEvent.setPayChannelName(channelName);
        payResultEvent.setHosId(hosId);
        payResultEvent.setResourceType(resourceType);
        EventBus.getDefault().post(payResultEvent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Releases the last factory, cancels the timer so no tick writes to views after
        // destruction, and unregisters the user listener added in initLayout.
        if(payFactory!=null){
            payFactory.destroy();
        }
        if(countDownTimer!=null)
            countDownTimer.cancel();
        WellebexUserManager.getInstance().unRegister(this);

        super.onDestroy();
    }
}

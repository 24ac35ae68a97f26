/*
 * Pays the pending self-pay fees passed in by the list screen. initLayout reads the fees, shows
 * amount, type, visit and card, hides the pay bar, disables the button, and adds a pay-channel
 * fragment whose class name comes from a string resource. The fragment reports channel loading and
 * choice through IPayChannelListener and results through IPayResponseListener. The pay button
 * makes it start paying through PayClickListener. A reported success is confirmed by checkStatus
 * and PayStatusRequestListener, which lead to startPaySuccessActivity: it posts SelfPayEvent,
 * opens the history detail and finishes.
 */
package com.wellebex.selfpay.v1.activity;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.pay.entity.PayResultData;
import com.wellebex.pay.enums.PayBizType;
import com.wellebex.pay.enums.PayChannel;
import com.wellebex.pay.enums.PayResourceType;
import com.wellebex.pay.listener.IPayChannelListener;
import com.wellebex.pay.listener.IPayOperationListener;
import com.wellebex.pay.listener.IPayResponseListener;
import com.wellebex.selfpay.v1.entity.event.SelfPayEvent;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class SelfpayPayActivity extends WellebexBaseActivity implements
        IPayResponseListener, IPayChannelListener, IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private TextView selfpayTvCost;
    @InjectView
    private View selfFeeContainer;
    @InjectView
    private View selfpayRlBottom;
    @InjectView
    private RoundCornerButton selfpayBtnPay;

    private long patId;
    private long pcId;
    private String accessVisitNo;

    private String patCardNo;
    private int patCardType;
    /**
     * The fees' costIds joined with commas, built in getBundleData. For example, the fees
     * [{"costId":11},{"costId":12}] give "11,12".
     */
    private String feeIdList;
    private double cost;
    private String payType;

    private String feesJsonStr;
    /**
     * Records whether the notice view was visible right after its content was set.
     * setOtherViewStatus shows the notice again only when this is true.
     */
    private boolean hasNotice = false;

    /**
     * Set when the fragment reports a non-null channel. dialogCancelEvent and onPause use it to
     * decide whether to re-enable the pay button.
     */
    private boolean hasSelectChannel = false;

    /**
     * Set only when the loaded fragment implements IPayOperationListener. It is package-private so
     * PayClickListener can reach it.
     */
    IPayOperationListener payOperationListener;

    /**
     * The fragment's latest result, passed to startPaySuccessActivity by PayStatusRequestListener
     * once the check passes.
     */
    PayResultData payResultData;

    /**
     * Set to true by PayClickListener and back to false in onPayResult.
     */
    boolean isPaying = false;

    /**
     * Created on the activity's thread to run the delayed status check. Its callbacks are cleared
     * on dialog cancel and in onDestroy.
     */
    private Handler mHandler = new Handler();

    // The packer's runtime hook; the methods below are plain Java.
    static {
        fixHelper.fixfunc(new int[]{260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273, 274, 275, 276,
                277, 278, 279});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfpay_activity_pay;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        initWholeView();
        // getBundleData must run before loadPayFragment, because feeIdList goes into the
        // fragment's arguments.
        getBundleData();
        initViewData();
        initViewListener();
        loadPayFragment();
    }

    /**
     * Reads the fees sent by the pending list; feeIdList is their costIds, comma separated.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        patId = intent.getLongExtra("patientId", 0);
        pcId = intent.getLongExtra("patientCardId", 0);
        patCardType = intent.getIntExtra("patientCardType", 0);
        patCardNo = intent.getStringExtra("patientCardNum");
        feesJsonStr = intent.getStringExtra("selfpayFees");
        cost = intent.getDoubleExtra("selfpayCost", 0);
        accessVisitNo = intent.getStringExtra("selfpayAccessVisitNo");
        payType = intent.getStringExtra("payType");
        StringBuilder ids = new StringBuilder();
        try {
            JSONArray fees = new JSONArray(feesJsonStr);
            // Reads costId from each element. If parsing fails partway, the ids appended so far
            // are kept and the error is logged; a null or invalid fees string leaves feeIdList
            // empty.
            for (int i = 0; i < fees.length(); i++) {
                ids.append(i == 0 ? "" : ",").append(fees.getJSONObject(i).getLong("costId"));
            }
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        feeIdList = ids.toString();
    }

    private void initViewData() {
        selfpayTvCost.setText("￥" + SelfpayUtils.getNumberFormat(2, cost));
        ((TextView) selfFeeContainer.findViewById(R.id.selfpayTvType)).setText(payType);
        ((TextView) selfFeeContainer.findViewById(R.id.selfpayTvVisitNo)).setText(accessVisitNo);
        ((TextView) selfFeeContainer.findViewById(R.id.selfpayTvCard)).setText(patCardNo);
        wellebexNoticeView.setContent("selfpay", "3", "reminderPaySelfpay");
        hasNotice = wellebexNoticeView.getVisibility() == View.VISIBLE;
        // The pay bar shows once the channels are loaded; paying needs a chosen channel.
        setOtherViewStatus(false);
        setPayBtnEnable(false);
    }

    private void initViewListener() {
        selfpayBtnPay.setButtonText(getString(R.string.pay_btn_pay));
        selfpayBtnPay.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Adds the pay-channel fragment named by a string resource, with the fees to pay. A failure
     * is only logged; payOperationListener stays null if the fragment cannot be made.
     */
    private void loadPayFragment() {
        try {
            // Class.forName needs the resource to name a class with a public no-argument
            // constructor. A failure here, or a class that is not a WellebexBaseFragment, ends in
            // the catch below.
            WellebexBaseFragment payFragment = (WellebexBaseFragment) Class.forName(
                    getString(R.string.wellebex_interrogationnet_pay_fragment)).newInstance();
            if (payFragment instanceof IPayOperationListener) {
                payOperationListener = (IPayOperationListener) payFragment;
            }
            Bundle param = new Bundle();
            param.putInt("payBizType", PayBizType.Selfpay.getCode());
            param.putInt("resourceType", PayResourceType.SingleHos.getCode());
            // A hospital id that is not numeric makes parseLong throw. The fragment is then never
            // added, although payOperationListener may already be set.
            param.putLong("hosId", Long.parseLong(WellebexServerManager.getWellebexHosId()));
            param.putString("feeList", feeIdList);
            payFragment.setArguments(param);
            // commitAllowingStateLoss commits even after the activity's state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.selfpayFlFragment, payFragment)
                    .commitAllowingStateLoss();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }

    @Override
    public void onPayChannelSelected(PayChannel payChannel,
                                     double transactionFee) {
        // A null channel disables the pay button.
        hasSelectChannel = payChannel != null;
        setPayBtnEnable(hasSelectChannel);
    }

    @Override
    public void onPayChannelSuccess() {
        // Once channels load, the pay bar appears, and so does the notice if it was visible at
        // start.
        setOtherViewStatus(true);
    }

    @Override
    public void onPayChannelFail() {
        setOtherViewStatus(false);
    }

    final void setPayBtnEnable(boolean enable) {
        selfpayBtnPay.setEnabled(enable);
    }

    /**
     * The payment went on elsewhere: the fees' status is checked 3 s later.
     */
    @Override
    public void onPayWebViewClient(PayResultData payResultData) {
        this.payResultData = payResultData;
        setPayBtnEnable(true);
        showProgressDialog(this);
        mHandler.removeCallbacksAndMessages(null);
        // Clearing pending callbacks first means repeated calls leave only one check scheduled,
        // 3000 ms later.
        mHandler.postDelayed(new StatusCheckRunnable(this), 3000L);
    }

    /**
     * A reported payment is believed only when the server no longer lists the fees as unpaid.
     */
    @Override
    public void onPayResult(boolean isSuccess, PayResultData payResultData) {
        // Any result ends the paying state and re-enables the button.
        isPaying = false;
        setPayBtnEnable(true);
        if (isSuccess) {
            this.payResultData = payResultData;
            checkStatus();
        } else if (payResultData != null) {
            ToastUtil.showCustomToast(this, payResultData.getMsg());
        }
    }

    /**
     * Tells the pending list, opens the paid fees' detail and closes.
     */
    final void startPaySuccessActivity(PayResultData payResultData) {
        EventBus.getDefault().post(new SelfPayEvent());
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientId", patId);
        // Only the first costId is sent, for example 11 from "11,12". An empty feeIdList makes
        // parseLong throw here.
        param.put("costId", Long.parseLong(feeIdList.split(",")[0]));
        // -1 matches the detail screen's default when no order id was passed.
        param.put("orderNo", payResultData == null ? -1L : payResultData.getOrderId());
        param.put("tradeNo", payResultData == null ? null : payResultData.getPayTrade());
        openNewActivity(SelfpayActionContants.ACTION_SELPAY_HISTROY_DETAIL_V1.val(), param);
        finish();
    }

    final void checkStatus() {
        showProgressDialog(this);
        // Asks the server for the pending detail of the same fees. PayStatusRequestListener closes
        // the dialog opened here.
        SelfpayRequestManager.getSelfpayPendingDetailRes(this, patId, feeIdList, new PayStatusRequestListener(this));
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        finish();
    }

    @Override
    public void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        // Drops any scheduled status check so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void dialogCancelEvent(Context context) {
        // Cancelling the dialog re-enables the button only if a channel is chosen, and drops any
        // scheduled check.
        if (!selfpayBtnPay.isEnabled() && hasSelectChannel) {
            setPayBtnEnable(true);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.dialogCancelEvent(context);
    }

    private void setOtherViewStatus(boolean enable) {
        wellebexNoticeView.setVisibility(hasNotice && enable ? View.VISIBLE : View.GONE);
        selfpayRlBottom.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause with no progress dialog showing, a disabled button is re-enabled when a channel
        // has been chosen.
        if (!isProgressDialogShow() && !selfpayBtnPay.isEnabled() && hasSelectChannel) {
            setPayBtnEnable(true);
        }
    }

}

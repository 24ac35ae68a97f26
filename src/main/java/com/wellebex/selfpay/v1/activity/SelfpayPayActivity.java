package com.wellebex.selfpay.v1.activity;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.pay.entity.PayResultData;
import com.wellebex.pay.enums.PayChannel;
import com.wellebex.pay.listener.IPayChannelListener;
import com.wellebex.pay.listener.IPayOperationListener;
import com.wellebex.pay.listener.IPayResponseListener;

/**
 * Payment screen for self-pay fees. It listens for channel choice, pay results and user status.
 * Package-private members are shared with PayClickListener, StatusCheckRunnable and
 * PayStatusRequestListener.
 */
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
    private String feeIdList;
    private double cost;
    private String payType;

    private String feesJsonStr;
    private boolean hasNotice = false;

    private boolean hasSelectChannel = false;

    /**
     * PayClickListener does nothing while this is null.
     */
    IPayOperationListener payOperationListener;

    /**
     * PayStatusRequestListener hands this to startPaySuccessActivity when no pending fees remain.
     */
    PayResultData payResultData;

    /**
     * PayClickListener sets this to true just before the pay task starts.
     */
    boolean isPaying = false;

    /**
     * Created with the activity on the main thread, so runnables posted here run on that thread.
     */
    private Handler mHandler = new Handler();

    // The native method bodies are bound at class load through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273, 274, 275, 276,
                277, 278, 279});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    private native void getBundleData();

    private native void initViewData();

    private native void initViewListener();

    private native void loadPayFragment();

    @Override
    public native void onPayChannelSelected(PayChannel payChannel,
                                            double transactionFee);

    @Override
    public native void onPayChannelSuccess();

    @Override
    public native void onPayChannelFail();

    final native void setPayBtnEnable(boolean enable);

    @Override
    public native void onPayWebViewClient(PayResultData payResultData);

    @Override
    public native void onPayResult(boolean isSuccess, PayResultData payResultData);

    final native void startPaySuccessActivity(PayResultData payResultData);

    final native void checkStatus();

    @Override
    public native void onUserLogin();

    @Override
    public native void onUserLogout();

    @Override
    public native void onDestroy();

    @Override
    protected native void dialogCancelEvent(Context context);

    private native void setOtherViewStatus(boolean enable);

    @Override
    public native void onPause();
    
}

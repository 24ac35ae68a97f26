/*
 * Loads a pay order for the business given in the arguments, lists its recognised channels as
 * radio buttons and, when the host calls startPayTask, pays through the checked one. The loaded
 * order and the checked channel are the state shared by every step: startPayTask does nothing
 * until both are set. Medical-card payments run in a separate screen, WeChat and Alipay go through
 * PaySdk, and onEventMainThread filters results by the order's trade before turning them into a
 * PayResultData for the host. The fragment registers on EventBus in initLayout and unregisters in
 * onDestroy.
 */
package com.wellebex.pay.v1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.cardrecharge.v1.activity.RechargeCardPayActivity;
import com.wellebex.hospitalcloud.zj.xiaoshanHospital.wxapi.WXPayEntryActivity;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.netbus.v1.response.recharge.PayOrderRes;
import com.wellebex.pay.entity.PayResultData;
import com.wellebex.pay.enums.PayChannel;
import com.wellebex.pay.event.PayResultEvent;
import com.wellebex.pay.listener.IPayChannelListener;
import com.wellebex.pay.listener.IPayOperationListener;
import com.wellebex.pay.listener.IPayResponseListener;
import com.wellebex.stub.pay.PaySdk;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Pay-channel choice, added by a pay screen (named by R.string.wellebex_interrogationnet_pay_fragment).
 * Arguments: payBizType, resourceType, payBizId, hosId and, for self-pay, feeList (costIds). It
 * loads the order, offers its channels and pays through the chosen one; the host (an
 * IPayChannelListener and IPayResponseListener) hears of each step. A payment ends with a
 * PayResultEvent of the order's trade: from the card-pay screen, the WeChat answer or Alipay.
 */
public class PayChannelFragment extends WellebexBaseFragment implements IPayOperationListener {

    /**
     * Filled by showChannels with one radio button per recognised channel code; the checked
     * button's tag is its PayChannel.
     */
    @InjectView
    private RadioGroup payRgChannel;

    /**
     * These four and costIds are copied from the arguments in initLayout and passed on unchanged
     * to the order request and to the card-pay screen.
     */
    private int bizType;
    private int resourceType;
    private long bizId;
    private long hosId;
    private String costIds;
    /**
     * Set only when the order request succeeds with a channel list; while null, both startPayTask
     * and onEventMainThread return at once.
     */
    private PayOrderRes order;
    /**
     * The checked button's channel, or null after the check is cleared; written only by the radio
     * group listener.
     */
    private PayChannel channel;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_channel;
    }

    @Override
    protected void initLayout() {
        Bundle args = getArguments();
        bizType = args.getInt("payBizType");
        resourceType = args.getInt("resourceType");
        // bizId falls back to -1 when absent, the other numbers to 0, and costIds to null when no
        // feeList was given.
        bizId = args.getLong("payBizId", -1);
        hosId = args.getLong("hosId");
        costIds = args.getString("feeList");
        // The check skips a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The callbacks arrive later, possibly after the fragment has left its activity, which is
        // why both paths check getActivity().
        RechargeRequestManager.getPayOrderRes(mParent, bizType, bizId, costIds, new IHttpRequestListener<PayOrderRes>() {
            @Override
            public void onSuccess(PayOrderRes data, List<PayOrderRes> dataList, String extra) {
                // Any of these cases is handled by onFail, so the host hears onPayChannelFail;
                // when the fragment is detached, onFail does nothing.
                if (data == null || data.getChannels() == null || getActivity() == null) {
                    onFail(null, null);
                    return;
                }
                // order is stored before the buttons are built because the check listener reads
                // order.getTotalFee() on every change.
                order = data;
                showChannels(data.getChannels());
                ((IPayChannelListener) getActivity()).onPayChannelSuccess();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                if (getActivity() != null) {
                    ToastUtil.showCustomToast(getActivity(), errMsg);
                    ((IPayChannelListener) getActivity()).onPayChannelFail();
                }
            }
        });
    }

    /**
     * Rebuilds the group in the server's code order; codes that PayChannel.byCode does not know
     * get no button, so a list of only unknown codes leaves nothing to choose.
     */
    private void showChannels(List<String> codes) {
        payRgChannel.removeAllViews();
        for (String code : codes) {
            PayChannel payChannel = PayChannel.byCode(code);
            if (payChannel != null) {
                RadioButton button = new RadioButton(getActivity());
                // Each button needs its own id so the group can track the checked one and the
                // listener can find it again by checkedId.
                button.setId(View.generateViewId());
                button.setText(payChannel.getChannelName());
                // The tag carries the channel, so the listener reads it straight off the view with
                // no parallel list.
                button.setTag(payChannel);
                payRgChannel.addView(button);
            }
        }
        payRgChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared check arrives as -1, for which findViewById returns null; that maps to
                // a null channel, which is still reported to the host.
                View button = group.findViewById(checkedId);
                channel = button == null ? null : (PayChannel) button.getTag();
                ((IPayChannelListener) getActivity()).onPayChannelSelected(channel, order.getTotalFee());
            }
        });
    }

    @Override
    public void startPayTask() {
        // Without a loaded order or a checked channel the call is silently ignored; the host gets
        // no callback.
        if (order == null || channel == null) {
            return;
        }
        // Everything the card-pay screen needs goes in extras; the payment itself happens there.
        if (channel == PayChannel.Medcard) {
            Intent intent = new Intent(getActivity(), RechargeCardPayActivity.class);
            intent.putExtra("payBizType", bizType);
            intent.putExtra("payChannelName", channel.getChannelName());
            intent.putExtra("resourceType", resourceType);
            intent.putExtra("payBizId", bizId);
            intent.putExtra("hosId", hosId);
            intent.putExtra("patientId", order.getPatId());
            intent.putExtra("patientName", order.getPatName());
            intent.putExtra("patientCardId", order.getPcId());
            intent.putExtra("patientCardName", order.getPcName());
            intent.putExtra("patientCardNum", order.getPcNum());
            intent.putExtra("totalFee", order.getTotalFee());
            intent.putExtra("feeList", costIds);
            intent.putExtra("countDown", order.getCountDown());
            intent.putExtra("payTrade", order.getPayTrade());
            intent.putExtra("rechargeCanCharge", order.isCanCharge());
            startActivity(intent);
        } else if (channel == PayChannel.WeChat) {
            // The named activity receives WeChat's answer and posts the PayResultEvent this
            // fragment gets from EventBus.
            PaySdk.weChatPay(getActivity(), WXPayEntryActivity.class.getName(), order.getPayTrade(), order.getTotalFee());
        } else {
            // Any channel other than card and WeChat is paid through Alipay; the trade is captured
            // so the callback reports the trade this payment was started for.
            final String trade = order.getPayTrade();
            PaySdk.aliPay(getActivity(), trade, order.getTotalFee(), new PaySdk.AlipayCallback() {
                @Override
                public void onAlipayResult(boolean paid) {
                    // The Alipay result is handed straight to the event handler rather than
                    // posted, so it passes the same trade check.
                    onEventMainThread(new PayResultEvent(trade, paid));
                }
            });
        }
    }

    /** The end of a payment of this order's trade, told to the host. */
    public void onEventMainThread(PayResultEvent event) {
        // Events for another trade, or arriving before the order loaded or after the fragment left
        // its activity, are ignored.
        if (order == null || getActivity() == null || !order.getPayTrade().equals(event.getPayTrade())) {
            return;
        }
        // A success carries no message, a failure the unpaid text; for example, an event of
        // (trade, false) gives PayResultData(trade, unpaid message) and onPayResult(false, …).
        PayResultData data = new PayResultData(event.getPayTrade(), event.isPaySuccess() ? null : getString(R.string.pay_unpaid_msg));
        data.setOrderId(event.getOrderId());
        ((IPayResponseListener) getActivity()).onPayResult(event.isPaySuccess(), data);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the super call stops further events from reaching a fragment that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

package com.wellebex.pay.v1.activity;

import android.app.Activity;
import android.os.Bundle;

import com.wellebex.pay.enums.PayChannel;
import com.wellebex.pay.event.PayResultEvent;
import com.wellebex.stub.pay.PaySdk;

import de.greenrobot.event.EventBus;

/**
 * Where the WeChat app answers a payment (the app's wxapi.WXPayEntryActivity extends it): hands the
 * answer on as a PayResultEvent and closes.
 */
public class WXPayBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayResultEvent event = new PayResultEvent(getIntent().getStringExtra(PaySdk.EXTRA_TRADE),
                getIntent().getIntExtra(PaySdk.EXTRA_ERR_CODE, PaySdk.ERR_UNPAID) == PaySdk.ERR_OK);
        event.setPayChannel(PayChannel.WeChat);
        event.setPayChannelName(PayChannel.WeChat.getChannelName());
        EventBus.getDefault().post(event);
        finish();
    }
}

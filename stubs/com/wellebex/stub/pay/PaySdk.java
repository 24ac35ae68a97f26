/* Stand-in for the WeChat Pay and Alipay SDKs (billing services, not rebuilt): every payment answers unpaid. */
package com.wellebex.stub.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the WeChat Pay and Alipay SDKs, billing services that are not rebuilt. Every
 * payment answers unpaid: WeChat through the app's WXPayEntryActivity (as the WeChat app would),
 * Alipay straight to the caller. Only test code replaces {@link #gateway}.
 */
public final class PaySdk {

    public static final String EXTRA_TRADE = "payTrade";
    public static final String EXTRA_ERR_CODE = "errCode";
    public static final int ERR_OK = 0;
    public static final int ERR_UNPAID = -2;

    /** The pay apps' answer to a trade. */
    public interface Gateway {
        boolean pay(String channel, String trade, double fee);
    }

    public interface AlipayCallback {
        void onAlipayResult(boolean paid);
    }

    public static Gateway gateway = (channel, trade, fee) -> false;

    private PaySdk() {
    }

    /** Hands the trade to "WeChat", which answers by starting entryActivity of this app. */
    public static void weChatPay(Activity activity, String entryActivity, String trade, double fee) {
        boolean paid = gateway.pay("wechat", trade, fee);
        Intent answer = new Intent().setClassName(activity.getPackageName(), entryActivity);
        answer.putExtra(EXTRA_TRADE, trade);
        answer.putExtra(EXTRA_ERR_CODE, paid ? ERR_OK : ERR_UNPAID);
        activity.startActivity(answer);
    }

    /** Hands the trade to "Alipay" and reports its answer on the caller's thread. */
    public static void aliPay(Activity activity, String trade, double fee, AlipayCallback callback) {
        final boolean paid = gateway.pay("alipay", trade, fee);
        activity.runOnUiThread(() -> callback.onAlipayResult(paid));
    }
}

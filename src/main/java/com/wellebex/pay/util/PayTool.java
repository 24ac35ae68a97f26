package com.wellebex.pay.util;

import com.wellebex.pay.enums.PayChannel;

public class PayTool {

    /** Display name of a payBy code; null for null or an unknown code. */
    public static String getPayByChannelName(String payByCode) {
        PayChannel channel = payByCode == null ? null : PayChannel.byCode(payByCode);
        return channel == null ? null : channel.getChannelName();
    }
}

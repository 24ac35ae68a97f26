package com.wellebex.pay.enums;

/**
 * Ways to pay. The code is what the server records as payBy.
 */
public enum PayChannel {
    Medcard("1", "就诊卡支付"), WeChat("2", "微信支付"), Alipay("3", "支付宝支付");

    private final String code;
    private final String channelName;

    PayChannel(String code, String channelName) {
        this.code = code;
        this.channelName = channelName;
    }

    public String getCode() {
        return code;
    }

    public String getChannelName() {
        return channelName;
    }

    /** The channel of a code, or null. */
    public static PayChannel byCode(String code) {
        for (PayChannel channel : values()) {
            if (channel.code.equals(code)) {
                return channel;
            }
        }
        return null;
    }
}

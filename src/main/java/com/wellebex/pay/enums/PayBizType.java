package com.wellebex.pay.enums;

/**
 * What is paid for; the code is sent to the server.
 */
public enum PayBizType {
    Register(1), Selfpay(2), OnlineConsultation(3);

    private final int code;

    PayBizType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

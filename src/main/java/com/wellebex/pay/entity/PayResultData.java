package com.wellebex.pay.entity;

/**
 * What a payment answered: the order it paid, its trade number and a message for the user.
 */
public class PayResultData {
    private long orderId;
    private String payTrade;
    private String msg;

    public PayResultData() {
    }

    public PayResultData(String payTrade, String msg) {
        this.payTrade = payTrade;
        this.msg = msg;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPayTrade() {
        return payTrade;
    }

    public void setPayTrade(String payTrade) {
        this.payTrade = payTrade;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

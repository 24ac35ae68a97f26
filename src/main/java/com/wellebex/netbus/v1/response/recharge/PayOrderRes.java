/*
 * Pending payment order as delivered by the server: trade number, amount, paying patient and card,
 * countdown, charge flag and allowed channels, kept as plain fields with getters and setters and
 * no checks.
 */
package com.wellebex.netbus.v1.response.recharge;

import java.util.List;

/**
 * 待支付订单: 交易号、金额、付款的就诊人与卡、可用渠道 (PayChannel 代码)、剩余支付秒数.
 */
public class PayOrderRes {
    private String payTrade;
    /**
     * Amount as a double, so sums of fees can carry binary rounding (0.1 + 0.2 gives
     * 0.30000000000000004); format it before display.
     */
    private double totalFee;
    private long patId;
    private String patName;
    private long pcId;
    private String pcName;
    private String pcNum;
    /**
     * Nothing here counts it down; the value stays as received.
     */
    private long countDown;
    /**
     * Primitive boolean, so a missing value reads as false.
     */
    private boolean canCharge;
    /**
     * Channel codes as strings; PayChannel.byCode maps each to its enum and returns null for a
     * code it does not know. The list itself is null if the server omits it.
     */
    private List<String> channels;

    public String getPayTrade() {
        return payTrade;
    }

    public void setPayTrade(String payTrade) {
        this.payTrade = payTrade;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public long getPatId() {
        return patId;
    }

    public void setPatId(long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public long getPcId() {
        return pcId;
    }

    public void setPcId(long pcId) {
        this.pcId = pcId;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public String getPcNum() {
        return pcNum;
    }

    public void setPcNum(String pcNum) {
        this.pcNum = pcNum;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public boolean isCanCharge() {
        return canCharge;
    }

    public void setCanCharge(boolean canCharge) {
        this.canCharge = canCharge;
    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }
}

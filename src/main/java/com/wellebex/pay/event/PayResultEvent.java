/*
 * Event object for a finished payment: the trade number and success flag are fixed at
 * construction, and the order id, channel, channel name, hospital id and resource type are set
 * afterwards through setters.
 */
package com.wellebex.pay.event;

import com.wellebex.pay.enums.PayChannel;

/**
 * Posted on EventBus when a payment screen or a pay app's answer ends a trade.
 */
public class PayResultEvent {
    private final String payTrade;
    private final boolean isPaySuccess;
    /**
     * Stays 0 until setOrderId is called.
     */
    private long orderId;
    private PayChannel payChannel;
    private String payChannelName;
    private long hosId;
    /**
     * Int code as set by the caller; PayResourceType.getCode gives the values defined there.
     */
    private int resourceType;

    public PayResultEvent(String payTrade, boolean isPaySuccess) {
        this.payTrade = payTrade;
        this.isPaySuccess = isPaySuccess;
    }

    public String getPayTrade() {
        return payTrade;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }


    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }


    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }


    public void setHosId(long hosId) {
        this.hosId = hosId;
    }


    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}

/*
 * Detail of one paid charge as returned by the server: type, total, order, payment channel and
 * status, time, guidance text, its cost items and a QR code string, stored without checks.
 */
package com.wellebex.netbus.v1.response.selfpay;

import java.util.List;

/**
 * 一笔已缴费用的详情.
 */
public class SelfpayHisDetailRes {
    private String costTypeName;
    /**
     * Boxed Double here and boxed Long on the next field, so a missing total or order id stays
     * null, and unboxing it throws NullPointerException.
     */
    private Double totalFee;
    private Long orderId;
    /**
     * Channel code; PayChannel.byCode turns it into the enum and returns null for codes it does
     * not know.
     */
    private String payBy;
    private String payStatusName;
    private String payTime;
    private String guideInfo;
    /**
     * Item rows of this charge; null when the server sends none.
     */
    private List<SelfpayHisDetailItemRes> costItemVos;
    /**
     * Kept as the string received; nothing here encodes or decodes it.
     */
    private String accUnpaidFeeQRCode;

    public String getCostTypeName() {
        return costTypeName;
    }

    public void setCostTypeName(String costTypeName) {
        this.costTypeName = costTypeName;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getPayBy() {
        return payBy;
    }

    public void setPayBy(String payBy) {
        this.payBy = payBy;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(String guideInfo) {
        this.guideInfo = guideInfo;
    }

    public List<SelfpayHisDetailItemRes> getCostItemVos() {
        return costItemVos;
    }

    public void setCostItemVos(List<SelfpayHisDetailItemRes> costItemVos) {
        this.costItemVos = costItemVos;
    }

    public String getAccUnpaidFeeQRCode() {
        return accUnpaidFeeQRCode;
    }

    public void setAccUnpaidFeeQRCode(String accUnpaidFeeQRCode) {
        this.accUnpaidFeeQRCode = accUnpaidFeeQRCode;
    }
}

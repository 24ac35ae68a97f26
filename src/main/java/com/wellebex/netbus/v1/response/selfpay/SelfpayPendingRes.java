/*
 * One unpaid charge as sent by the server: ids, card type and number, own-pay amount, visit
 * number, fee type with its name, and date, held as plain fields with getters and setters.
 */
package com.wellebex.netbus.v1.response.selfpay;

/**
 * 一笔待缴费用.
 */
public class SelfpayPendingRes {
    /**
     * Boxed Long, so a missing id stays null, and unboxing it into a long throws.
     */
    private Long costId;
    private String accUnpaidFeeId;
    private String fb1;
    /**
     * Primitive int, so an absent card type reads as 0.
     */
    private int patCardType;
    private String patCardNo;
    /**
     * Own-pay amount as a double; adding several for a total can pick up binary rounding, so round
     * or format before showing or sending it.
     */
    private double selfCost;
    private String accessVisitNo;
    private String unpaidFeeTypeName;
    /**
     * Boxed Integer that stays null when absent, unlike patCardType, which reads 0 in that case.
     */
    private Integer unpaidFeeType;
    /**
     * Kept as text; nothing here parses the date.
     */
    private String feeDate;

    public Long getCostId() {
        return costId;
    }

    public void setCostId(Long costId) {
        this.costId = costId;
    }

    public String getAccUnpaidFeeId() {
        return accUnpaidFeeId;
    }

    public void setAccUnpaidFeeId(String accUnpaidFeeId) {
        this.accUnpaidFeeId = accUnpaidFeeId;
    }

    public String getFb1() {
        return fb1;
    }

    public void setFb1(String fb1) {
        this.fb1 = fb1;
    }

    public int getPatCardType() {
        return patCardType;
    }

    public void setPatCardType(int patCardType) {
        this.patCardType = patCardType;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public double getSelfCost() {
        return selfCost;
    }

    public void setSelfCost(double selfCost) {
        this.selfCost = selfCost;
    }

    public String getAccessVisitNo() {
        return accessVisitNo;
    }

    public void setAccessVisitNo(String accessVisitNo) {
        this.accessVisitNo = accessVisitNo;
    }

    public String getUnpaidFeeTypeName() {
        return unpaidFeeTypeName;
    }

    public void setUnpaidFeeTypeName(String unpaidFeeTypeName) {
        this.unpaidFeeTypeName = unpaidFeeTypeName;
    }

    public Integer getUnpaidFeeType() {
        return unpaidFeeType;
    }

    public void setUnpaidFeeType(Integer unpaidFeeType) {
        this.unpaidFeeType = unpaidFeeType;
    }

    public String getFeeDate() {
        return feeDate;
    }

    public void setFeeDate(String feeDate) {
        this.feeDate = feeDate;
    }
}

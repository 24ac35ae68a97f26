/*
 * Plain data holder for one medical-card entry in a card list; each field passes through its
 * getter and setter unchanged, with no checks or conversion.
 */
package com.wellebex.netbus.v1.response.patient;

/**
 * 一张就诊卡: 卡名、卡号、预留手机号、认证标志与时间、充值状态 (2 = 可充值).
 */
public class PatientCardListRes {
    private String cardName;
    private String cardNo;
    private String phoneNo;
    private String psvFlag;
    /**
     * Kept as text; nothing here parses or validates the time format.
     */
    private String psvTime;
    /**
     * Boxed Integer, so a value the server leaves out stays null, and unboxing it in an int
     * comparison throws; check for null first or compare with equals.
     */
    private Integer reStatus;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPsvFlag() {
        return psvFlag;
    }

    public void setPsvFlag(String psvFlag) {
        this.psvFlag = psvFlag;
    }

    public String getPsvTime() {
        return psvTime;
    }

    public void setPsvTime(String psvTime) {
        this.psvTime = psvTime;
    }

    public Integer getReStatus() {
        return reStatus;
    }

    public void setReStatus(Integer reStatus) {
        this.reStatus = reStatus;
    }
}

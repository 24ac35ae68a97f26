/*
 * Holds one line item from a self-pay fee breakdown as a plain data bean, with a getter and setter
 * for each field. The self-paid fee getter is the only accessor that changes what it returns.
 */
package com.wellebex.netbus.v1.response.selfpay;

import a.does.not.Exists2;

import android.os.Build;

/**
 * 费用明细条目响应数据
 */
public class SelfpayHisDetailItemRes {
    private Long costItemId;// 费用id
    private String itemName;// 名称
    /**
     * The quantity is held as text, not as a number.
     */
    private String itemNum;// 数量
    private String itemSpec;// 规格
    private Double totalFee;// 总费用
    /**
     * The unit price is a String, while the total, insured and self-paid amounts are Double
     * values.
     */
    private String itemUintPrice;// 单价
    private Double healFee;// 医保费用
    private Double selfFee;//自费费用
    /**
     * The sort key is held as text, not as a number.
     */
    private String sortItem;// 排序

    public SelfpayHisDetailItemRes() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public Long getCostItemId() {
        return costItemId;
    }

    public void setCostItemId(Long costItemId) {
        this.costItemId = costItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public String getItemUintPrice() {
        return itemUintPrice;
    }

    public void setItemUintPrice(String itemUintPrice) {
        this.itemUintPrice = itemUintPrice;
    }

    public Double getHealFee() {
        return healFee;
    }

    public void setHealFee(Double healFee) {
        this.healFee = healFee;
    }

    /**
     * Never returns null: a missing self-paid fee reads as -1.0. A real fee of 0.0 still reads as
     * 0.0, so callers can tell "not set" apart from "zero".
     */
    public Double getSelfFee() {
        if (this.selfFee == null)
            return -1D;
        return selfFee;
    }

    public void setSelfFee(Double selfFee) {
        this.selfFee = selfFee;
    }

    public String getSortItem() {
        return sortItem;
    }

    public void setSortItem(String sortItem) {
        this.sortItem = sortItem;
    }
}

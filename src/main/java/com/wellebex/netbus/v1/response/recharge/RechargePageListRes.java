/*
 * Wraps the list of recharge entries for one card; the list is null if the server omits it, so
 * check before iterating.
 */
package com.wellebex.netbus.v1.response.recharge;

import java.util.List;

/**
 * 一张卡的充值记录.
 */
public class RechargePageListRes {
    private List<RechargeListRes> list;

    public List<RechargeListRes> getList() {
        return list;
    }

    public void setList(List<RechargeListRes> list) {
        this.list = list;
    }
}

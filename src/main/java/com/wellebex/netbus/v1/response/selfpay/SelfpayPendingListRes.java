/*
 * One page of unpaid charges. list holds the rows of this page, and total is a separate int that
 * reads 0 when absent and is not derived from list.
 */
package com.wellebex.netbus.v1.response.selfpay;

import java.util.List;

/**
 * 待缴费用的一页.
 */
public class SelfpayPendingListRes {
    private List<SelfpayPendingRes> list;
    private int total;

    public List<SelfpayPendingRes> getList() {
        return list;
    }

    public void setList(List<SelfpayPendingRes> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Wraps one list field, childs; check it for null as well as for zero size before treating the
 * charge as settled.
 */
package com.wellebex.netbus.v1.response.selfpay;

import java.util.List;

/**
 * 所查费用中仍未缴的部分 (childs 为空即已缴清).
 */
public class SelfpayPendingDetailRes {
    private List<SelfpayPendingRes> childs;

    public List<SelfpayPendingRes> getChilds() {
        return childs;
    }

    public void setChilds(List<SelfpayPendingRes> childs) {
        this.childs = childs;
    }
}

package com.wellebex.pay.factory;

import android.app.Activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.pay.entity.PayResultData;
import com.wellebex.pay.listener.IPayResponseListener;

import java.util.List;

/**
 * Holds what is paid for and pays it. The medical-card pay asks the hospital server to take the
 * fee from the card's balance; the server finds the card from the order (bizType with bizId, or
 * the self-pay costIds).
 */
public class PayFactory {
    private long hosId;
    private long bizId;
    private int bizType;
    private int resourceType;
    private double totalFee;
    private String cpUseId;
    private String costIds;
    private boolean destroyed;

    public PayFactory setHosId(long hosId) {
        this.hosId = hosId;
        return this;
    }

    public PayFactory setBizId(long bizId) {
        this.bizId = bizId;
        return this;
    }

    public PayFactory setBizType(int bizType) {
        this.bizType = bizType;
        return this;
    }

    public PayFactory setResourceType(int resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public PayFactory setTotalFee(double totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public PayFactory setCpUseId(String cpUseId) {
        this.cpUseId = cpUseId;
        return this;
    }

    public PayFactory setCostIds(String costIds) {
        this.costIds = costIds;
        return this;
    }

    /**
     * Pays from the medical card. The listener gets the paid order, or false with the server's
     * message; after destroy() it gets nothing.
     */
    public void medCardPay(Activity activity, final IPayResponseListener listener) {
        RechargeRequestManager.getMedCardPayRes(activity, hosId, bizType, bizId, resourceType, totalFee, cpUseId, costIds,
                new IHttpRequestListener<PayResultData>() {
                    @Override
                    public void onSuccess(PayResultData data, List<PayResultData> dataList, String extra) {
                        if (!destroyed) {
                            listener.onPayResult(data != null, data);
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        if (!destroyed) {
                            listener.onPayResult(false, new PayResultData(null, errMsg));
                        }
                    }
                });
    }

    public void destroy() {
        destroyed = true;
    }
}

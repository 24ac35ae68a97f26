/*
 * Each public method only builds its JSON body and hands it to post, which adds the REST bus URL
 * for business code 61302 and the method's sub code. The record and balance calls reuse cardBody
 * for the patId and pcId pair, while the two payment calls name the order by bizType and bizId or
 * by costIds.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.recharge.PayOrderRes;
import com.wellebex.netbus.v1.response.recharge.RechargeBalanceRes;
import com.wellebex.netbus.v1.response.recharge.RechargePageListRes;
import com.wellebex.pay.entity.PayResultData;

/**
 * Medical-card balance, recharge records and the payments of an order, on the REST bus of the
 * current hospital.
 */
public class RechargeRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61302";
    public static final String SUB_CODE_REC_LIST = "100";
    public static final String SUB_CODE_REC_BALANCE = "101";
    public static final String SUB_CODE_PAY_ORDER = "102";
    public static final String SUB_CODE_MEDCARD_PAY = "103";

    /**
     * Listener and resClass are both wildcards here, so nothing checks that they match; each
     * caller pairs them itself, as getRecListRes pairs a RechargePageListRes listener with
     * RechargePageListRes.class.
     */
    private static void post(Context context, String subCode, BaseJSONObject body, IHttpRequestListener<?> listener, Class<?> resClass) {
        // The hospital id is read anew on every request.
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), resClass, getBaseSecurityConfig());
    }

    /**
     * The pair of ids naming one card: patId 12 and pcId 34 give {"patId":12,"pcId":34}.
     */
    private static BaseJSONObject cardBody(long patId, long pcId) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        body.put("pcId", pcId);
        return body;
    }

    public static void getRecListRes(Context context, long patId, long pcId, IHttpRequestListener<RechargePageListRes> listener) {
        post(context, SUB_CODE_REC_LIST, cardBody(patId, pcId), listener, RechargePageListRes.class);
    }

    public static void getRecBalanceRes(Context context, long patId, long pcId, IHttpRequestListener<RechargeBalanceRes> listener) {
        post(context, SUB_CODE_REC_BALANCE, cardBody(patId, pcId), listener, RechargeBalanceRes.class);
    }

    /** The order to pay: a business (bizType, bizId) or self-pay fees (costIds, comma separated). */
    public static void getPayOrderRes(Context context, int bizType, long bizId, String costIds, IHttpRequestListener<PayOrderRes> listener) {
        // All three keys are always put, whichever of the two ways names the order.
        BaseJSONObject body = new BaseJSONObject();
        body.put("bizType", bizType);
        body.put("bizId", bizId);
        body.put("costIds", costIds);
        post(context, SUB_CODE_PAY_ORDER, body, listener, PayOrderRes.class);
    }

    /** Pays the order from the balance of the card it belongs to. */
    public static void getMedCardPayRes(Context context, long hosId, int bizType, long bizId, int resourceType, double totalFee,
                                        String cpUseId, String costIds, IHttpRequestListener<PayResultData> listener) {
        // hosId is sent in the body, while the URL still uses the hospital id read in post;
        // totalFee goes as a JSON number from a double.
        BaseJSONObject body = new BaseJSONObject();
        body.put("hosId", hosId);
        body.put("bizType", bizType);
        body.put("bizId", bizId);
        body.put("resourceType", resourceType);
        body.put("totalFee", totalFee);
        body.put("cpUseId", cpUseId);
        body.put("costIds", costIds);
        post(context, SUB_CODE_MEDCARD_PAY, body, listener, PayResultData.class);
    }
}

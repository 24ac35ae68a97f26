/*
 * Each public method fills its own JSON body and passes it to post, which builds the REST bus URL
 * from the hospital id read at call time, business code 61303 and the sub code, and hands the
 * answer through a CommonCallBack to the listener. Unpaid fees are listed by page and checked by
 * costIds; paid ones are read as a list or one at a time by cost, order and trade number.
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
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingListRes;

/**
 * Outpatient self-pay fees of a patient: unpaid fees, their payment status and paid history, on
 * the REST bus of the current hospital.
 */
public class SelfpayRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61303";
    public static final String SUB_CODE_PENDING_LIST = "100";
    public static final String SUB_CODE_PENDING_DETAIL = "101";
    public static final String SUB_CODE_HISTROY_DETAIL = "102";
    public static final String SUB_CODE_HISTROY_LIST = "103";

    /**
     * Listener and resClass are wildcards, so the helper does not tie them together; each caller
     * passes a listener and a class of the same response type.
     */
    private static void post(Context context, String subCode, BaseJSONObject body, IHttpRequestListener<?> listener, Class<?> resClass) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), resClass, getBaseSecurityConfig());
    }

    /** One page (from 1) of the patient's unpaid fees. */
    public static void getSelfpayPendingListRes(Context context, long patId, long pcId, int pageNo, int pageSize,
                                                IHttpRequestListener<SelfpayPendingListRes> listener) {
        // Both patId and pcId are sent; pageNo 2 with pageSize 10 asks for the 11th to 20th fees.
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        body.put("pcId", pcId);
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);
        post(context, SUB_CODE_PENDING_LIST, body, listener, SelfpayPendingListRes.class);
    }

    /** Which of the fees (costIds, comma separated) are still unpaid. */
    public static void getSelfpayPendingDetailRes(Context context, long patId, String costIds,
                                                  IHttpRequestListener<SelfpayPendingDetailRes> listener) {
        // costIds goes as one string, for example "11,12", not as a JSON array.
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        body.put("costIds", costIds);
        post(context, SUB_CODE_PENDING_DETAIL, body, listener, SelfpayPendingDetailRes.class);
    }

    /**
     * A paid fee is named by four values at once: patient, cost, order and the trade number as a
     * string.
     */
    public static void getSelfpayHistroyDetailRes(Context context, long patId, long costId, long orderId, String tradeNo,
                                                  IHttpRequestListener<SelfpayHisDetailRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        body.put("costId", costId);
        body.put("orderId", orderId);
        body.put("tradeNo", tradeNo);
        post(context, SUB_CODE_HISTROY_DETAIL, body, listener, SelfpayHisDetailRes.class);
    }

    /** The patient's paid self-pay orders, newest first (array). */
    public static void getSelfpayHistroyListRes(Context context, long patId, IHttpRequestListener<SelfpayHisDetailRes> listener) {
        // Only the patient id is sent, so this list takes no paging values.
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        post(context, SUB_CODE_HISTROY_LIST, body, listener, SelfpayHisDetailRes.class);
    }
}

/*
 * Every method posts to the REST bus URL made from the hospital id read at call time, business
 * code 61301 and its own sub code, and passes the answer to the listener through a CommonCallBack.
 * The two card methods share cardBody, so both send the same patId and pcId pair and differ only
 * in sub code and listener type.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;

/**
 * The signed-in user's patients and their medical cards, on the REST bus of the current hospital.
 */
public class PatientRequestManager extends BaseRequestManager {
    /**
     * The sub codes 100 to 103 below are appended to this business code; for example, the card
     * detail call goes to 61301 with 102.
     */
    public static final String BIZ_CODE = "61301";
    public static final String SUB_CODE_DEFAULT_PATIENT = "100";
    public static final String SUB_CODE_PATIENT_DETAIL = "101";
    public static final String SUB_CODE_CARD_DETAIL = "102";
    public static final String SUB_CODE_CARD_NEW_DETAIL = "103";

    /**
     * The hospital id is read on each call, so a request made after the current hospital changes
     * goes to that hospital's bus.
     */
    private static String url(String subCode) {
        return WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
    }

    /** The user's default patient, or null when there is none; with the server time. */
    public static void getDefaultPatientRes(Context context, IHttpRequestTimeListener<PatientDetailRes> listener) {
        // The body is empty: the request itself names no patient.
        CloudUtil.ajaxPost(url(SUB_CODE_DEFAULT_PATIENT), new BaseJSONObject(), getRestRequestHeader(true), context,
                new CommonCallBack(listener), PatientDetailRes.class, getBaseSecurityConfig());
    }

    public static void getPatientDetailRes(Context context, long patId, IHttpRequestListener<PatientDetailRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        CloudUtil.ajaxPost(url(SUB_CODE_PATIENT_DETAIL), body, getRestRequestHeader(true), context,
                new CommonCallBack(listener), PatientDetailRes.class, getBaseSecurityConfig());
    }

    public static void getPatientCardDetailRes(Context context, long patId, long pcId, IHttpRequestListener<PatientCardListRes> listener) {
        CloudUtil.ajaxPost(url(SUB_CODE_CARD_DETAIL), cardBody(patId, pcId), getRestRequestHeader(true), context,
                new CommonCallBack(listener), PatientCardListRes.class, getBaseSecurityConfig());
    }

    /** The card's current state from the hospital (recharge status, authentication), with the server time. */
    public static void getCardNewDetail(Context context, long patId, long pcId, IHttpRequestTimeListener<PatientCardListRes> listener) {
        CloudUtil.ajaxPost(url(SUB_CODE_CARD_NEW_DETAIL), cardBody(patId, pcId), getRestRequestHeader(true), context,
                new CommonCallBack(listener), PatientCardListRes.class, getBaseSecurityConfig());
    }

    /**
     * With patId 12 and pcId 34 the body is {"patId":12,"pcId":34}; both ids are primitive longs,
     * so neither can be left out.
     */
    private static BaseJSONObject cardBody(long patId, long pcId) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        body.put("pcId", pcId);
        return body;
    }
}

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
import com.wellebex.netbus.v1.response.interrogationnet.ConsultationDetailRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocPageListRes;

import org.json.JSONArray;

import java.util.List;

/** Online consultations, on the REST bus of the current hospital. A null argument is left out of the body. */
public class InterrogationnetRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61501";
    public static final String SUB_CODE_CONSULTATION_DETAIL = "100";
    public static final String SUB_CODE_DOC_LIST = "101";
    public static final String SUB_CODE_CREATE_ORDER = "102";
    public static final String SUB_CODE_CREATE_TRIAGE_ORDER = "103";
    public static final String SUB_CODE_SEND_DESC = "104";
    public static final String SUB_CODE_TREATMENT_FINISHED = "105";
    public static final String SUB_CODE_LIKE = "106";

    private static String url(String subCode) {
        return WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
    }

    private static void post(Context context, String subCode, BaseJSONObject body, IHttpRequestListener<?> listener, Class<?> resClass) {
        CloudUtil.ajaxPost(url(subCode), body, getRestRequestHeader(true), context, new CommonCallBack(listener), resClass, getBaseSecurityConfig());
    }

    private static BaseJSONObject consBody(Long consId, String consType) {
        BaseJSONObject body = new BaseJSONObject();
        if (consId != null) {
            body.put("consId", consId);
        }
        body.put("consType", consType);
        return body;
    }

    /** One consultation of the user, as data and as a one-item list, with the server time. */
    public static void getConsultationByIdRes(Context context, Long consId, String consType,
                                              IHttpRequestTimeListener<ConsultationDetailRes> listener) {
        CloudUtil.ajaxPost(url(SUB_CODE_CONSULTATION_DETAIL), consBody(consId, consType), getRestRequestHeader(true), context,
                new CommonCallBack(listener), ConsultationDetailRes.class, getBaseSecurityConfig());
    }

    /** One page (1-based) of the online doctors of an area, name and section (each null = any): {list, total}. */
    public static void getInterrogationnetDoclistRes(Context context, Long hosDistId, String docName, Long sectId, int page, int pageSize,
                                                     IHttpRequestListener<InterrogationnetDocPageListRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("hosDistId", hosDistId);
        body.put("docName", docName);
        body.put("sectId", sectId);
        body.put("page", page);
        body.put("pageSize", pageSize);
        post(context, SUB_CODE_DOC_LIST, body, listener, InterrogationnetDocPageListRes.class);
    }

    /** Creates a consultation of the patient (with a doctor, or a triage one when docId is null); answers its consId. */
    public static void createConsBizTypeOrderRes(Context context, long patId, String consType, String patWords, List<String> picUrlList,
                                                 Long docId, IHttpRequestListener<String> listener) {
        BaseJSONObject body = consBody(null, consType);
        body.put("patId", patId);
        body.put("patWords", patWords);
        body.put("picUrlList", picUrlList == null ? null : new JSONArray(picUrlList));
        body.put("docId", docId);
        post(context, SUB_CODE_CREATE_ORDER, body, listener, String.class);
    }

    /** Creates a consultation with the doctor a triage consultation proposed; answers its consId. */
    public static void createTriageOrderRes(Context context, String consType, Long docId, Long consId, IHttpRequestListener<String> listener) {
        BaseJSONObject body = consBody(consId, consType);
        body.put("docId", docId);
        post(context, SUB_CODE_CREATE_TRIAGE_ORDER, body, listener, String.class);
    }

    /** After payment: hands the patient's description to the doctor, which opens the consultation. */
    public static void sendDescRes(Context context, long consId, String consType, IHttpRequestListener<Boolean> listener) {
        post(context, SUB_CODE_SEND_DESC, consBody(consId, consType), listener, null);
    }

    /** The patient agrees to end the consultation. */
    public static void setTreatmentFinishedRes(Context context, long consId, String consType, IHttpRequestListener<Boolean> listener) {
        post(context, SUB_CODE_TREATMENT_FINISHED, consBody(consId, consType), listener, null);
    }

    /** likeType 1 likes the consultation, 2 takes the like back. */
    public static void supportOrCancleConsultation(Context context, long consId, String consType, int likeType, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject body = consBody(consId, consType);
        body.put("likeType", likeType);
        post(context, SUB_CODE_LIKE, body, listener, null);
    }
}

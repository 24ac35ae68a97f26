/*
 * Each public method builds a BaseJSONObject of its query fields and hands it to the shared post,
 * empty for the area and title lists. post builds the REST bus URL for business code 60010 with
 * the method's sub-code. It sends the request through CloudUtil with getRestRequestHeader(true)
 * and getBaseSecurityConfig(), and the response class travels with the request. The answer reaches
 * the listener through CommonCallBack.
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
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.netbus.v1.response.hos.HosDocDetailRes;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;
import com.wellebex.netbus.v1.response.hos.HosExpertListPageRes;
import com.wellebex.netbus.v1.response.hos.HosNaviDetailRes;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;

/**
 * Hospital information on the REST bus of the current hospital: areas, navigation detail,
 * department categories and clinics, departments, doctor titles and doctors. A null argument is
 * left out of the body.
 */
public class HosRequestManager extends BaseRequestManager {
    /**
     * Path segment after the hospital id; the SUB_CODE values below form the last segment, so
     * getOffListRes posts to <rest_url>/<hosId>/60010/104.
     */
    public static final String BIZ_CODE = "60010";
    public static final String SUB_CODE_AREA_LIST = "100";
    public static final String SUB_CODE_NAVI_DETAIL = "101";
    public static final String SUB_CODE_OFF_CATEGORY = "102";
    public static final String SUB_CODE_OFF_CLINIC = "103";
    public static final String SUB_CODE_OFF_LIST = "104";
    public static final String SUB_CODE_DOC_TITLE = "105";
    public static final String SUB_CODE_EXPERT_LIST = "106";
    public static final String SUB_CODE_DOC_DETAIL = "107";

    /**
     * Every request here goes through this method, so the hospital id is read from resources on
     * each call and no method can target another hospital.
     */
    private static void post(Context context, String subCode, BaseJSONObject body, IHttpRequestListener<?> listener, Class<?> resClass) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), resClass, getBaseSecurityConfig());
    }

    /** 院区列表 (array). */
    public static void getHosAreaListRes(Context context, IHttpRequestListener<HosAreaListRes> listener) {
        // No query fields: a new, empty object is sent.
        post(context, SUB_CODE_AREA_LIST, new BaseJSONObject(), listener, HosAreaListRes.class);
    }

    /** 医院导航详情 of an area (0 = the hospital's main area). */
    public static void getHosNaviDetailRes(Context context, long hosDistId, IHttpRequestListener<HosNaviDetailRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        // Only a positive id is sent: 0 or a negative value leaves the body empty, which the
        // method comment treats as the main area, while 12 sends hosDistId 12.
        if (hosDistId > 0) {
            body.put("hosDistId", hosDistId);
        }
        post(context, SUB_CODE_NAVI_DETAIL, body, listener, HosNaviDetailRes.class);
    }

    /** 一级科室 (array). */
    public static void getOffCategoryListRes(Context context, Long hosDistId, IHttpRequestListener<HosOffCategoryRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        // Unlike the long above, this boxed id is passed through as it is, with no check on its
        // value.
        body.put("hosDistId", hosDistId);
        post(context, SUB_CODE_OFF_CATEGORY, body, listener, HosOffCategoryRes.class);
    }

    /** 二级科室 of a category (array). */
    public static void getOffClinicListRes(Context context, String appointmentDayType, Long hosDistId, String cateValue, IHttpRequestListener<HosClinicListRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        // appointmentDayType is passed as given, with no check against any set of values.
        body.put("appointmentDayType", appointmentDayType);
        body.put("hosDistId", hosDistId);
        body.put("cateValue", cateValue);
        post(context, SUB_CODE_OFF_CLINIC, body, listener, HosClinicListRes.class);
    }

    /** 科室列表 (array). */
    public static void getOffListRes(Context context, Long hosDistId, String sectName, String cateValue, IHttpRequestListener<HosOffListRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("hosDistId", hosDistId);
        body.put("sectName", sectName);
        body.put("cateValue", cateValue);
        post(context, SUB_CODE_OFF_LIST, body, listener, HosOffListRes.class);
    }

    /** 医生职称 (array). */
    public static void getDocTitleListRes(Context context, IHttpRequestListener<HosDoctorTitleRes> listener) {
        // Like the area list, no query fields.
        post(context, SUB_CODE_DOC_TITLE, new BaseJSONObject(), listener, HosDoctorTitleRes.class);
    }

    /**
     * 名医列表, one page (1-based) of the doctors of a section, area and title text (each null =
     * any). docType 2 asks for experts.
     */
    public static void getHosExpertListRes(Context context, Long sectId, Long hosDistId, String title, int docType, int page, int pageSize, IHttpRequestListener<HosExpertListPageRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("sectId", sectId);
        body.put("hosDistId", hosDistId);
        body.put("title", title);
        // docType, page and pageSize are primitives, so they are always in the body, for example
        // docType 2, page 1, pageSize 20 for the first twenty experts.
        body.put("docType", docType);
        body.put("page", page);
        body.put("pageSize", pageSize);
        post(context, SUB_CODE_EXPERT_LIST, body, listener, HosExpertListPageRes.class);
    }

    /** 医生详情. */
    public static void getDocDetailRes(Context context, long docId, IHttpRequestListener<HosDocDetailRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        // A primitive id, so docId is always sent, 0 included.
        body.put("docId", docId);
        post(context, SUB_CODE_DOC_DETAIL, body, listener, HosDocDetailRes.class);
    }
}

/*
 * Each method builds the REST bus URL from the hospital id read at call time, business code 60020
 * and its sub code, posts an empty body and gives the answer to the listener through a
 * CommonCallBack.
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
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.netbus.v1.response.system.AppointNoticeRes;

/**
 * Hospital system settings on the REST bus: the registration notice and the service phones.
 */
public class SystemRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "60020";
    public static final String SUB_CODE_APPOINT_NOTICE = "100";
    public static final String SUB_CODE_CALL_PHONE = "101";

    /** 预约须知: an object whose cateValue is the notice page address. */
    public static void getAppointNoticeRes(Context context, IHttpRequestListener<AppointNoticeRes> listener) {
        // The URL is rebuilt on each call, so after a hospital switch the notice comes from the
        // new hospital.
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, SUB_CODE_APPOINT_NOTICE);
        CloudUtil.ajaxPost(url, new BaseJSONObject(), getRestRequestHeader(true), context, new CommonCallBack(listener), AppointNoticeRes.class, getBaseSecurityConfig());
    }

    /** 客服电话 (array). */
    public static void getCallPhoneListRes(Context context, IHttpRequestListener<CallPhoneMsgRes> listener) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, SUB_CODE_CALL_PHONE);
        // The answer is read as CallPhoneMsgRes, a class from the menu response package.
        CloudUtil.ajaxPost(url, new BaseJSONObject(), getRestRequestHeader(true), context, new CommonCallBack(listener), CallPhoneMsgRes.class, getBaseSecurityConfig());
    }
}

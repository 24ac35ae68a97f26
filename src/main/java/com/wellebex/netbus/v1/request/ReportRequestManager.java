/*
 * Builds and posts a single JSON report request, and hands the reply, parsed into
 * ReportScanningRes, to the caller's listener through a CommonCallBack. The URL, headers and
 * security config all come from shared helpers, so this class itself holds no state.
 */
package com.wellebex.netbus.v1.request;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.report.ReportScanningRes;

public class ReportRequestManager extends BaseRequestManager {
    private static final String SUB_CODE_400 = "400";

    public ReportRequestManager() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Posts to the REST bus, not the UDB bus. It uses business code 60090 and sub code 400 under
     * the current hospital id from WellebexServerManager.
     */
    public static void getReportScanningRes(Context context, String moduleType, String paramsStr, boolean isInterceptMsg, IHttpRequestListener<ReportScanningRes> listener) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), "60090", SUB_CODE_400);
        BaseJSONObject reportJsonObj = new BaseJSONObject();
        reportJsonObj.put("moduleType", moduleType);
        reportJsonObj.put("paramsStr", paramsStr);
        // The isInterceptMsg key goes into the body only when the flag is true. When it is false
        // the key is left out entirely rather than sent as false.
        if (isInterceptMsg) {
            reportJsonObj.put("isInterceptMsg", true);
        }
        // The same REST header builder and base security config are used by the other request
        // managers' calls. The response class given here decides what type CommonCallBack hands
        // back to the listener.
        CloudUtil.ajaxPost(url, reportJsonObj, getRestRequestHeader(true), context, new CommonCallBack(listener), ReportScanningRes.class, getBaseSecurityConfig());
    }
}

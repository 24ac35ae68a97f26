package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

/**
 * Registration on the REST bus.
 */
public class RegisterRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "60030";
    public static final String SUB_CODE_TODAY_USABLE = "100";

    /**
     * 当日挂号是否可用: success when same-day registration is open now; otherwise the failure
     * carries the server's reason. isInterceptMsg asks the net layer to leave the message to the
     * caller.
     */
    public static void checkTodayRegUsableRes(Context context, boolean isInterceptMsg, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, SUB_CODE_TODAY_USABLE);
        BaseJSONObject body = new BaseJSONObject();
        if (isInterceptMsg) {
            body.put("isInterceptMsg", true);
        }
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }
}

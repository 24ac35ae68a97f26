package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.main.GlobalSearchV2Res;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;
import com.wellebex.netbus.v1.response.main.SysConfigPageRes;

import java.util.Map;

/**
 * Start-up and home requests on the REST bus of the current hospital: navigation menu, system
 * configuration, system enums and the global search. All use business code 60001.
 */
public class MainRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "60001";
    public static final String SUB_CODE_NAVI_MENU = "100";
    public static final String SUB_CODE_SYS_CONFIG = "101";
    public static final String SUB_CODE_SYS_ENUM = "102";
    public static final String SUB_CODE_GLOBAL_SEARCH = "103";

    /**
     * Enum groups cached by DynamicConfig; the name is the server's type and the local module key.
     */
    public enum SysEnumType {
        CancelReason, IDCardType;

        public String getTypeName() {
            return name();
        }
    }

    /**
     * Result groups of the global search, in the order of the result types 1, 2, 3.
     */
    public enum GlobalSearchType {
        Section("section"), Dept("dept"), Doctor("doctor");

        private final String typeName;

        GlobalSearchType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    private static String getUrl(String subCode) {
        return WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
    }

    /**
     * The menu as a list; naviType is left out when null.
     */
    public static void getNaviMenuRes(Context context, String naviType, boolean isInterceptMsg, IHttpRequestListener<NaviMenuRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("naviType", naviType);
        if (isInterceptMsg) {
            body.put("isInterceptMsg", true);
        }
        CloudUtil.ajaxPost(getUrl(SUB_CODE_NAVI_MENU), body, getRestRequestHeader(true), context, new CommonCallBack(listener), NaviMenuRes.class, getBaseSecurityConfig());
    }

    /**
     * The configuration rows (all of them when module, type and key are null). With the md5 of
     * the cached rows the server answers no data when nothing changed.
     */
    public static void getSysConfigV2Res(Context context, String module, String type, String key, String md5Key, IHttpRequestListener<SysConfigPageRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("module", module);
        body.put("type", type);
        body.put("key", key);
        body.put("md5Key", md5Key);
        CloudUtil.ajaxPost(getUrl(SUB_CODE_SYS_CONFIG), body, getRestRequestHeader(true), context, new CommonCallBack(listener), SysConfigPageRes.class, getBaseSecurityConfig());
    }

    /**
     * One enum group as code to text.
     */
    public static void getSysEnumRes(Context context, SysEnumType type, IHttpRequestListener<Map<String, String>> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("enumType", type.getTypeName());
        CloudUtil.ajaxPost(getUrl(SUB_CODE_SYS_ENUM), body, getRestRequestHeader(true), context, new CommonCallBack(listener), Map.class, getBaseSecurityConfig());
    }

    /**
     * Sections, clinics and doctors matching the keyword, grouped.
     */
    public static void getGlobalSearchRes(Context context, String keyword, IHttpRequestListener<GlobalSearchV2Res> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("keyword", keyword);
        CloudUtil.ajaxPost(getUrl(SUB_CODE_GLOBAL_SEARCH), body, getRestRequestHeader(true), context, new CommonCallBack(listener), GlobalSearchV2Res.class, getBaseSecurityConfig());
    }
}

package com.wellebex.main.v1.config;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.wellebex.main.v1.entity.config.NaviActionEntity;

import java.io.InputStream;
import java.util.Map;

/**
 * 功能模块：首页导航栏地址配置
 * <p>
 * 注释说明：这里只存储webview配置原生界面
 **/
public class NaviActionConfig {

    /**
     * Shared instance returned by getInstance.
     */
    private static NaviActionConfig naviActionConfig;

    static {
        fixHelper.fixfunc(new int[]{1096, 1097, 1098});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Returns the shared instance, creating it when the field is still null.
     */
    public static NaviActionConfig getInstance() {
        if (naviActionConfig == null)
            synchronized (NaviActionConfig.class) {
                naviActionConfig = new NaviActionConfig();
            }
        return naviActionConfig;
    }

    private Map<String, NaviActionEntity> naviActionCache = null;

    /**
     * 解析webview配置原生界面的对应关系
     */
    private native Map<String, NaviActionEntity> parserConfigInfos(InputStream stream, Context context) throws Exception;

    /**
     * Implemented in native code; there is no Java body.
     */
    public native String getNaviAction(String webAction, boolean isNative);

    /**
     * 判断导航tab栏的点击事件是否需要登录
     */
    public native boolean isNaviNeedPower(String nativeAction);
}

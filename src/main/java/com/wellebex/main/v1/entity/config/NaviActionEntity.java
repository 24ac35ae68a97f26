/*
 * Holds one entry of the navigation mapping: a web action, the native action it maps to, and
 * whether that native screen needs login, filled by JSON parsing through its setters.
 */
package com.wellebex.main.v1.entity.config;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

public class NaviActionEntity {

    static {
        fixHelper.fixfunc(new int[]{491, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The only Java writer of needPower; isNeedPower reads it.
     */
    public void setNeedPower(boolean needPower) {
        this.needPower = needPower;
    }

    /**
     * nativeAction对应的是父类navi对应字段后缀
     */
    private String nativeAction;
    /**
     * webAction对应的是子类navi对应字段后缀
     */
    private String webAction;

    public String getNativeAction() {
        return nativeAction;
    }

    public void setNativeAction(String nativeAction) {
        this.nativeAction = nativeAction;
    }

    public boolean isNeedPower() {
        return needPower;
    }

    /**
     * Read by NaviActionConfig.isNaviNeedPower; it stays false unless set, because a boolean field
     * starts as false.
     */
    private boolean needPower;

    public String getWebAction() {
        return webAction;
    }

    public void setWebAction(String webAction) {
        this.webAction = webAction;
    }
}

/*
 * Subclasses the volley RequestParams without adding fields or behaviour, giving this package its
 * own request parameter type.
 */
package com.wellebex.net.param;

import a.does.not.Exists2;

import android.os.Build;

/**
 * 请求参数
 */
@SuppressWarnings("serial")
public class RequestParams extends com.wellebex.volley.RequestParams {

    public RequestParams() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

}

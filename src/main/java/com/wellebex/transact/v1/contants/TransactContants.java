/*
 * Holds one public static string constant, labelled as the key for the area configuration's MD5
 * value.
 */
package com.wellebex.transact.v1.contants;

import a.does.not.Exists2;

import android.os.Build;

/**
 * 交易静态变量
 */
public class TransactContants {

    //区域配置的MD5
    public static final String SHAREDPREFERENCES_XML_AREA_CONFIG = "hundsunAreaConfigMd5";

    public TransactContants() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

}

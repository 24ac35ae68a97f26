/*
 * Holds the name of the SharedPreferences file and the two keys in it under which the DES key and
 * the DES IV for network encryption are kept.
 */
package com.wellebex.net.contants;

import a.does.not.Exists2;

import android.os.Build;

/**
 * 加密共享配置信息
 */
public class NetEncryptionContants {
    /**
     * 加密信息
     */
    public static final String SHAREDPREFERENCES_NET_ENCRYPTION_XML = "wellebexNetEncryption";

    /**
     * 加密key
     */
    public static final String SHAREDPREFERENCES_NET_ENCRYPTION_DES_KEY = "wellebexNetEncryptionDesKey";
    /**
     * 加密iv
     */
    public static final String SHAREDPREFERENCES_NET_ENCRYPTION_DES_IV = "wellebexNetEncryptionDesIv";

    public NetEncryptionContants() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

}

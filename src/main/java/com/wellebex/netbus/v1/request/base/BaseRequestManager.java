package com.wellebex.netbus.v1.request.base;

import android.util.Base64;

import com.wellebex.core.app.Ioc;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.param.RequestParams;
import com.wellebex.netbus.R;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Base of the request managers: the headers of the two buses, the body security config and the
 * password encoding.
 */
public class BaseRequestManager {

    /** Header field of the product code. */
    public static final String HEADER_PRD_CODE = "prdCode";

    /** Header field of the signed-in user's token. */
    public static final String HEADER_ACCESS_TOKEN = "access_token";

    private static final DataSecurityFactory SECURITY_CONFIG = new DataSecurityFactory();

    public BaseRequestManager() {
    }

    /**
     * @param withUser whether to send the signed-in user's token (when one is signed in)
     */
    protected static RequestParams getUdbRequestHeader(boolean withUser) {
        RequestParams header = new RequestParams();
        header.put(HEADER_PRD_CODE, Ioc.getIoc().getApplication().getString(R.string.wellebex_app_prdcode));
        if (withUser && WellebexUserManager.isUserRealLogined()) {
            header.put(HEADER_ACCESS_TOKEN, WellebexUserManager.getInstance().getToken());
        }
        return header;
    }

    /**
     * @param withUser whether to send the signed-in user's token (when one is signed in)
     */
    protected static RequestParams getRestRequestHeader(boolean withUser) {
        return getUdbRequestHeader(withUser);
    }

    protected static DataSecurityFactory getBaseSecurityConfig() {
        return SECURITY_CONFIG;
    }

    /**
     * Encrypts a password with the UDB RSA public key (R.string.wellebex_app_udb_auth_rsa_public_key),
     * as Base64 text; only the server, with the private key, can read it.
     */
    protected static String getPublicKeySignature(String plain) {
        try {
            byte[] key = Base64.decode(Ioc.getIoc().getApplication().getString(R.string.wellebex_app_udb_auth_rsa_public_key), Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

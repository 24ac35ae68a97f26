/*
 * Signs a string with SHA1withRSA using a private key given as Base64 text of a PKCS#8 encoding.
 * It returns the raw signature bytes, or null when any step fails.
 */
package com.wellebex.net.signature;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名
 */
public class RSASignature {

    public RSASignature() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * 用Base64编码的PKCS8私钥对内容签名（utf8编码）
     *
     * @param content
     * @param privateKey
     * @return 签名结果，失败时为null
     */
    public static byte[] sign(String content, String privateKey) {
        // "utf8" is a Java alias for the UTF-8 charset.
        return sign(content, privateKey, "utf8");
    }

    /**
     * 用Base64编码的PKCS8私钥对内容做SHA1WithRSA签名
     *
     * @param content
     * @param privateKey
     * @param charset
     * @return 签名结果，失败时为null
     */
    public static byte[] sign(String content, String privateKey, String charset) {
        byte[] signatureByte = null;
        try {
            // Base64.decode throws IllegalArgumentException on bad Base64, and generatePrivate
            // throws on a key that is not PKCS#8 RSA. Both exceptions are caught and give null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            // The charset decides which bytes get signed, so the verifier must encode the content
            // with the same charset. An unknown charset name throws and yields null.
            signature.update(content.getBytes(charset));

            signatureByte = signature.sign();
        } catch (Exception e) {
        }
        return signatureByte;
    }
}

/*
 * Generates a 1024-bit RSA pair and gives RSASignature.sign the Base64 of the private key's PKCS#8
 * encoding. The signature must verify with SHA1WithRSA and the public key over the UTF-8 bytes of
 * the same text. A string that is not a key must make sign return null.
 */
package com.wellebex.net.signature;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSASignatureTest {

    @Test
    public void signsWithPkcs8KeyAndFailsToNullOnBadKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);

        byte[] signed = RSASignature.sign("patId=1", privateKey);
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("patId=1".getBytes("utf8"));
        assertTrue(verifier.verify(signed));

        assertNull(RSASignature.sign("patId=1", "not a key"));
    }
}

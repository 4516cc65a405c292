package com.pos.sdk.authority;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * Method authorisation through the client SDK: a configuration is kept only when it is signed with
 * the key whose public half is embedded in the service; anything else is refused and no method is
 * allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class MethodAuthDeviceTest {
    private MethodAuthDevice methodAuth;

    @Before
    public void setUp() {
        methodAuth = SdkConnection.connect().getMethodAuthDevice();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Test
    public void configurationSignedWithAnotherKeyRefused() throws Exception {
        assertArrayEquals(new String[0], methodAuth.query());
        String methods = "{\"methods\":[\"IScanner&isEnhance\",\"IDukpt&getDecData\"]}";
        assertFalse(methodAuth.auth(Base64.encodeToString(methods.getBytes(), Base64.NO_WRAP)));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(512);
        PrivateKey otherKey = generator.generateKeyPair().getPrivate();
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(otherKey);
        signer.update(methods.getBytes());
        String signed = "{\"methods\":[\"IScanner&isEnhance\",\"IDukpt&getDecData\"],\"sign\":\"" + hex(signer.sign()) + "\"}";
        assertFalse(methodAuth.auth(Base64.encodeToString(signed.getBytes(), Base64.NO_WRAP)));
        assertArrayEquals(new String[0], methodAuth.query());
    }
}

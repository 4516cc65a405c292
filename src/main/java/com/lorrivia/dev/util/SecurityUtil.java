/*
 * Single DES in ECB mode without padding.
 */
package com.lorrivia.dev.util;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {
    public static byte[] encryptDes(byte[] key, byte[] data) throws IOException {
        return des(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decryptDes(byte[] key, byte[] data) throws IOException {
        return des(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, 0, 8, "DES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}

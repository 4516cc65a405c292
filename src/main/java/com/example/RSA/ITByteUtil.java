/*
 * Bytes to upper-case hex text and back, for the RSA helpers.
 */
package com.example.RSA;

public final class ITByteUtil {
    private ITByteUtil() {
    }

    public static String bytes2HEX(byte[] b) {
        return RSAUtil.toHexString(b);
    }

    public static byte[] HEX2Bytes(String hex) {
        return RSAUtil.hexStringToBytes(hex);
    }
}

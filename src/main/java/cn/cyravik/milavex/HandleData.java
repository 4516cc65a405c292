/*
 * Hex text to bytes and back for the card commands and the relay frames.
 */
package cn.cyravik.milavex;

import com.example.RSA.RSAUtil;

public class HandleData {

    public static byte[] HexString2Bytes(String hex) {
        return RSAUtil.hexStringToBytes(hex);
    }

    public static String bytesToHexString1(byte[] b) {
        return b == null ? null : RSAUtil.toHexString(b);
    }
}

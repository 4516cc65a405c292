/*
 * Hex text, zero padding, byte order and checksum helpers for the eID frames.
 */
package cn.cyravik.milavex;

import com.example.RSA.RSAUtil;

public class Util {

    /** s with '0' put in front up to len characters; a longer s stays as it is. */
    public static String appendzero(int len, String s) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        while (sb.length() < len) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** s with '0' added at its end up to len characters; a longer s stays as it is. */
    public static String appendzeroN(int len, String s) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        while (sb.length() < len) {
            sb.append('0');
        }
        return sb.toString();
    }

    /** The bytes of each pair swapped: big-endian UCS-2 to little-endian and back. */
    public static byte[] bigtosmall(byte[] b) {
        byte[] out = new byte[b.length];
        for (int i = 0; i + 1 < b.length; i += 2) {
            out[i] = b[i + 1];
            out[i + 1] = b[i];
        }
        return out;
    }

    public static String bytesToHexString(byte[] b) {
        return b == null ? null : RSAUtil.toHexString(b);
    }

    public static byte[] hexStringToBytes(String hex) {
        return RSAUtil.hexStringToBytes(hex);
    }

    /** XOR of len bytes of data from offset. */
    public static byte getLRC(byte[] data, int offset, int len) {
        byte lrc = 0;
        for (int i = 0; i < len; i++) {
            lrc ^= data[offset + i];
        }
        return lrc;
    }

    /** The low two bytes of n, high byte first. */
    public static byte[] intTo2byte(int n) {
        return new byte[]{(byte) (n >> 8), (byte) n};
    }
}

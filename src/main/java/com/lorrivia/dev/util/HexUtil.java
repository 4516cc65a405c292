/*
 * Conversions between bytes, hex digits, numbers and text used by the device commands and results.
 */
package com.lorrivia.dev.util;

import java.nio.charset.StandardCharsets;

public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** "1A2b" -> {0x1A, 0x2B}; an odd last digit is dropped. */
    public static byte[] hexStringToByte(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Each byte as two upper-case hex digits. */
    public static String bcd2str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /** Two bytes, high byte first. */
    public static short bytes2short(byte[] bytes) {
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }

    /** Two bytes of value, high byte first when bigEndian, else low byte first. */
    public static byte[] short2bytes(short value, boolean bigEndian) {
        byte high = (byte) (value >> 8);
        byte low = (byte) value;
        return bigEndian ? new byte[]{high, low} : new byte[]{low, high};
    }

    /** ASCII text up to the first zero byte. */
    public static String charBytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.US_ASCII);
    }

    /** UCS-2 little-endian text between the offsets start and end, trailing blanks dropped. */
    public static String Byte2Unicode(byte[] bytes, int start, int end) {
        return new String(bytes, start, end - start, StandardCharsets.UTF_16LE).trim();
    }
}

/*
 * Conversions between bytes and hex text, and a short as two bytes, used by the method
 * authorisation (keys and signatures as hex) and the LED commands.
 */
package com.pos.commonclassmodule.util;

public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * "1A2b" -> {0x1A, 0x2B}; an odd last digit is dropped. A character that is not a hex digit
     * counts as -1, so any text gives bytes.
     */
    public static byte[] hexStringToByte(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            out[i] = (byte) ((high << 4) | (low & 0x0F));
        }
        return out;
    }

    /** Each byte as two upper-case hex digits, with no separators; null for null. */
    public static String bcd2str(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /** Two bytes, high byte first. */
    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}

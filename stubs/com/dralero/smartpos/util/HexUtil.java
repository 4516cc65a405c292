/*
 * Stand-in for the vendor client SDK's com.dralero.smartpos.util.HexUtil (the members ReadId
 * calls); the conversions are those of com.lorrivia.dev.util.HexUtil.
 */
package com.dralero.smartpos.util;

public class HexUtil extends com.lorrivia.dev.util.HexUtil {

    /** Each byte as two upper-case hex digits. */
    public static String bytesToHexString(byte[] bytes) {
        return bcd2str(bytes);
    }
}

/*
 * Hex conversions of the service and the SDK: bcd2str and hexStringToByte as in
 * com.pos.commonclassmodule.util.HexUtil, and bytesToHexString for log lines.
 */
package com.pos.util;

import com.pos.commonclassmodule.util.HexUtil;

public class HexUtils extends HexUtil {

    /** Each byte as two lower-case hex digits; null for null. */
    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? null : bcd2str(bytes).toLowerCase();
    }
}

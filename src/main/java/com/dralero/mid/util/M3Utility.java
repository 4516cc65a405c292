/*
 * Formats bytes for the log.
 */
package com.dralero.mid.util;

public class M3Utility {

	/** {0x01, 0xAB} -> "01 AB "; null -> "null". */
	public static String byteToString(byte[] data) {
		if (data == null) {
			return "null";
		}
		return M3HexUtil.formatHex(data, data.length);
	}
}

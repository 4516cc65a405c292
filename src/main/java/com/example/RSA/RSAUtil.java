/*
 * Converts between byte arrays and uppercase hex text, two characters per byte with the high
 * nibble first.
 */
package com.example.RSA;

public class RSAUtil {
	private static final byte[] HEX_CHARS = "0123456789ABCDEF"
			.getBytes();

	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = hex.getBytes();
		return hexStringToBytes(bytes, 0, bytes.length);
	}

	public static byte[] hexStringToBytes(byte[] hex, int offset, int len) {
		// Odd-length input drops its last character: "ABC" yields the single byte 0xAB.
		byte[] retD = new byte[len / 2];
		int i;
		for (i = 0; i < retD.length; ++i) {
			retD[i] = hexToByte(hex, offset);
			offset += 2;
		}

		return retD;
	}

	public static byte hexToByte(byte[] hex, int pos) {
		// Combines two nibbles: "A3" gives 10 << 4 | 3 = 0xA3.
		byte ret = (byte) ((byte) (hex1ToByte(hex, pos) << 4) | hex1ToByte(hex,
				pos + 1));

		return ret;
	}

	public static String toHexString(byte[] d) {
		byte[] buf = new byte[d.length * 2];

		for (int i = 0; i < d.length; ++i) {
			byteToHex(d[i], buf, i * 2);
		}

		return new String(buf);
	}

	public static String toHexString(byte[] d, int offset, int len) {
		byte[] buf = new byte[len * 2];

		for (int i = 0; i < len; ++i) {
			byteToHex(d[(offset++)], buf, i * 2);
		}

		return new String(buf);
	}

	public static void byteToHex(byte i, byte[] bArray, int offset) {
		// Masking after the shift removes sign extension: byte 0xFF shifts to -1, and & 0xF turns
		// that into 15, the index of 'F'.
		bArray[(offset + 0)] = HEX_CHARS[((i >> 4) & 0xF)];
		bArray[(offset + 1)] = HEX_CHARS[(i & 0xF)];
	}

	public static byte hex1ToByte(byte[] hex, int pos) {
		int ret = hex[pos];
		// Uses ASCII ranges: '0'-'9' minus 48 give 0-9, while 'A'-'F' minus 55 and 'a'-'f' minus
		// 87 give 10-15.
		if ((ret >= 48) && (ret <= 57))
			ret -= 48;
		else if ((ret >= 65) && (ret <= 70))
			ret -= 55;
		else if ((ret >= 97) && (ret <= 102))
			ret -= 87;
		else
			throw new NumberFormatException("Not Hex");

		return (byte) ret;
	}
}

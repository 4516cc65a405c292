/*
 * Byte conversions of the device commands: shorts and ints to bytes (low byte first unless the
 * name says High), hex text to bytes and back, byte order reversal.
 */
package com.dralero.mid.util;

public class M3HexUtil {

	/** Low byte first: 0x1234 -> {0x34, 0x12}. */
	public static byte[] shortToBytes(short value) {
		return new byte[] { (byte) value, (byte) (value >> 8) };
	}

	/** High byte first: 0x1234 -> {0x12, 0x34}. */
	public static byte[] shortToBytesHigh(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/** Four bytes, low byte first. */
	public static byte[] int2bytes(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	/** Two bytes, low byte first. */
	public static short bytes2short(byte[] b) {
		return (short) ((b[0] & 0xff) | ((b[1] & 0xff) << 8));
	}

	/** Two bytes, high byte first, as an unsigned value. */
	public static int bytes2shortHigh(byte[] b) {
		return ((b[0] & 0xff) << 8) | (b[1] & 0xff);
	}

	/** {0x12, 0xAB} -> "12AB". */
	public static String bcd2str(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	public static byte[] overTurnBytes(byte[] b) {
		byte[] out = new byte[b.length];
		for (int i = 0; i < b.length; i++) {
			out[i] = b[b.length - 1 - i];
		}
		return out;
	}

	/** The first len bytes as "XX " each. */
	public static String formatHex(byte[] b, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append(String.format("%02X ", b[i] & 0xff));
		}
		return sb.toString();
	}

	/** "12AB" -> {0x12, 0xAB}. */
	public static byte[] strToHex(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}

	public static byte[] hexStringToByte(String hex) {
		return strToHex(hex);
	}
}

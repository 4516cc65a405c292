/*
 * Converts a dotted IPv4 address to an int and back; the first number of the address is the
 * highest byte of the int.
 */
package com.dralero.frame.util;

public class IpAdrressUtils {

	public static int ipToInt(String ip) {
		String[] parts = ip.split("\\.");
		int value = 0;
		for (String part : parts) {
			value = (value << 8) | (Integer.parseInt(part) & 0xff);
		}
		return value;
	}

	public static String intToIp(int ip) {
		return ((ip >>> 24) & 0xff) + "." + ((ip >>> 16) & 0xff) + "." + ((ip >>> 8) & 0xff) + "." + (ip & 0xff);
	}
}

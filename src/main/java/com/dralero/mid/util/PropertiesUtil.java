/*
 * Reads and writes Android system properties; an unset property reads as "".
 */
package com.dralero.mid.util;

import android.os.SystemProperties;

public class PropertiesUtil {

	public static void setSystemProperties(String key, String value) {
		SystemProperties.set(key, value);
	}

	public static String getSystemProperties(String key) {
		return SystemProperties.get(key, "");
	}
}

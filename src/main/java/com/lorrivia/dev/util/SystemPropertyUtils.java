/*
 * Reads and writes Android system properties.
 */
package com.lorrivia.dev.util;

import android.os.SystemProperties;

public class SystemPropertyUtils {
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static void set(String key, String value) {
        SystemProperties.set(key, value);
    }
}

/*
 * Strings kept in the app's default shared preferences (the method authorisation configuration).
 */
package com.pos.commonclassmodule.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharePreferenceUtils {

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

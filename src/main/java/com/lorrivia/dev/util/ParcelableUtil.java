/*
 * Writes and reads a nullable byte array in a Parcel.
 */
package com.lorrivia.dev.util;

import android.os.Parcel;

public class ParcelableUtil {
    public static void writeByteArray(Parcel dest, byte[] data) {
        dest.writeByteArray(data);
    }

    public static byte[] readByteArray(Parcel in) {
        return in.createByteArray();
    }
}

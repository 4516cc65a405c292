/*
 * Maps integer status and error codes from the face-recognition flow to short English messages
 * used across the package. A static table is filled once when the class loads. It is read only
 * through getErrorReason, which always returns a non-null string, so callers can forward the
 * result without a null check.
 */
package com.pos.sdk.device.face;

import android.util.SparseArray;

public class Constants {

    /**
     * Keys are plain ints, both positive and negative, which SparseArray stores without boxing. A
     * later put with an existing key replaces the earlier message, so every code must stay unique.
     */
    private static final SparseArray<String> errorReasons;

    static {

        errorReasons = new SparseArray<>();

        errorReasons.put(1, "License error");
        errorReasons.put(2, "activation error");
        errorReasons.put(10, "The resolution is not enough");
        errorReasons.put(11, "incomplete face");
        errorReasons.put(12, "Interpupillary distance is not satisfied");
        errorReasons.put(13, "face blur");
        errorReasons.put(14, "dissatisfied expression");
        errorReasons.put(15, "angle not satisfied");
        errorReasons.put(16, "Not enough light");
        errorReasons.put(17, "multiple faces");
        errorReasons.put(-99, "unknown mistake");
        errorReasons.put(-10, "User cancels");
        errorReasons.put(-121, "time out");


        errorReasons.put(18, "face occlusion");
        errorReasons.put(19, "Failed depth quality");
        errorReasons.put(20, "mask occlusion");
        errorReasons.put(21, "eye occlusion");
        errorReasons.put(22, "Color infrared overlap area failed to judge");

        errorReasons.put(3, "User confirmation");
        errorReasons.put(4, "initialization failed");


        errorReasons.put(-1, "please get close to the camera");
        errorReasons.put(-2, "please face the camera");
        errorReasons.put(-3, "too vague");
        errorReasons.put(-4, "face is too dark");
        errorReasons.put(-5, "Keep the face intact on the camera");
        errorReasons.put(-6, "No face detected");
        errorReasons.put(-7, "face detected, please keep");
        errorReasons.put(-8, "face is too bright");
        errorReasons.put(-9, "The face is not in the center");
        errorReasons.put(-20, "face is too big");
        errorReasons.put(-21, "face too sideways");


        errorReasons.put(-11, "User selects manual");
        errorReasons.put(-101, "Online authorization please wait");

    }

    public static String getErrorReason(int errorId) {
        // SparseArray.get returns null for an absent key. For example, code 5 has no entry, so it
        // falls through to the fallback and yields the same text as -99, and the caller cannot
        // tell the two apart.
        String reason = errorReasons.get(errorId);
        if (null == reason) {
            reason = "unknown mistake";
        }
        return reason;
    }

}

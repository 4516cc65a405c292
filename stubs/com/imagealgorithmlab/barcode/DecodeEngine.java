/*
 * Stand-in for com.imagealgorithmlab.barcode.DecodeEngine, the licensed barcode engine (a vendor
 * library with native code that no registry serves), with the members DecodeCode calls. init
 * registers the licence key: this stand-in knows no valid key, so registration fails (status -1)
 * and the engine decodes nothing. setCodeTypeOnAndOff records the symbologies switched on.
 */
package com.imagealgorithmlab.barcode;

import android.content.Context;

public class DecodeEngine {
    public interface OnRegisterListener {
        void onRegisterStatus(int status);
    }

    static String codeTypes;

    public static void init(Context context, String licenseKey, OnRegisterListener listener) {
        listener.onRegisterStatus(-1);
    }

    public static void setCodeTypeOnAndOff(String codeType, int on, int off) {
        codeTypes = codeType;
    }
}

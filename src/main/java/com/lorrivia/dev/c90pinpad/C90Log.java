/*
 * Writes one error-level log line under the tag C90PinPad, naming the method plus the exception's
 * code and reason.
 */
package com.lorrivia.dev.c90pinpad;

import android.util.Log;

import com.lorrivia.dev.error.C90PinPadException;

public class C90Log {
    public static void e(String method, C90PinPadException exception){
        Log.e("C90PinPad","method: "+method+", ErrorCode: "+exception.getErrorId()+", ErrorMsg: "+exception.getErrorReason());
    }
}

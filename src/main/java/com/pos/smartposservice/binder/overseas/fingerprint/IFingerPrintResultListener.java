/*
 * Callback that receives a fingerprint result as a type string plus a Bundle.
 */
package com.pos.smartposservice.binder.overseas.fingerprint;

import android.os.Bundle;

public interface IFingerPrintResultListener {

    void onResult(String type, Bundle result);
}

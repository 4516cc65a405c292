/*
 * Result of TrustFinger.openDevice, which may come after a USB permission request.
 */
package com.pelnofen.trustfinger.sdk;

public interface DeviceOpenListener {
    void openSuccess(TrustFingerDevice device);

    void openFail(String message);
}

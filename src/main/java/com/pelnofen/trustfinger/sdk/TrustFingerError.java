/*
 * A result code of a driver or native call, checked by the callers' checkError/throwIfError.
 */
package com.pelnofen.trustfinger.sdk;

public class TrustFingerError {
    public int code;

    public TrustFingerError(int code) {
        this.code = code;
    }
}

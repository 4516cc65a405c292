/*
 * Reports an IC card failure under device code 3; the reason is a fixed English prefix followed by
 * the id in decimal.
 */
package com.lorrivia.dev.error;

/**
 * IC Card exception.
 */

public class ICCardException extends DeviceIndicationException {

    private static final long serialVersionUID = 2l;

    public ICCardException(short mErrorId) {
        super((byte) 3, mErrorId);
    }

    @Override
    public String getErrorReason() {
        return "IC card error:" + getErrorId();
    }
}

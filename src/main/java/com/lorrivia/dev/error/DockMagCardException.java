/*
 * Base magnetic stripe module errors under device id 35, which matches its sDeviceMap key. The
 * reason appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockMagCardException extends DeviceIndicationException {

    public DockMagCardException(short error) {
        super((byte) 35, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base magnetic stripe card module:" + getErrorId();
    }
}

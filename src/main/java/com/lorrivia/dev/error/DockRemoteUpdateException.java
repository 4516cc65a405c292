/*
 * Base remote upgrade module errors under device id 39, which matches its sDeviceMap key. The
 * reason appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockRemoteUpdateException extends DeviceIndicationException {

    public DockRemoteUpdateException(short error) {
        super((byte) 39, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base remote upgrade module:" + getErrorId();
    }
}

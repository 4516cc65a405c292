/*
 * Base secure module errors under device id 34, which matches its sDeviceMap key. The reason
 * appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockSecureException extends DeviceIndicationException {

    public DockSecureException(short error) {
        super((byte) 34, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base secure module:" + getErrorId();
    }
}

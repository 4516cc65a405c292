/*
 * Base RF card module errors under device id 37, which matches its sDeviceMap key. The reason
 * appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockRfCardException extends DeviceIndicationException {

    public DockRfCardException(short error) {
        super((byte) 37, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base RFCard module:" + getErrorId();
    }
}

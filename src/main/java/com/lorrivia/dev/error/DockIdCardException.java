/*
 * Base ID card module errors under device id 41, which matches its sDeviceMap key. The reason
 * appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockIdCardException extends DeviceIndicationException {

    public DockIdCardException(short error) {
        super((byte) 41, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base ID card module:" + getErrorId();
    }
}

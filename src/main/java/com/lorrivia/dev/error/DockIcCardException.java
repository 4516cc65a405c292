/*
 * Base IC card module errors under device id 36, which matches its sDeviceMap key. The reason
 * appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockIcCardException extends DeviceIndicationException {

    public DockIcCardException(short error) {
        super((byte) 36, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base IC card module:" + getErrorId();
    }
}

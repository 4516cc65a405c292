/*
 * Generic failure for ERROR_DEVICE_NOT_SUPPORT (-8). The name is appended to the reason, but
 * throwException(int) always builds this without one.
 */
package com.lorrivia.dev.error;

public class DeviceNotSupportException extends DeviceBaseException {

    private String mName;

    public DeviceNotSupportException() {
        mName = "";
    }

    public DeviceNotSupportException(String name) {
        mName = name;
    }

    @Override
    public String getErrorReason() {
        return "Unsupported Device " + mName;
    }

}

/*
 * Base system module errors under device id 33. INPUT_KEY_TIMEOUT and INPUT_KEY_VALUE_FAILED are
 * error ids it can carry, and the reason appends the raw id.
 */
package com.lorrivia.dev.error;

public class DockSystemException extends DeviceIndicationException {

    public static final short INPUT_KEY_TIMEOUT = 1;

    public static final short INPUT_KEY_VALUE_FAILED = 2;

    public DockSystemException(short error) {
        super((byte) 33, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base system module:" + getErrorId();
    }
}

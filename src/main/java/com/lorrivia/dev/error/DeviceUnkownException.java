/*
 * Fallback thrown for ERROR_UNKOWN and for codes with no usable exception class. exceptionToCode
 * maps it back to -1.
 */
package com.lorrivia.dev.error;

public class DeviceUnkownException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    public DeviceUnkownException() {
    }

    @Override
    public String getErrorReason() {
        return "Unknown error";
    }

}

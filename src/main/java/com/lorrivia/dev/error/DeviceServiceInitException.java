/*
 * Generic failure for ERROR_SERVICE_NOT_INIT (-4), which DeviceErrorHandler maps in both
 * directions. Its reason points to CPU communication.
 */
package com.lorrivia.dev.error;

public class DeviceServiceInitException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "Device service initialization is not successful, please ensure that cpu communication is successful";
    }

}

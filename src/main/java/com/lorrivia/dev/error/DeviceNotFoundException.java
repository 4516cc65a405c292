/*
 * Generic failure for ERROR_SERVICE_NOT_FOUND (-5), which DeviceErrorHandler maps in both
 * directions.
 */
package com.lorrivia.dev.error;

public class DeviceNotFoundException extends DeviceBaseException {

    private static final long serialVersionUID = -2457608709819394636L;

    public DeviceNotFoundException() {
    }

    @Override
    public String getErrorReason() {
        return "Device service not found";
    }

}

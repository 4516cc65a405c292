/*
 * Generic failure for ERROR_PERMISSION_DENY (-7), which DeviceErrorHandler maps in both
 * directions.
 */
package com.lorrivia.dev.error;

public class DevicePermissionDeny extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "Permission Deny";
    }

}

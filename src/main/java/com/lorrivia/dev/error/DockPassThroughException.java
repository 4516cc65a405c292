/*
 * Base transmission module errors under device id 40, which matches its sDeviceMap key. The reason
 * appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockPassThroughException extends DeviceIndicationException {

    public DockPassThroughException(short error) {
        super((byte) 40, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base transmission module:" + getErrorId();
    }
}

/*
 * Base barcode module errors under device id 38, which matches its sDeviceMap key. The reason
 * appends the raw error id.
 */
package com.lorrivia.dev.error;

public class DockScanException extends DeviceIndicationException {

    public DockScanException(short error) {
        super((byte) 38, error);
    }

    @Override
    public String getErrorReason() {
        return "Abnormal base barCode module:" + getErrorId();
    }
}

/*
 * Exception raised when a device is busy, with a fixed reason text.
 */
package com.lorrivia.dev.error;

public class DeviceBusyException extends DeviceBaseException {

	private static final long serialVersionUID = 4861091118087078970L;

	@Override
    public String getErrorReason() { // 错误原因
        return "Device busy";
    }
}

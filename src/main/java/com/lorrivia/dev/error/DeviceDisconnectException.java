/*
 * Exception for a disconnected device whose reason ends with the device name, if one was given.
 */
package com.lorrivia.dev.error;

public class DeviceDisconnectException extends DeviceBaseException {
    
	private String mName;
	
	public DeviceDisconnectException() {
		// An empty name leaves a trailing space in the reason.
		mName = "";
	}
	
	public DeviceDisconnectException(String name) {
		mName = name;
	}
	
	@Override
    public String getErrorReason() { // 错误原因
        return "The device is disconnected " + mName;
    }
}

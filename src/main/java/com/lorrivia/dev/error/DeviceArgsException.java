/*
 * Exception for invalid arguments passed to a device call, always reporting the fixed reason
 * Parameter error.
 */
package com.lorrivia.dev.error;

public class DeviceArgsException extends DeviceBaseException {

	public DeviceArgsException() {
		super();
	}
	
	public DeviceArgsException(String detailMsg) {
		super(detailMsg);
	}
	
	private static final long serialVersionUID = 1L;

	public String getErrorReason() { // 错误原因
		return "Parameter error";
	}
}

/*
 * Abstract root of the device exceptions: each subclass supplies a reason, which getMessage places
 * before any detail text.
 */
package com.lorrivia.dev.error;

public abstract class DeviceBaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public abstract String getErrorReason();
	
	public DeviceBaseException() {
		super();
	}

	public DeviceBaseException(String msg) {
		super(msg);
	}

    public int getErrorId() {
        return DeviceErrorHandler.exceptionToCode(this);
    }

    public void printStackTrace(){
         super.printStackTrace();
    }

     public String getMessage(){
    	 // A null detail becomes empty, so the message is then the reason followed by two spaces.
    	 String msg = super.getMessage();
    	 return getErrorReason()+"  " + (msg == null ? "" : msg);
     }
}

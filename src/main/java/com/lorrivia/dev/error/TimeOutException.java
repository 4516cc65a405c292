/*
 * Signals that talking to the device, or an operation on it, ran out of time; the reason text
 * never varies.
 */
package com.lorrivia.dev.error;

public class TimeOutException extends DeviceBaseException{
    private static final long serialVersionUID = -5037834005984619897L;

    @Override
    public String getErrorReason() {
        return "Device communication or operation timeout";
    }
}

/*
 * Defines the codes a system device upgrade can report, 0x00 for success through 0x0b for each
 * failing step, and wraps one of them in an exception whose reason text carries that code.
 */
package com.lorrivia.dev.error;

public class SystemDevException extends DeviceIndicationException{

    public final static short UPGRADE_SUCCESS = 0x0;
    public final static short UPGRADE_FAILED_FILE_NOT_FOUND = 0x1;
    public final static short UPGRADE_FAILED_FILE_NOT_READABLE = 0x2;
    public final static short UPGRADE_FAILED_IO_ERROR = 0x3;
    public final static short UPGRADE_FAILED_NOTIFY_ERROR = 0x4;
    public final static short UPGRADE_FAILED_AUTH_ERROR = 0x5;
    public final static short UPGRADE_FAILED_ERASE_ERROR = 0x6;
    public final static short UPGRADE_FAILED_WRITE_ERROR = 0x7;
    public final static short UPGRADE_FAILED_READ_ERROR = 0x8;
    public final static short UPGRADE_FAILED_CHECK_WRITE_ERROR = 0x9;
    public final static short UPGRADE_FAILED_VERIFY_ERROR = 0x0a;
    public final static short UPGRADE_FAILED_REBOOT_ERROR = 0x0b;

    private static final long serialVersionUID = 1L;

    /**
     * Every instance passes the fixed first argument 0x00 to DeviceIndicationException, and only
     * the code varies; any short is accepted, not just the constants above.
     */
    public SystemDevException(short errorId) {
        super((byte) 0x00,errorId);
    }

    @Override
    public String getErrorReason() {
        return "System device error:" + getErrorId();
    }
}

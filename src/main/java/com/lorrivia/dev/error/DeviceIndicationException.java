/*
 * Carries a device id and a device-specific error id, and converts them to and from one negative
 * int code. The int constructor and the static getters decode a code, and getErrorCode encodes it.
 * Decoding and then encoding returns the original code whenever its magnitude fits in 24 bits.
 */
package com.lorrivia.dev.error;

public class DeviceIndicationException extends DeviceBaseException {

    private static final long serialVersionUID = 1218905775878782539L;

    // 设备根基异常,负数,避免用户占用
    public static final byte DEVICE_OPEN_ERR = (byte) 0x92;

    public static final byte DEVICE_NOT_INIT_ERR = (byte) 0x91;

    public static final byte DEVICE_WAKE_UP_ERR = (byte) 0x93;

    public static final byte DEVICE_TIME_OUT_ERR = (byte) 0x87;

    public static final byte DEVICE_BUSY_ERR = (byte) 0x81;

    public static final byte ERROR_PACKAGE_TOO_LARGE = (byte) 0x94;
    
    protected static final short USER_ERROR_ID_START = 0x80;

    protected byte mDeviceId;

    protected short mErrorId;

    public DeviceIndicationException(String message) {
        super(message);
    }

    public DeviceIndicationException(byte deviceId, short errorId) {
        mDeviceId = deviceId;
        mErrorId = errorId;
    }

    public DeviceIndicationException(int errorCode) {
        // Negates first, so -775 becomes 0x307, giving device 7 and error 3. Bits above the 24th
        // are dropped.
        mDeviceId = (byte) (-errorCode & 0xff);
        mErrorId = (short) ((-errorCode >> 8) & 0xffff);
    }

    public int getErrorCode() {
        // The masks place 16 bits of error id above 8 bits of device id, so a negative byte such
        // as (byte) 0x90 contributes 0x90 rather than a sign-extended value. The result is always
        // zero or negative.
        return -((mErrorId << 8) & 0xffff00 | mDeviceId & 0xff);
    }

    /**
     * get DeviceId from error code
     */
    public static byte getDeviceId(int errorCode) {
        // Builds a throwaway instance only to reuse the int constructor's decoding.
        return new DeviceIndicationException(errorCode).getDeviceId();
    }

    /**
     * get ErrorId from error code
     */
    public static short getErrorId(int errorCode) {
        return (short) new DeviceIndicationException(errorCode).getErrorId();
    }

    public byte getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(byte deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public int getErrorId() {
        return mErrorId;
    }

    public void setErrorId(short errorId) {
        mErrorId = errorId;
    }

    @Override
    public void printStackTrace() {
        // Masks before hex formatting so a negative byte prints as two digits, 90 rather than
        // FFFFFF90.
        System.err.println("Device indication exception, "
                + "[Device: 0x" + Integer.toHexString(mDeviceId & 0xff).toUpperCase() + " | "
                + "Error: 0x" + Integer.toHexString(mErrorId & 0xffff).toUpperCase() + "]");
        super.printStackTrace();
    }

    @Override
    public String getErrorReason() {
        return "DeviceIndicationException ";
    }
}

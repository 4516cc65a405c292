/*
 * Reports serial port failures. The abstract base turns two known ids into English text and prints
 * any other id in decimal. Each nested class fixes a device code and puts a port-specific prefix
 * in front of the base text by calling super.getErrorReason().
 */
package com.lorrivia.dev.error;

/**
 * Serial port exception.
 */

public abstract class SerialPortException extends DeviceIndicationException {

    private static final long serialVersionUID = 4467948701092148067L;

    /**
     * The constructor is public, but the class is abstract, so only subclasses such as the nested
     * ones can be created.
     */
    public SerialPortException(byte errorCode, short mErrorId) {
        super(errorCode, mErrorId);
    }

    /**
     * Serial port 1 exception.
     */
    public static class SerialPort1Exception extends SerialPortException {


        private static final long serialVersionUID = 2651239369633177805L;

        public SerialPort1Exception(short mErrorId) {
            super((byte) 0x81, mErrorId);
        }

        @Override
        public String getErrorReason() {
            // For example, SerialPort1Exception(-110) reads Serial port 1 error:Failed to open.
            return "Serial port 1 error:" + super.getErrorReason();
        }
    }


    /**
     * Serial port 2 exception.
     */
    public static class SerialPort2Exception extends SerialPortException {

        private static final long serialVersionUID = -2062459329507510017L;

        public SerialPort2Exception(short mErrorId) {
            super((byte) 0x82, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "Serial port 2 error:" + super.getErrorReason();
        }
    }

    /**
     * SerialPort usb exception.
     */
    public static class SerialPortUsbException extends SerialPortException {

        private static final long serialVersionUID = -2062459329593510017L;

        public SerialPortUsbException(short mErrorId) {
            // This class shares device code 0x82 with SerialPort2Exception, so only the class and
            // the message prefix tell them apart.
            super((byte) 0x82, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "Serial port error:：" + super.getErrorReason();
        }
    }


    public static class SerialPortKKKException extends SerialPortException {

        public SerialPortKKKException(short mErrorId) {
            // Uses device code 0x0b, outside the 0x81 and 0x82 codes of the numbered ports.
            super((byte) 0x0b, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "Serial port error:：" + super.getErrorReason();
        }
    }


    @Override
    public String getErrorReason() {

        // Only ids -110 and -1 get text. Any other id, including 0, is printed bare, so -5 yields
        // just -5 after the subclass prefix.
        switch (getErrorId()) {
            case -110:
                return "Failed to open";
            case -1:
                return "Serial port is closed or not open";
            default:
                return String.valueOf(getErrorId());
        }
    }
}

/*
 * Groups EMV errors under device ids 30, 31 and 32, one nested subclass each, matching the
 * sDeviceMap keys. The subclasses take an int error and narrow it to a short, so only its low 16
 * bits are kept. The reason is inherited.
 */
package com.lorrivia.dev.error;

public class EmvException extends DeviceIndicationException {

    public static class EmvAppException extends EmvException {

        public EmvAppException(int error) {
            super((byte) 30, (short) error);
        }

        public EmvAppException(short error) {
            this((int) error);
        }
    }

    public static class EmvKernalRequestException extends EmvException {

        public EmvKernalRequestException(int error) {
            super((byte) 31, (short) error);
        }

        public EmvKernalRequestException(short error) {
            this((int) error);
        }
    }

    public static class EmvKernalException extends EmvException {

        public EmvKernalException(int error) {
            super((byte) 32, (short) error);
        }

        public EmvKernalException(short error) {
            this((int) error);
        }
    }

    public EmvException(byte deviceId, short error) {
        super(deviceId, error);
    }
}

/*
 * Defines a checked exception base and nested subclasses that each mark one kind of failing
 * device, card, modem or socket operation. Some store a device or event code, keeping only its low
 * eight bits, and override printStackTrace to write that code to standard error before the usual
 * trace. Callers can catch DraleroApiException for all of them or one nested type alone.
 */
package com.dralero.mid.exception;

public class DraleroApiException extends Exception{
    public DraleroApiException(String message) {
        super(message);
    }

    public DraleroApiException() {
    }

    public static class XZF10PinPadException extends DraleroApiException{
        /**
         * -1 marks that no id was given, as the no-argument constructor leaves it.
         */
        private byte errorId = -1;

        public XZF10PinPadException(byte errorId) {
            this.errorId = errorId;
        }

        public XZF10PinPadException() {
        }

        public byte getErrorId() {
            return errorId;
        }

        @Override
        public void printStackTrace() {
            // Integer.toHexString sign-extends the byte, so an id of -1 prints as 0xffffffff while
            // the decimal part prints -1.
            System.err.println("An exception occurs by device : "+this.errorId+"  , The error id is  0x"+Integer.toHexString(this.errorId)+" ,please refer to error list");
            super.printStackTrace();
        }
    }
    public static class PrinterException extends DraleroApiException{
        private int eventId=0;

        public PrinterException(int eventId) {
            // Masking with 0xff keeps only the low byte, so 0x1A3 is stored as 0xA3 (163) and the
            // id always lies in 0 to 255.
            this.eventId = eventId&0xff;
        }

        public PrinterException() {
        }

        public int getEventId() {
            return eventId;
        }

        @Override
        public void printStackTrace() {
            System.err.println("An exception occurs by printer "+" , The error id is  "+this.eventId+" ,please refer to error list");
            super.printStackTrace();
        }
    }

    public static class ModemUnConnectException extends DraleroApiException{
        public ModemUnConnectException(String message) {
            super(message);
        }
    }

    public static class InvalidPacketException extends DraleroApiException{
        /**
         * The text is kept in this field rather than passed to super, so getMessage returns null
         * and only printStackTrace shows it.
         */
        String msg = null;
        public InvalidPacketException(String msg) {
            this.msg = msg;
        }

        public InvalidPacketException() {
            msg = null;
        }

        @Override
        public void printStackTrace() {
            if(msg != null)
                System.err.println(msg);
            super.printStackTrace();
        }
    }

    public static class ExternalPINPadException extends DraleroApiException{}
    public static class PINPadException extends DraleroApiException{}
    public static class PBOCException extends DraleroApiException{}
    public static class MagCardException extends DraleroApiException{}
    public static class MagCardCMDException extends DraleroApiException{}
    public static class ATCommadException extends DraleroApiException{
        public ATCommadException(String message) {
            super(message);
        }
    }

    public static class DevOperateException extends DraleroApiException{}

    public static class IndicationException extends DraleroApiException{
        /**
         * Both start at -1, which no masked value (0 to 255) can equal, so an id that was never
         * given stays recognisable.
         */
        private int devId = -1;
        private int eventId = -1;

        public IndicationException() {
        }

        public IndicationException(int eventId) {
            this.eventId = eventId&0xff;
        }

        public IndicationException(int devId, int eventId) {
            this.devId = devId&0xff;
            this.eventId = eventId&0xff;
        }

        public int getDevId() {
            return devId;
        }

        public int getEventId() {
            return eventId;
        }

        @Override
        public void printStackTrace() {
            // devId prints in decimal and eventId in hex: devId 2 with eventId 17 prints device 2
            // and 0x11.
            System.err.println("An exception occurs by device : "+this.devId+"  , The error id is  0x"+Integer.toHexString(this.eventId)+" ,please refer to error list");
            super.printStackTrace();
        }
    }

    public static class NullCardDataException extends DraleroApiException{}

    public static class SocketReadTimeoutException extends DraleroApiException{}

    public static class SocketReadCancelException extends DraleroApiException{}
}

/*
 * Reports a printer failure under device code 7. The reported id is a state bitmask that the
 * constructor reduces to a single state. getErrorReason then turns that state into English text.
 */
package com.lorrivia.dev.error;

/**
 * Printer exception.
 */

public class PrinterException extends DeviceIndicationException {

    private static final long serialVersionUID = 1l;

    public static final short PRINTER_STATE_NORMAL = 0x0;
    public static final short PRINTER_STATE_OTHER = 0x01;
    public static final short PRINTER_STATE_DATA_ERROR = 0x02;
    public static final short PRINTER_STATE_LOW_POWER = 0x04;
    public static final short PRINTER_STATE_HIGHTEMP = 0x08;
    public static final short PRINTER_STATE_NOPAPER = 0x20;
    public static final short PRINTER_STATE_HOT = 0x10;

    public PrinterException(short stateMask) {
        super((byte) 0x07, stateMask);
        // The reported code may combine several state bits; keep only one, by priority.
        if ((stateMask & PRINTER_STATE_HOT) != 0) {
            // The priority is HOT, then HIGHTEMP, then NOPAPER, then LOW_POWER: 0x24 becomes 0x20
            // and reads out of paper, and 0x18 becomes 0x10. The raw mask has already been passed
            // to super and is overwritten here.
            this.mErrorId = PRINTER_STATE_HOT;
        } else if ((stateMask & PRINTER_STATE_HIGHTEMP) != 0) {
            this.mErrorId = PRINTER_STATE_HIGHTEMP;
        } else if ((stateMask & PRINTER_STATE_NOPAPER) != 0) {
            this.mErrorId = PRINTER_STATE_NOPAPER;
        } else if ((stateMask & PRINTER_STATE_LOW_POWER) != 0) {
            this.mErrorId = PRINTER_STATE_LOW_POWER;
        }
    }

    @Override
    public String getErrorReason() {
        // Only single-bit values match. When none of the four checked bits is set, the raw mask is
        // kept, so 0x02 reads as a format error, while 0x03 or the normal state 0 print Printer
        // error:3 or Printer error:0.
        switch (getErrorId()) {
            case PRINTER_STATE_DATA_ERROR:
                return "Incorrect format of print data";
            case PRINTER_STATE_LOW_POWER:
                return "The printer power is too low";
            case PRINTER_STATE_HIGHTEMP:
                return "Printer overheating";
            case PRINTER_STATE_HOT:
                return "Printer high temperature";
            case PRINTER_STATE_NOPAPER:
                return "Printer is out of paper";
            default:
                return "Printer error:" + getErrorId();
        }
    }
}

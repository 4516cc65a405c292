/*
 * The external printer's status queries (ESC/POS "transmit real-time status", DLE EOT n, n = 1 to
 * 4) and the codes read from their one-byte replies: 1 printer status (offline), 2 offline cause
 * (cover open, paper end, error), 3 error cause (cutter, unrecoverable, auto-recoverable), 4 roll
 * paper sensor (near end, end). Each check gives 0 when its byte reports nothing wrong.
 */
package com.pos.sdk.device.printer.msprinter;

public class PrintCmd {
    public static final int NORMAL = 0;
    public static final int OFFLINE = 1;
    public static final int COVER_OPEN = 2;
    public static final int PAPER_OUT = 3;
    public static final int ERROR = 4;
    public static final int CUTTER_ERROR = 5;
    public static final int UNRECOVERABLE_ERROR = 6;
    public static final int RECOVERABLE_ERROR = 7;
    public static final int PAPER_NEAR_END = 8;
    public static final int PAPER_END = 9;

    private static byte[] status(int n) {
        return new byte[]{0x10, 0x04, (byte) n};
    }

    public static byte[] GetStatus1() {
        return status(1);
    }

    public static byte[] GetStatus2() {
        return status(2);
    }

    public static byte[] GetStatus3() {
        return status(3);
    }

    public static byte[] GetStatus4() {
        return status(4);
    }

    public static int CheckStatus1(byte status) {
        return (status & 0x08) != 0 ? OFFLINE : NORMAL;
    }

    public static int CheckStatus2(byte status) {
        if ((status & 0x04) != 0) {
            return COVER_OPEN;
        }
        if ((status & 0x20) != 0) {
            return PAPER_OUT;
        }
        return (status & 0x40) != 0 ? ERROR : NORMAL;
    }

    public static int CheckStatus3(byte status) {
        if ((status & 0x08) != 0) {
            return CUTTER_ERROR;
        }
        if ((status & 0x20) != 0) {
            return UNRECOVERABLE_ERROR;
        }
        return (status & 0x40) != 0 ? RECOVERABLE_ERROR : NORMAL;
    }

    public static int CheckStatus4(byte status) {
        if ((status & 0x60) != 0) {
            return PAPER_END;
        }
        return (status & 0x0C) != 0 ? PAPER_NEAR_END : NORMAL;
    }

    public static String getStatusDescriptionEn(int status) {
        switch (status) {
            case NORMAL:
                return "Normal";
            case OFFLINE:
                return "Printer offline";
            case COVER_OPEN:
                return "Cover open";
            case PAPER_OUT:
                return "Out of paper";
            case ERROR:
                return "Printer error";
            case CUTTER_ERROR:
                return "Cutter error";
            case UNRECOVERABLE_ERROR:
                return "Unrecoverable error";
            case RECOVERABLE_ERROR:
                return "Auto-recoverable error";
            case PAPER_NEAR_END:
                return "Paper near end";
            case PAPER_END:
                return "Paper end";
            default:
                return "Unknown status " + status;
        }
    }
}

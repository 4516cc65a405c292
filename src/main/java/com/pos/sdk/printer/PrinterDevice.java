/*
 * The built-in printer for client apps: forwards to IPrinter; a failed binder call gives -1 or
 * null.
 */
package com.pos.sdk.printer;

import android.os.RemoteException;

import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

public class PrinterDevice {
    private final IPrinter mPrinter;

    public PrinterDevice(IPrinter printer) {
        this.mPrinter = printer;
    }

    public int printText(TextPrintItemParam param) {
        try {
            return mPrinter.printText(param);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int printMultipleText(MultipleTextPrintItemParam param) {
        try {
            return mPrinter.printMultipleText(param);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int printBarCode(BarCodePrintItemParam param) {
        try {
            return mPrinter.printBarCode(param);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int printQrCode(QrPrintItemParam param) {
        try {
            return mPrinter.printQrCode(param);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int printBitmap(BitmapPrintItemParam param) {
        try {
            return mPrinter.printBitmap(param);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public PrinterState getPrinterState() {
        try {
            return mPrinter.getPrinterState();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}

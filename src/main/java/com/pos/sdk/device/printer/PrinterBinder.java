/*
 * Serves IPrinter over the platform's printer (PrinterManager): each item is checked, drawn by its
 * print item (384 dots wide) and the bitmap printed at once. The result is 0 when printed,
 * IBasePrintItem.HANDLE_FAILED or HANDLE_EXCEPTION when the item could not be drawn, and the
 * device's error id when the printer refused (for example no paper). getPrinterState gives the
 * printer's state and its text.
 */
package com.pos.sdk.device.printer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.PrinterException;
import com.lorrivia.dev.printer.PrinterManager;
import com.pos.sdk.device.printer.item.BarcodePrintItem;
import com.pos.sdk.device.printer.item.BitmapPrintItem;
import com.pos.sdk.device.printer.item.IBasePrintItem;
import com.pos.sdk.device.printer.item.QrPrintItem;
import com.pos.sdk.device.printer.item.TextPrintItem;
import com.pos.sdk.printer.IPrinter;
import com.pos.sdk.printer.PrinterState;
import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

public class PrinterBinder extends IPrinter.Stub {
    /** Typefaces of Chinese text and of letters and digits, when the item names none. */
    static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.DEFAULT};
    private static PrinterBinder sInstance;
    private final Context mContext;

    private PrinterBinder(Context context) {
        mContext = context;
    }

    public static synchronized PrinterBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrinterBinder(context);
        }
        return sInstance;
    }

    /** Checks and draws the item; IBasePrintItem.HANDLE_SUCCESS when its bitmap is ready. */
    static int draw(IBasePrintItem item) {
        int result = item.checkItem();
        if (result != IBasePrintItem.HANDLE_SUCCESS) {
            return result;
        }
        return item.handleItem(TYPEFACES);
    }

    private synchronized int print(IBasePrintItem item) {
        int result = draw(item);
        if (result != IBasePrintItem.HANDLE_SUCCESS) {
            return result;
        }
        try {
            PrinterManager.getManager(mContext).printBMPSync(item.getItemBitmap());
            return 0;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return e.getErrorId();
        } finally {
            item.recycle();
        }
    }

    @Override
    public int printText(TextPrintItemParam param) throws RemoteException {
        return print(new TextPrintItem(param));
    }

    @Override
    public int printMultipleText(MultipleTextPrintItemParam param) throws RemoteException {
        return print(new TextPrintItem(param));
    }

    @Override
    public int printBarCode(BarCodePrintItemParam param) throws RemoteException {
        return print(new BarcodePrintItem(param));
    }

    @Override
    public int printQrCode(QrPrintItemParam param) throws RemoteException {
        return print(new QrPrintItem(param));
    }

    @Override
    public int printBitmap(BitmapPrintItemParam param) throws RemoteException {
        return print(new BitmapPrintItem(param));
    }

    @Override
    public PrinterState getPrinterState() throws RemoteException {
        try {
            int state = PrinterManager.getManager(mContext).getState();
            return new PrinterState(state, state == PrinterException.PRINTER_STATE_NORMAL ? "Normal"
                    : new PrinterException((short) state).getErrorReason());
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return new PrinterState(-1, e.getMessage());
        }
    }
}

/*
 * Stand-in for the platform's thermal printer service (bName xzf_device_printer): a plain printer.
 * It keeps the bytes and bitmaps it printed; outOfPaper()/loadPaper() change its state. A job is
 * printed on the printer's own thread and reported to the listener after the call has returned.
 * Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.error.PrinterException;
import com.lorrivia.dev.printer.IPrinter;
import com.lorrivia.dev.printer.IPrinterStateChangedListener;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PrinterService extends IPrinter.Stub {
    private final ByteArrayOutputStream paper = new ByteArrayOutputStream();
    private final List<Integer> jobSizes = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<Integer> bitmapModes = new ArrayList<>();
    private volatile int state = PrinterException.PRINTER_STATE_NORMAL;
    private int waitingTimeout;

    public void outOfPaper() {
        state |= PrinterException.PRINTER_STATE_NOPAPER;
    }

    public void loadPaper() {
        state &= ~PrinterException.PRINTER_STATE_NOPAPER;
    }

    /** Everything printed as bytes so far, in order. */
    public synchronized byte[] printedBytes() {
        return paper.toByteArray();
    }

    /** The size of each byte job printed, in order. */
    public synchronized List<Integer> printedJobSizes() {
        return new ArrayList<>(jobSizes);
    }

    public synchronized List<Bitmap> printedBitmaps() {
        return new ArrayList<>(bitmaps);
    }

    public synchronized List<Integer> printedBitmapModes() {
        return new ArrayList<>(bitmapModes);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    private void job(final Runnable print, final IPrinterStateChangedListener listener) {
        new Thread(() -> {
            try {
                Thread.sleep(10);
                int now = state;
                if (now != PrinterException.PRINTER_STATE_NORMAL) {
                    listener.onPrintError(now, "printer state " + now);
                    return;
                }
                synchronized (PrinterService.this) {
                    print.run();
                }
                listener.onPrintFinished();
            } catch (InterruptedException | RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void setWaitingTimeout(int timeoutMs) {
        waitingTimeout = timeoutMs;
    }

    @Override
    public void print(byte[] data, IPrinterStateChangedListener listener) {
        job(() -> {
            paper.write(data, 0, data.length);
            jobSizes.add(data.length);
        }, listener);
    }

    @Override
    public void printBMPFast(Bitmap bitmap, int mode, IPrinterStateChangedListener listener) {
        job(() -> {
            bitmaps.add(bitmap);
            bitmapModes.add(mode);
        }, listener);
    }

    @Override
    public int getPrintState() {
        return state;
    }

    @Override
    public int getBlackMarkState() {
        return 0;
    }
}

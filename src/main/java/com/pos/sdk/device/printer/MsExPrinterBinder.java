/*
 * Serves IPrinter over the external MS printer on USB (the first USB device of the printer
 * class). Each item is drawn as for the built-in printer and saved as a BMP file; the printer
 * library msprintdata1 (JNAData1) turns the file, or a QR code given as text, into the printer's
 * data, which goes to the printer over USB. The result is 0 when sent, IBasePrintItem's codes when
 * the item could not be drawn, -1 when there is no printer or the library or the link failed.
 * getPrinterState asks the printer (MsPrinterUtils).
 */
package com.pos.sdk.device.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.RemoteException;
import android.util.Log;

import com.pos.sdk.device.printer.item.BarcodePrintItem;
import com.pos.sdk.device.printer.item.BitmapPrintItem;
import com.pos.sdk.device.printer.item.IBasePrintItem;
import com.pos.sdk.device.printer.item.TextPrintItem;
import com.pos.sdk.device.printer.msprinter.JNAData1;
import com.pos.sdk.device.printer.msprinter.MsPrinterUtils;
import com.pos.sdk.device.printer.msprinter.PrintCmd;
import com.pos.sdk.device.printer.msprinter.UsbDriver;
import com.pos.sdk.printer.IPrinter;
import com.pos.sdk.printer.PrinterState;
import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class MsExPrinterBinder extends IPrinter.Stub {
    private static final String TAG = "MsExPrinterBinder";
    private static MsExPrinterBinder sInstance;
    private final Context mContext;
    private UsbDriver mUsb;
    private UsbDevice mUsbDevice;

    private MsExPrinterBinder(Context context) {
        mContext = context;
    }

    public static synchronized MsExPrinterBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MsExPrinterBinder(context);
        }
        return sInstance;
    }

    private UsbDriver getUsb() {
        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        if (mUsb != null && !usbManager.getDeviceList().containsKey(mUsbDevice.getDeviceName())) {
            mUsb = null;
            mUsbDevice = null;
        }
        if (mUsb == null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                if (device.getInterfaceCount() > 0
                        && device.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER
                        && usbManager.hasPermission(device)) {
                    mUsb = new UsbDriver(usbManager, device);
                    mUsbDevice = device;
                    break;
                }
            }
        }
        return mUsb;
    }

    /** Sends what the printer library made of the last file or code. */
    private int sendPrintData() {
        String data = JNAData1.INSTANCE.Data1GetPrintDataA();
        JNAData1.INSTANCE.Data1Release();
        UsbDriver usb = getUsb();
        if (data == null || usb == null) {
            return -1;
        }
        return usb.write(data.getBytes(StandardCharsets.ISO_8859_1)) < 0 ? -1 : 0;
    }

    private synchronized int print(IBasePrintItem item) {
        int result = PrinterBinder.draw(item);
        if (result != IBasePrintItem.HANDLE_SUCCESS) {
            return result;
        }
        try {
            File bmp = new File(mContext.getCacheDir(), "msprint.bmp");
            writeBmp(item.getItemBitmap(), bmp);
            if (JNAData1.INSTANCE.Data1PrintDiskbmpfile(bmp.getAbsolutePath()) < 0) {
                return -1;
            }
            return sendPrintData();
        } catch (IOException | LinkageError e) {
            Log.e(TAG, "print failed", e);
            return -1;
        } finally {
            item.recycle();
        }
    }

    /** Writes the bitmap as a 24-bit BMP file (rows bottom up, padded to 4 bytes). */
    private static void writeBmp(Bitmap bitmap, File file) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowSize = (width * 3 + 3) & ~3;
        ByteBuffer bmp = ByteBuffer.allocate(54 + rowSize * height).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54);
        bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(rowSize * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        int[] row = new int[width];
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            int start = bmp.position();
            for (int pixel : row) {
                bmp.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16));
            }
            bmp.position(start + rowSize);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bmp.array());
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
    public synchronized int printQrCode(QrPrintItemParam param) throws RemoteException {
        try {
            if (JNAData1.INSTANCE.Data1PrintQrcode(param.getQRCode(), 0, param.getQrWidth(), param.getErrorCorrectingLevel()) < 0) {
                return -1;
            }
            return sendPrintData();
        } catch (LinkageError e) {
            Log.e(TAG, "print failed", e);
            return -1;
        }
    }

    @Override
    public int printBitmap(BitmapPrintItemParam param) throws RemoteException {
        return print(new BitmapPrintItem(param));
    }

    @Override
    public synchronized PrinterState getPrinterState() throws RemoteException {
        UsbDriver usb = getUsb();
        if (usb == null) {
            return new PrinterState(PrintCmd.OFFLINE, PrintCmd.getStatusDescriptionEn(PrintCmd.OFFLINE));
        }
        return MsPrinterUtils.PrintStatus(usb);
    }
}

package com.pos.sdk.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.lorrivia.dev.error.PrinterException;
import com.lorrivia.service.PrinterService;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.List;

/** Printing through the client SDK: items drawn 384 dots wide and printed as bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class PrinterDeviceTest {
    private static final PrinterService printer = new PrinterService();
    private PrinterDevice printerDevice;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_PRINTER");
        ShadowServiceManager.addBinderService("xzf_device_printer", com.lorrivia.dev.printer.IPrinter.class,
                com.lorrivia.dev.printer.IPrinter.Stub.asInterface(printer));
        printerDevice = SdkConnection.connect().getPrintDevice();
    }

    @Test
    public void textBarcodeAndQrCodePrinted() {
        printer.loadPaper();
        TextPrintItemParam text = new TextPrintItemParam();
        text.setContent("TOTAL 12.50");
        text.setTextSize(32);
        text.setItemAlign(PrintItemAlign.CENTER);
        assertEquals(0, printerDevice.printText(text));

        BarCodePrintItemParam barcode = new BarCodePrintItemParam();
        barcode.setBarcodeContent("6222021234567890");
        barcode.setBarcodeType(0);
        barcode.setWidth(300);
        barcode.setHeight(80);
        assertEquals(0, printerDevice.printBarCode(barcode));

        QrPrintItemParam qr = new QrPrintItemParam();
        qr.setQRCode("https://pay.example/t/42");
        qr.setQrWidth(200);
        assertEquals(0, printerDevice.printQrCode(qr));

        List<Bitmap> printed = printer.printedBitmaps();
        assertEquals(3, printed.size());
        for (Bitmap bitmap : printed) {
            assertTrue(bitmap.getWidth() <= 384 && bitmap.getHeight() > 0);
        }
        assertEquals(0, printerDevice.getPrinterState().getState());
    }

    @Test
    public void outOfPaperRefusesTheJob() {
        printer.outOfPaper();
        TextPrintItemParam text = new TextPrintItemParam();
        text.setContent("no paper");
        assertTrue(printerDevice.printText(text) != 0);
        PrinterState state = printerDevice.getPrinterState();
        assertEquals(PrinterException.PRINTER_STATE_NOPAPER, state.getState());
        assertEquals("Printer is out of paper", state.getDescription());

        TextPrintItemParam empty = new TextPrintItemParam();
        printer.loadPaper();
        assertTrue(printerDevice.printText(empty) != 0);
    }
}

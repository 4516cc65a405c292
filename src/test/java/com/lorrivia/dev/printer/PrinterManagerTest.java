package com.lorrivia.dev.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.lorrivia.dev.DeadBinder;
import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.error.PrinterException;
import com.lorrivia.service.PrinterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {
    private static final PrinterService printer = new PrinterService();
    private static final Charset GBK = Charset.forName("GBK");
    private PrinterManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_PRINTER");
        ShadowServiceManager.addBinderService("xzf_device_printer", IPrinter.class, IPrinter.Stub.asInterface(printer));
        Singletons.clear(PrinterManager.class, "instance");
        manager = PrinterManager.getManager(app);
        printer.loadPaper();
    }

    @Test
    public void printsReceiptTextAndBitmapAndReadsState() throws Exception {
        int before = printer.printedBytes().length;
        PrinterDataBuilder builder = new PrinterDataBuilder();
        builder.addLn("合计 12.00");
        builder.add("Thank you", true);
        manager.printSync(builder);
        String printed = new String(Arrays.copyOfRange(printer.printedBytes(), before, printer.printedBytes().length), GBK);
        assertTrue(printed, printed.contains("合计 12.00\n"));
        assertTrue(printed, printed.endsWith("Thank you"));

        Bitmap logo = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLACK);
        manager.printBMPFastSync(logo, PrinterDataParams.Align.center);
        List<Bitmap> bitmaps = printer.printedBitmaps();
        Bitmap got = bitmaps.get(bitmaps.size() - 1);
        assertEquals(120, got.getWidth());
        assertEquals(Color.BLACK, got.getPixel(60, 20));
        assertEquals(1, (int) printer.printedBitmapModes().get(bitmaps.size() - 1));

        assertEquals(PrinterException.PRINTER_STATE_NORMAL, manager.getState());
    }

    @Test
    public void longTextIsSentInBatchesOfAtMost1800Bytes() throws Exception {
        int jobsBefore = printer.printedJobSizes().size();
        int before = printer.printedBytes().length;
        char[] line = new char[850];
        Arrays.fill(line, 'x');
        PrinterDataBuilder builder = new PrinterDataBuilder();
        for (int i = 0; i < 3; i++) {
            builder.addLn(new String(line));
        }
        manager.printSync(builder);
        List<Integer> jobs = printer.printedJobSizes().subList(jobsBefore, printer.printedJobSizes().size());
        assertEquals(2, jobs.size());
        for (int size : jobs) {
            assertTrue("job of " + size, size <= PrinterManager.MAX_PRINT_PACK);
        }
        byte[] all = printer.printedBytes();
        assertArrayEquals(builder.build(), Arrays.copyOfRange(all, before, all.length));
    }

    @Test
    public void printingWithoutPaperFails() throws Exception {
        printer.outOfPaper();
        PrinterDataBuilder builder = new PrinterDataBuilder();
        builder.addLn("no paper");
        try {
            manager.printSync(builder);
            fail();
        } catch (PrinterException e) {
            assertEquals(PrinterException.PRINTER_STATE_NOPAPER, e.getErrorId());
        }
        assertEquals(PrinterException.PRINTER_STATE_NOPAPER, manager.getState());
    }

    @Test
    public void printingFailsWhenTheServiceCallFails() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_printer", IPrinter.class, IPrinter.Stub.asInterface(new DeadBinder()));
        Singletons.clear(PrinterManager.class, "instance");
        PrinterManager gone = PrinterManager.getManager(RuntimeEnvironment.getApplication());
        PrinterDataBuilder builder = new PrinterDataBuilder();
        builder.addLn("lost");
        try {
            gone.printSync(builder);
            fail();
        } catch (DeviceUnkownException expected) {
        }
        try {
            gone.printBMPSync(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            fail();
        } catch (DeviceUnkownException expected) {
        }
        // the asynchronous forms report the failure too, on the main thread as their service answers are
        Outcomes outcomes = new Outcomes();
        gone.print("lost".getBytes(), outcomes);
        gone.printBMPFast(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), outcomes);
        gone.print(builder, outcomes);
        for (int i = 0; i < 500 && outcomes.seen.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("main failed -1", "main failed -1", "main failed -1"), outcomes.seen);
    }

    private static class Outcomes implements PrinterManager.OnPrinterStateChangedListener {
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Override
        public void onPrintFinished() {
            seen.add(thread() + " finished");
        }

        @Override
        public void onPrintFailed(int reason, String message) {
            seen.add(thread() + " failed " + reason);
        }

        private static String thread() {
            return Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
        }
    }
}

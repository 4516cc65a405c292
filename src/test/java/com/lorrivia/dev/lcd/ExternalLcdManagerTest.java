package com.lorrivia.dev.lcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lorrivia.dev.error.DeviceBusyException;
import com.lorrivia.dev.error.ExternalLcdException;
import com.lorrivia.service.LcdService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalLcdManagerTest {
    private static final LcdService lcd = new LcdService("LCD-V1.02");
    private ExternalLcdManager manager;

    @Before
    public void setUp() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_lcd", ILcd.class, ILcd.Stub.asInterface(lcd));
        manager = ExternalLcdManager.getManager(RuntimeEnvironment.getApplication());
    }

    private static Bitmap filled(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void showsPicturesOnCustomerDisplay() throws Exception {
        assertEquals("LCD-V1.02", manager.getVersion());
        manager.refresh(10, 20, filled(100, 50, Color.RED), ExternalLcdManager.SCALE_TYPE_ADJUST, true);
        assertEquals(Color.RED, lcd.pixel(10, 20));
        assertEquals(Color.WHITE, lcd.pixel(5, 5));
        manager.setBrightness(150);
        assertEquals(100, lcd.getBrightness());

        try {
            manager.showPersistPicture(7);
            fail();
        } catch (ExternalLcdException e) {
            assertEquals(0x02, e.getErrorId());
        }
        manager.downloadPersistPicture(7, 0, 300, 20, 320, filled(20, 20, Color.BLUE));
        manager.clear();
        manager.showPersistPicture(7);
        assertEquals(Color.BLUE, lcd.pixel(0, 300));
        assertEquals(Color.WHITE, lcd.pixel(10, 20));
    }

    private static void waitFor(List<?> got, int n) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < n; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void customerInputReachesListener() throws Exception {
        final List<String> got = new ArrayList<>();
        ExternalLcdManager.OnLcdInputListener listener = new ExternalLcdManager.OnLcdInputListener() {
            public void onInput(byte[] input) {
                got.add(new String(input));
            }

            public void onInputFinished() {
                got.add("finished");
            }

            public void onInputError(int error) {
                got.add("error " + error);
            }
        };
        manager.startInput(false, listener);
        try {
            manager.startInput(false, listener);
            fail();
        } catch (DeviceBusyException expected) {
        }
        lcd.press("12");
        lcd.enter();
        waitFor(got, 3);
        assertEquals("[1, 2, finished]", got.toString());

        got.clear();
        manager.startInput(true, listener);
        manager.cancelInput();
        waitFor(got, 1);
        assertEquals("[error " + ExternalLcdException.INPUT_CANCEL + "]", got.toString());
    }
}

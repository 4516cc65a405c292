package com.lorrivia.dev.oled;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorrivia.service.OledService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class OledManagerTest {
    private static final OledService oled = new OledService();

    @Test
    public void showsTwoLinesAndClears() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_oled_service", IOled.class, IOled.Stub.asInterface(oled));
        OledManager manager = OledManager.getManager(RuntimeEnvironment.getApplication());
        assertEquals(0, manager.show("金额", "12.00"));
        assertArrayEquals(new String[]{"金额", "12.00"}, oled.lines());
        // A missing line is shown empty.
        assertEquals(0, manager.show(null, "请付款"));
        assertArrayEquals(new String[]{"", "请付款"}, oled.lines());
        assertEquals(0, manager.clear());
        assertArrayEquals(new String[]{"", ""}, oled.lines());
    }
}

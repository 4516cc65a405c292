package com.lorrivia.dev.system.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorrivia.service.SystemSeniorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class SystemSeniorTest {
    private static final SystemSeniorService senior = new SystemSeniorService();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowServiceManager.addBinderService("xzf_device_system_senior", ISystemSenior.class, ISystemSenior.Stub.asInterface(senior));
    }

    @Test
    public void systemTimeAndWaterMark() throws Exception {
        SystemTimeManager time = SystemTimeManager.getManager(app);
        assertTrue(time.setSystemTime(1700000000000L));
        assertEquals(1700000000000L, senior.clock);
        assertFalse(time.setSystemTime(-1));
        assertEquals(1700000000000L, senior.clock);

        WaterMarkManager waterMark = WaterMarkManager.getManager(app);
        WaterMarkParams params = new WaterMarkParams();
        params.setEnable(true);
        params.setPosition(2);
        params.setAlpha(0.5f);
        params.setColor(0xff0000);
        params.setLogoContent("logo");
        params.setDescriptionContent("TRAINING");
        waterMark.setWaterMarkParams(params);
        waterMark.refreshWaterMark();
        WaterMarkParams shown = waterMark.getWaterMarkParams();
        assertEquals("TRAINING", shown.getDescriptionContent());
        assertEquals("logo", shown.getLogoContent());
        assertEquals(0.5f, shown.getAlpha(), 0);
        assertEquals(2, shown.getPosition());
        assertEquals(1, senior.redraws);
    }
}

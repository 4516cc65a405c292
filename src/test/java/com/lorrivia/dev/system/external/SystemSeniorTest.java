package com.lorrivia.dev.system.external;

import static com.lorrivia.dev.TestApks.apk;
import static com.lorrivia.dev.TestApks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.lorrivia.service.SystemSeniorService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SystemSeniorTest {
    private static final SystemSeniorService senior = new SystemSeniorService();
    private Application app;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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



    @Test
    public void installsAndUninstallsInBackground() throws Exception {
        SystemSeniorManager manager = SystemSeniorManager.getManager(app);
        List<String> got = new CopyOnWriteArrayList<>();
        manager.installApkBackground(apk(tmp, "com.example.shop"), (pkg, code) -> got.add(pkg + " " + code));
        waitFor(got, 1);
        manager.uninstallApkBackground("com.example.shop", (pkg, code) -> got.add(pkg + " " + code));
        manager.uninstallApkBackground("com.example.shop", (pkg, code) -> got.add(pkg + " " + code));
        waitFor(got, 3);
        assertEquals(Arrays.asList("com.example.shop 1", "com.example.shop 1", "com.example.shop -1"), got);
    }

    @Test
    public void apnTable() throws Exception {
        SystemSeniorManager manager = SystemSeniorManager.getManager(app);
        int first = manager.insertAPN(new ApnNode());
        int second = manager.insertAPN(new ApnNode());
        assertTrue(first > 0 && second != first);
        assertTrue(manager.setDefaultAPN(second));
        assertTrue(manager.deleteAPN(second));
        assertFalse(manager.deleteAPN(second));
        assertFalse(manager.setDefaultAPN(second));
        assertTrue(manager.restoreAPN());
        assertFalse(manager.setDefaultAPN(first));
    }

    @Test
    public void mobileDataAddressAndInputMethod() throws Exception {
        SystemSeniorManager manager = SystemSeniorManager.getManager(app);
        senior.slotAddresses.put(0, "10.64.1.23");
        assertTrue(manager.setMobileDataEnabled(false));
        assertNull(manager.getDefaultIpAddresses(0));
        assertTrue(manager.setMobileDataEnabled(true));
        assertEquals("10.64.1.23", manager.getDefaultIpAddresses(0));

        assertFalse(manager.switchInputMethod("com.example.ime/.Ime"));
        senior.inputMethods.add("com.example.ime/.Ime");
        assertTrue(manager.switchInputMethod("com.example.ime/.Ime"));
        assertEquals("com.example.ime/.Ime", senior.inputMethod);
    }

    @Test
    public void keyAndMotionEventsReachTheWatchers() throws Exception {
        SystemSeniorManager manager = SystemSeniorManager.getManager(app);
        List<String> got = new CopyOnWriteArrayList<>();
        manager.setKeyEventWatcherListener((event, flag) -> got.add(event.getAction() + " " + event.getKeyCode()));
        manager.setMotionEventWatcherListener(() -> got.add("touch"));
        senior.pressKey(KeyEvent.KEYCODE_ENTER).get();
        senior.touch().get();
        assertEquals(Arrays.asList(KeyEvent.ACTION_DOWN + " 66", KeyEvent.ACTION_UP + " 66", "touch"), got);
    }
}

package com.pos.sdk.sys;

import static com.lorrivia.dev.TestApks.apk;
import static com.lorrivia.dev.TestApks.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.providers.telephony.TelephonyProvider;
import com.lorrivia.dev.system.ISystemDev;
import com.lorrivia.dev.system.external.ISystemSenior;
import com.lorrivia.dev.tools.ICmdLine;
import com.lorrivia.service.CmdLineService;
import com.lorrivia.service.SystemDevService;
import com.lorrivia.service.SystemSeniorService;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.beep.BeepDevice;
import com.pos.sdk.pinpad.PersistStorageDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The terminal's system devices through the client SDK: storage slots, beeper, version, clock; apps
 * installed and removed, shutdown and the screen lock through Android's shell tools (stand-ins in
 * stubs/bin, recording in the build's android-data), APNs in the telephony provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemDevicesTest {
    private static final SystemDevService device = new SystemDevService("K21-V2.3.1");
    private static final SystemSeniorService senior = new SystemSeniorService();
    private static final File ANDROID_DATA = new File(new File(System.getenv("ANDROID_PROPERTY_DIR")).getParentFile(), "android-data");
    private DeviceManager deviceManager;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_SYSTEM_DEV");
        ShadowServiceManager.addBinderService("xzf_device_system", ISystemDev.class, ISystemDev.Stub.asInterface(device));
        ShadowServiceManager.addBinderService("xzf_device_system_senior", ISystemSenior.class, ISystemSenior.Stub.asInterface(senior));
        ShadowServiceManager.addBinderService("xzf_device_cmdline", ICmdLine.class, ICmdLine.Stub.asInterface(new CmdLineService()));
        deviceManager = SdkConnection.connect();
    }

    @Test
    public void persistStorageKeepsWhatWasWritten() {
        PersistStorageDevice storage = deviceManager.getPersistStorageDevice();
        byte[] data = "terminal profile 7".getBytes();
        assertEquals(0, storage.write(26, data));
        assertArrayEquals(data, storage.read(26, data.length));
        byte[] unwritten = new byte[4];
        Arrays.fill(unwritten, (byte) 0xFF);
        assertArrayEquals(unwritten, storage.read(0, 4));
        assertEquals(-1, storage.write(27, data));
    }

    @Test
    public void beepVersionAndClock() {
        BeepDevice beep = deviceManager.getBeepDevice();
        assertTrue(beep.beep(5));
        assertEquals(Collections.singletonList((byte) 5), device.beeps);

        SystemDevice system = deviceManager.getSystemDevice();
        assertEquals("K21-V2.3.1", system.getSystemInfo(SystemDevice.SystemInfoType.VERSION_K21));
        assertTrue(system.setSystemTime(1700000000000L));
        assertEquals(1700000000000L, senior.clock);
        assertFalse(system.setSystemTime(-1));
    }



    @Test
    public void installsAndUninstallsAppsInBackground() throws Exception {
        SystemDevice system = deviceManager.getSystemDevice();
        List<String> got = new CopyOnWriteArrayList<>();
        FinishListener listener = new FinishListener.Stub() {
            public void onFinish() {
                got.add("done");
            }

            public void onError(int code, String message) {
                got.add(code + " " + message);
            }
        };
        system.installApkBack(apk(tmp, "com.example.shop"), listener);
        waitFor(got, 1);
        system.uninstallApkBack("com.example.shop", listener);
        waitFor(got, 2);
        system.uninstallApkBack("com.example.shop", listener);
        waitFor(got, 3);
        assertEquals(Arrays.asList("done", "done", "-1 uninstall com.example.shop failed"), got);
    }

    @Test
    public void shutdownAndScreenLockReachTheirTools() throws Exception {
        SystemDevice system = deviceManager.getSystemDevice();
        new File(ANDROID_DATA, "reboot.log").delete();
        new File(ANDROID_DATA, "locksettings.log").delete();
        system.shutdown();
        system.clearScreenLock();
        assertEquals(Collections.singletonList("reboot -p"), Files.readAllLines(new File(ANDROID_DATA, "reboot.log").toPath()));
        assertEquals(Collections.singletonList("locksettings set-disabled true"),
                Files.readAllLines(new File(ANDROID_DATA, "locksettings.log").toPath()));
    }

    @Test
    public void apnsInTheTelephonyProvider() {
        Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
        SystemDevice system = deviceManager.getSystemDevice();
        ApnNodeNew apn = new ApnNodeNew();
        apn.setName("shop");
        apn.setApn("internet");
        apn.setMcc("460");
        apn.setMnc("01");
        int id = system.insertAPN(apn);
        assertTrue(id > 0);
        assertTrue(system.setDefaultAPN(id));
        assertTrue(system.deleteAPN(id));
        assertFalse(system.deleteAPN(id));
        assertFalse(system.setDefaultAPN(id));
    }
}

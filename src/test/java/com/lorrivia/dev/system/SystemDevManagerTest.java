package com.lorrivia.dev.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.TestApks;
import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.service.SystemDevService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemDevManagerTest {
    private static final SystemDevService device = new SystemDevService("V1.2.3");
    private SystemDevManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_SYSTEM_DEV");
        ShadowServiceManager.addBinderService("xzf_device_system", ISystemDev.class, ISystemDev.Stub.asInterface(device));
        manager = SystemDevManager.getManager(app);
    }

    @Test
    public void storageVersionAndBeep() throws Exception {
        byte[] serial = "SN0123456789".getBytes();
        manager.writeStorage((short) 0, serial);
        assertArrayEquals(serial, manager.readStorage((short) 0, (short) serial.length));
        byte[] longer = manager.readStorage((short) 0, (short) 32);
        assertEquals((byte) 0xff, longer[serial.length]);

        assertEquals("V1.2.3", new String(manager.getSystemVersion()));

        manager.beep((byte) 3);
        assertEquals(Arrays.asList((byte) 3), device.beeps);
    }

    @Test
    public void writePastTheLastSlotIsRefused() throws Exception {
        try {
            manager.writeStorage((short) SystemDevService.SLOTS, new byte[]{1});
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void cashBoxPowerStatesLogoAndFirmwareUpdate() throws Exception {
        manager.popCashBox();
        manager.popCashBox();
        assertEquals(2, device.cashBoxPops);

        manager.setUsbDevicePower(SystemDevManager.P30_USB1, false);
        assertEquals(0, manager.checkDevStatus((byte) SystemDevManager.P30_USB1));
        assertEquals(1, manager.checkDevStatus((byte) SystemDevManager.P30_USB2));
        manager.setSpWakeState((byte) 1);
        assertEquals(1, manager.getSpWakeState());
        manager.disableNfc();
        assertFalse(device.nfcEnabled);
        assertEquals(device.batteryMillivolts, manager.getBatteryVoltage());
        assertArrayEquals(new byte[4], manager.getAttackAndStatus());

        manager.downloadLogo((byte) 0, new byte[]{1, 2});
        manager.downloadLogo((byte) 1, new byte[]{3});
        assertArrayEquals(new byte[]{1, 2, 3}, device.logo());
        try {
            manager.downloadLogo((byte) 5, new byte[]{4});
            fail();
        } catch (DeviceArgsException expected) {
        }

        File image = File.createTempFile("k21", ".bin");
        image.deleteOnExit();
        byte[] firmware = new byte[2500];
        Arrays.fill(firmware, (byte) 0x5A);
        Files.write(image.toPath(), firmware);
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        SystemDevManager.UpgradeListener listener = new SystemDevManager.UpgradeListener() {
            public void onProcess(int current, int total) {
                got.add(current + "/" + total);
            }

            public void onFailed(int errorCode, String reason) {
                got.add("failed " + errorCode);
            }

            public void onSuccess() {
                got.add("done");
            }
        };
        manager.updateK21(image.getPath(), listener);
        TestApks.waitFor(got, 4);
        assertEquals("[1024/2500, 2048/2500, 2500/2500, done]", got.toString());
        assertArrayEquals(firmware, device.firmware.get("K21"));
        got.clear();
        manager.updateIDBoard(image.getPath() + ".missing", listener);
        TestApks.waitFor(got, 1);
        assertEquals("[failed -6]", got.toString());
    }
}

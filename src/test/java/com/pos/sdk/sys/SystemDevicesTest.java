package com.pos.sdk.sys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.system.ISystemDev;
import com.lorrivia.dev.system.external.ISystemSenior;
import com.lorrivia.service.SystemDevService;
import com.lorrivia.service.SystemSeniorService;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.beep.BeepDevice;
import com.pos.sdk.pinpad.PersistStorageDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;
import java.util.Collections;

/** The terminal's system devices through the client SDK: storage slots, beeper, version, clock. */
@RunWith(RobolectricTestRunner.class)
public class SystemDevicesTest {
    private static final SystemDevService device = new SystemDevService("K21-V2.3.1");
    private static final SystemSeniorService senior = new SystemSeniorService();
    private DeviceManager deviceManager;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_SYSTEM_DEV");
        ShadowServiceManager.addBinderService("xzf_device_system", ISystemDev.class, ISystemDev.Stub.asInterface(device));
        ShadowServiceManager.addBinderService("xzf_device_system_senior", ISystemSenior.class, ISystemSenior.Stub.asInterface(senior));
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
}

package com.lorrivia.dev.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.service.SystemDevService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;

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
}

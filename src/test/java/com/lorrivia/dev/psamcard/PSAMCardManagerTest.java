package com.lorrivia.dev.psamcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.DeviceIndicationException;
import com.lorrivia.service.PSAMCardService;
import com.lorrivia.service.SmartCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class PSAMCardManagerTest {
    private static final int[] DEVICE_IDS = {4, 5, 6, 45, 46, 47, 48};
    private static final PSAMCardService[] slots = new PSAMCardService[8];
    private static final String[] MANAGERS = {"manager1", "manager2", "manager3", "manager4", "manager5", "manager6", "manager7"};
    private Application app;

    static {
        for (int n = 1; n <= 7; n++) {
            slots[n] = new PSAMCardService(DEVICE_IDS[n - 1]);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (int n = 1; n <= 7; n++) {
            ShadowServiceManager.addBinderService("xzf_device_psamcard" + n, IPSAMCard.class, IPSAMCard.Stub.asInterface(slots[n]));
        }
        Singletons.clear(PSAMCardManager.class, MANAGERS);
    }

    @After
    public void tearDown() throws Exception {
        Singletons.clear(PSAMCardManager.class, MANAGERS);
    }

    @Test
    public void everySlotResetsItsCardAndAnswersApdus() throws Exception {
        byte[] aid = {(byte) 0xD1, 0x56, 0x00, 0x00, 0x01};
        for (int n = 1; n <= 7; n++) {
            byte[] atr = {0x3B, 0x02, 0x14, (byte) n};
            slots[n].insert(new SmartCard(atr).app(aid, new byte[]{(byte) n}));
            PSAMCardManager manager = PSAMCardManager.getManager(app, n);
            manager.open();
            assertArrayEquals(atr, manager.reset());
            manager.apdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, 0x05, (byte) 0xD1, 0x56, 0x00, 0x00, 0x01});
            assertArrayEquals(new byte[]{(byte) n, (byte) 0x90, 0x00}, manager.apdu(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x01}));
            manager.close();
        }
    }

    @Test
    public void emptySlotFailsWithItsOwnDeviceId() throws Exception {
        PSAMCardService empty = new PSAMCardService(47);
        ShadowServiceManager.addBinderService("xzf_device_psamcard6", IPSAMCard.class, IPSAMCard.Stub.asInterface(empty));
        try {
            PSAMCardManager.getManager(app, 6).reset();
            fail();
        } catch (DeviceIndicationException e) {
            assertEquals(47, e.getDeviceId());
            assertEquals(PSAMCardService.CARD_ABSENT, e.getErrorId());
        }
    }
}

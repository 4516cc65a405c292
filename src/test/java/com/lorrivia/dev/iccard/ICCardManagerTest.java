package com.lorrivia.dev.iccard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.error.DeviceNotSupportException;
import com.lorrivia.dev.error.ICCardException;
import com.lorrivia.service.ICCardService;
import com.lorrivia.service.SmartCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ICCardManagerTest {
    private static final ICCardService normalSlot = new ICCardService(3);
    private static final ICCardService verticalSlot = new ICCardService(13);
    static final byte[] ATR = {0x3B, 0x6E, 0x00, 0x00, (byte) 0x80, 0x31, (byte) 0x80, 0x66};
    static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01};
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_SMARTCARD");
        ShadowServiceManager.addBinderService("xzf_device_iccard", IICCard.class, IICCard.Stub.asInterface(normalSlot));
        ShadowServiceManager.addBinderService("xzf_device_iccard_vertical", IICCard.class, IICCard.Stub.asInterface(verticalSlot));
        Singletons.clear(ICCardManager.class, "normalManager", "verticalManager");
    }

    @After
    public void tearDown() throws Exception {
        Singletons.clear(ICCardManager.class, "normalManager", "verticalManager");
    }

    static byte[] select(byte[] aid) {
        byte[] cmd = Arrays.copyOf(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length}, 5 + aid.length);
        System.arraycopy(aid, 0, cmd, 5, aid.length);
        return cmd;
    }

    private static void powerOnApduPowerOff(ICCardService slot, ICCardManager manager, String content) throws Exception {
        slot.insert(new SmartCard(ATR).app(AID, content.getBytes()));
        assertEquals(1, manager.state());
        assertArrayEquals(ATR, manager.reset());
        byte[] fci = manager.apdu(select(AID));
        assertEquals("9000", String.format("%02X%02X", fci[fci.length - 2], fci[fci.length - 1]));
        assertEquals(content + "\u0090\u0000", new String(manager.apdu(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x00}), "ISO-8859-1"));
        assertTrue(manager.halt());
        try {
            manager.apdu(select(AID));
            fail();
        } catch (ICCardException e) {
            assertEquals(ICCardService.CARD_NOT_POWERED, e.getErrorId());
        }
    }

    @Test
    public void powerOnApduPowerOffOnNormalAndVerticalSlot() throws Exception {
        powerOnApduPowerOff(normalSlot, ICCardManager.getNormalManager(app), "normal slot");
        powerOnApduPowerOff(verticalSlot, ICCardManager.getVerticalManager(app), "vertical slot");
    }

    @Test
    public void emptySlotReportsNoCard() throws Exception {
        verticalSlot.remove();
        ICCardManager manager = ICCardManager.getVerticalManager(app);
        assertEquals(0, manager.state());
        try {
            manager.reset();
            fail();
        } catch (ICCardException e) {
            assertEquals(ICCardService.CARD_ABSENT, e.getErrorId());
        }
    }

    @Test
    public void settingsAreAcknowledgedAndTheSocialSecurityReadRefused() throws Exception {
        ICCardManager manager = ICCardManager.getNormalManager(app);
        assertTrue(manager.set(new byte[]{0x01}));
        assertTrue(manager.setVol((byte) 3));
        assertTrue(manager.setSignalRate((byte) 1));
        try {
            manager.set(new byte[0]);
            fail();
        } catch (DeviceArgsException expected) {
        }
        try {
            manager.readSheBaoCard((byte) 1, (byte) 0);
            fail();
        } catch (DeviceNotSupportException expected) {
        }
    }
}

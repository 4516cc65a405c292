package com.lorrivia.dev.rfcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.ExternalRFCardException;
import com.lorrivia.dev.externalpinpad.ExternalPinPadManager;
import com.lorrivia.dev.externalpinpad.IExternalPinPad;
import com.lorrivia.service.ExternalPinPadService;
import com.lorrivia.service.ExternalRFCardService;
import com.lorrivia.service.MifareCard;
import com.lorrivia.service.SmartCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class ExternalRFCardManagerTest {
    private static final ExternalRFCardService reader = new ExternalRFCardService();
    private static final ExternalPinPadService pinPad = new ExternalPinPadService(115200, "EXT0001");
    private ExternalRFCardManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD", "android.permission.CLOUDPOS_EXTERNAL_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_ex_rfcard", IExternalRFCard.class, IExternalRFCard.Stub.asInterface(reader));
        ShadowServiceManager.addBinderService("xzf_device_externalpinpad_service", IExternalPinPad.class, IExternalPinPad.Stub.asInterface(pinPad));
        clearManagers();
        manager = ExternalRFCardManager.getManager(app);
    }

    @After
    public void clearManagers() throws Exception {
        Singletons.clear(ExternalRFCardManager.class, "instance");
        Singletons.clear(ExternalPinPadManager.class, "instance");
    }

    @Test
    public void cpuAndM1CardsOnTheExternalReader() throws Exception {
        manager.open();
        byte[] ats = {0x78, 0x77, 0x77, 0x02};
        byte[] aid = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33};
        reader.tap(new SmartCard(ats).app(aid, "ext".getBytes()));
        assertEquals(1, manager.state());
        assertArrayEquals(ats, manager.reset());
        manager.apdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, 0x05, (byte) 0xA0, 0x00, 0x00, 0x03, 0x33});
        assertArrayEquals(new byte[]{'e', 'x', 't', (byte) 0x90, 0x00}, manager.apdu(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x00}));
        manager.halt();

        byte[] uid = {0x0A, 0x0B, 0x0C, 0x0D};
        reader.tap(new MifareCard(uid));
        assertArrayEquals(uid, manager.reset());
        manager.auth(1, (byte) 8, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        byte[] block = "external reader!".getBytes();
        manager.writeBlock((byte) 9, block);
        assertArrayEquals(block, manager.readBlock((byte) 9));
        manager.haltM1();
        manager.setLed(ExternalRFCardManager.ExRFLed.GREEN, true, 0, 1, 500);
        manager.close();
    }

    @Test
    public void valueBlockMadeIncreasedAndDecreased() throws Exception {
        byte[] uid = {0x0A, 0x0B, 0x0C, 0x0D};
        reader.tap(new MifareCard(uid));
        manager.reset();
        manager.auth(0, (byte) 4, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        manager.makeValue((byte) 5, new byte[]{(byte) 0xE8, 0x03, 0, 0});
        manager.addValue((byte) 5, new byte[]{(byte) 0xF4, 0x01, 0, 0});
        manager.reduceValue((byte) 5, new byte[]{0x2C, 0x01, 0, 0});
        // 1000 + 500 - 300 = 1200 (04B0), its inverse, again, then the block address and its inverse
        assertArrayEquals(new byte[]{(byte) 0xB0, 0x04, 0, 0, 0x4F, (byte) 0xFB, -1, -1, (byte) 0xB0, 0x04, 0, 0, 5, (byte) 0xFA, 5, (byte) 0xFA},
                manager.readBlock((byte) 5));
        manager.writeBlock((byte) 6, "not a value blk!".getBytes());
        try {
            manager.addValue((byte) 6, new byte[]{1, 0, 0, 0});
            fail();
        } catch (ExternalRFCardException e) {
            assertEquals(ExternalRFCardService.CARD_FAILURE, e.getErrorId());
        }
    }

    @Test
    public void missingCardIsReported() throws Exception {
        reader.remove();
        try {
            manager.reset();
            fail();
        } catch (ExternalRFCardException e) {
            assertEquals(ExternalRFCardService.NO_CARD, e.getErrorId());
        }
    }
}

package com.lorrivia.dev.rfcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.error.RFCardException;
import com.lorrivia.service.FelicaCard;
import com.lorrivia.service.MifareCard;
import com.lorrivia.service.RFCardService;
import com.lorrivia.service.SmartCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RFLegacyManagerTest {
    private static final RFCardService reader = new RFCardService();
    private static final byte[] UID = {0x11, 0x22, 0x33, 0x44};
    private static final byte[] KEY = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private RFLegacyManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD");
        ShadowServiceManager.addBinderService("xzf_device_rfcard", IRFCard.class, IRFCard.Stub.asInterface(reader));
        Singletons.clear(RFLegacyManager.class, "instance");
        manager = RFLegacyManager.getManager(app);
    }

    @After
    public void tearDown() throws Exception {
        Singletons.clear(RFLegacyManager.class, "instance");
    }

    // M1 frames as the v8 Mifare wrapper builds them: command, block, payload
    private static byte[] frame(int cmd, int block, byte[]... parts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cmd);
        out.write(block);
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    @Test
    public void resetApduM1ReadWriteAndLed() throws Exception {
        byte[] aid = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01};
        reader.tap(UID, new SmartCard(new byte[]{0x78, 0x77, 0x77}).app(aid, "quick pass".getBytes()));
        assertEquals(0x3B, manager.reset()[0]);
        byte[] fci = manager.apdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01});
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, Arrays.copyOfRange(fci, fci.length - 2, fci.length));

        reader.tap(new MifareCard(UID));
        byte[] cardSn = manager.reset();
        assertEquals(0x3C, cardSn[0]);
        manager.operaM1(frame(0x01, 0, new byte[]{4}, KEY, Arrays.copyOfRange(cardSn, 3, 7)));
        byte[] data = "balance=0000100 ".getBytes();
        manager.operaM1(frame(0x03, 5, data));
        assertArrayEquals(data, manager.operaM1(frame(0x02, 5)));

        manager.setLed(new byte[]{0x01});
        assertEquals(3, manager.state());
        manager.setLed(new byte[]{0x00});
        assertEquals(1, manager.state());
        // 100 ms on, 100 ms off, 400 ms on: the times as decimal digits
        manager.pwmBeep(new byte[]{0x01, 0x00, 0x01, 0x00, 0x04, 0x00, 0x00, 0x00});
        assertArrayEquals(new int[]{100, 100, 400, 0}, reader.beep());
        manager.halt();
    }

    @Test
    public void pollingHonoursTheWayBitsAndGivesTheAtqa() throws Exception {
        byte[] high = {0x55, 0x66, 0x77, (byte) 0x88};
        reader.tap(new MifareCard(UID));
        reader.tapToo(new MifareCard(high));
        // bit 1 clear: the largest UID first; bit 0 clear: halted cards stay silent
        assertArrayEquals(high, Arrays.copyOfRange(manager.reset((byte) 0x00), 3, 7));
        manager.halt();
        assertArrayEquals(UID, Arrays.copyOfRange(manager.reset((byte) 0x00), 3, 7));
        manager.halt();
        assertNull(manager.reset((byte) 0x00));
        assertEquals(0, manager.stateWithECP(0, 0, 0, 0));
        // bit 0 set wakes halted cards, bit 1 set takes the smallest UID
        assertArrayEquals(UID, Arrays.copyOfRange(manager.reset((byte) 0x03), 3, 7));
        manager.halt();
        assertArrayEquals(high, Arrays.copyOfRange(manager.resetWithECP(0x01, 0, 0, 0), 3, 7));
        manager.halt();
        assertEquals(0x3C, manager.wupaReset()[0]);
        assertArrayEquals(new byte[]{0x04, 0x00}, manager.getATQA());
        // a triple size (10-byte) UID: bits 8-7 of the ATQA are 10
        reader.tap(new MifareCard(new byte[10]));
        manager.wupaReset();
        assertArrayEquals(new byte[]{(byte) 0x84, 0x00}, manager.getATQA());
        reader.remove();
        try {
            manager.getATQA();
            fail();
        } catch (RFCardException e) {
            assertEquals(RFCardException.FAILED_NOT_CONNECTED, e.getErrorId());
        }
    }

    @Test
    public void felicaCardReadAndWrittenWithoutEncryption() throws Exception {
        byte[] idm = {0x01, 0x2E, 0x3C, 0x4D, 0x5E, 0x6F, 0x70, (byte) 0x81};
        byte[] pmm = {0x10, 0x0B, 0x4B, 0x42, (byte) 0x84, (byte) 0x85, (byte) 0xD0, (byte) 0xFF};
        reader.tap(new FelicaCard(idm, pmm, 0x12FC).service(0x0009, 4));
        manager.setFelicaParamaters(2, new byte[]{0x1B, 0x00});
        manager.paramsSettings((byte) 0x03, (byte) 1);
        byte[] polling = manager.operaFelica(new byte[]{0x06, 0x00, (byte) 0xFF, (byte) 0xFF, 0x01, 0x00});
        assertArrayEquals(frame(0x14, 0x01, idm, pmm, new byte[]{0x12, (byte) 0xFC}), polling);
        byte[] data = "felica block one".getBytes();
        // service 0009 (random read/write, no key), block 1 as a two-byte element
        byte[] written = manager.operaFelica(frame(0x20, 0x08, idm, new byte[]{0x01, 0x09, 0x00, 0x01, (byte) 0x80, 0x01}, data));
        assertArrayEquals(frame(0x0C, 0x09, idm, new byte[]{0, 0}), written);
        byte[] read = manager.operaFelica(frame(0x10, 0x06, idm, new byte[]{0x01, 0x09, 0x00, 0x01, (byte) 0x80, 0x01}));
        assertArrayEquals(frame(0x1D, 0x07, idm, new byte[]{0, 0, 1}, data), read);
        byte[] beyond = manager.operaFelica(frame(0x10, 0x06, idm, new byte[]{0x01, 0x09, 0x00, 0x01, (byte) 0x80, 0x04}));
        assertArrayEquals(frame(0x0C, 0x07, idm, new byte[]{(byte) 0xFF, (byte) 0xA8}), beyond);
        try {
            manager.setFelicaParamaters(3, new byte[]{1});
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void idCardTakesApdusOnItsOwnPath() throws Exception {
        byte[] pupi = {0x0A, 0x1B, 0x2C, 0x3D};
        byte[] aid = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x03};
        reader.tapIdCard(pupi, new SmartCard(new byte[]{0x50}).app(aid, "id".getBytes()));
        assertArrayEquals(frame(4, 0x0A, new byte[]{0x1B, 0x2C, 0x3D}), manager.reset());
        assertEquals(3, manager.getType());
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x05, (byte) 0xA0, 0x00, 0x00, 0x00, 0x03};
        byte[] fci = manager.operaIDCard(select);
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, Arrays.copyOfRange(fci, fci.length - 2, fci.length));
        try {
            manager.apdu(select);
            fail();
        } catch (RFCardException e) {
            assertEquals(RFCardException.FAILED_NOT_CONNECTED, e.getErrorId());
        }
    }

    @Test
    public void wrongKeyAndMissingCardAreRefused() throws Exception {
        reader.tap(new MifareCard(UID));
        byte[] cardSn = manager.reset();
        byte[] wrongKey = {0, 0, 0, 0, 0, 0};
        try {
            manager.operaM1(frame(0x01, 0, new byte[]{8}, wrongKey, Arrays.copyOfRange(cardSn, 3, 7)));
            fail();
        } catch (RFCardException e) {
            assertEquals(RFCardService.M1_FAILED, e.getErrorId());
        }
        reader.remove();
        assertNull(manager.reset());
        try {
            manager.apdu(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08});
            fail();
        } catch (RFCardException e) {
            assertEquals(RFCardException.FAILED_NOT_CONNECTED, e.getErrorId());
        }
    }
}

package com.lorrivia.dev.rfcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.RFCardException;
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
        manager.halt();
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

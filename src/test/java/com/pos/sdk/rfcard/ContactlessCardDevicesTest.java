package com.pos.sdk.rfcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.rfcard.IRFCard;
import com.lorrivia.service.MifareCard;
import com.lorrivia.service.RFCardService;
import com.lorrivia.service.SmartCard;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.mifare.MifareDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;

/** Contactless cards through the client SDK: a CPU card on the RF card device, a Mifare Classic card. */
@RunWith(RobolectricTestRunner.class)
public class ContactlessCardDevicesTest {
    private static final RFCardService field = new RFCardService();
    private static final byte[] UID = {0x04, 0x1A, 0x2B, 0x3C};
    private static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01};
    private static final byte[] KEY_A = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private DeviceManager deviceManager;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD");
        ShadowServiceManager.addBinderService("xzf_device_rfcard", IRFCard.class, IRFCard.Stub.asInterface(field));
        deviceManager = SdkConnection.connect();
    }

    @Test
    public void cpuCardTappedResetAndSelect() {
        field.tap(UID, new SmartCard(new byte[]{0x3B, 0x00}).app(AID, "transit".getBytes()));
        RfCardDevice rf = deviceManager.getRfDevice();
        assertTrue(rf.exists());
        byte[] activation = rf.reset();
        assertArrayEquals(UID, Arrays.copyOfRange(activation, 3, 7));
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01};
        byte[] fci = rf.send(select);
        assertEquals(0x90, fci[fci.length - 2] & 0xff);
        assertTrue(rf.halt());
        field.remove();
        assertFalse(rf.exists());
    }

    @Test
    public void mifareBlockWrittenAndReadAfterAuthentication() {
        field.tap(new MifareCard(UID));
        MifareDevice mifare = deviceManager.getMifareDevice();
        assertTrue(mifare.exists());
        mifare.reset();
        byte[] wrongKey = Arrays.copyOf(KEY_A, 6);
        wrongKey[0] = 0;
        assertEquals(-1, mifare.auth(4, (byte) 0, wrongKey, UID));
        assertEquals(0, mifare.auth(4, (byte) 0, KEY_A, UID));
        byte[] block = "balance:00001234".getBytes();
        assertEquals(0, mifare.writeBlock((byte) 4, block));
        byte[] read = new byte[16];
        assertEquals(0, mifare.readBlock((byte) 4, read));
        assertArrayEquals(block, read);
        assertEquals(-1, mifare.addValuePure((byte) 4, new byte[]{1, 0, 0, 0}));
        assertEquals(0, mifare.makeValue((byte) 5, new byte[]{0x64, 0, 0, 0}));
        assertEquals(0, mifare.addValuePure((byte) 5, new byte[]{0x19, 0, 0, 0}));
        assertEquals(0, mifare.reduceValuePure((byte) 5, new byte[]{0x05, 0, 0, 0}));
        assertEquals(0, mifare.readBlock((byte) 5, read));
        assertArrayEquals(new byte[]{0x78, 0, 0, 0, (byte) 0x87, -1, -1, -1, 0x78, 0, 0, 0, 5, (byte) 0xFA, 5, (byte) 0xFA}, read);
        mifare.reset();
        assertEquals(-1, mifare.addValuePure((byte) 5, new byte[]{1, 0, 0, 0}));
    }

    @Test
    public void noCardInTheField() {
        field.remove();
        assertFalse(deviceManager.getRfDevice().exists());
        assertNull(deviceManager.getRfDevice().send(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}));
    }
}

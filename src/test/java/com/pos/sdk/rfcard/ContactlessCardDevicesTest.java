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
import com.lorrivia.service.Type2Tag;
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

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Contactless cards through the client SDK: a CPU card on the RF card device, a Mifare Classic card, Type 2 tags. */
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
    public void mifareForcedIntoM1StyleAndTheReaderM1Storage() {
        field.tap(new MifareCard(UID));
        MifareDevice mifare = deviceManager.getMifareDevice();
        assertEquals(0, mifare.forceM1Card());
        assertEquals(0, mifare.auth(4, (byte) 0, KEY_A, UID));
        mifare.writeM1Storage((byte) 0x10, (byte) 0x5A);
        assertArrayEquals(new byte[]{0x5A}, mifare.readM1Storage((byte) 0x10));
        field.remove();
        assertEquals(-1, mifare.forceM1Card());
    }

    private static byte[] des3(int mode, byte[] iv, byte[] data) throws Exception {
        byte[] key = Arrays.copyOf("BREAKMEIFYOUCAN!BREAKMEI".getBytes(), 24);
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    @Test
    public void ultralightCProtectedPagesOpenAfterThe3desAuthentication() throws Exception {
        field.tap(new Type2Tag(Type2Tag.ULTRALIGHT_C, new byte[]{0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66}));
        MifareDevice mifare = deviceManager.getMifareDevice();
        mifare.reset();
        assertEquals(Type2Tag.ULTRALIGHT_C, mifare.getType2(null));
        // AUTH0 = 04: pages from 4 on need the authentication to be read or written
        assertArrayEquals(new byte[]{0x0A}, mifare.operaMifareUltralightC(new byte[]{(byte) 0xA2, 0x2A, 0x04, 0, 0, 0}));
        assertArrayEquals(new byte[]{0x00}, mifare.operaMifareUltralightC(new byte[]{0x30, 0x04}));

        byte[] challenge = mifare.operaMifareUltralightC(new byte[]{0x1A, 0x00});
        assertEquals((byte) 0xAF, challenge[0]);
        byte[] ekRndB = Arrays.copyOfRange(challenge, 1, 9);
        byte[] rndB = des3(Cipher.DECRYPT_MODE, new byte[8], ekRndB);
        byte[] rndA = "RandomA!".getBytes();
        byte[] plain = Arrays.copyOf(rndA, 16);
        System.arraycopy(rndB, 1, plain, 8, 7);
        plain[15] = rndB[0];
        byte[] token = des3(Cipher.ENCRYPT_MODE, ekRndB, plain);
        byte[] second = new byte[17];
        second[0] = (byte) 0xAF;
        System.arraycopy(token, 0, second, 1, 16);
        byte[] answer = mifare.operaMifareUltralightC(second);
        assertEquals(0x00, answer[0]);
        byte[] rndA2 = des3(Cipher.DECRYPT_MODE, Arrays.copyOfRange(token, 8, 16), Arrays.copyOfRange(answer, 1, 9));
        assertArrayEquals("andomA!R".getBytes(), rndA2);
        assertArrayEquals(new byte[16], mifare.operaMifareUltralightC(new byte[]{0x30, 0x04}));

        field.remove();
        assertNull(mifare.operaMifareUltralightC(new byte[]{0x30, 0x04}));
    }

    @Test
    public void ultralightEv1AndNtagAnswerVersionCounterAndPassword() {
        MifareDevice mifare = deviceManager.getMifareDevice();
        field.tap(new Type2Tag(Type2Tag.ULTRALIGHT_EV1, new byte[]{0x04, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06}));
        mifare.reset();
        assertEquals(Type2Tag.ULTRALIGHT_EV1, mifare.getType2(null));
        assertArrayEquals(new byte[]{0x00, 0x04, 0x03, 0x01, 0x01, 0x00, 0x0B, 0x03}, mifare.operaMifareUltralightEV1(new byte[]{0x60}));
        assertArrayEquals(new byte[3], mifare.operaMifareUltralightEV1(new byte[]{0x39, 0x00}));
        // PWD 01020304, PACK ABCD, then AUTH0 = 04
        mifare.operaMifareUltralightEV1(new byte[]{(byte) 0xA2, 0x12, 1, 2, 3, 4});
        mifare.operaMifareUltralightEV1(new byte[]{(byte) 0xA2, 0x13, (byte) 0xAB, (byte) 0xCD, 0, 0});
        mifare.operaMifareUltralightEV1(new byte[]{(byte) 0xA2, 0x10, 0, 0, 0, 0x04});
        byte[] write = {(byte) 0xA2, 0x04, 'd', 'a', 't', 'a'};
        assertArrayEquals(new byte[]{0x00}, mifare.operaMifareUltralightEV1(write));
        assertArrayEquals(new byte[]{0x00}, mifare.operaMifareUltralightEV1(new byte[]{0x1B, 4, 3, 2, 1}));
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xCD}, mifare.operaMifareUltralightEV1(new byte[]{0x1B, 1, 2, 3, 4}));
        assertArrayEquals(new byte[]{0x0A}, mifare.operaMifareUltralightEV1(write));

        field.tap(new Type2Tag(Type2Tag.NTAG2XX, new byte[]{0x04, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F}));
        mifare.reset();
        assertEquals(Type2Tag.NTAG2XX, mifare.getType2(null));
        assertArrayEquals(new byte[]{0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x0F, 0x03}, mifare.operaMifareNTAG2xx(new byte[]{0x60}));
        // NFC_CNT_EN in ACCESS: the first READ after each activation counts
        mifare.operaMifareNTAG2xx(new byte[]{(byte) 0xA2, 0x2A, 0x10, 0, 0, 0});
        mifare.reset();
        byte[] header = mifare.operaMifareNTAG2xx(new byte[]{0x30, 0x03});
        assertArrayEquals(new byte[]{(byte) 0xE1, 0x10, 0x12, 0x00}, Arrays.copyOf(header, 4));
        mifare.operaMifareNTAG2xx(new byte[]{0x30, 0x04});
        assertArrayEquals(new byte[]{1, 0, 0}, mifare.operaMifareNTAG2xx(new byte[]{0x39, 0x02}));
        assertArrayEquals(new byte[]{0x00}, mifare.operaMifareNTAG2xx(new byte[]{0x39, 0x00}));
    }

    @Test
    public void noCardInTheField() {
        field.remove();
        assertFalse(deviceManager.getRfDevice().exists());
        assertNull(deviceManager.getRfDevice().send(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}));
    }
}

package com.pos.sdk.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.externalpinpad.IExternalPinPad;
import com.lorrivia.service.ExternalPinPadService;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

/** The external PIN pad through the client SDK: keys under a main key by their own id, data, MAC and PIN. */
@RunWith(RobolectricTestRunner.class)
public class ExternalPinpadDeviceTest {
    private static final ExternalPinPadService pad = new ExternalPinPadService(115200, "EP0012345678");
    private static final byte[] TMK = PinpadDeviceTest.hex("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] PIK = PinpadDeviceTest.hex("1111111111111111222222222222222A");
    private static final byte[] MAK = PinpadDeviceTest.hex("3333333333333333444444444444444C");
    private static final byte[] TDK = PinpadDeviceTest.hex("5555555555555555666666666666666E");
    private ExternalPinpadDevice pinpad;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_EXTERNAL_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_externalpinpad_service", IExternalPinPad.class,
                IExternalPinPad.Stub.asInterface(pad));
        pinpad = SdkConnection.connect().getExternalPinpadDevice();
    }

    private static byte[] encrypted(byte[] key) throws Exception {
        return PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, TMK, key);
    }

    private static byte[] checkValue(byte[] key) throws Exception {
        return Arrays.copyOf(PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, key, new byte[8]), 4);
    }

    @Test
    public void dataMacAndPinWithTheLoadedKeys() throws Exception {
        assertTrue(pinpad.isExist());
        assertTrue(pinpad.loadTmk(1, TMK));
        assertTrue(pinpad.loadTmkEncryptedPik(1, 7, encrypted(PIK), checkValue(PIK)));
        assertTrue(pinpad.loadTmkEncryptedMak(1, 7, encrypted(MAK), checkValue(MAK)));
        assertTrue(pinpad.loadTmkEncryptedTdk(1, 7, encrypted(TDK), checkValue(TDK)));
        // an 8-byte check value is checked against the key's 8-byte one
        assertTrue(pinpad.loadTmkEncryptedTdk(1, 7, encrypted(TDK), PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, TDK, new byte[8])));

        byte[] block = PinpadDeviceTest.hex("6222021234567890D251210100000000");
        assertArrayEquals(PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, TDK, block), pinpad.encryptDataByTdk(7, block, true));
        // CBC from the caller's IV: one block is the block XOR the IV, encrypted
        byte[] iv = PinpadDeviceTest.hex("0102030405060708");
        byte[] chained = Arrays.copyOf(block, 8);
        for (int i = 0; i < 8; i++) {
            chained[i] ^= iv[i];
        }
        assertArrayEquals(PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, TDK, chained),
                pinpad.encryptDataByTdk(7, Arrays.copyOf(block, 8), true, iv));

        byte[] message = "0200 6222021234567890 000000001200".getBytes();
        byte[] mac = PinpadDeviceTest.x919(MAK, message);
        assertArrayEquals(mac, pinpad.getMac(new PinPadMacInfo(new MacInfo((byte) 7, (byte) 0, message))));
        assertNull(pinpad.getMac(new PinPadMacInfo(new MacInfo((byte) 2, (byte) 0, message))));

        PinInfo info = new PinInfo();
        info.setWkIndex((byte) 7);
        info.setNeedCardCalc((byte) 1);
        info.setCardno("6222021234567890123");
        info.setMinLenth(4);
        info.setMaxLenth(12);
        info.setTimeout(5);
        List<Object> got = new ArrayList<>();
        pad.type("123456");
        pinpad.getPin(new PinPadInfo(info), new IPinPadPinCallback.Stub() {
            public void onError(int code, String message) {
                got.add(message);
            }

            public void onReadPinSuccess(byte[] pinBlock) {
                got.add(pinBlock);
            }

            public void onReadingPin(int number, String message) {
            }

            public void onReadPinCancel() {
                got.add("cancel");
            }
        });
        SdkConnection.waitFor(got);
        byte[] clear = PinpadDeviceTest.hex("06123456FFFFFFFF");
        byte[] pan = PinpadDeviceTest.hex("0000123456789012");
        for (int i = 0; i < 8; i++) {
            clear[i] ^= pan[i];
        }
        assertArrayEquals(PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, PIK, clear), (byte[]) got.get(0));
    }

    @Test
    public void tekCarriesTheMasterAndWorkKeysAndTheMacTypes() throws Exception {
        byte[] tek = PinpadDeviceTest.hex("00112233445566778899AABBCCDDEEFF");
        assertTrue(pinpad.loadTek(3, tek, checkValue(tek)));
        // the TMK under the TEK: a wrong check value is refused
        byte[] tmk = PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, tek, TMK);
        assertFalse(pinpad.loadTekEncryptedTmk(3, 4, tmk, new byte[4]));
        assertTrue(pinpad.loadTekEncryptedTmk(3, 4, tmk, checkValue(TMK)));
        assertTrue(pinpad.loadTmkEncryptedMak(4, 8, encrypted(MAK), checkValue(MAK)));

        // work keys under the TEK, by their own id
        assertTrue(pinpad.loadTekEncryptedPik(3, 9, PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, tek, PIK), checkValue(PIK)));
        assertTrue(pinpad.loadTekEncryptedMak(3, 9, PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, tek, MAK), checkValue(MAK)));
        assertTrue(pinpad.loadTekEncryptedTdk(3, 9, PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, tek, TDK)));
        assertArrayEquals(checkValue(PIK), pinpad.getCheckValue(KeyType.PIK, 9));
        byte[] block = PinpadDeviceTest.hex("6222021234567890D251210100000000");
        assertArrayEquals(PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, TDK, block), pinpad.encryptDataByTdk(9, block, true));

        // X9.19 with zero padding (type 2, X919_MP) and XOR of the blocks then 3DES (type 5)
        byte[] message = "0200 6222021234567890 000000001200".getBytes();
        byte[] mac = PinpadDeviceTest.x919(MAK, message);
        assertArrayEquals(mac, pinpad.getMac(new PinPadMacInfo(new MacInfo((byte) 8, (byte) 2, message))));
        // X919_00 (type 4): 00 appended, then zeros, so 32 bytes take a fifth block
        byte[] aligned = Arrays.copyOf(message, 32);
        assertArrayEquals(PinpadDeviceTest.x919(MAK, Arrays.copyOf(aligned, 33)),
                pinpad.getMac(new PinPadMacInfo(new MacInfo((byte) 8, (byte) 4, aligned))));
        byte[] xored = new byte[8];
        byte[] padded = Arrays.copyOf(message, 40);
        for (int i = 0; i < padded.length; i++) {
            xored[i % 8] ^= padded[i];
        }
        assertArrayEquals(PinpadDeviceTest.tdes(Cipher.ENCRYPT_MODE, MAK, xored),
                pinpad.getMac(new PinPadMacInfo(new MacInfo((byte) 9, (byte) 5, message))));
    }
}

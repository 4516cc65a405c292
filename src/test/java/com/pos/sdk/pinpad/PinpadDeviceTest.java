package com.pos.sdk.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.pinpad.IPinPad;
import com.lorrivia.service.PinPadService;
import com.pos.sdk.DeviceManager;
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
import javax.crypto.spec.SecretKeySpec;

/** The built-in PIN pad through the client SDK: main and work keys, TDK encryption, PIN entry. */
@RunWith(RobolectricTestRunner.class)
public class PinpadDeviceTest {
    private static final PinPadService pad = new PinPadService("PAD 1.0");
    private static final byte[] TMK = hex("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] TDK = hex("1111111111111111AAAAAAAAAAAAAAAA");
    private static final byte[] PIK = hex("22222222222222223333333333333333");
    private static final String PAN = "6222021234567890";
    private DeviceManager deviceManager;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_pinpad", IPinPad.class, IPinPad.Stub.asInterface(pad));
        deviceManager = SdkConnection.connect();
    }

    static byte[] hex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static byte[] tdes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        cipher.init(mode, new SecretKeySpec(k, "DESede"));
        return cipher.doFinal(data);
    }

    @Test
    public void dataEncryptedWithTheLoadedTdk() throws Exception {
        PinpadDevice pinpad = deviceManager.getPinpadDevice();
        assertTrue(pinpad.loadTmk(1, TMK));
        byte[] checkValue = Arrays.copyOf(tdes(Cipher.ENCRYPT_MODE, TDK, new byte[8]), 4);
        assertFalse(pinpad.loadTmkEncryptedTdk(1, 2, tdes(Cipher.ENCRYPT_MODE, TMK, TDK), new byte[4]));
        assertTrue(pinpad.loadTmkEncryptedTdk(1, 2, tdes(Cipher.ENCRYPT_MODE, TMK, TDK), checkValue));
        byte[] plain = "8 bytes!".getBytes();
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, TDK, plain), pinpad.encryptDataByTdk(2, plain, false));
        assertNull(pinpad.encryptDataByTdk(7, plain, false));
    }

    private List<Object> enterPin(PinpadDevice pinpad, int pikId, int format) throws Exception {
        PinInfo info = new PinInfo();
        info.setWkIndex((byte) pikId);
        info.setEncryMode((byte) format);
        info.setNeedCardCalc((byte) 1);
        info.setCardno(PAN);
        info.setMinLenth(4);
        info.setMaxLenth(12);
        info.setTimeout(5000);
        info.setCanclable(true);
        List<Object> got = new ArrayList<>();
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
        pad.press("1234\n");
        SdkConnection.waitFor(got);
        return got;
    }

    @Test
    public void pinEnteredAsFormat0And1BlocksUnderThePik() throws Exception {
        PinpadDevice pinpad = deviceManager.getPinpadDevice();
        assertTrue(pinpad.loadTmk(1, TMK));
        assertTrue(pinpad.loadTmkEncryptedPik(1, 3, tdes(Cipher.ENCRYPT_MODE, TMK, PIK)));
        byte[] pinBlock = (byte[]) enterPin(pinpad, 3, 0).get(0);
        byte[] clear = tdes(Cipher.DECRYPT_MODE, PIK, pinBlock);
        byte[] panField = hex("0000" + PAN.substring(3, 15));
        for (int i = 0; i < 8; i++) {
            clear[i] ^= panField[i];
        }
        assertArrayEquals(hex("041234FFFFFFFFFF"), clear);
        byte[] format1 = tdes(Cipher.DECRYPT_MODE, PIK, (byte[]) enterPin(pinpad, 3, 1).get(0));
        assertArrayEquals(hex("141234"), Arrays.copyOf(format1, 3));

        assertEquals("no PIN key", enterPin(pinpad, 9, 0).get(0));
    }
}

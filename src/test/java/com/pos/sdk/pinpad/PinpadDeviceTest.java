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

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The built-in PIN pad through the client SDK: main and work keys, TDK encryption, PIN entry. */
@RunWith(RobolectricTestRunner.class)
public class PinpadDeviceTest {
    private static final PinPadService pad = new PinPadService("PAD 1.0");
    private static final byte[] TMK = hex("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] TDK = hex("1111111111111111AAAAAAAAAAAAAAAA");
    private static final byte[] PIK = hex("22222222222222223333333333333333");
    private static final byte[] TEK = hex("0F1E2D3C4B5A69788796A5B4C3D2E1F0");
    private static final byte[] MAK = hex("4444444444444444555555555555555D");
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

    static byte[] kcv(byte[] key) throws Exception {
        return Arrays.copyOf(tdes(Cipher.ENCRYPT_MODE, key, new byte[8]), 4);
    }

    /** The ANSI X9.19 MAC of the data under the double-length key. */
    public static byte[] x919(byte[] key, byte[] data) {
        ISO9797Alg3Mac x919 = new ISO9797Alg3Mac(new DESEngine());
        x919.init(new KeyParameter(key));
        x919.update(data, 0, data.length);
        byte[] mac = new byte[8];
        x919.doFinal(mac, 0);
        return mac;
    }

    @Test
    public void keysLoadedUnderATek() throws Exception {
        PinpadDevice pinpad = deviceManager.getPinpadDevice();
        assertTrue(pinpad.loadTek(1, TEK, kcv(TEK)));
        assertFalse(pinpad.loadTek(2, TDK, kcv(TEK)));
        assertTrue(pinpad.loadTek(2, TDK));
        assertTrue(pinpad.loadTekEncryptedTmk(1, 4, tdes(Cipher.ENCRYPT_MODE, TEK, TMK), kcv(TMK)));
        assertTrue(pinpad.loadTmkEncryptedTdk(4, 5, tdes(Cipher.ENCRYPT_MODE, TMK, TDK), kcv(TDK)));
        byte[] plain = "8 bytes!".getBytes();
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, TDK, plain), pinpad.encryptDataByTdk(5, plain, false));
        assertTrue(pinpad.loadTekEncryptedTdk(2, 6, tdes(Cipher.ENCRYPT_MODE, TDK, PIK)));
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, PIK, plain), pinpad.encryptDataByTdk(6, plain, false));
        assertTrue(pinpad.loadTekEncryptedPik(1, 8, tdes(Cipher.ENCRYPT_MODE, TEK, PIK), kcv(PIK)));
        // ISO 9564 format 3: control 3, length, PIN, random fill A-F, XORed with the PAN field.
        byte[] clear = tdes(Cipher.DECRYPT_MODE, PIK, (byte[]) enterPin(pinpad, 8, 3).get(0));
        byte[] panField = hex("0000" + PAN.substring(3, 15));
        for (int i = 0; i < 8; i++) {
            clear[i] ^= panField[i];
        }
        assertArrayEquals(hex("341234"), Arrays.copyOf(clear, 3));
        for (int i = 3; i < 8; i++) {
            assertTrue((clear[i] & 0xf0) >= 0xa0 && (clear[i] & 0x0f) >= 0x0a);
        }
    }

    private byte[] mac(PinpadDevice pinpad, int type, byte[] data) {
        return pinpad.getMac(new PinPadMacInfo(new MacInfo((byte) 9, (byte) type, data)));
    }

    @Test
    public void macsOfTheNamedTypes() throws Exception {
        PinpadDevice pinpad = deviceManager.getPinpadDevice();
        assertTrue(pinpad.loadTek(1, TEK, kcv(TEK)));
        assertTrue(pinpad.loadTekEncryptedMak(1, 9, tdes(Cipher.ENCRYPT_MODE, TEK, MAK), kcv(MAK)));
        byte[] data = "0123456789ABCDEFGHIJ".getBytes();
        byte[] padded = Arrays.copyOf(data, 24);
        Cipher cbc = Cipher.getInstance("DESede/CBC/NoPadding");
        byte[] k = Arrays.copyOf(MAK, 24);
        System.arraycopy(MAK, 0, k, 16, 8);
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
        assertArrayEquals(Arrays.copyOfRange(cbc.doFinal(padded), 16, 24), mac(pinpad, 0, data));

        byte[] expected = x919(MAK, padded);
        assertArrayEquals(expected, mac(pinpad, 4, data));

        byte[] xor = new byte[8];
        for (int i = 0; i < 24; i++) {
            xor[i % 8] ^= padded[i];
        }
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, MAK, xor), mac(pinpad, 7, data));
        // UnionPay ECB: the XOR in hex, its first half encrypted, XORed with the second, encrypted; 8 hex digits.
        byte[] hexXor = HexFormat.of().withUpperCase().formatHex(xor).getBytes();
        byte[] round = tdes(Cipher.ENCRYPT_MODE, MAK, Arrays.copyOf(hexXor, 8));
        for (int i = 0; i < 8; i++) {
            round[i] ^= hexXor[8 + i];
        }
        byte[] cup = HexFormat.of().withUpperCase().formatHex(tdes(Cipher.ENCRYPT_MODE, MAK, round)).substring(0, 8).getBytes();
        assertArrayEquals(cup, mac(pinpad, 3, data));

        CMac cmac = new CMac(AESEngine.newInstance());
        cmac.init(new KeyParameter(MAK));
        cmac.update(data, 0, data.length);
        expected = new byte[16];
        cmac.doFinal(expected, 0);
        assertArrayEquals(expected, mac(pinpad, 12, data));

        assertNull(mac(pinpad, 5, data));
        assertNull(mac(pinpad, 0, new byte[0]));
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

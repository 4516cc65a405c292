package com.lorrivia.dev.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.error.PinpadException;
import com.lorrivia.service.PinPadService;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.SM4Engine;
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

@RunWith(RobolectricTestRunner.class)
public class PinPadManagerTest {
    private static final PinPadService pad = new PinPadService("PP-1.0");
    private static final HexFormat HEX = HexFormat.of();
    private static final byte[] MAIN = HEX.parseHex("0123456789abcdeffedcba9876543210");
    private static final byte[] DATA = "0123456789abcdef".getBytes();
    private Application app;
    private PinPadManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_pinpad", IPinPad.class, IPinPad.Stub.asInterface(pad));
        manager = PinPadManager.getManager(app);
        manager.loadMainkey(0, MAIN, kcv(new DESedeEngine(), MAIN));
    }

    static byte[] ecb(BlockCipher cipher, boolean encrypt, byte[] key, byte[] data) {
        cipher.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += cipher.getBlockSize()) {
            cipher.processBlock(data, i, out, i);
        }
        return out;
    }

    static byte[] kcv(BlockCipher cipher, byte[] key) {
        return Arrays.copyOf(ecb(cipher, true, key, new byte[cipher.getBlockSize()]), 4);
    }

    private void loadWorkKey(int type, int index, byte[] key) throws Exception {
        manager.loadWorkKey(type, index, 0, ecb(new DESedeEngine(), true, MAIN, key), kcv(new DESedeEngine(), key));
    }

    @Test
    public void keysEncryptMacAndVersion() throws Exception {
        byte[] tdk = HEX.parseHex("1111111111111111222222222222222a");
        loadWorkKey(PinPadManager.WKEY_TYPE_TDK, 1, tdk);
        byte[] encrypted = manager.encryptByTDK(false, (byte) 1, DATA, null);
        assertArrayEquals(ecb(new DESedeEngine(), true, tdk, DATA), encrypted);
        assertArrayEquals(DATA, manager.decryptByTDK(false, (byte) 1, encrypted, null));

        byte[] mak = HEX.parseHex("3333333333333333444444444444444c");
        loadWorkKey(PinPadManager.WKEY_TYPE_MAK, 2, mak);
        GetMacCmd cmd = new GetMacCmd();
        cmd.setwKeyID((byte) 2);
        cmd.setType(GetMacCmd.TYPE_X919);
        cmd.setData(DATA);
        ISO9797Alg3Mac x919 = new ISO9797Alg3Mac(new DESEngine());
        x919.init(new KeyParameter(mak));
        x919.update(DATA, 0, DATA.length);
        byte[] expected = new byte[8];
        x919.doFinal(expected, 0);
        assertArrayEquals(expected, manager.getMac(cmd));

        assertEquals("PP-1.0", manager.getPinVersion().getAppSoftVer());
    }

    @Test
    public void workKeyWithWrongCheckValueIsRefused() throws Exception {
        try {
            manager.loadWorkKey(PinPadManager.WKEY_TYPE_TDK, 4, 0, ecb(new DESedeEngine(), true, MAIN, DATA), new byte[4]);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void workKeyUnderAnSmTek() throws Exception {
        byte[] tek = HEX.parseHex("00112233445566778899aabbccddeeff");
        byte[] tdk = HEX.parseHex("7777777777777777888888888888888f");
        try {
            manager.loadSMTek((byte) 2, tek, new byte[3]);
            fail();
        } catch (DeviceArgsException expected) {
        }
        manager.loadSMTek((byte) 2, tek, Arrays.copyOf(kcv(new SM4Engine(), tek), 3));
        manager.loadTekEncryptedWorkKey(PinPadManager.WKEY_TYPE_TDK, 6, 2, ecb(new SM4Engine(), true, tek, tdk), kcv(new SM4Engine(), tdk));
        assertArrayEquals(ecb(new DESedeEngine(), true, tdk, DATA), manager.encryptByTDK(false, (byte) 6, DATA, null));
    }

    private List<Object> enterPin(String keys) throws Exception {
        byte[] pik = HEX.parseHex("5555555555555555666666666666666e");
        loadWorkKey(PinPadManager.WKEY_TYPE_PIK, 3, pik);
        GetPinCmd cmd = new GetPinCmd();
        cmd.setwKeyId((byte) 3);
        cmd.setEncryMode(GetPinCmd.MODE_ISO_ENCRYPT_ZERO);
        cmd.setNeedCardCalc(GetPinCmd.MODE_NEED_CARD);
        cmd.setCardNo("4012345678909".getBytes());
        cmd.setMin((byte) 4);
        cmd.setMax((byte) 12);
        List<Object> got = new ArrayList<>();
        manager.getPin(cmd, new PinPadManager.GetPinListener() {
            public void onSuccess(byte[] pinBlock) {
                got.add(HEX.formatHex(ecb(new DESedeEngine(), false, pik, pinBlock)));
            }

            public void onFailed(int error, String message) {
                got.add("failed " + error);
            }

            public void onCancel() {
                got.add("canceled");
            }

            public void onInputChanged(int length) {
                got.add(length);
            }
        });
        pad.press(keys);
        for (int i = 0; i < 500 && !(got.size() > 0 && got.get(got.size() - 1) instanceof String); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @Test
    public void pinEntryGivesIsoFormat0Block() throws Exception {
        assertEquals(Arrays.asList(1, 2, 3, 4, "041274edcba9876f"), enterPin("1234" + PinPadService.ENTER));
    }

    @Test
    public void tooShortPinFails() throws Exception {
        assertEquals(Arrays.asList(1, 2, "failed " + PinpadException.GET_PIN_NO_ENOUGH), enterPin("12" + PinPadService.ENTER));
    }

    @Test
    public void jhKeysFromThePinPad() throws Exception {
        byte[] random = HEX.parseHex("00112233445566778899aabbccddeeff");
        byte[] main = HEX.parseHex("0f0e0d0c0b0a09080706050403020100");
        byte[] work = HEX.parseHex("a0a1a2a3a4a5a6a7a8a9aaabacadaeaf");
        JHKeyManager jh = JHKeyManager.getManager(app);
        jh.loadJHSm4Mainkey(0, 1, ecb(new SM4Engine(), true, random, main), random);
        jh.loadJHWorkKey(0, 1, 5, ecb(new SM4Engine(), true, main, work), kcv(new SM4Engine(), work));
        assertArrayEquals(ecb(new SM4Engine(), true, work, DATA), jh.encryptByJHTDK(true, (byte) 5, DATA));
        try {
            jh.encryptByJHTDK(true, (byte) 9, DATA);
            fail();
        } catch (PinpadException e) {
            assertEquals(PinpadException.GET_PIN_ENCRYPT_FAILED, e.getErrorId());
        }
    }
}

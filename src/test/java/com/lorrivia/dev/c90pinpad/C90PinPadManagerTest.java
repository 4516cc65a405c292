package com.lorrivia.dev.c90pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorrivia.dev.DeadBinder;
import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.C90PinPadException;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.util.HexUtil;
import com.lorrivia.service.C90PinPadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class C90PinPadManagerTest {
    private static final C90PinPadService pad = new C90PinPadService();
    private static final String TMK = "0123456789ABCDEFFEDCBA9876543210";
    private static final String WORK = "1111111111111111222222222222222A";

    private static byte[] tdes(int mode, byte[] key, byte[] data) throws Exception {
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(k, "DESede"));
        return cipher.doFinal(data);
    }

    private static C90KeyInfo key(int id, String key, int encryptKeyId, String checkValue) {
        C90KeyInfo info = new C90KeyInfo();
        info.setKeyId(id);
        info.setKeyAttr(0x30);
        info.setKey(key);
        info.setEncryptKeyId(encryptKeyId);
        info.setCheckValue(checkValue);
        return info;
    }

    @Test
    public void loadsKeysAndComputesDataMacAndPin() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_c90pinpad_service", IC90PinPad.class, IC90PinPad.Stub.asInterface(pad));
        Singletons.clear(C90PinPadManager.class, "instance");
        C90PinPadManager manager = C90PinPadManager.getManager(RuntimeEnvironment.getApplication());
        manager.open();
        assertEquals("C90-HW-1.0", manager.getHardwareVersion());

        byte[] work = HexUtil.hexStringToByte(WORK);
        String kcv = HexUtil.bcd2str(Arrays.copyOf(tdes(Cipher.ENCRYPT_MODE, work, new byte[8]), 4));
        String encrypted = HexUtil.bcd2str(tdes(Cipher.ENCRYPT_MODE, HexUtil.hexStringToByte(TMK), work));
        manager.downloadKey(key(1, TMK, -1, ""));
        manager.downloadKey(key(2, encrypted, 1, kcv));
        C90KeyAttr attr = manager.getKeyAttr(2, 0);
        assertArrayEquals(new byte[]{0x30}, attr.getKeyAttr());
        assertEquals(kcv, HexUtil.bcd2str(attr.getKcv()));

        C90DataInfo data = new C90DataInfo();
        data.setKeyId(2);
        data.setData("0102030405060708");
        data.setEncrypt(true);
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, work, HexUtil.hexStringToByte("0102030405060708")), manager.dataCompute(data));

        // ANSI X9.9: the last block of a 3DES CBC over the zero-padded data
        C90MacInfo mac = new C90MacInfo();
        mac.setKeyId(2);
        mac.setMacType(1);
        mac.setData("0102030405060708AABB");
        byte[] first = tdes(Cipher.ENCRYPT_MODE, work, HexUtil.hexStringToByte("0102030405060708"));
        byte[] second = HexUtil.hexStringToByte("AABB000000000000");
        for (int i = 0; i < 8; i++) {
            second[i] ^= first[i];
        }
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, work, second), manager.getMac(mac));

        C90PinInfo pinInfo = new C90PinInfo();
        pinInfo.setKeyId(2);
        pinInfo.setMinLen(4);
        pinInfo.setMaxLen(12);
        pinInfo.setCardNo("6222021234567890123");
        List<Object> got = new ArrayList<>();
        manager.getPin(pinInfo, new C90PinPadManager.C90GetPinListener() {
            public void onSuccess(byte[] pinBlock) {
                got.add(pinBlock);
            }

            public void onFailed(int errorId, String msg) {
                got.add(errorId);
            }

            public void onInputChanged(int len) {
            }
        });
        pad.type("1234");
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
        }
        byte[] block = HexUtil.hexStringToByte("041234FFFFFFFFFF");
        byte[] pan = HexUtil.hexStringToByte("0000123456789012");
        for (int i = 0; i < 8; i++) {
            block[i] ^= pan[i];
        }
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, work, block), (byte[]) got.get(0));

        // keys pressed reach the listener while it listens; the key check answers on the key asked for
        List<String> keys = Collections.synchronizedList(new ArrayList<>());
        manager.startKeyListening(new IKeyListener.Stub() {
            public void onKeyInput(String key) {
                keys.add(key);
            }

            public void onError(int code, String message) {
                keys.add("error " + code);
            }
        });
        manager.checkInputKey('5', new IKeyInputListener.Stub() {
            public void onSuccess() {
                keys.add("checked");
            }

            public void onInput(int length) {
                keys.add("other keys " + length);
            }

            public void onFailed(int code, String message) {
                keys.add("failed " + code);
            }
        });
        pad.press('1');
        pad.press('5');
        for (int i = 0; i < 500 && keys.size() < 4; i++) {
            Thread.sleep(10);
        }
        manager.stopKeyListening();
        pad.press('9');
        Thread.sleep(200);
        assertEquals("[1, other keys 1, 5, checked]", keys.toString());

        // a work key whose check value does not match
        try {
            manager.downloadKey(key(3, encrypted, 1, "00000000"));
            fail();
        } catch (C90PinPadException e) {
            assertEquals(2048, e.getErrorId());
        }
    }

    @Test
    public void pinBlockOfIsoFormat3AndAnUnknownAlgorithm() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_c90pinpad_service", IC90PinPad.class, IC90PinPad.Stub.asInterface(pad));
        Singletons.clear(C90PinPadManager.class, "instance");
        C90PinPadManager manager = C90PinPadManager.getManager(RuntimeEnvironment.getApplication());
        manager.open();
        manager.downloadKey(key(5, WORK, -1, ""));

        C90PinInfo pinInfo = new C90PinInfo();
        pinInfo.setKeyId(5);
        pinInfo.setMinLen(4);
        pinInfo.setMaxLen(12);
        pinInfo.setPinFormat(3);
        pinInfo.setCardNo("6222021234567890123");
        List<byte[]> got = Collections.synchronizedList(new ArrayList<>());
        manager.getPin(pinInfo, new C90PinPadManager.C90GetPinListener() {
            public void onSuccess(byte[] pinBlock) {
                got.add(pinBlock);
            }

            public void onFailed(int errorId, String msg) {
            }

            public void onInputChanged(int len) {
            }
        });
        pad.type("12345");
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // ISO 9564-1 format 3: 3, the length, the PIN, fill A-F, XOR the card number field
        byte[] block = tdes(Cipher.DECRYPT_MODE, HexUtil.hexStringToByte(WORK), got.get(0));
        byte[] pan = HexUtil.hexStringToByte("0000123456789012");
        for (int i = 0; i < 8; i++) {
            block[i] ^= pan[i];
        }
        String field = HexUtil.bcd2str(block);
        assertEquals("3512345", field.substring(0, 7));
        assertTrue(field.substring(7).matches("[A-F]{9}"));

        C90DataInfo data = new C90DataInfo();
        data.setKeyId(5);
        data.setAlgType(7);
        data.setData("0102030405060708");
        try {
            manager.dataCompute(data);
            fail();
        } catch (C90PinPadException e) {
            assertEquals(2009, e.getErrorId());
        }
    }

    @Test
    public void aFailedServiceCallThrows() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_c90pinpad_service", IC90PinPad.class, IC90PinPad.Stub.asInterface(new DeadBinder()));
        Singletons.clear(C90PinPadManager.class, "instance");
        C90PinPadManager gone = C90PinPadManager.getManager(RuntimeEnvironment.getApplication());
        C90MacInfo mac = new C90MacInfo();
        mac.setKeyId(2);
        mac.setData("0102030405060708");
        try {
            gone.getMac(mac);
            fail();
        } catch (DeviceUnkownException expected) {
        }
        try {
            gone.downloadKey(key(1, TMK, -1, ""));
            fail();
        } catch (DeviceUnkownException expected) {
        }
    }
}

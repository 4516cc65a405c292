package com.lorrivia.dev.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.error.PinpadException;
import com.lorrivia.service.PinPadService;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    static byte[] cbc(BlockCipher cipher, byte[] key, byte[] data) {
        cipher.init(true, new KeyParameter(key));
        int n = cipher.getBlockSize();
        byte[] out = new byte[data.length], chain = new byte[n];
        for (int i = 0; i < data.length; i += n) {
            for (int j = 0; j < n; j++) {
                chain[j] ^= data[i + j];
            }
            cipher.processBlock(chain, 0, out, i);
            chain = Arrays.copyOfRange(out, i, i + n);
        }
        return out;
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

    @Test
    public void encryptedMainKeyUnderTheTekOfItsIndex() throws Exception {
        byte[] tek = HEX.parseHex("02468ace13579bdf02468ace13579bdf");
        byte[] main = HEX.parseHex("1357913579135791abcdefabcdefabcd");
        byte[] tdk = HEX.parseHex("1111111111111111222222222222222a");
        manager.loadTek(3, tek, kcv(new DESedeEngine(), tek));
        byte[] wrapped = ecb(new DESedeEngine(), true, tek, main);
        try {
            manager.loadEncryptedMainkey(3, wrapped, new byte[4]);
            fail();
        } catch (DeviceArgsException expected) {
        }
        manager.loadEncryptedMainkey(3, wrapped, kcv(new DESedeEngine(), main));
        manager.loadWorkKey(PinPadManager.WKEY_TYPE_TDK, 11, 3, ecb(new DESedeEngine(), true, main, tdk), kcv(new DESedeEngine(), tdk));
        assertArrayEquals(ecb(new DESedeEngine(), true, tdk, DATA), manager.encryptByTDK(false, (byte) 11, DATA, null));
    }

    @Test
    public void encryptedSm4MainKeyByTypeUnderAnSmTek() throws Exception {
        byte[] tek = HEX.parseHex("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
        byte[] main = HEX.parseHex("00112233445566778899aabbccddeeff");
        byte[] tdk = HEX.parseHex("a0a1a2a3a4a5a6a7a8a9aaabacadaeaf");
        manager.loadSMTek((byte) 4, tek, kcv(new SM4Engine(), tek));
        byte[] wrapped = ecb(new SM4Engine(), true, tek, main);
        try {
            manager.loadEncryptedMainkey(4, PinPadManager.MAINKEY_TYPE_SM4_TDK, wrapped, new byte[4]);
            fail();
        } catch (DeviceArgsException expected) {
        }
        manager.loadEncryptedMainkey(4, PinPadManager.MAINKEY_TYPE_SM4_TDK, wrapped, kcv(new SM4Engine(), main));
        manager.loadSm4WorkKey(PinPadManager.WKEY_TYPE_SM4_TDK, 12, 4, ecb(new SM4Engine(), true, main, tdk), kcv(new SM4Engine(), tdk));
        assertArrayEquals(ecb(new SM4Engine(), true, tdk, DATA), manager.encryptDataUseSM4((byte) 12, DATA));
    }

    @Test
    public void tekEncryptedSm4MainKey() throws Exception {
        byte[] tek = HEX.parseHex("fedcba98765432100123456789abcdef");
        byte[] main = HEX.parseHex("ffeeddccbbaa99887766554433221100");
        byte[] tdk = HEX.parseHex("b0b1b2b3b4b5b6b7b8b9babbbcbdbebf");
        manager.loadTek(5, tek, kcv(new DESedeEngine(), tek));
        byte[] wrapped = ecb(new DESedeEngine(), true, tek, main);
        try {
            manager.loadTekEncryptedMainkey(1, PinPadManager.MAINKEY_TYPE_SM4_TDK, 5, wrapped, new byte[4]);
            fail();
        } catch (DeviceArgsException expected) {
        }
        manager.loadTekEncryptedMainkey(1, PinPadManager.MAINKEY_TYPE_SM4_TDK, 5, wrapped, kcv(new SM4Engine(), main));
        manager.loadSm4WorkKey(PinPadManager.WKEY_TYPE_SM4_TDK, 13, 5, ecb(new SM4Engine(), true, main, tdk), kcv(new SM4Engine(), tdk));
        assertArrayEquals(ecb(new SM4Engine(), true, tdk, DATA), manager.encryptDataUseSM4((byte) 13, DATA));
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

    @Test
    public void rtcClockAndPadSettings() throws Exception {
        manager.setRTCTime(1_800_000_000L);
        long now = manager.getRTCTime();
        assertTrue(now >= 1_800_000_000L && now < 1_800_000_060L);
        manager.setPinpadHeight(480);
        manager.setViewCustomization(true);
        manager.setViewParams(new Bundle());
        manager.setViewType((byte) 1);
        manager.forceApInputPin(true);
        try {
            manager.setRTCTime(-5);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void keysPressedDuringPinEntryReachTheKeyListener() throws Exception {
        List<Integer> pressed = java.util.Collections.synchronizedList(new ArrayList<>());
        manager.registerPinPadKeyEventListener((key, status) -> pressed.add(key) && key == KeyEvent.KEYCODE_9);
        assertEquals(Arrays.asList(1, 2, 3, 4, "041274edcba9876f"), enterPin("12934" + PinPadService.ENTER));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_ENTER), pressed);
        manager.unregisterPinPadKeyEventListener();
        enterPin("1234" + PinPadService.ENTER);
        assertEquals(6, pressed.size());
    }

    @Test
    public void produceTestReportsItsResult() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        manager.produceTest((byte) 1, new PinPadManager.ProduceTestCallBack() {
            public void onFailed(int i, String s) {
            }

            public void excute(String s) {
            }

            public void onSuccess() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void sm4KeysEncryptDataAndMac() throws Exception {
        byte[] main = HEX.parseHex("00112233445566778899aabbccddeeff");
        byte[] tdk = HEX.parseHex("0123456789abcdeffedcba9876543210");
        manager.loadSm4Mainkey(PinPadManager.MAINKEY_TYPE_SM4_TDK, 1, main, kcv(new SM4Engine(), main));
        manager.loadSm4WorkKey(PinPadManager.WKEY_TYPE_SM4_TDK, 2, 1, ecb(new SM4Engine(), true, main, tdk), kcv(new SM4Engine(), tdk));
        assertArrayEquals(ecb(new SM4Engine(), true, tdk, DATA), manager.encryptDataUseSM4((byte) 2, DATA));
        assertArrayEquals(DATA, manager.decryptDataUseSM4(false, (byte) 2, cbc(new SM4Engine(), tdk, DATA)));

        byte[] mak = HEX.parseHex("a0a1a2a3a4a5a6a7a8a9aaabacadaeaf");
        manager.loadSm4Mainkey(PinPadManager.MAINKEY_TYPE_SM4_MAK, 1, main, null);
        manager.loadSm4WorkKey(PinPadManager.WKEY_TYPE_SM4_MAK, 3, 1, ecb(new SM4Engine(), true, main, mak), kcv(new SM4Engine(), mak));
        GetMacCmd cmd = new GetMacCmd();
        cmd.setUseSm4(true);
        cmd.setwKeyID((byte) 3);
        cmd.setData(Arrays.copyOf(DATA, 20));
        byte[] c = cbc(new SM4Engine(), mak, Arrays.copyOf(DATA, 32));
        assertArrayEquals(Arrays.copyOfRange(c, 16, 32), manager.getMac(cmd));
        try {
            manager.loadSm4WorkKey(PinPadManager.WKEY_TYPE_SM4_TDK, 4, 1, ecb(new SM4Engine(), true, main, tdk), new byte[4]);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void serialNumberKeyMacs() throws Exception {
        byte[] serial = HEX.parseHex("7777777777777777888888888888888f");
        manager.loadSerialNoKey(0, ecb(new DESedeEngine(), true, MAIN, serial), kcv(new DESedeEngine(), serial));
        GetMacCmd cmd = new GetMacCmd();
        cmd.setMode(GetMacCmd.MODE_SERIALNUM_KEY);
        cmd.setwKeyID((byte) 0);
        cmd.setData(DATA);
        byte[] c = cbc(new DESedeEngine(), serial, DATA);
        assertArrayEquals(Arrays.copyOfRange(c, 8, 16), manager.getMac(cmd));
        try {
            manager.loadSerialNoKey(0, ecb(new DESedeEngine(), true, MAIN, serial), new byte[4]);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void deletedAndFormattedKeysAreGone() throws Exception {
        loadWorkKey(PinPadManager.WKEY_TYPE_TDK, 7, MAIN);
        manager.deleteKey(PinPadManager.WKEY_TYPE_TDK, 7, 0);
        try {
            manager.encryptByTDK(false, (byte) 7, DATA, null);
            fail();
        } catch (PinpadException expected) {
        }
        try {
            manager.deleteKey(PinPadManager.WKEY_TYPE_TDK, 7, 0);
            fail();
        } catch (PinpadException expected) {
        }
        manager.loadTek(8, MAIN, kcv(new DESedeEngine(), MAIN));
        manager.formatKeyArea();
        try {
            loadWorkKey(PinPadManager.WKEY_TYPE_TDK, 7, MAIN);
            fail();
        } catch (PinpadException expected) {
        }
        try {
            manager.loadTekEncryptedWorkKey(PinPadManager.WKEY_TYPE_TDK, 7, 8, ecb(new DESedeEngine(), true, MAIN, DATA), kcv(new DESedeEngine(), DATA));
            fail();
        } catch (PinpadException expected) {
        }
    }

    private static byte[] cmac(byte[] key, byte[]... parts) {
        org.bouncycastle.crypto.macs.CMac mac = new org.bouncycastle.crypto.macs.CMac(new DESedeEngine());
        mac.init(new KeyParameter(key));
        for (byte[] part : parts) {
            mac.update(part, 0, part.length);
        }
        byte[] out = new byte[8];
        mac.doFinal(out, 0);
        return out;
    }

    /** An X9.143 version B key block (2-key TDES KBPK, no optional blocks) holding the key. */
    static String tr31B(byte[] kbpk, byte[] key) {
        byte[][] derived = new byte[2][];
        for (int usage = 0; usage < 2; usage++) {
            derived[usage] = new byte[16];
            for (int counter = 1; counter <= 2; counter++) {
                byte[] part = cmac(kbpk, new byte[] {(byte) counter, 0, (byte) usage, 0, 0, 0, 0, (byte) 0x80});
                System.arraycopy(part, 0, derived[usage], 8 * (counter - 1), 8);
            }
        }
        String header = "B0080D0TB00E0000";
        byte[] payload = new byte[24];
        payload[1] = (byte) 0x80;
        System.arraycopy(key, 0, payload, 2, 16);
        byte[] mac = cmac(derived[1], header.getBytes(), payload);
        byte[] chained = payload.clone();
        for (int i = 0; i < 8; i++) {
            chained[i] ^= mac[i];
        }
        return header + HEX.formatHex(cbc(new DESedeEngine(), derived[0], chained)).toUpperCase() + HEX.formatHex(mac).toUpperCase();
    }

    @Test
    public void tr31KeyBlockUnderItsKbpk() throws Exception {
        byte[] tdk = HEX.parseHex("3f419e1cb7079442aa37474c2efbf8b8");
        TR31KeyInfo info = new TR31KeyInfo();
        info.setKbpkId((byte) 0);
        info.seKeyType(PinPadManager.WKEY_TYPE_TDK);
        info.setKeyId(10);
        String block = tr31B(MAIN, tdk);
        info.setKey(block.getBytes());
        info.setCheckValue(kcv(new DESedeEngine(), tdk));
        manager.loadTR31Key(info);
        assertArrayEquals(ecb(new DESedeEngine(), true, tdk, DATA), manager.encryptByTDK(false, (byte) 10, DATA, null));
        info.setKey((block.substring(0, 79) + (block.endsWith("0") ? "1" : "0")).getBytes());
        try {
            manager.loadTR31Key(info);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void rsaEncryptedMainKey() throws Exception {
        byte[] main = HEX.parseHex("1234567890abcdef1234567890abcdee");
        EDRSACmd encrypt = new EDRSACmd();
        encrypt.setKeyID((byte) 2);
        encrypt.setMode_EncryptOrDecrypt(EDRSACmd.MODE_ENCRYPT);
        encrypt.setMode_key(EDRSACmd.KEYMODE_PUBLIC);
        encrypt.setData(main);
        byte[] wrapped = manager.encryptAndDecryptRSA(encrypt);
        assertEquals(256, wrapped.length);
        manager.loadMainKeyByPkEncrypt(0, 2, 5, wrapped, kcv(new DESedeEngine(), main));
        byte[] tdk = HEX.parseHex("1111111111111111222222222222222a");
        manager.loadWorkKey(PinPadManager.WKEY_TYPE_TDK, 8, 5, ecb(new DESedeEngine(), true, main, tdk), null);
        assertArrayEquals(ecb(new DESedeEngine(), true, tdk, DATA), manager.encryptByTDK(false, (byte) 8, DATA, null));
        try {
            manager.loadMainKeyByPkEncrypt(0, 2, 5, wrapped, new byte[4]);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    private static ECPublicKeyParameters sm2Public(byte[] xy) {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        byte[] point = new byte[65];
        point[0] = 4;
        System.arraycopy(xy, 0, point, 1, 64);
        return new ECPublicKeyParameters(curve.getCurve().decodePoint(point),
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH()));
    }

    static byte[] sm2Encrypt(byte[] xy, byte[] data) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(sm2Public(xy), new SecureRandom()));
        return engine.processBlock(data, 0, data.length);
    }

    @Test
    public void sm2KeyEncryptsDecryptsSignsAndVerifies() throws Exception {
        byte[] pub = manager.genSM2Key(1);
        assertArrayEquals(DATA, manager.decryptWithSM2(1, sm2Encrypt(pub, DATA)));
        assertArrayEquals(DATA, manager.decryptWithSM2(1, manager.encryptWithSM2(1, DATA)));
        byte[] id = "1234567812345678".getBytes();
        byte[] signature = manager.signWithSM2(1, 1, DATA, id);
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(false, new ParametersWithID(sm2Public(pub), id));
        signer.update(DATA, 0, DATA.length);
        assertTrue(signer.verifySignature(signature));
        manager.verifySignatureWithSM2PubKey(DATA, signature, pub, id);
        manager.verifySignatureWithSM2Index(1, DATA, signature, id);
        try {
            manager.verifySignatureWithSM2Index(1, "tampered".getBytes(), signature, id);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void dekEncryptsAndDecrypts() throws Exception {
        byte[] dek = HEX.parseHex("9999999999999999aaaaaaaaaaaaaaab");
        loadWorkKey(PinPadManager.WKEY_TYPE_DEK, 4, dek);
        assertArrayEquals(cbc(new DESedeEngine(), dek, DATA), manager.encryptByDek(false, false, false, 4, DATA));
        assertArrayEquals(DATA, manager.decryptByDek(true, false, false, 4, ecb(new DESedeEngine(), true, dek, DATA)));
        assertArrayEquals(DATA, manager.decryptByDek(4, 0, manager.encryptByDek(4, 0, DATA)));
        assertEquals(1, manager.getDekSupport());
        try {
            manager.encryptByDek(true, false, false, 9, DATA);
            fail();
        } catch (PinpadException expected) {
        }
    }

    @Test
    public void tmsKeyEncryptsAndDecrypts() throws Exception {
        byte[] tms = HEX.parseHex("abababababababababcdcdcdcdcdcdcd");
        LoadTmsCmd load = new LoadTmsCmd();
        load.setKeyMode(LoadTmsCmd.MODE_ENCRYPT);
        load.setType(LoadTmsCmd.TYPE_TMS);
        load.setTmsId((byte) 1);
        load.setmKeyId((byte) 0);
        load.setKey(ecb(new DESedeEngine(), true, MAIN, tms));
        load.setCheckValue(kcv(new DESedeEngine(), tms), 1);
        manager.loadTmsKey(load);
        TmsDataDesCmd cmd = new TmsDataDesCmd();
        cmd.setType(TmsDataDesCmd.TYPE_TMS);
        cmd.setwKeyId((byte) 1);
        cmd.setEcbOrCbc(TmsDataDesCmd.MODE_CBC);
        cmd.setData(DATA);
        assertArrayEquals(cbc(new DESedeEngine(), tms, DATA), manager.encryptOrDectyptByTmsKey(cmd));
        load.setCheckValue(new byte[4], 1);
        try {
            manager.loadTmsKey(load);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void jhMainKeyUnderThePadsSm2Key() throws Exception {
        byte[] random = HEX.parseHex("ffeeddccbbaa99887766554433221100");
        byte[] main = HEX.parseHex("101112131415161718191a1b1c1d1e1f");
        byte[] work = HEX.parseHex("202122232425262728292a2b2c2d2e2f");
        byte[] pub = manager.genSM2Key(3);
        JHKeyManager jh = JHKeyManager.getManager(app);
        jh.loadJHMainKeyByPkEncrypt(0, 2, 3, ecb(new SM4Engine(), true, random, main), sm2Encrypt(pub, random));
        jh.loadJHWorkKey(0, 2, 6, ecb(new SM4Engine(), true, main, work), kcv(new SM4Engine(), work));
        assertArrayEquals(ecb(new SM4Engine(), true, work, DATA), jh.encryptByJHTDK(true, (byte) 6, DATA));
        try {
            jh.loadJHMainKeyByPkEncrypt(0, 2, 3, main, random);
            fail();
        } catch (DeviceArgsException expected) {
        }
    }
}

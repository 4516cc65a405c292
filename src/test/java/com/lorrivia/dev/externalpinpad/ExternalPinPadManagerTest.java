package com.lorrivia.dev.externalpinpad;

import static com.pos.sdk.pinpad.PinpadDeviceTest.x919;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.ExternalPinpadException;
import com.lorrivia.dev.error.SignaturePadException;
import com.lorrivia.dev.externalpinpad.ExternalPinPadManager.KeyType;
import com.lorrivia.dev.signpad.ISignaturePad;
import com.lorrivia.dev.signpad.OnSignListener;
import com.lorrivia.dev.signpad.SignaturePadManager;
import com.lorrivia.dev.util.HexUtil;
import com.lorrivia.service.ExternalPinPadService;
import com.lorrivia.service.SignaturePadService;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowServiceManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The external PIN pad (at 115200 baud) and the signature pad on its link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExternalPinPadManagerTest {
    private static final ExternalPinPadService pad = new ExternalPinPadService(115200, "EP0012345678");
    private static final SignaturePadService signaturePad = new SignaturePadService(pad);
    private static final byte[] TMK = HexUtil.hexStringToByte("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] PIK = HexUtil.hexStringToByte("1111111111111111222222222222222A");
    private static final byte[] MAK = HexUtil.hexStringToByte("3333333333333333444444444444444C");
    private static final byte[] TDK = HexUtil.hexStringToByte("5555555555555555666666666666666E");
    private Application app;
    private ExternalPinPadManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_EXTERNAL_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_externalpinpad_service", IExternalPinPad.class,
                IExternalPinPad.Stub.asInterface(pad));
        ShadowServiceManager.addBinderService("xzf_device_signature_pad", ISignaturePad.class,
                ISignaturePad.Stub.asInterface(signaturePad));
        Singletons.clear(ExternalPinPadManager.class, "instance");
        Singletons.clear(SignaturePadManager.class, "instance");
        manager = ExternalPinPadManager.getManager(app);
    }

    private static byte[] tdes(int mode, byte[] key, byte[] data) throws Exception {
        byte[] k = new byte[24];
        System.arraycopy(key, 0, k, 0, 16);
        System.arraycopy(key, 0, k, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(k, "DESede"));
        return cipher.doFinal(data);
    }

    private static byte[] kcv(byte[] key) throws Exception {
        byte[] check = new byte[4];
        System.arraycopy(tdes(Cipher.ENCRYPT_MODE, key, new byte[8]), 0, check, 0, 4);
        return check;
    }

    @Test
    public void opensAndComputesPinBlockMacAndDataWithItsKeys() throws Exception {
        manager.open();
        ExternalPinpadVersion version = manager.getVersion();
        assertEquals("EP0012345678", new String(version.getSn(), StandardCharsets.US_ASCII).trim());

        manager.downloadMkey(1, 0, TMK);
        manager.updateWKey(1, 0, KeyType.MAIN_TDES_PIK, tdes(Cipher.ENCRYPT_MODE, TMK, PIK), kcv(PIK));
        manager.updateWKey(1, 0, KeyType.MAIN_TDES_MAK, tdes(Cipher.ENCRYPT_MODE, TMK, MAK), kcv(MAK));
        manager.updateWKey(1, 0, KeyType.MAIN_TDES_TDK, tdes(Cipher.ENCRYPT_MODE, TMK, TDK), kcv(TDK));
        assertArrayEquals(kcv(PIK), manager.getCheckValue(1, KeyType.WKEY_TDES_PIK));

        // ISO 9564 format 0: PIN field 06123456FFFFFFFF, PAN field 0000 + 12 digits before the check digit
        ExPinInfo pinInfo = new ExPinInfo();
        pinInfo.setWkeyID((byte) 1);
        pinInfo.setCardno("6222021234567890123");
        pinInfo.setTimeout(5);
        pad.type("123456");
        byte[] clear = HexUtil.hexStringToByte("06123456FFFFFFFF");
        byte[] pan = HexUtil.hexStringToByte("0000123456789012");
        for (int i = 0; i < 8; i++) {
            clear[i] ^= pan[i];
        }
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, PIK, clear), manager.getPinblock(pinInfo));

        byte[] message = "0200 6222021234567890 000000001200".getBytes(StandardCharsets.US_ASCII);
        ExMacInfo macInfo = new ExMacInfo();
        macInfo.setWkIndex((byte) 1);
        macInfo.setMethodType(ExMacInfo.ExMacType.X919);
        assertArrayEquals(x919(MAK, message), manager.getMac(macInfo, message, true));

        ExEncryptDataInfo dataInfo = new ExEncryptDataInfo();
        dataInfo.setKeyId((byte) 1);
        byte[] track = HexUtil.hexStringToByte("6222021234567890D2512101");
        byte[] block = new byte[16];
        System.arraycopy(track, 0, block, 0, track.length);
        byte[] encrypted = manager.encryptData(block, dataInfo);
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, TDK, block), encrypted);
        assertArrayEquals(block, manager.decryptData(encrypted, dataInfo));

        // no MAC key under master key 2
        macInfo.setWkIndex((byte) 2);
        try {
            manager.getMac(macInfo, message, true);
            fail();
        } catch (ExternalPinpadException e) {
            assertEquals(0x0B, e.getErrorId());
        }
    }

    private static byte[] withCheckValue(byte[] key) throws Exception {
        byte[] data = Arrays.copyOf(key, key.length + 4);
        System.arraycopy(kcv(key), 0, data, key.length, 4);
        return data;
    }

    @Test
    public void pinFilterAndConfirmScreenSerialNumbersAndSleep() throws Exception {
        manager.open();
        manager.downloadMkey(2, 0, TMK);
        manager.updateWKey(2, 0, KeyType.MAIN_TDES_PIK, tdes(Cipher.ENCRYPT_MODE, TMK, PIK));
        manager.setPinLengthFilter(new byte[]{4, 6});
        ExPinInfo pinInfo = new ExPinInfo();
        pinInfo.setWkeyID((byte) 2);
        pinInfo.setMin((byte) 4);
        pinInfo.setCardno("6222021234567890123");
        pinInfo.setTimeout(5);
        pad.type("12345");
        try {
            manager.getPinblock(pinInfo);
            fail();
        } catch (ExternalPinpadException e) {
            assertEquals(0x03, e.getErrorId());
        }
        List<Object> got = new ArrayList<>();
        manager.getPinblock(pinInfo, new ExternalPinPadManager.ExGetPinListener() {
            public void onSuccess(byte[] pinBlock) {
                got.add(pinBlock);
            }

            public void onFailed(int errorCode, String message) {
                got.add(errorCode);
            }

            public void onInputChanged(int len, int status) {
            }
        });
        pad.key("1234");
        manager.confirmGetPin();
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
        }
        byte[] clear = HexUtil.hexStringToByte("041234FFFFFFFFFF");
        byte[] pan = HexUtil.hexStringToByte("0000123456789012");
        for (int i = 0; i < 8; i++) {
            clear[i] ^= pan[i];
        }
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, PIK, clear), (byte[]) got.get(0));

        manager.display(1, "AMOUNT".getBytes(StandardCharsets.US_ASCII), 0);
        manager.display(2, "12.00".getBytes(StandardCharsets.US_ASCII), 0);
        assertEquals("AMOUNT\n12.00", pad.screen());
        manager.showText(0, "PLEASE WAIT");
        assertEquals("PLEASE WAIT", pad.screen());
        byte[] qr = "https://pay.example/q/1".getBytes(StandardCharsets.US_ASCII);
        manager.showQRCode(true, new byte[0], qr);
        assertArrayEquals(qr, pad.qrCode());
        manager.backToWelcome();
        assertEquals("", pad.screen());
        assertNull(pad.qrCode());

        assertEquals(0, manager.writeSN((byte) 1, "TUSN0001".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("TUSN0001", new String(manager.readSN((byte) 0x80, (byte) 1), StandardCharsets.US_ASCII));
        assertEquals("EP0012345678", new String(manager.readSN((byte) 0x80, (byte) 0), StandardCharsets.US_ASCII));
        byte[] tusn = manager.readTusn();
        assertEquals("EP0012345678", new String(tusn, StandardCharsets.US_ASCII));
        assertArrayEquals(x919(MAK, tusn), manager.getTusnMac(MAK));

        // asleep a second on, until opened again
        manager.deepSleep(1000);
        assertEquals(8, manager.getRandom().length);
        SystemClock.sleep(1000);
        try {
            manager.getRandom();
            fail();
        } catch (ExternalPinpadException e) {
            assertEquals(0x82, e.getErrorId());
        }
        manager.open();
        assertEquals(8, manager.getRandom().length);
    }

    @Test
    public void keysUnderTransportKeysSm4AesAndSm2() throws Exception {
        manager.open();
        byte[] tek = HexUtil.hexStringToByte("00112233445566778899AABBCCDDEEFF");
        byte[] kek = HexUtil.hexStringToByte("0F1E2D3C4B5A69788796A5B4C3D2E1F0");
        try {
            manager.loadTekOrMKey(0, 3, KeyType.TEK_TDES.getType(), 1, Arrays.copyOf(tek, 20));
            fail();
        } catch (ExternalPinpadException e) {
            assertEquals(0xF5, e.getErrorId());
        }
        manager.loadTekOrMKey(0, 3, KeyType.TEK_TDES.getType(), 1, withCheckValue(tek));
        manager.downloadTekEncryptMainKey(0, 3, tdes(Cipher.ENCRYPT_MODE, tek, TMK));
        assertArrayEquals(kcv(TMK), manager.getCheckValue(3, KeyType.MAIN_TDES_TDK));
        manager.downloadTekEncryptKek(KeyType.TEK_TDES, 3, 5, tdes(Cipher.ENCRYPT_MODE, tek, TMK), kcv(TMK));
        assertArrayEquals(kcv(TMK), manager.getCheckValue(5, KeyType.MAIN_TDES_TDK));
        // KEK 4 under TEK 3, master key 6 and its MAC key under KEK 4
        manager.downloadKekEncryptKek(KeyType.TEK_TDES, 4, 3, tdes(Cipher.ENCRYPT_MODE, tek, kek));
        manager.downloadKekEncryptedMainKey(4, 6, tdes(Cipher.ENCRYPT_MODE, kek, TMK), kcv(TMK), 0);
        manager.downloadKekEncryptedWorkKey(6, 4, 2, 0, tdes(Cipher.ENCRYPT_MODE, kek, MAK), kcv(MAK), 0);
        byte[] message = "0200 6222021234567890 000000001200".getBytes(StandardCharsets.US_ASCII);
        ExMacInfo macInfo = new ExMacInfo();
        macInfo.setWkIndex((byte) 6);
        macInfo.setMethodType(ExMacInfo.ExMacType.X919);
        assertArrayEquals(x919(MAK, message), manager.getMac(macInfo, message, true));
        byte[] block = HexUtil.hexStringToByte("6222021234567890");
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, TMK, block), manager.encryptOrDecryptData(1, 6, 0, block));

        // SM4 master key in clear: the GB/T 32907 example
        byte[] sm4 = HexUtil.hexStringToByte("0123456789ABCDEFFEDCBA9876543210");
        manager.loadTekOrMKey(1, 7, KeyType.MAIN_SM_TDK.getType(), 1, sm4);
        assertArrayEquals(HexUtil.hexStringToByte("681EDF34D206965E86B3E94F536E4246"),
                manager.encryptOrDecryptData(1, 7, 1, sm4));
        // AES master key, its MAC key: CMAC, the RFC 4493 example 2
        byte[] aesMaster = HexUtil.hexStringToByte("000102030405060708090A0B0C0D0E0F");
        byte[] cmacKey = HexUtil.hexStringToByte("2B7E151628AED2A6ABF7158809CF4F3C");
        manager.loadTekOrMKey(1, 8, KeyType.MAIN_AES_MAK.getType(), 1, aesMaster);
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesMaster, "AES"));
        manager.updateWKey(8, 0, KeyType.MAIN_AES_MAK, aes.doFinal(cmacKey));
        macInfo.setWkIndex((byte) 8);
        macInfo.setMethodType(ExMacInfo.ExMacType.AES);
        assertArrayEquals(HexUtil.hexStringToByte("070A16B46B4D4144F79BDD9DD04A287C"),
                manager.getMac(macInfo, HexUtil.hexStringToByte("6BC1BEE22E409F96E93D7E117393172A"), true));

        // SM2 (GB/T 32918.4, C1C3C2): the pad's pair, its ciphertext read apart by Bouncy Castle
        byte[] pair = manager.getSM2KeyPair();
        byte[] publicKey = Arrays.copyOfRange(pair, 32, 96);
        manager.loadSM2MKey(1, 0, publicKey);
        byte[] cipher = manager.encryptDataWithSM2(block, publicKey);
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(1, Arrays.copyOf(pair, 32)),
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH())));
        assertArrayEquals(block, engine.processBlock(cipher, 0, cipher.length));
        assertArrayEquals(block, manager.decryptDataWithSM2(cipher, Arrays.copyOf(pair, 32)));

        manager.formatKeyArea(0, 0, 0);
        try {
            manager.encryptOrDecryptData(1, 6, 0, block);
            fail();
        } catch (ExternalPinpadException e) {
            assertEquals(0xF1, e.getErrorId());
        }
    }

    @Test
    public void signatureCaptureReturnsFeatureCodeAndDrawing() throws Exception {
        SignaturePadManager signPad = SignaturePadManager.getManager(app);
        List<Object> got = new ArrayList<>();
        OnSignListener listener = new OnSignListener() {
            public void onSignSucceed(String code, Bitmap bitmap) {
                got.add(code);
                got.add(bitmap);
            }

            public void onSignFailed(int errorCode) {
                got.add(errorCode);
            }
        };
        // the link to the pad is not open yet
        signPad.close();
        try {
            signPad.startSign("6222021234567890", listener);
            fail();
        } catch (SignaturePadException e) {
            assertEquals(SignaturePadException.EXP_SIGNATUREPAD_NOT_READY, e.getErrorId());
        }

        signPad.open();
        signPad.startSign("6222021234567890", listener);
        Bitmap drawing = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        drawing.eraseColor(Color.WHITE);
        drawing.setPixel(59, 19, Color.BLACK);
        signaturePad.sign(drawing);
        for (int i = 0; i < 500 && got.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("567890", got.get(0));
        Bitmap signature = (Bitmap) got.get(1);
        assertEquals(60, signature.getWidth());
        assertEquals(Color.BLACK, signature.getPixel(59, 19));
    }
}

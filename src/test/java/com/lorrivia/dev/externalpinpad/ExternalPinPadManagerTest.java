package com.lorrivia.dev.externalpinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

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

import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
        ISO9797Alg3Mac x919 = new ISO9797Alg3Mac(new DESEngine());
        x919.init(new KeyParameter(MAK));
        x919.update(message, 0, message.length);
        byte[] expected = new byte[8];
        x919.doFinal(expected, 0);
        assertArrayEquals(expected, manager.getMac(macInfo, message, true));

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

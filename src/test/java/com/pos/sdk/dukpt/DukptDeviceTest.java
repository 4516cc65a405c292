package com.pos.sdk.dukpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.pinpad.INewKeySystem;
import com.lorrivia.dev.pinpad.IPinPad;
import com.lorrivia.dev.pinpad.KeyInfo;
import com.lorrivia.dev.pinpad.NewKeySystemManager;
import com.lorrivia.service.NewKeySystemService;
import com.lorrivia.service.PinPadService;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DUKPT through the client SDK. Loading an IPEK needs the customer key the IPEK is wrapped under
 * (DukptBinder keeps a placeholder for it), and decrypting needs method authorisation: without
 * them the key system refuses. A DUKPT PIN is entered on the PIN pad, whose keys are those of the
 * key system.
 */
@RunWith(RobolectricTestRunner.class)
public class DukptDeviceTest {
    private static final NewKeySystemService keySystem = new NewKeySystemService();
    private static final PinPadService pad = new PinPadService("PAD 1.0", keySystem);
    private static final int TDES_112 = NewKeySystemManager.KeyAlgo.TDES_112.getValue();
    private static final HexFormat HEX = HexFormat.of();
    private final byte[] factoryKey = new byte[32];
    private DukptDevice dukpt;

    @Before
    public void setUp() {
        new SecureRandom().nextBytes(factoryKey);
        keySystem.inject(NewKeySystemManager.KeyType.CTRL_KEY.getValue(), 8, NewKeySystemManager.KeyAlgo.AES_256.getValue(), factoryKey);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_newkey_system", INewKeySystem.class, INewKeySystem.Stub.asInterface(keySystem));
        ShadowServiceManager.addBinderService("xzf_device_pinpad", IPinPad.class, IPinPad.Stub.asInterface(pad));
        dukpt = SdkConnection.connect().getDukptDevice();
    }

    @Test
    public void ipekNotLoadedWithoutTheCustomerKey() {
        byte[] ipek = new byte[16];
        byte[] ksn = {(byte) 0xFF, (byte) 0xFF, (byte) 0x98, 0x76, 0x54, 0x32, 0x10, (byte) 0xE0, 0x00, 0x00};
        assertNotEquals(0, dukpt.loadIPEK(TDES_112, 1, ipek, ksn));
        assertNull(dukpt.dukptDerivedKey(TDES_112, 1, 0, 0));
        assertNull(dukpt.getDukptMac(TDES_112, 1, (byte) 2, "0123456789ABCDEF".getBytes()));
    }

    /** ANSI X9.24-1's example: IPEK, KSN, and the PIN 1234 of card 4012345678909 in its first transaction. */
    @Test
    public void dukptPinBlockUnderThePinVariantOfTheTransactionKey() throws Exception {
        // The IPEK goes in through the platform's key system under the factory key, as at key injection.
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(factoryKey, "AES"));
        NewKeySystemManager.getManager(RuntimeEnvironment.getApplication()).loadKey(new KeyInfo.KeyParamBuilder().setId(2)
                .setAlgo(NewKeySystemManager.KeyAlgo.TDES_112).setType(NewKeySystemManager.KeyType.DUKPT_IPEK).setUseCount(0xffff)
                .setEncryptId(8).setEncryptAlgo(NewKeySystemManager.KeyAlgo.AES_256).setEncryptKeyType(NewKeySystemManager.KeyType.CTRL_KEY)
                .setKey(aes.doFinal(HEX.parseHex("6ac292faa1315b4d858ab3a3d7d5933a"))).setDukptCompatibleMode(0)
                .setDukptIKSN(HEX.parseHex("ffff9876543210e00000")).build());
        assertArrayEquals(HEX.parseHex("ffff9876543210e00001"), dukpt.dukptDerivedKey(TDES_112, 2, 0, 0));
        PinInfo info = new PinInfo();
        info.setWkIndex((byte) 2);
        info.setNeedCardCalc((byte) 1);
        info.setCardno("4012345678909");
        info.setMinLenth(4);
        info.setMaxLenth(12);
        info.setTimeout(5000);
        info.setBeep(true);
        List<Object> got = new ArrayList<>();
        dukpt.getDukptPin(TDES_112, 1, info, new IPinPadPinCallback.Stub() {
            public void onError(int code, String message) {
                got.add(message);
            }

            public void onReadPinSuccess(byte[] pinBlock) {
                got.add(HEX.formatHex(pinBlock));
            }

            public void onReadingPin(int number, String message) {
            }

            public void onReadPinCancel() {
                got.add("cancel");
            }
        });
        for (int i = 0; i < 500 && !pad.entering() && got.isEmpty(); i++) {
            Thread.sleep(10);
        }
        pad.press("1234\n");
        SdkConnection.waitFor(got);
        assertEquals("1b9c1845eb993a7a", got.get(0));
        assertTrue(pad.soundEffect());
    }

    @Test
    public void decryptionRefusedWithoutMethodAuthorisation() {
        assertNull(dukpt.getDecData(TDES_112, 1, new byte[8], true));
    }
}

package com.pos.sdk.dukpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.lorrivia.dev.pinpad.INewKeySystem;
import com.lorrivia.dev.pinpad.IPinPad;
import com.lorrivia.dev.pinpad.KeyInfo;
import com.lorrivia.dev.pinpad.NewKeySystemManager;
import com.lorrivia.service.NewKeySystemService;
import com.lorrivia.service.PinPadService;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;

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

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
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
    private static final int AES_128 = NewKeySystemManager.KeyAlgo.AES_128.getValue();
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

    /** An IPEK put in through the platform's key system under the factory key, as at key injection. */
    private void loadIpek(int id, NewKeySystemManager.KeyAlgo algo, String ipek, String ksn) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(factoryKey, "AES"));
        NewKeySystemManager.getManager(RuntimeEnvironment.getApplication()).loadKey(new KeyInfo.KeyParamBuilder().setId(id)
                .setAlgo(algo).setType(NewKeySystemManager.KeyType.DUKPT_IPEK).setUseCount(0xffff)
                .setEncryptId(8).setEncryptAlgo(NewKeySystemManager.KeyAlgo.AES_256).setEncryptKeyType(NewKeySystemManager.KeyType.CTRL_KEY)
                .setKey(aes.doFinal(HEX.parseHex(ipek))).setDukptCompatibleMode(0)
                .setDukptIKSN(HEX.parseHex(ksn)).build());
    }

    /** ANSI X9.24-1's example IPEK and KSN, moved to the first transaction. */
    private void loadX924Ipek(int id) throws Exception {
        loadIpek(id, NewKeySystemManager.KeyAlgo.TDES_112, "6ac292faa1315b4d858ab3a3d7d5933a", "ffff9876543210e00000");
        assertArrayEquals(HEX.parseHex("ffff9876543210e00001"), dukpt.dukptDerivedKey(TDES_112, id, 0, 0));
    }

    private PinInfo pinInfo(int id, int format, String pan) {
        PinInfo info = new PinInfo();
        info.setWkIndex((byte) id);
        info.setEncryMode((byte) format);
        info.setNeedCardCalc((byte) 1);
        info.setCardno(pan);
        info.setMinLenth(4);
        info.setMaxLenth(12);
        info.setTimeout(5000);
        return info;
    }

    /** The PIN block (hex) or error message of a DUKPT PIN entry where keys are pressed. */
    private Object enterPin(int algo, PinInfo info, String keys) throws Exception {
        List<Object> got = new ArrayList<>();
        dukpt.getDukptPin(algo, 1, info, new IPinPadPinCallback.Stub() {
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
        pad.press(keys);
        SdkConnection.waitFor(got);
        return got.get(0);
    }

    /** ANSI X9.24-1's example: IPEK, KSN, and the PIN 1234 of card 4012345678909 in its first transaction. */
    @Test
    public void dukptPinBlockUnderThePinVariantOfTheTransactionKey() throws Exception {
        loadX924Ipek(2);
        PinInfo info = pinInfo(2, 0, "4012345678909");
        info.setBeep(true);
        assertEquals("1b9c1845eb993a7a", enterPin(TDES_112, info, "1234\n"));
        assertTrue(pad.soundEffect());
    }

    /**
     * With a length filter, ENTER counts only at those lengths: the PIN 1234 after an ENTER at 2
     * digits. The filter holds for that entry only: the next takes a PIN of 5 digits.
     */
    @Test
    public void pinOfAFilteredLength() throws Exception {
        loadX924Ipek(3);
        PinInfo info = pinInfo(3, 0, "4012345678909");
        info.setPinLengthFilter(new byte[] {4, 6});
        assertEquals("1b9c1845eb993a7a", enterPin(TDES_112, info, "12\n34\n"));
        assertTrue(((String) enterPin(TDES_112, pinInfo(3, 0, "4012345678909"), "12345\n")).matches("[0-9a-f]{16}"));
    }

    static byte[] crypt(String transformation, int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key, transformation.substring(0, transformation.indexOf('/'))));
        return cipher.doFinal(data);
    }

    /**
     * ISO 9564 format 3 under the X9.24-1 example's PIN key; format 4 under the PIN key of X9.24-3's
     * example (AES-128 initial key of BDK FEDCBA9876543210F1F1F1F1F1F1F1F1, KSN 1234567890123456,
     * counter 1).
     */
    @Test
    public void isoFormat3And4PinBlocks() throws Exception {
        loadX924Ipek(4);
        byte[] pinKey = HEX.parseHex("042666b49184cf5c68de9628d0397b36042666b49184cf5c");
        byte[] block = crypt("DESede/ECB/NoPadding", Cipher.DECRYPT_MODE, pinKey,
                HEX.parseHex((String) enterPin(TDES_112, pinInfo(4, 3, "4012345678909"), "1234\n")));
        byte[] panField = HEX.parseHex("0000401234567890");
        for (int i = 0; i < 8; i++) {
            block[i] ^= panField[i];
        }
        assertEquals("341234", HEX.formatHex(block, 0, 3));
        assertTrue(HEX.formatHex(block, 3, 8).matches("[a-f]{10}"));

        loadIpek(5, NewKeySystemManager.KeyAlgo.AES_128, "1273671ea26ac29afa4d1084127652a1", "123456789012345600000000");
        assertArrayEquals(HEX.parseHex("123456789012345600000001"), dukpt.dukptDerivedKey(AES_128, 5, 0, 0));
        byte[] aesPinKey = HEX.parseHex("af8cb133a78f8dc2d1359f18527593fb");
        byte[] b = crypt("AES/ECB/NoPadding", Cipher.DECRYPT_MODE, aesPinKey,
                HEX.parseHex((String) enterPin(AES_128, pinInfo(5, 4, "4111111111111111"), "1234\n")));
        byte[] panField4 = HEX.parseHex("44111111111111111000000000000000");
        for (int i = 0; i < 16; i++) {
            b[i] ^= panField4[i];
        }
        assertEquals("441234aaaaaaaaaa", HEX.formatHex(crypt("AES/ECB/NoPadding", Cipher.DECRYPT_MODE, aesPinKey, b), 0, 8));

        assertEquals("unsupported PIN block", enterPin(TDES_112, pinInfo(4, 4, "4111111111111111"), "1234\n"));
    }

    /**
     * X9.24-3's example initial key in its first transaction: the AES CMAC under its MAC key, data
     * under its encryption key and, reversed, under its 2TDEA encryption key; the DES MAC types
     * under the X9.24-1 example's MAC variant.
     */
    @Test
    public void aesDukptMacAndDataAndDesMacTypes() throws Exception {
        loadIpek(6, NewKeySystemManager.KeyAlgo.AES_128, "1273671ea26ac29afa4d1084127652a1", "123456789012345600000000");
        assertArrayEquals(HEX.parseHex("123456789012345600000001"), dukpt.dukptDerivedKey(AES_128, 6, 0, 0));
        byte[] data = "16 bytes of data".getBytes();
        CMac cmac = new CMac(AESEngine.newInstance());
        cmac.init(new KeyParameter(HEX.parseHex("a2dc23de6fde0824a2bc321e08e4b8b7")));
        cmac.update(data, 0, data.length);
        byte[] mac = new byte[16];
        cmac.doFinal(mac, 0);
        assertArrayEquals(mac, dukpt.getDukptMac(AES_128, 6, (byte) 12, data));
        assertNull(dukpt.getDukptMac(AES_128, 6, (byte) 2, data));
        assertArrayEquals(crypt("AES/ECB/NoPadding", Cipher.ENCRYPT_MODE, HEX.parseHex("a35c412efd41fdb98b69797c02dcd08f"), data),
                dukpt.getDukptData(AES_128, 6, data, true, null, null));
        Bundle reverse = new Bundle();
        reverse.putBoolean("ALGO_REVERSE", true);
        byte[] tdea = HEX.parseHex("bd44121c223f831446a01ee3a4cb58d2bd44121c223f8314");
        assertArrayEquals(crypt("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, tdea, data),
                dukpt.getDukptData(AES_128, 6, data, true, null, reverse));

        loadX924Ipek(7);
        byte[] macKey = HEX.parseHex("042666b4918430a368de9628d03984c9042666b4918430a3");
        ISO9797Alg3Mac x919 = new ISO9797Alg3Mac(new DESEngine());
        x919.init(new KeyParameter(Arrays.copyOf(macKey, 16)));
        x919.update(data, 0, data.length);
        mac = new byte[8];
        x919.doFinal(mac, 0);
        assertArrayEquals(mac, dukpt.getDukptMac(TDES_112, 7, (byte) 4, data));
        byte[] x = new byte[8];
        for (int i = 0; i < 16; i++) {
            x[i % 8] ^= data[i];
        }
        assertArrayEquals(crypt("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, macKey, x), dukpt.getDukptMac(TDES_112, 7, (byte) 7, data));
    }

    @Test
    public void decryptionRefusedWithoutMethodAuthorisation() {
        assertNull(dukpt.getDecData(TDES_112, 1, new byte[8], true));
    }
}

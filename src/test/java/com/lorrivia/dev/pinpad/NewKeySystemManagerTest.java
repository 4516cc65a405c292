package com.lorrivia.dev.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.pinpad.NewKeySystemManager.KeyAlgo;
import com.lorrivia.dev.pinpad.NewKeySystemManager.KeyType;
import com.lorrivia.service.NewKeySystemService;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;
import java.util.HexFormat;

@RunWith(RobolectricTestRunner.class)
public class NewKeySystemManagerTest {
    private static final HexFormat HEX = HexFormat.of();
    private static final byte[] CONTROL_KEY = HEX.parseHex("000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f");
    // ANSI X9.24-1 example: IPEK and initial KSN, and the key of the KSN's first transaction.
    private static final byte[] IPEK = HEX.parseHex("6ac292faa1315b4d858ab3a3d7d5933a");
    private static final byte[] KSN = HEX.parseHex("ffff9876543210e00000");
    private static final byte[] KEY_1 = HEX.parseHex("042666b49184cfa368de9628d0397bc9");
    private static final byte[] DATA = "0123456789abcdef".getBytes();
    private static final NewKeySystemService keySystem = new NewKeySystemService();
    private NewKeySystemManager manager;

    static {
        keySystem.inject(KeyType.CTRL_KEY.getValue(), 8, KeyAlgo.AES_256.getValue(), CONTROL_KEY);
    }

    @Before
    public void setUp() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_newkey_system", INewKeySystem.class, INewKeySystem.Stub.asInterface(keySystem));
        manager = NewKeySystemManager.getManager(RuntimeEnvironment.getApplication());
    }

    private static KeyInfo ipek(byte[] checkValue) {
        byte[] encrypted = new byte[16];
        AESEngine aes = new AESEngine();
        aes.init(true, new KeyParameter(CONTROL_KEY));
        aes.processBlock(IPEK, 0, encrypted, 0);
        return new KeyInfo.KeyParamBuilder().setId(1).setAlgo(KeyAlgo.TDES_112).setType(KeyType.DUKPT_IPEK)
                .setUseCount(0xffff).setEncryptId(8).setEncryptAlgo(KeyAlgo.AES_256).setEncryptKeyType(KeyType.CTRL_KEY)
                .setKey(encrypted).setCheckValue(checkValue).setDukptCompatibleMode(0).setDukptIKSN(KSN.clone()).build();
    }

    private static GetEncryptDataCmd.EncryptDataCmdBuilder data(byte[] in) {
        return new GetEncryptDataCmd.EncryptDataCmdBuilder().setData(in).setKeyAlgo(KeyAlgo.TDES_112).setKeyId(1)
                .setUseECB(true).setKeyType(KeyType.DUKPT_TDK);
    }

    @Test
    public void dukptDeriveMacAndData() throws Exception {
        CMac cmac = new CMac(new DESedeEngine());
        cmac.init(new KeyParameter(IPEK));
        cmac.update(new byte[8], 0, 8);
        byte[] checkValue = new byte[8];
        cmac.doFinal(checkValue, 0);
        manager.loadKey(ipek(checkValue));

        DukptDerivedKeyInfo derive = new DukptDerivedKeyInfo.KeyParamBuilder().setID(1).setAlgo(KeyAlgo.TDES_112)
                .setValidBits(11).setMaxECounter(0x1fffff).build();
        assertArrayEquals(HEX.parseHex("ffff9876543210e00001"), manager.dukptDerivedKey(derive));

        GetMacCmd mac = new GetMacCmd();
        mac.setKeyAlgo(KeyAlgo.TDES_112);
        mac.setKeyType(KeyType.DUKPT_MAC);
        mac.setwKeyID((byte) 1);
        mac.setType(GetMacCmd.TYPE_X919);
        mac.setData(DATA);
        byte[] macKey = KEY_1.clone();
        macKey[6] ^= (byte) 0xff;
        macKey[14] ^= (byte) 0xff;
        ISO9797Alg3Mac x919 = new ISO9797Alg3Mac(new DESEngine());
        x919.init(new KeyParameter(macKey));
        x919.update(DATA, 0, DATA.length);
        byte[] expected = new byte[8];
        x919.doFinal(expected, 0);
        assertArrayEquals(expected, manager.getMac(mac));

        byte[] encrypted = manager.encryptByTDK(data(DATA).build());
        assertFalse(Arrays.equals(DATA, encrypted));
        assertArrayEquals(DATA, manager.encryptByTDK(data(encrypted).decode().build()));
    }

    @Test
    public void ipekWithWrongCheckValueIsRefused() throws Exception {
        try {
            manager.loadKey(ipek(new byte[5]));
            fail();
        } catch (DeviceArgsException expected) {
        }
    }
}

package com.lorrivia.dev.sm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.error.SMException;
import com.lorrivia.dev.util.HexUtil;
import com.lorrivia.service.SoftSmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class SMManagerTest {
    private static final SoftSmService sm = new SoftSmService();
    private SMManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_SM");
        ShadowServiceManager.addBinderService("xzf_device_soft_sm", ISmService.class, ISmService.Stub.asInterface(sm));
        manager = SMManager.getManager(app);
    }

    @Test
    public void sm2KeysEncryptSignAndVerifyByIndex() throws Exception {
        byte[] pub = manager.genSM2Key(1);
        assertArrayEquals(pub, manager.getSM2PublicKey(1));
        byte[] plain = "PIN block 1234".getBytes();
        assertArrayEquals(plain, manager.decryptWithSM2(1, manager.encryptWithSM2(1, plain)));
        byte[] c1c2c3 = manager.encryptWithSM2(1, plain, SMManager.MODEL_C1_C2_C3);
        assertArrayEquals(plain, manager.decryptWithSM2(1, c1c2c3, SMManager.MODEL_C1_C2_C3));

        // The public key stored under another index verifies what key 1 signed.
        byte[] hash = manager.digestWithSM3(plain);
        byte[] signature = manager.signWithSM2(1, "1234567812345678", hash);
        manager.storeSM2PublicKey(5, pub);
        manager.verifySignatureWithSM2(5, "1234567812345678", hash, signature);
        manager.storeSMSignature(6, signature);
        assertArrayEquals(signature, manager.getSMSignature(6));
        hash[0] ^= 1;
        try {
            manager.verifySignatureWithSM2(5, "1234567812345678", hash, signature);
            fail();
        } catch (SMException e) {
            assertEquals(SMException.ERROR_VERIFY_SIGNATURE, e.getErrorId());
        }
    }

    @Test
    public void sm3AndSm4() throws Exception {
        assertArrayEquals(HexUtil.hexStringToByte("66C7F0F462EEEDD9D1F2D46BDC10E4E24167C4875CF2F7A2297DA02B8F4BA8E0"),
                manager.digestWithSM3("abc".getBytes()));
        manager.genSM4Key(2);
        byte[] block = HexUtil.hexStringToByte("0123456789ABCDEFFEDCBA9876543210");
        byte[] cipher = manager.encryptWithSM4(2, block);
        assertArrayEquals(block, manager.decryptWithSM4(2, cipher));
        try {
            manager.encryptWithSM4(3, block);
            fail();
        } catch (SMException e) {
            assertEquals(SMException.ERROR_NO_KEY_FOUNDED, e.getErrorId());
        }
    }
}

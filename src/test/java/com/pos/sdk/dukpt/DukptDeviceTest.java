package com.pos.sdk.dukpt;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.pinpad.INewKeySystem;
import com.lorrivia.dev.pinpad.NewKeySystemManager;
import com.lorrivia.service.NewKeySystemService;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.security.SecureRandom;

/**
 * DUKPT through the client SDK. Loading an IPEK needs the customer key the IPEK is wrapped under
 * (DukptBinder keeps a placeholder for it), and decrypting needs method authorisation: without
 * them the key system refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class DukptDeviceTest {
    private static final NewKeySystemService keySystem = new NewKeySystemService();
    private static final int TDES_112 = NewKeySystemManager.KeyAlgo.TDES_112.getValue();
    private DukptDevice dukpt;

    @Before
    public void setUp() {
        byte[] factoryKey = new byte[32];
        new SecureRandom().nextBytes(factoryKey);
        keySystem.inject(NewKeySystemManager.KeyType.CTRL_KEY.getValue(), 8, NewKeySystemManager.KeyAlgo.AES_256.getValue(), factoryKey);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_newkey_system", INewKeySystem.class, INewKeySystem.Stub.asInterface(keySystem));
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

    @Test
    public void decryptionRefusedWithoutMethodAuthorisation() {
        assertNull(dukpt.getDecData(TDES_112, 1, new byte[8], true));
    }
}

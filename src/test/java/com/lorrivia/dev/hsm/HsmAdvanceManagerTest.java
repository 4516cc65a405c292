package com.lorrivia.dev.hsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrivia.dev.keyserver.IKeyStoreBinderNew;
import com.lorrivia.service.KeyServerService;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class HsmAdvanceManagerTest {
    private static final KeyServerService keyServer = new KeyServerService();

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = HsmAdvanceManagerTest.class.getResourceAsStream("/hsm/" + name)) {
            return in.readAllBytes();
        }
    }

    private static X509Certificate x509(byte[] data) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
    }

    private static PKCS10CertificationRequest request(byte[] pem) {
        return new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(
                new String(pem).replaceAll("-----[A-Z ]+-----", "")));
    }

    @Test
    public void keysCertificatesAndCsrThroughKeyServer() throws Exception {
        ShadowServiceManager.addBinderService("com_lorrivia_dev_keyserver", IKeyStoreBinderNew.class,
                IKeyStoreBinderNew.Stub.asInterface(keyServer));
        HsmAdvanceManager hsm = new HsmAdvanceManager(RuntimeEnvironment.getApplication());
        hsm.deleteAll();

        assertTrue(hsm.generateKeyPair("term01"));
        assertEquals(Arrays.asList("term01"), Arrays.asList(hsm.queryPrivateKeyLabels()));
        byte[] secret = hsm.getRandom(16);
        assertArrayEquals(secret, hsm.doRSADecrypt("term01", hsm.doRSAEncrypt("term01", secret)));

        byte[] caPem = resource("ca.pem");
        X509Certificate ca = x509(caPem);
        assertTrue(hsm.injectRootCertificate(HsmAdvanceManager.CERT_TYPE_APPROOT, caPem, "bank", HsmAdvanceManager.FORMAT_PEM));
        assertArrayEquals(ca.getEncoded(),
                hsm.getCertificate(HsmAdvanceManager.CERT_TYPE_APPROOT, "bank", HsmAdvanceManager.FORMAT_DER));

        byte[] csr = hsm.generateCSR("term01", "POS-0001");
        PKCS10CertificationRequest request = request(csr);
        assertTrue(request.verify());
        assertEquals("CN=POS-0001", request.getCertificationRequestInfo().getSubject().toString());

        byte[] issued = hsm.signCSR(csr, caPem, resource("ca.key"));
        assertTrue(hsm.injectPublicKeyCertificate(issued, "term01", "term01", HsmAdvanceManager.FORMAT_PEM));
        X509Certificate cert = x509(hsm.getCertificate(HsmAdvanceManager.CERT_TYPE_PUBLICKEY, "term01", HsmAdvanceManager.FORMAT_PEM));
        cert.verify(ca.getPublicKey());
        assertEquals("CN=POS-0001", cert.getSubjectX500Principal().getName());
        assertEquals(1, hsm.queryCertCount(HsmAdvanceManager.CERT_TYPE_PUBLICKEY));

        // A certificate never injected, and a key pair once deleted, are gone.
        assertNull(hsm.getCertificate(HsmAdvanceManager.CERT_TYPE_OWNER, "bank", HsmAdvanceManager.FORMAT_PEM));
        assertTrue(hsm.deleteKeyPair("term01"));
        assertFalse(hsm.deleteKeyPair("term01"));
        assertNull(hsm.doRSAEncrypt("term01", secret));
        assertEquals(0, hsm.queryPrivateKeyCount());
    }

    @Test
    public void sm2KeySignsDecryptsAndMakesCsr() throws Exception {
        ShadowServiceManager.addBinderService("com_lorrivia_dev_keyserver", IKeyStoreBinderNew.class,
                IKeyStoreBinderNew.Stub.asInterface(keyServer));
        HsmAdvanceManager hsm = new HsmAdvanceManager(RuntimeEnvironment.getApplication());
        assertTrue(hsm.generateKeyPair(HsmAdvanceManager.ALGORITHM_GM, "gm01"));
        assertTrue(hsm.doSM2Sign("gm01", "order 42".getBytes()).length > 64);
        assertTrue(request(hsm.generateSM2CSR("gm01", "POS-0002")).verify());
        assertNull(hsm.doSM2Decrypt("gm01", new byte[97], HsmAdvanceManager.MODE_C1_C3_C2));
        assertTrue(hsm.deleteKeyPair(HsmAdvanceManager.ALGORITHM_GM, "gm01"));
    }
}

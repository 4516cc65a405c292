/*
 * Stand-in for the platform's key server (bName com_lorrivia_dev_keyserver): keeps objects (keys,
 * certificates) by ObjectProp type and label and computes with java.security and Bouncy Castle.
 * Types: 0 private key, 1 public key, 2 certificate, 3 SM2 private key, 4 SM2 public key; keys are
 * kept as PKCS#8 / X.509 DER, certificates in the format they came in (CertItem type 0 PEM,
 * 1 DER) and handed out in the format asked for. Algorithm codes of the crypto calls: 0 RSA
 * (PKCS#1 v1.5 encrypt with the public key, decrypt with the private key), 3 SM2 (sign with
 * SM3withSM2, decrypt in mode 0 C1C2C3 or 1 C1C3C2). CSRs are PKCS#10 and certificates X.509,
 * both handed out as PEM; signCsr takes PEM or DER.
 */
package com.lorrivia.service;

import android.os.IInterface;

import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.keyserver.CertItem;
import com.lorrivia.dev.keyserver.IKeyStoreBinderNew;
import com.lorrivia.dev.keyserver.ObjectProp;
import com.lorrivia.dev.keyserver.SubjectNames;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyServerService extends IKeyStoreBinderNew.Stub {
    private static final int PEM = 0;
    private static final int DER = 1;
    private final Map<String, CertItem> objects = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public KeyServerService() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private static String key(int type, String label) {
        return type + ":" + label;
    }

    private static CertItem item(int type, byte[] contents) {
        CertItem item = new CertItem();
        item.setType(type);
        item.setContens(contents);
        return item;
    }

    private synchronized byte[] contents(int type, String label) {
        CertItem item = objects.get(key(type, label));
        return item == null ? null : der(item.getContens());
    }

    private synchronized void put(int type, String label, byte[] der) {
        objects.put(key(type, label), item(DER, der));
    }

    private static byte[] der(byte[] data) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("-----BEGIN")) {
            return data;
        }
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
    }

    private static byte[] pem(String type, byte[] der) {
        return ("-----BEGIN " + type + "-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(der)
                + "\n-----END " + type + "-----\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    private static PrivateKey privateKey(byte[] pkcs8) throws Exception {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(der(pkcs8));
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (Exception e) {
            return KeyFactory.getInstance("EC", BouncyCastleProvider.PROVIDER_NAME).generatePrivate(spec);
        }
    }

    /** The label's RSA public key, or the one its private key carries. */
    private PublicKey rsaPublicKey(String label) throws Exception {
        byte[] pub = contents(1, label);
        if (pub != null) {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pub));
        }
        byte[] pri = contents(0, label);
        if (pri == null) {
            return null;
        }
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) privateKey(pri);
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
    }

    private KeyPair pair(String label, int priType, int pubType, String algorithm) throws Exception {
        byte[] pri = contents(priType, label);
        byte[] pub = contents(pubType, label);
        if (pri == null || pub == null) {
            return null;
        }
        KeyFactory factory = KeyFactory.getInstance(algorithm, BouncyCastleProvider.PROVIDER_NAME);
        return new KeyPair(factory.generatePublic(new X509EncodedKeySpec(pub)),
                factory.generatePrivate(new PKCS8EncodedKeySpec(pri)));
    }

    private byte[] csr(KeyPair pair, String algorithm, SubjectNames names) throws Exception {
        if (pair == null) {
            return null;
        }
        CertificationRequestInfo info = new CertificationRequestInfo(
                X500Name.getInstance(new X500Principal(names.getDn()).getEncoded()),
                SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()), new DERSet());
        Signature signature = Signature.getInstance(algorithm, BouncyCastleProvider.PROVIDER_NAME);
        signature.initSign(pair.getPrivate(), random);
        signature.update(info.getEncoded(ASN1Encoding.DER));
        AlgorithmIdentifier id = algorithm.startsWith("SM3")
                ? new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        return pem("CERTIFICATE REQUEST",
                new CertificationRequest(info, id, new DERBitString(signature.sign())).getEncoded(ASN1Encoding.DER));
    }

    private synchronized String[] labels(int type, String prefix) {
        List<String> labels = new ArrayList<>();
        for (String k : objects.keySet()) {
            String label = k.substring(k.indexOf(':') + 1);
            if (k.startsWith(type + ":") && label.startsWith(prefix)) {
                labels.add(label);
            }
        }
        return labels.toArray(new String[0]);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int saveObject(ObjectProp prop, CertItem item) {
        if (prop == null || prop.getLabel().isEmpty() || item == null || item.getContens() == null) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        objects.put(key(prop.getType(), prop.getLabel()), item);
        return 0;
    }

    /** Certificates come out in the format asked for; other objects as they are kept. */
    @Override
    public synchronized CertItem loadObject(ObjectProp prop, int format) {
        CertItem item = objects.get(key(prop.getType(), prop.getLabel()));
        if (item == null || prop.getType() != ObjectProp.TYPE_CERT || item.getType() == format) {
            return item;
        }
        try {
            byte[] der = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(item.getContens())).getEncoded();
            return item(format, format == PEM ? pem("CERTIFICATE", der) : der);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized int deleteObject(ObjectProp prop) {
        return objects.remove(key(prop.getType(), prop.getLabel())) != null ? 1 : 0;
    }

    @Override
    public synchronized int deleteAll() {
        int count = objects.size();
        objects.clear();
        return count;
    }

    @Override
    public String[] queryCertLabels(String prefix) {
        return prefix == null ? new String[0] : labels(ObjectProp.TYPE_CERT, prefix);
    }

    @Override
    public String[] queryPrivateKeyLabels() {
        return labels(ObjectProp.TYPE_PRIVATE_KEY, "");
    }

    @Override
    public int genKeyPair(String label, int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(bits, random);
            KeyPair pair = generator.generateKeyPair();
            put(ObjectProp.TYPE_PRIVATE_KEY, label, pair.getPrivate().getEncoded());
            put(ObjectProp.TYPE_PUBLICK_KEY, label, pair.getPublic().getEncoded());
            return 0;
        } catch (Exception e) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
    }

    /** Algorithm 1 makes an SM2 pair (sm2p256v1), any other an RSA pair of the given size. */
    @Override
    public int genKeyPair2(int algorithm, String label, int bits) {
        if (algorithm != 1) {
            return genKeyPair(label, bits);
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BouncyCastleProvider.PROVIDER_NAME);
            generator.initialize(new ECGenParameterSpec("sm2p256v1"), random);
            KeyPair pair = generator.generateKeyPair();
            put(ObjectProp.TYPE_GM_PRIVATE_KEY, label, pair.getPrivate().getEncoded());
            put(ObjectProp.TYPE_GM_PUBLICK_KEY, label, pair.getPublic().getEncoded());
            return 0;
        } catch (Exception e) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
    }

    @Override
    public byte[] encrptDataByLabel(String label, int type, byte[] data) {
        try {
            if (type == ObjectProp.TYPE_GM_PRIVATE_KEY) {
                KeyPair pair = pair(label, ObjectProp.TYPE_GM_PRIVATE_KEY, ObjectProp.TYPE_GM_PUBLICK_KEY, "EC");
                if (pair == null) {
                    return null;
                }
                Signature signature = Signature.getInstance("SM3withSM2", BouncyCastleProvider.PROVIDER_NAME);
                signature.initSign(pair.getPrivate(), random);
                signature.update(data);
                return signature.sign();
            }
            PublicKey key = rsaPublicKey(label);
            if (key == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, random);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] decrptDataByLable(String label, int type, byte[] data) {
        byte[] pri = contents(ObjectProp.TYPE_PRIVATE_KEY, label);
        if (pri == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey(pri));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] decrptDataByLableWithSM2(String label, int type, byte[] data, int mode) {
        byte[] pri = contents(ObjectProp.TYPE_GM_PRIVATE_KEY, label);
        if (pri == null) {
            return null;
        }
        try {
            SM2Engine engine = new SM2Engine(mode == 0 ? SM2Engine.Mode.C1C2C3 : SM2Engine.Mode.C1C3C2);
            engine.init(false, ECUtil.generatePrivateKeyParameter(privateKey(pri)));
            return engine.processBlock(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] genCsr(String label, SubjectNames names) {
        try {
            byte[] pri = contents(ObjectProp.TYPE_PRIVATE_KEY, label);
            return pri == null ? null : csr(new KeyPair(rsaPublicKey(label), privateKey(pri)), "SHA256withRSA", names);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] genSM2Csr(String label, SubjectNames names) {
        try {
            return csr(pair(label, ObjectProp.TYPE_GM_PRIVATE_KEY, ObjectProp.TYPE_GM_PUBLICK_KEY, "EC"),
                    "SM3withSM2", names);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Issues a certificate for one year to the CSR's subject and key, signed by the CA. */
    @Override
    public byte[] signCsr(byte[] csr, byte[] caCert, byte[] caKey) {
        try {
            PKCS10CertificationRequest request = new PKCS10CertificationRequest(der(csr));
            if (!request.verify(BouncyCastleProvider.PROVIDER_NAME)) {
                return null;
            }
            X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(caCert));
            PrivateKey key = privateKey(caKey);
            X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
            generator.setSerialNumber(new BigInteger(64, random));
            generator.setIssuerDN(ca.getSubjectX500Principal());
            generator.setSubjectDN(new X500Principal(request.getCertificationRequestInfo().getSubject().getEncoded()));
            generator.setPublicKey(request.getPublicKey(BouncyCastleProvider.PROVIDER_NAME));
            generator.setNotBefore(new Date());
            generator.setNotAfter(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
            generator.setSignatureAlgorithm("RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SM3withSM2");
            return pem("CERTIFICATE", generator.generate(key, BouncyCastleProvider.PROVIDER_NAME).getEncoded());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Stand-in for the platform's soft SM service (bName xzf_device_soft_sm): keeps SM2 key pairs,
 * SM4 keys and stored signatures by index and computes SM2 (sm2p256v1, with signer id), SM3 and
 * SM4 (ECB, whole blocks) with Bouncy Castle. SM2 public keys are X||Y (64 bytes; a leading 04 is
 * accepted), private keys 32 bytes, signatures r||s; SM2 ciphertext is C1||C3||C2 unless mode 0
 * (C1||C2||C3) is asked for. storeKey types: 1 SM2 public key, 2 SM2 private key, 7 signature.
 * Failures answer SMException codes (device 0x87).
 */
package com.lorrivia.service;

import android.os.IInterface;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.SMException;
import com.lorrivia.dev.sm.ISmService;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SoftSmService extends ISmService.Stub {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private final SecureRandom random = new SecureRandom();
    /** Stored items by storeKey type (and 4 for SM4 keys), then index. */
    private final Map<Integer, Map<Integer, byte[]>> store = new HashMap<>();

    private static int error(short errorId) {
        return -((errorId << 8) | 0x87);
    }

    private static BinderRet fail(short errorId) {
        return new BinderRet(error(errorId));
    }

    private synchronized byte[] get(int type, int index) {
        Map<Integer, byte[]> m = store.get(type);
        return m == null ? null : m.get(index);
    }

    private synchronized void put(int type, int index, byte[] data) {
        store.computeIfAbsent(type, k -> new HashMap<>()).put(index, data);
    }

    private static ECPublicKeyParameters publicKey(byte[] xy) {
        byte[] point = xy.length == 64 ? concat(new byte[]{0x04}, xy) : xy;
        return new ECPublicKeyParameters(CURVE.getCurve().decodePoint(point), DOMAIN);
    }

    private static ECPrivateKeyParameters privateKey(byte[] d) {
        return new ECPrivateKeyParameters(new BigInteger(1, d), DOMAIN);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private byte[] sm2(boolean encrypt, CipherParameters key, byte[] data, int mode) throws Exception {
        SM2Engine engine = new SM2Engine(mode == 0 ? SM2Engine.Mode.C1C2C3 : SM2Engine.Mode.C1C3C2);
        engine.init(encrypt, encrypt ? new ParametersWithRandom(key, random) : key);
        return engine.processBlock(data, 0, data.length);
    }

    private BinderRet sm2(boolean encrypt, byte[] key, byte[] data, int mode) {
        if (key == null) {
            return fail(SMException.ERROR_NO_KEY_FOUNDED);
        }
        try {
            return new BinderRet(0, sm2(encrypt, encrypt ? publicKey(key) : privateKey(key), data, mode));
        } catch (Exception e) {
            return fail(encrypt ? SMException.ERROR_ENCRYPT : SMException.ERROR_DECRYPT);
        }
    }

    private static BinderRet sm4(boolean encrypt, byte[] key, byte[] data) {
        if (key == null) {
            return fail(SMException.ERROR_NO_KEY_FOUNDED);
        }
        if (data == null || data.length == 0 || data.length % 16 != 0 || key.length != 16) {
            return fail(encrypt ? SMException.ERROR_ENCRYPT : SMException.ERROR_DECRYPT);
        }
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += 16) {
            engine.processBlock(data, i, out, i);
        }
        return new BinderRet(0, out);
    }

    private BinderRet sign(byte[] pri, String id, byte[] message) {
        if (pri == null) {
            return fail(SMException.ERROR_NO_KEY_FOUNDED);
        }
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, new ParametersWithID(
                    new ParametersWithRandom(privateKey(pri), random), id.getBytes()));
            signer.update(message, 0, message.length);
            return new BinderRet(0, signer.generateSignature());
        } catch (Exception e) {
            return fail(SMException.ERROR_SIGN);
        }
    }

    private static int verify(byte[] pub, String id, byte[] message, byte[] signature) {
        if (pub == null) {
            return error(SMException.ERROR_NO_KEY_FOUNDED);
        }
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(false, new ParametersWithID(publicKey(pub), id.getBytes()));
            signer.update(message, 0, message.length);
            return signer.verifySignature(signature) ? 0 : error(SMException.ERROR_VERIFY_SIGNATURE);
        } catch (Exception e) {
            return error(SMException.ERROR_VERIFY_SIGNATURE);
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public BinderRet genSM2Key(int index) {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN, random));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        byte[] pub = ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false);
        byte[] xy = Arrays.copyOfRange(pub, 1, pub.length);
        put(1, index, xy);
        put(2, index, BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD()));
        return new BinderRet(0, xy);
    }

    @Override
    public int genSM4Key(int index) {
        byte[] key = new byte[16];
        random.nextBytes(key);
        put(4, index, key);
        return 0;
    }

    @Override
    public int storeKey(int index, int algo, byte[] data) {
        if ((algo != 1 && algo != 2 && algo != 7) || data == null || data.length == 0) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        put(algo, index, data);
        return 0;
    }

    @Override
    public BinderRet getSM2PubKey(int index) {
        byte[] pub = get(1, index);
        return pub == null ? fail(SMException.ERROR_NO_KEY_FOUNDED) : new BinderRet(0, pub);
    }

    @Override
    public BinderRet encryptWithSM2(int index, byte[] data) {
        return sm2(true, get(1, index), data, 1);
    }

    @Override
    public BinderRet decryptWithSM2(int index, byte[] data) {
        return sm2(false, get(2, index), data, 1);
    }

    @Override
    public BinderRet encryptWithSM2ByDefinedPublicKey(byte[] data, byte[] pubkey) {
        return sm2(true, pubkey, data, 1);
    }

    @Override
    public BinderRet decryptWithSM2ByDefinedPrivateKey(byte[] data, byte[] prikey) {
        return sm2(false, prikey, data, 1);
    }

    @Override
    public BinderRet encryptWithSM4(int index, byte[] data) {
        return sm4(true, get(4, index), data);
    }

    @Override
    public BinderRet decryptWithSM4(int index, byte[] data) {
        return sm4(false, get(4, index), data);
    }

    @Override
    public BinderRet encryptWithSM4ByDefinedKey(byte[] data, byte[] key) {
        return sm4(true, key, data);
    }

    @Override
    public BinderRet decryptWithSM4ByDefinedKey(byte[] data, byte[] key) {
        return sm4(false, key, data);
    }

    @Override
    public BinderRet digestWithSM3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return new BinderRet(0, out);
    }

    @Override
    public BinderRet signWithSM2(int index, String id, byte[] message) {
        return sign(get(2, index), id, message);
    }

    @Override
    public BinderRet signWithSM2ByDefinedKey(byte[] prikey, byte[] pubkey, String id, byte[] message) {
        return sign(prikey, id, message);
    }

    @Override
    public int verifySignatureWithSM2(int index, String id, byte[] message, byte[] signature) {
        return verify(get(1, index), id, message, signature);
    }

    @Override
    public int verifySignatureWithSM2ByDefinedPublicKey(byte[] pubkey, String id, byte[] message, byte[] signature) {
        return verify(pubkey, id, message, signature);
    }

    @Override
    public BinderRet getSMSignature(int index) {
        byte[] signature = get(7, index);
        return signature == null ? fail(SMException.ERROR_NO_KEY_FOUNDED) : new BinderRet(0, signature);
    }

    @Override
    public BinderRet encryptWithSM2InModel(int index, byte[] bytes, int model) {
        return sm2(true, get(1, index), bytes, model);
    }

    @Override
    public BinderRet decryptWithSM2InModel(int index, byte[] bytes, int model) {
        return sm2(false, get(2, index), bytes, model);
    }

    @Override
    public BinderRet encryptWithSM2ByDefinedPublicKeyInModel(byte[] bytes, byte[] pubkey, int model) {
        return sm2(true, pubkey, bytes, model);
    }

    @Override
    public BinderRet decryptWithSM2ByDefinedPrivateKeyInModel(byte[] bytes, byte[] prikey, int model) {
        return sm2(false, prikey, bytes, model);
    }
}

/*
 * Stand-in for the PIN pad's JH key service (handed out by the PIN pad stand-in's
 * getJHServiceBinder): keeps SM4 keys. loadJHSm4Mainkey takes a main key SM4-encrypted under the
 * random key sent with it; loadJHWorkKey takes a work key SM4-encrypted under a main key and checks
 * it against its check value; encryptByJHTDK and encryptDataUseJHSM4 encrypt or decrypt with a work
 * key (SM4 ECB). loadJHMainKeyByPkEncrypt takes the random key SM2-encrypted under the public key
 * of the PIN pad's SM2 key pair of the index given, then the main key as loadJHSm4Mainkey. Calls
 * reach it through the Proxy and Parcels; loadJHMainkey answers "not supported".
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.pinpad.IJHKeyService;

import android.os.IInterface;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JHKeyService extends IJHKeyService.Stub {
    private final Map<Integer, byte[]> mainKeys = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> workKeys = new ConcurrentHashMap<>();
    private final Map<Integer, AsymmetricCipherKeyPair> sm2Keys;

    /** The JH key service of a PIN pad holding these SM2 key pairs. */
    JHKeyService(Map<Integer, AsymmetricCipherKeyPair> sm2Keys) {
        this.sm2Keys = sm2Keys;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public int loadJHSm4Mainkey(int type, int key, byte[] sm4MkKey, byte[] randomKey) {
        byte[] mainKey = randomKey == null ? null : PinPadCrypto.crypt(PinPadCrypto.SM4, false, randomKey, sm4MkKey, null);
        if (mainKey == null) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        mainKeys.put(key, mainKey);
        return 0;
    }

    @Override
    public int loadJHWorkKey(int type, int mk, int wk, byte[] workkeyCiph, byte[] checkValue) {
        byte[] mainKey = mainKeys.get(mk);
        if (mainKey == null) {
            return PinPadService.NO_KEY;
        }
        byte[] workKey = PinPadCrypto.crypt(PinPadCrypto.SM4, false, mainKey, workkeyCiph, null);
        if (workKey == null || !PinPadCrypto.checks(PinPadCrypto.SM4, workKey, checkValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        workKeys.put(wk, workKey);
        return 0;
    }

    private BinderRet crypt(boolean isEncrypt, byte index, byte[] data) {
        byte[] workKey = workKeys.get((int) index);
        if (workKey == null) {
            return new BinderRet(PinPadService.NO_KEY);
        }
        byte[] out = PinPadCrypto.crypt(PinPadCrypto.SM4, isEncrypt, workKey, data, null);
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }

    @Override
    public BinderRet encryptByJHTDK(boolean isEncrypt, byte tdkIndex, byte[] srcData) {
        return crypt(isEncrypt, tdkIndex, srcData);
    }

    @Override
    public BinderRet encryptDataUseJHSM4(boolean isEncrypt, byte pikIndex, byte[] pinBlock) {
        return crypt(isEncrypt, pikIndex, pinBlock);
    }

    @Override
    public int loadJHMainKeyByPkEncrypt(int type, int key, int index, byte[] masterKeyCiph, byte[] randomkeyCiph) {
        AsymmetricCipherKeyPair pair = sm2Keys.get(index);
        if (pair == null) {
            return PinPadService.NO_KEY;
        }
        byte[] randomKey = randomkeyCiph == null ? null : PinPadService.sm2(false, pair, randomkeyCiph);
        if (randomKey == null || randomKey.length != 16) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        return loadJHSm4Mainkey(type, key, masterKeyCiph, randomKey);
    }

    @Override
    public int loadJHMainkey(int type, byte[] sm2PubPublicCiph, byte[] sm2DevPublicCiph) {
        return PinPadService.NOT_SUPPORTED;
    }
}

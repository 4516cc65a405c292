/*
 * Exposes SM2, SM3 and SM4 operations of a remote security service as blocking Java calls.
 * onServiceStart wraps the binder handed over by the base class in the ISmService interface and
 * stores it in service. Every public method then forwards its arguments to one service method.
 * Results come back either as a bare status int or as a BinderRet that carries a status plus data.
 * The status always goes through DeviceErrorHandler.throwException first, so data is returned only
 * when that call does not throw, and any RemoteException is replaced by a DeviceUnkownException.
 */
package com.lorrivia.dev.sm;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

/**
 * 安全模块
 **/
@DeviceName(bName = "xzf_device_soft_sm", sName = "DevicePinPadService")
@Permission("android.permission.CLOUDPOS_SM")
public class SMManager extends AbstractDeviceManager {
    /**
     * Values for the mode argument of the three-argument encryptWithSM2 and decryptWithSM2. They
     * give the order in which the SM2 ciphertext parts C1, C2 and C3 are laid out, and the value
     * is passed to the service without any check here.
     */
    public static final int MODEL_C1_C2_C3 = 0;
    public static final int MODEL_C1_C3_C2 = 1;
    /**
     * Shared instance built lazily by getManager; later calls return this same object whatever
     * Context they pass.
     */
    private static SMManager instance = null;
    /**
     * Null until onServiceStart has run. Every operation dereferences it, so calls made before the
     * service is bound end in a NullPointerException rather than a DeviceBaseException.
     */
    private ISmService service;

    public static SMManager getManager(Context context) throws DeviceBaseException {
        if(instance == null){
            instance = new SMManager(context);
        }
        return instance;
    }

    /**
     * Public, so instances separate from getManager's cached one can also be made; the only setup
     * is the base constructor.
     */
    public SMManager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        // Wraps the binder supplied by the base class; all later operations go through this
        // object.
        service = ISmService.Stub.asInterface(binder);
    }

    /**
     * 生成SM2密钥对
     * @param keyIndex 密钥索引
     * @return 服务返回的数据
     * @throws DeviceBaseException
     */
    public byte[] genSM2Key(int keyIndex) throws DeviceBaseException {
        try {
            // BinderRet pairs a status code (getRet) with a payload (getData). The status is
            // checked before the payload is read, so a failing status never hands back data.
            BinderRet ret = service.genSM2Key(keyIndex);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            // The RemoteException and its cause are dropped; only a DeviceUnkownException reaches
            // the caller.
            throw new DeviceUnkownException();
        }
    }

    /**
     * 生成SM4密钥
     * @param keyIndex 密钥索引
     * @throws DeviceBaseException
     */
    public void genSM4Key(int keyIndex) throws DeviceBaseException {
        try {
            // Only a status comes back, so no key material is returned to the caller; success is
            // signalled by the absence of an exception.
            int ret = service.genSM4Key(keyIndex);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 存储SM2公钥
     * @param keyIndex 密钥索引
     * @param key 要保存的公钥
     * @throws DeviceBaseException
     */
    public void storeSM2PublicKey(int keyIndex, byte[] key) throws DeviceBaseException {
        // storeKey is shared with storeSM2PrivateKey and storeSMSignature, and the type code after
        // keyIndex alone selects what is stored under it.
        try {
            // 密钥类型 1: SM2公钥
            int ret = service.storeKey(keyIndex, 1, key);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 存储SM2私钥
     * @param keyIndex 密钥索引
     * @param key 要保存的私钥
     * @throws DeviceBaseException
     */
    public void storeSM2PrivateKey(int keyIndex, byte[] key) throws DeviceBaseException {
        // No length or format check is done here; the key bytes go to the service exactly as
        // given.
        try {
            // 密钥类型 2: SM2私钥
            int ret = service.storeKey(keyIndex, 2, key);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 存储SM2签名
     * @param keyIndex 签名索引
     * @param key 要保存的签名数据
     * @throws DeviceBaseException
     */
    public void storeSMSignature(int keyIndex, byte[] key) throws DeviceBaseException {
        // Signatures go through the same storeKey call with type code 7, and getSMSignature reads
        // them back by the same index.
        try {
            // 密钥类型 7: 签名
            int ret = service.storeKey(keyIndex, 7, key);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2公钥加密
     * @param keyIndex 密钥索引
     * @param data 要加密的数据
     * @return 加密后的数据
     * @throws DeviceBaseException
     */
    public byte[] encryptWithSM2(int keyIndex, byte[] data) throws DeviceBaseException {
        try {
            // Calls the service method that takes no mode, so the ciphertext layout is left to the
            // service. The overload below passes one of the MODEL_ constants instead.
            BinderRet ret = service.encryptWithSM2(keyIndex, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2公钥在指定模式下加密
     * @param keyIndex 密钥索引
     * @param data 要加密的数据
     * @param mode 加密模式：MODEL_C1_C2_C3，MODEL_C1_C3_C2
     * @return 加密后的数据
     * @throws DeviceBaseException
     */
    public byte[] encryptWithSM2(int keyIndex, byte[] data, int mode) throws DeviceBaseException {
        try {
            // mode is MODEL_C1_C2_C3 (0) or MODEL_C1_C3_C2 (1). Decryption must later use the same
            // mode, because the ciphertext parts are read back in that order.
            BinderRet ret = service.encryptWithSM2InModel(keyIndex, data, mode);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2解密
     * @param keyIndex 密钥索引
     * @param data 要解密的数据
     * @return 解密后的数据
     * @throws DeviceBaseException
     */
    public byte[] decryptWithSM2(int keyIndex, byte[] data) throws DeviceBaseException {
        try {
            // Uses the service method that takes no mode, like the two-argument encryptWithSM2.
            BinderRet ret = service.decryptWithSM2(keyIndex, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2在指定模式解密
     * @param keyIndex 密钥索引
     * @param data 要解密的数据
     * @param mode 解密模式：MODEL_C1_C2_C3，MODEL_C1_C3_C2
     * @return 解密后的数据
     * @throws DeviceBaseException
     */
    public byte[] decryptWithSM2(int keyIndex, byte[] data, int mode) throws DeviceBaseException {
        try {
            // Pass the mode this data was encrypted with; with the other layout the C2 and C3
            // parts are read in swapped positions and the C3 check value will not match.
            BinderRet ret = service.decryptWithSM2InModel(keyIndex, data, mode);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * SM4加密
     * @param keyIndex SM4密钥索引
     * @param data SM4 明文
     * @return SM4 密文
     * @throws DeviceBaseException
     */
    public byte[] encryptWithSM4(int keyIndex, byte[] data) throws DeviceBaseException {
        try {
            // No padding or block mode is chosen here. SM4 works on 16-byte blocks, and how data
            // of other lengths is handled is left to the service.
            BinderRet ret = service.encryptWithSM4(keyIndex, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * SM4解密
     * @param keyIndex SM4密钥索引
     * @param data SM4 密文
     * @return SM4 明文
     * @throws DeviceBaseException
     */
    public byte[] decryptWithSM4(int keyIndex, byte[] data) throws DeviceBaseException {
        try {
            // Inverse of encryptWithSM4 when used with the same keyIndex.
            BinderRet ret = service.decryptWithSM4(keyIndex, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * SM3 Hash计算
     * @param data 要计算的原文
     * @return 返回计算的SM3 Hash值
     * @throws DeviceBaseException
     */
    public byte[] digestWithSM3(byte[] data) throws DeviceBaseException {
        try {
            // Hashing needs no key index. The returned SM3 digest is 32 bytes long and is the kind
            // of value signWithSM2 takes as hashValue.
            BinderRet ret = service.digestWithSM3(data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2签名
     * @param keyIndex 密钥索引
     * @param signId 要签名的ID
     * @param hashValue 要签名的SM3 Hash
     * @return 签名结果
     * @throws DeviceBaseException
     */
    public byte[] signWithSM2(int keyIndex, String signId, byte[] hashValue) throws DeviceBaseException {
        try {
            // signId is the signer identity that SM2 signing combines with the hash. The same
            // signId must be given to verifySignatureWithSM2 for the signature to check.
            BinderRet ret = service.signWithSM2(keyIndex, signId, hashValue);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2签名
     * @param pri SM2 私钥
     * @param pub SM2 公钥
     * @param signId 要签名的ID
     * @param hasnValue 要签名的SM3 Hash
     * @return 签名结果
     * @throws DeviceBaseException
     */
    public byte[] signWithSM2(byte[] pri, byte[] pub, String signId, byte[] hasnValue) throws DeviceBaseException {
        try {
            // Signs with key bytes supplied by the caller instead of a stored index, so the
            // private key is sent across the binder in this call.
            BinderRet ret = service.signWithSM2ByDefinedKey(pri, pub, signId, hasnValue);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2进行签名验证
     * @param keyIndex 密钥索引
     * @param signId 要签名的ID
     * @param hashValue 要签名的SM3 Hash
     * @param signature 签名结果
     * @throws DeviceBaseException
     */
    public void verifySignatureWithSM2(int keyIndex, String signId, byte[] hashValue, byte[] signature) throws DeviceBaseException {
        try {
            // There is no boolean result. A signature that fails to verify can only surface as
            // whatever exception throwException raises for the returned status.
            int ret = service.verifySignatureWithSM2(keyIndex, signId, hashValue, signature);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 使用SM2进行签名验证
     * @param publicKey SM2 公钥
     * @param signId 要签名的ID
     * @param hasnValue 要签名的SM3 Hash
     * @param signature 签名结果
     * @throws DeviceBaseException
     */
    public void verifySignatureWithSM2(byte[] publicKey, String signId, byte[] hasnValue, byte[] signature) throws DeviceBaseException {
        try {
            // Same check as the index-based overload, but with raw public key bytes, so a key
            // never stored in the service can be used.
            int ret = service.verifySignatureWithSM2ByDefinedPublicKey(publicKey, signId, hasnValue, signature);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 读取SM2公钥
     * @param keyIndex 密钥索引
     * @return SM2 公钥
     * @throws DeviceBaseException
     */
    public byte[] getSM2PublicKey(int keyIndex) throws DeviceBaseException {
        try{
            // Only the public key for keyIndex is returned.
            BinderRet ret = service.getSM2PubKey(keyIndex);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        }catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }

    /**
     * 读取SM2签名
     * @param keyIndex 签名索引
     * @return SM2 签名
     * @throws DeviceBaseException
     */
    public byte[] getSMSignature(int keyIndex) throws DeviceBaseException {
        try {
            // Reads the bytes stored by storeSMSignature under the same index.
            BinderRet ret = service.getSMSignature(keyIndex);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            throw new DeviceUnkownException();
        }
    }
}

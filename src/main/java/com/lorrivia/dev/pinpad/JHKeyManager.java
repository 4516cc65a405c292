/*
 * Wraps a remote IJHKeyService in a process-wide singleton that loads master and work keys and
 * encrypts or decrypts data by key index. getManager gets the service binder from PinPadManager's
 * waitForService on first use and caches the manager, so later calls ignore the context argument.
 * Each operation forwards its arguments to the service and passes the returned status to
 * DeviceErrorHandler.throwException. The two data methods then return the byte payload of the
 * BinderRet.
 */
package com.lorrivia.dev.pinpad;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceNotSupportException;
import com.lorrivia.dev.error.DeviceUnkownException;

public class JHKeyManager {
    /**
     * Cached manager. It is set on the first successful getManager and never cleared.
     */
    private static JHKeyManager instance;
    private IJHKeyService service;

    private JHKeyManager(IBinder binder) throws DeviceBaseException {
        // A null binder is rejected here, so every constructed manager holds a non-null service
        // proxy.
        if (binder == null) {
            throw new DeviceNotSupportException("un support jh service");
        }
        this.service = IJHKeyService.Stub.asInterface(binder);
    }

    /**
     * If waitForService throws RemoteException, it is turned into DeviceNotSupportException with
     * the remote message appended. The instance stays null in that case, so the next call tries
     * again.
     */
    public static JHKeyManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            try {
                instance = new JHKeyManager(PinPadManager.getManager(context).waitForService());
            } catch (RemoteException e) {
                throw new DeviceNotSupportException("un support jh service" + ",remote exception " + e.getMessage());
            }
        }
        return instance;
    }

    /**
     * 通过公钥加密加载主密钥
     *
     * @param type          类型
     * @param key           主密钥唯一标识
     * @param masterKeyCiph 加密主密钥
     * @param randomkeyCiph 加密随机
     */
    public void loadJHMainKeyByPkEncrypt(int type, int key, int index, byte[] masterKeyCiph, byte[] randomkeyCiph) throws DeviceBaseException{

        try {
            // The service's status goes to throwException. A RemoteException is printed and
            // rethrown as DeviceUnkownException.
            DeviceErrorHandler.throwException(service.loadJHMainKeyByPkEncrypt(type, key, index, masterKeyCiph, randomkeyCiph));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }

    }

    /**
     * 加载SM4主密钥
     *
     * @param type      类型
     * @param key       主密钥唯一标识
     * @param sm4MkKey  加密主密钥
     * @param randomKey 加密随机
     */
    public void loadJHSm4Mainkey(int type, int key, byte[] sm4MkKey, byte[] randomKey)throws DeviceBaseException{
        try {
            // Same handling as the other load methods: the status is checked, and a
            // RemoteException is printed and rethrown as DeviceUnkownException.
            DeviceErrorHandler.throwException(service.loadJHSm4Mainkey(type, key, sm4MkKey, randomKey));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }

    }

    /**
     * 加载工作密钥
     *
     * @param type        类型
     * @param mk          加密主密钥唯一标识
     * @param wk          工作密钥唯一标识
     * @param workkeyCiph 加密工作密钥
     * @param checkValue  检查值
     */
    public void loadJHWorkKey(int type, int mk, int wk, byte[] workkeyCiph, byte[] checkValue) throws DeviceBaseException{

        try {
            // mk and wk are the master and work key identifiers, passed to the service unchanged
            // together with the ciphertext and check value.
            DeviceErrorHandler.throwException(service.loadJHWorkKey(type, mk, wk, workkeyCiph, checkValue));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }

    }

    /**
     * 使用TDK加解密数据
     *
     * @param isEncrypt true为加密，false为解密
     * @param tdkIndex  tdk的序号
     * @param srcData   加密：原始数据   解密: 加密数据
     * @return 加解密后的数据
     */
    public byte [] encryptByJHTDK(boolean isEncrypt, byte tdkIndex, byte [] srcData) throws DeviceBaseException{
        try {
            BinderRet binderRet = service.encryptByJHTDK(isEncrypt, tdkIndex, srcData);
            // The status is checked before the payload is read, so data comes back only when
            // throwException returns without throwing.
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            // As in the load methods, a RemoteException here becomes DeviceUnkownException,
            // because the method has no data to return.
            throw new DeviceUnkownException();
        }

    }

    /**
     * 使用SM4加解密数据
     *
     * @param isEncrypt true为加密，false为解密
     * @param pikIndex  pin密钥的序号
     * @param pinBlock  加密：原始数据   解密: 加密数据
     * @return 加解密后的数据
     */
    public byte [] encryptDataUseJHSM4(boolean isEncrypt, byte pikIndex, byte []pinBlock) throws DeviceBaseException{
        try {
            BinderRet binderRet = service.encryptDataUseJHSM4(isEncrypt, pikIndex, pinBlock);
            // Same order as encryptByJHTDK: status first, then the payload of the BinderRet.
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }


    /**
     * 加载SM2主密钥
     *
     * @param type             类型
     * @param sm2PubPublicCiph 加密的公钥数据
     * @param sm2DevPublicCiph 加密的设备公钥数据
     */
    public void loadJHMainkey(int type, byte [] sm2PubPublicCiph, byte [] sm2DevPublicCiph)throws DeviceBaseException{
        try {
            // Follows the load pattern: status goes to throwException, and a RemoteException is
            // printed and rethrown as DeviceUnkownException.
            DeviceErrorHandler.throwException(service.loadJHMainkey(type, sm2PubPublicCiph, sm2DevPublicCiph));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

}

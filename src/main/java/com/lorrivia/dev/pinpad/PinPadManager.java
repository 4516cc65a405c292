/*
 * Forwards PIN pad work to a remote IPinPad binder service: loading main, work and transfer keys,
 * encrypting or decrypting with the TSK, TDK, SM4, DEK, SM2 and public keys, PIN entry, the RTC
 * and keypad UI settings. getManager creates one shared instance, and onServiceStart stores the
 * binder proxy in pinPadService, which every other method uses, so no call may come before that
 * hook has run. Most methods follow one pattern: call the service, hand its integer status
 * (directly or through BinderRet.getRet) to DeviceErrorHandler.throwException, then return the
 * BinderRet payload. Some methods first pack mode bits and parameters into a byte frame, and
 * getPin results reach the caller's listener through runOnMainThread. A RemoteException is printed
 * and then yields null, -1, false, no result at all, or a DeviceUnkownException, depending on the
 * method.
 */
package com.lorrivia.dev.pinpad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.util.SystemPropertyUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * PIN 键盘管理类
 * <p>
 * 提供安全键盘操作、密钥管理、PIN 输入、数据加密等功能
 * </p>
 */
@DeviceName(bName = "xzf_device_pinpad", sName = "DevicePinPadService")
@Permission("android.permission.CLOUDPOS_PINPAD")
public class PinPadManager extends AbstractDeviceManager {

    /**
     * TSK 加密模式 - ECB 模式
     */
    public static final int TSK_ENCRYPT_ECB = 0x00;

    /**
     * TSK 解密模式 - ECB 模式
     */
    public static final int TSK_DECRYPT_ECB = 0x01;

    /**
     * TSK 加密模式 - CBC 模式
     */
    public static final int TSK_ENCRYPT_CBC = 0x02;

    /**
     * TSK 解密模式 - CBC 模式
     */
    public static final int TSK_DECRYPT_CBC = 0x03;


    /**
     * PIN 工作密钥类型
     */
    public static final int WKEY_TYPE_PIK = 0x01;

    /**
     * MAC 工作密钥类型
     */
    public static final int WKEY_TYPE_MAK = 0x02;

    /**
     * TDK 工作密钥类型
     */
    public static final int WKEY_TYPE_TDK = 0x03;

    /**
     * TWK 工作密钥类型（TWK + DEK）
     */
    public static final int WKEY_TYPE_TWK_DEK = 0x04;


    /**
     * DEK 工作密钥类型
     */
    public static final int WKEY_TYPE_DEK = 0x0c;

    /**
     * DEK 工作密钥类型（遗留方式，与 DEK 相同）
     */
    public static final int WKEY_TYPE_LEGACY_TWK_DEK = WKEY_TYPE_DEK;

    /**
     * 主密钥类型 - KEK
     */
    public static final int MAINKEY_TYPE_KEK = 0x0;

    /**
     * 主密钥类型 - MAKEK
     */
    public static final int MAINKEY_TYPE_MAKEK = 0x01;

    /**
     * 主密钥类型 - TDKEK
     */
    public static final int MAINKEY_TYPE_TDKEK = 0x02;

    /**
     * SM4 主密钥类型 - PIK
     */
    public static final int MAINKEY_TYPE_SM4_PIK = 0x06;

    /**
     * SM4 主密钥类型 - MAK
     */
    public static final int MAINKEY_TYPE_SM4_MAK = 0x07;

    /**
     * SM4 主密钥类型 - TDK
     */
    public static final int MAINKEY_TYPE_SM4_TDK = 0x08;


    /**
     * SM4 主密钥类型 - DEK
     */
    public static final int MAINKEY_TYPE_SM4_DEK = 0x0E;


    /**
     * SM4 工作密钥类型 - PIK
     */
    public static final int WKEY_TYPE_SM4_PIK = 0x09;

    /**
     * SM4 工作密钥类型 - MAK
     */
    public static final int WKEY_TYPE_SM4_MAK = 0x0A;

    /**
     * SM4 工作密钥类型 - TDK
     */
    public static final int WKEY_TYPE_SM4_TDK = 0x0B;


    /**
     * SM4 工作密钥类型 - DEK
     */
    public static final int WKEY_TYPE_SM4_DEK = 0x0f;

    /**
     * Shared instance returned by getManager. It is created on the first successful call and is
     * never reset anywhere in this class.
     */
    private static PinPadManager instance;
    /**
     * Binder proxy for the remote service. It stays null until onServiceStart runs, and every
     * wrapper method dereferences it with no null check, so a call made earlier throws
     * NullPointerException.
     */
    private IPinPad pinPadService;
    /**
     * Handler bound to the main looper, created when the instance is built. runOnMainThread uses
     * it to move getPin callbacks off the thread that delivered them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so that instances come only from getManager. The only statement is the superclass
     * constructor, so any DeviceBaseException raised here comes from that call.
     */
    private PinPadManager(Context context) throws DeviceBaseException {
        super(context);
    }


    /**
     * Receives the service binder and converts it into an IPinPad proxy with the AIDL
     * Stub.asInterface helper. Only after this assignment can the other methods reach the service.
     */
    @Override
    protected void onServiceStart(IBinder binder) {
        pinPadService = IPinPad.Stub.asInterface(binder);
    }

    /**
     * 获取 PinPadManager 单例实例
     *
     * @param context 上下文
     * @return PinPadManager 实例
     * @throws DeviceBaseException 设备服务不可用时抛出异常
     */
    public static PinPadManager getManager(Context context) throws DeviceBaseException {
        // Only the first caller's context is used; later calls return the existing instance and
        // ignore their context argument. If the constructor throws, instance stays null and the
        // next call tries again.
        if (null == instance) {
            instance = new PinPadManager(context);
        }
        return instance;
    }


    /**
     * 发送 PIN 键盘命令
     *
     * @param cmd 命令数据
     * @return 返回数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] sendCmd(byte[] cmd) throws DeviceBaseException {
        try {
            // The command bytes pass to the service unchanged. The result is whatever payload the
            // service places in the BinderRet.
            BinderRet ret = pinPadService.sendCmd(cmd);
            // The status is checked before the payload is read. When throwException raises for
            // this status, no data is returned.
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException yields null instead of an exception, so callers must treat a null
            // result as a failed transport.
            return null;
        }
    }

    /**
     * 获取 PIN 键盘签名
     *
     * @param pinSignCmd 签名命令，参考 {@link PINSignCmd}
     * @throws DeviceBaseException 设备异常
     */
    public void signed(PINSignCmd pinSignCmd) throws DeviceBaseException {
        try {
            // Only an integer status comes back, with no payload. A RemoteException is only
            // printed, so the method also returns normally in that case.
            int r = pinPadService.firmwareSignAuth(pinSignCmd);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密数据
     * <p>
     * 此接口已废弃，请使用{@link PinPadManager#encryptByTsk(int, byte[])}
     * 等方法进行加解密操作。
     * </p>
     *
     * @param data 要加密的数据
     * @return 加密后的字节数组
     * @throws DeviceBaseException 设备异常
     */
    @Deprecated
    public byte[] encrypt(byte[] data) throws DeviceBaseException {
        try {
            // Sends the data with no mode prefix. encryptByTsk uses the same service call but puts
            // a mode byte in front of the data.
            BinderRet ret = pinPadService.encrypt(data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * TSK 加密
     *
     * @param mode TSK加密模式, 见 {@link #TSK_ENCRYPT_ECB}、{@link #TSK_ENCRYPT_CBC}
     * @param data 待加密数据
     * @return 密文
     */
    public byte[] encryptByTsk(int mode, byte[] data) {
        try {
            // The frame is one mode byte followed by the data. For example, TSK_ENCRYPT_CBC (0x02)
            // and 16 data bytes give a 17-byte array that starts with 0x02. write(int) keeps only
            // the low 8 bits of mode.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(mode);
            outputStream.write(data);
            BinderRet ret = pinPadService.encrypt(outputStream.toByteArray());
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * TSK 解密
     *
     * @param mode TSK解密模式, 见 {@link #TSK_DECRYPT_ECB}、{@link #TSK_DECRYPT_CBC}
     * @param data 待解密数据
     * @return 明文
     */
    public byte[] decryptByTsk(int mode, byte[] data) {
        try {
            // Builds the same frame as encryptByTsk, mode byte then data, and passes it to the
            // service's encrypt call. Only the mode value differs; for example, TSK_DECRYPT_ECB
            // gives a leading 0x01.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(mode);
            outputStream.write(data);
            BinderRet ret = pinPadService.encrypt(outputStream.toByteArray());
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 执行加密/解密/存储操作
     *
     * @param data 包含操作参数的数据
     * @return 返回结果数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptAndDecryptAndStorage(EDSCmd data) throws DeviceBaseException {
        try {
            // The whole EDSCmd object goes to the service as it is; this wrapper adds no checks of
            // its own.
            BinderRet ret = pinPadService.encryptAndDecryptAndStorage(data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RSA 加密/解密
     *
     * @param data RSA 加密解密命令，参考 {@link EDRSACmd}
     * @return 加密/解密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptAndDecryptRSA(EDRSACmd data) throws DeviceBaseException {
        try {
            // The EDRSACmd object is forwarded unchanged, and the transformed bytes come back in
            // the BinderRet payload.
            BinderRet ret = pinPadService.encryptAndDecryptRSA(data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取授权码
     *
     * @param data 请求数据
     * @return 返回授权码或数据
     * @throws Exception 异常
     */
    public byte[] getAuthCode(byte[] data) throws Exception {
        try {
            // Device errors still propagate through throwException, which is why the method
            // declares Exception.
            BinderRet ret = pinPadService.getAuthCode(data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            // Unlike the other wrappers, this one neither prints a RemoteException nor rethrows
            // it; it quietly returns null.
            return null;
        }
    }

    /**
     * 获取 MAC（消息认证码）
     *
     * @param getMacCmd MAC 计算命令，参考 {@link GetMacCmd}
     * @return 计算得到的 MAC 值
     * @throws DeviceBaseException 设备异常
     */

    public byte[] getMac(GetMacCmd getMacCmd) throws DeviceBaseException {
        try {
            // The GetMacCmd goes to the service unchanged, and the computed MAC is read from the
            // BinderRet payload once the status has been checked.
            BinderRet ret = pinPadService.getMac(getMacCmd);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 使用TDK加密
     *
     * @param useCBC   是否使用CBC模式
     * @param keyIndex 密钥索引
     * @param data     待加密的数据
     * @param iv       IV值，为null时不带IV
     * @return 加密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptByTDK(boolean useCBC, byte keyIndex, byte[] data, byte[] iv) throws DeviceBaseException {
        // The flags follow the bit layout documented on encryptData: bit1 selects CBC and bit0
        // marks that an IV follows the key index. For useCBC=true with an 8-byte iv the byte is
        // 0x03; for useCBC=false and iv=null it stays 0x00.
        byte mode = 0b00000000;
        if (useCBC) {
            mode |= 0b00000010;
        }
        if (iv != null) {
            mode |= 0b00000001;
        }
        // encryptData takes iv before data, the reverse of this method's parameter order.
        return encryptData(mode, keyIndex, iv, data);
    }

    /**
     * 使用TDK解密
     *
     * @param useCBC   是否使用CBC模式
     * @param keyIndex 密钥索引
     * @param data     待解密的数据
     * @param iv       IV值，为null时不带IV
     * @return 解密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] decryptByTDK(boolean useCBC, byte keyIndex, byte[] data, byte[] iv) throws DeviceBaseException {
        byte mode = 0b00000000;
        // Bit6 marks decryption, so CBC with an IV gives 0x40 | 0x02 | 0x01 = 0x43, and ECB with
        // no IV gives 0x40.
        mode |= 0b01000000;
        if (useCBC) {
            mode |= 0b00000010;
        }
        if (iv != null) {
            mode |= 0b00000001;
        }
        return encryptData(mode, keyIndex, iv, data);
    }

    /**
     * 使用SM4加密数据
     *
     * @param keyIndex 加密使用的密钥
     * @param data     待加密的数据
     * @return 加密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptDataUseSM4(byte keyIndex, byte[] data) throws DeviceBaseException {
        // Flag 0x80 sets only the SM4 bit: SM4 encryption in ECB mode with no IV, the same as
        // encryptDataUseSM4(true, keyIndex, data).
        return encryptData((byte) 0b10000000, keyIndex, null, data);
    }

    /**
     * 使用SM4加密数据
     *
     * @param ecb      是否是ECB模式
     * @param keyIndex 加密使用的密钥
     * @param data     待加密的数据
     * @return 加密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptDataUseSM4(boolean ecb, byte keyIndex, byte[] data) throws DeviceBaseException {
        // Starts from SM4 with CBC (0x82) and clears the CBC bit to give 0x80 when ecb is true. No
        // IV is ever sent, so bit0 stays clear.
        byte mode = (byte) 0b10000010;
        if (ecb) {
            mode = (byte) 0b10000000;
        }
        return encryptData(mode, keyIndex, null, data);
    }

    /**
     * 使用SM4解密数据
     *
     * @param ecb      是否是ECB模式
     * @param keyIndex 加密使用的密钥
     * @param data     待解密的数据
     * @return 解密密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] decryptDataUseSM4(boolean ecb, byte keyIndex, byte[] data) throws DeviceBaseException {
        // Sets the decrypt bit on top of the SM4 flags, giving 0xC2 for CBC and 0xC0 for ECB. As
        // with encryption, no IV is sent.
        byte mode = (byte) 0b11000010;
        if (ecb) {
            mode = (byte) 0b11000000;
        }
        return encryptData(mode, keyIndex, null, data);
    }

    /**
     * 加密/解密数据
     *
     * @param encryptFlags 模式标志：bit7 1=SM4；bit6 1=解密；bit1 1=CBC；bit0 1=带IV
     * @param keyIndex     密钥索引
     * @param iv           IV值，可为null
     * @param data         待处理数据
     * @return 处理后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptData(byte encryptFlags, byte keyIndex, byte[] iv, byte[] data) throws DeviceBaseException {
        try {
            // Frame layout: flag byte, key index byte, optional IV, optional data. For flags 0x43,
            // key index 2, an 8-byte IV and 16 data bytes the array is 26 bytes: 0x43, 0x02, the
            // IV, then the data.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(encryptFlags);
            outputStream.write(keyIndex);
            // The frame has no length fields, and a null IV or data is simply left out. The
            // parameter doc ties bit0 to the IV, so callers must keep that bit and the iv argument
            // consistent.
            if (iv != null) {
                outputStream.write(iv, 0, iv.length);
            }
            if (data != null) {
                outputStream.write(data, 0, data.length);
            }
            // Every TDK and SM4 helper above ends here, so this is the one place where their
            // frames reach the service.
            BinderRet ret = pinPadService.encryptData(outputStream.toByteArray());
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 加载主密钥
     * <ul>
     *   <li>keyType - 0-KEK /1-MAKEK / 2-TDKEK / 7-SM4 MAKEK / 8-SM4 TDKEK/ 14-SM4 DEK</li>
     * </ul>
     *
     * @param keyType           密钥类型
     * @param keyData           密钥数据, 明文的主密钥数据
     * @param keyCheckValue     校验值
     * @throws DeviceBaseException 设备异常
     */
    public void loadMainkey(int keyType, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // keyType takes the MAINKEY_TYPE_* values listed above. Only a status comes back, and
            // it is checked right after the call.
            int r = pinPadService.loadMainkey(keyType, keyData, keyCheckValue);

            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载密文主密钥
     *
     * @param mkeyId 主密钥索引
     * @param keyData 密钥数据
     * @param keyCheckValue 密钥校验
     * @throws DeviceBaseException 设备异常
     */
    public void loadEncryptedMainkey(int mkeyId, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // This two-index overload maps to the service's loadEncryptedMainkey. The
            // four-argument overload below maps to the separate loadEncryptedMainkey2 call.
            int r = pinPadService.loadEncryptedMainkey(mkeyId, keyData, keyCheckValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载密文主密钥
     *
     * @param macMode 模式
     * @param keyArea 密钥区域
     * @param keyData 密钥数据
     * @param keyCheckValue 校验值
     * @throws DeviceBaseException 设备异常
     */
    public void loadEncryptedMainkey(int macMode, int keyArea, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // macMode and keyArea are forwarded in the same order they arrive in, along with the
            // key bytes and check value.
            int r = pinPadService.loadEncryptedMainkey2(macMode, keyArea, keyData, keyCheckValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    /**
     * Forwards all five arguments unchanged to loadKekEncryptedMainKey, with kekIndexHead and
     * kekIndex as separate bytes.
     */
    public void loadKekEncryptedMainkey(byte keyType, byte kekIndexHead, byte kekIndex, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            int r = pinPadService.loadKekEncryptedMainKey(keyType, kekIndexHead, kekIndex, keyData, keyCheckValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载工作密钥
     * 密钥类型：PinKey / MacKey / TdkKey/ TwkDeKey
     * SM4版本：15-SM4 DEK/9-SM4 PinKey/ 10- SM4 MacKey/11- SM4 TdkKey
     *
     * @param keyType         密钥类型
     * @param keyIndex        工作密钥索引
     * @param mainKeyIndex    主密钥索引
     * @param keyData         工作密钥数据，mainKeyIndex对应的主密钥加密工作密钥
     * @param keyCheckValue   校验值
     * @throws DeviceBaseException 设备异常
     */
    public void loadWorkKey(int keyType, int keyIndex, int mainKeyIndex, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // keyType takes the WKEY_TYPE_* values. copyDek also reuses this method, with dekIndex
            // ORed with 0x10 as the type and empty key arrays.
            int r = pinPadService.loadWorkKey(keyType, keyIndex, mainKeyIndex, keyData, keyCheckValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载TEK加密的工作密钥
     *
     * @param keyType         密钥类型
     * @param workKeyIndex    工作密钥 Key Index
     * @param masterKeyIndex 主密钥 Key Index
     * @param keyData         密文密钥
     * @param keyValue        密钥校验
     * @throws DeviceBaseException 设备异常
     */
    public void loadTekEncryptedWorkKey(int keyType, int workKeyIndex, int masterKeyIndex, byte[] keyData, byte[] keyValue) throws DeviceBaseException {
        try {
            // The argument order matches this method's parameters. The service method name spells
            // the key as workkey.
            int r = pinPadService.loadTekEncryptedWorkkey(keyType, workKeyIndex, masterKeyIndex, keyData, keyValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes to loadSm4Mainkey2, the same service call that loadEncryptedSM4Mainkey uses. The
     * service takes keyIndex before keyType, the reverse of this method's parameter order.
     */
    public void loadTekEncryptedMainkey(int macMode, int keyType, int keyIndex, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            int r = pinPadService.loadSm4Mainkey2(macMode, keyIndex, keyType, keyData, keyCheckValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载SM4主密钥
     *
     * @param mode          模式
     * @param keyIndex      主密钥Key Index
     * @param keyData       主密钥数据
     * @param keyCheckValue 主密钥对应的校验值
     */
    public void loadSm4Mainkey(int mode, int keyIndex, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // Forwards the mode, index, key bytes and check value as they are, then checks the
            // returned status.
            int r = pinPadService.loadSm4Mainkey(mode, keyIndex, keyData, keyCheckValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void loadEncryptedSM4Mainkey(int macMode, int keyArea, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // Same service call as loadTekEncryptedMainkey, with keyArea in the index position and
            // 0 in the key-type position.
            int r = pinPadService.loadSm4Mainkey2(macMode, keyArea, 0, keyData, keyCheckValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载SM4工作密钥
     *
     * @param keyType         密钥类型
     * @param keyIndex        工作密钥 Key Index
     * @param mainKeytoEncrypt 主密钥KeyIndex
     * @param encrypyedKeyBytes 密文密钥
     * @param keyValue        密钥校验
     * @throws DeviceBaseException 设备异常
     */
    public void loadSm4WorkKey(int keyType, int keyIndex, int mainKeytoEncrypt, byte[] encrypyedKeyBytes, byte[] keyValue) throws DeviceBaseException {
        try {
            // Arguments pass through unchanged; encrypyedKeyBytes is expected to be encrypted
            // under the main key at mainKeytoEncrypt.
            int r = pinPadService.loadSm4WorkKey(keyType, keyIndex, mainKeytoEncrypt, encrypyedKeyBytes, keyValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过主密钥下载序列号密钥
     *
     * @param mainKeyIndex 主密钥索引
     * @param keyData      密文密钥数据
     * @param keyValue     密钥校验
     * @throws DeviceBaseException 设备异常
     */
    public void loadSerialNoKey(int mainKeyIndex, byte[] keyData, byte[] keyValue) throws DeviceBaseException {
        try {
            // The first argument of loadSerialNumMainkey is always 0 here. Only the main key index
            // and the key data vary.
            int r = pinPadService.loadSerialNumMainkey(0, mainKeyIndex, keyData, keyValue);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Here a RemoteException becomes DeviceUnkownException, so a transport failure always
            // reaches the caller as an exception.
            throw new DeviceUnkownException();
        }
    }

    /**
     * 获取pinpad 随机数
     *
     * @return 随机数
     * @throws DeviceBaseException 设备异常
     */
    public byte[] getRandom() throws DeviceBaseException {
        try {
            // The random bytes come back in the BinderRet payload; their length is set by the
            // service.
            BinderRet ret = pinPadService.getRandom();
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取RTC秒数
     *
     * @return 秒数
     * @throws DeviceBaseException 设备异常
     */
    public long getRTCTime() throws DeviceBaseException {
        try {
            long l = pinPadService.getRTCTime();
            // The return value carries both results: a negative value is cast to int and handed to
            // throwException as an error code, while zero or more is the seconds count.
            if (l < 0) {
                DeviceErrorHandler.throwException((int) l);
            }
            return l;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException, so -1 here means the transport failed.
        return -1;
    }

    /**
     * 设置RTC时间
     *
     * @param s 时间秒数
     * @throws DeviceBaseException 设备异常
     */
    public void setRTCTime(long s) throws DeviceBaseException {
        try {
            // The seconds value is passed as a long, and the service's int status is checked.
            int r = pinPadService.setRTCTime(s);
            DeviceErrorHandler.throwException(r);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取键盘信息
     *
     * @return PINPad版本信息
     * @throws DeviceBaseException 设备异常
     */
    public PINPadVersion getPinVersion() throws DeviceBaseException {
        try {
            BinderRet ret = pinPadService.getPinVersion();
            DeviceErrorHandler.throwException(ret.getRet());
            // The version object travels in the object slot of the BinderRet, not in the byte
            // array. The cast expects the service to have put a PINPadVersion there.
            return (PINPadVersion) ret.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 产测
     * @param mode 测试模式
     * @param callBack 结果回调
     */
    public void produceTest(byte mode, ProduceTestCallBack callBack) {
        try {
            // Wraps callBack in a binder stub. Its three methods forward directly on whatever
            // thread the service calls back on, not through runOnMainThread, and callBack must be
            // non-null because each method dereferences it.
            pinPadService.produceTest(mode, new IProduceTestCallBack.Stub() {
                @Override
                public void onFailed(int i, String s) {
                    callBack.onFailed(i, s);
                }

                @Override
                public void excute(String s) {
                    callBack.excute(s);
                }

                @Override
                public void onSuccess() {
                    callBack.onSuccess();
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认获取到PIN
     */
    public void confirmGetPin() {
        try {
            // Fire-and-forget: the service returns no status here, and a RemoteException is only
            // printed.
            pinPadService.confirmGetPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消获取PIN
     */
    public void cancelGetPin() {
        try {
            // Like confirmGetPin, no status is checked and the call returns at once.
            pinPadService.cancelGetPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取PIN，此接口立即返回，结果通过{@link GetPinListener}回调
     *
     * @param pinCmd 输入命令，参考{@link GetPinCmd}
     * @param listener PIN 输入结果回调
     */
    public void getPin(GetPinCmd pinCmd, GetPinListener listener) {
        try {
            // Returns right after handing the stub to the service. All four callbacks arrive later
            // on a binder thread and are relayed through runOnMainThread, so the listener normally
            // runs on the main thread.
            pinPadService.getPin(pinCmd, new IGetPinListener.Stub() {
                @Override
                public void onSuccess(byte[] pin) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null PIN from the service becomes an empty array, so the listener
                            // never receives null.
                            if (pin == null) {
                                listener.onSuccess(new byte[0]);
                            } else {
                                listener.onSuccess(pin);
                            }
                        }
                    });

                }

                @Override
                public void onFailed(int error, String message) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The error code and message pass through unchanged; only the thread
                            // they are delivered on may change.
                            listener.onFailed(error, message);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel();
                        }
                    });
                }

                @Override
                public void onInputChanged(int i) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onInputChanged(i);
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * tek 下载
     *
     * @param readerTdkFlags 设置标志
     * @param keyIndex       Key Index
     * @param keyData        key data
     * @param keyCheckValue  keyCheck value
     * @throws DeviceBaseException 设备异常
     */
    public void tekDownload(byte readerTdkFlags, byte keyIndex, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // The flag byte, index, key data and check value go to the service exactly as given.
            // loadTek and loadSMTek build the flag byte for this same call.
            DeviceErrorHandler.throwException(pinPadService.tekDownload(readerTdkFlags, keyIndex, keyData, keyCheckValue));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void loadTek(int pik, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        // When a check value is given, its length goes into bits 0-1. A 3-byte value gives mode
        // 0x03, and a 4-byte value gives 0x00 because 4 & 3 is 0. The value is then padded with
        // zeros or cut to exactly 4 bytes. With no check value, mode 0x40 is sent and
        // keyCheckValue passes on as null or empty.
        byte mode = 0;
        if (null != keyCheckValue && keyCheckValue.length != 0) {
            mode = (byte) (0b00000000 | (keyCheckValue.length & 0b00000011));
            keyCheckValue = Arrays.copyOf(keyCheckValue, 4);
        } else {
            mode = 0b01000000;
        }
        try {
            // pik is narrowed to a byte, so only its low 8 bits reach the service; 257, for
            // example, becomes 1.
            DeviceErrorHandler.throwException(pinPadService.tekDownload(mode, (byte) pik, keyData, keyCheckValue));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * SM TEK下载
     *
     * @param pik           密钥索引
     * @param keyData       密钥数据
     * @param keyCheckValue 校验值
     */
    public void loadSMTek(byte pik, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        // Same encoding as loadTek with bit7 also set: a 3-byte check value gives 0x83, a 2-byte
        // one gives 0x82, and none gives 0xC0.
        byte mode = 0;
        if (null != keyCheckValue && keyCheckValue.length != 0) {
            mode = (byte) (0b10000000 | (keyCheckValue.length & 0b00000011));
            keyCheckValue = Arrays.copyOf(keyCheckValue, 4);
        } else {
            mode = (byte) 0b11000000;
        }
        try {
            DeviceErrorHandler.throwException(pinPadService.tekDownload(mode, pik, keyData, keyCheckValue));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setPinpadHeight(int pinpadHeight) throws DeviceBaseException {
        try {
            // The height is passed as an int, and the service's status goes through the usual
            // error check.
            DeviceErrorHandler.throwException(pinPadService.setSoftPinPadHeight(pinpadHeight));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean testGuomi() throws DeviceBaseException {
        try {
            // Returns true only when the service returns 0. Any other value is first handed to
            // throwException, and false is returned if that does not throw or if a RemoteException
            // occurs.
            int ret = pinPadService.testGuomi();
            DeviceErrorHandler.throwException(ret);
            if (ret == 0) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * DEK 加密
     *
     * @param dekId        加密使用的密钥
     * @param encryptFlags 加密标识
     * @param data         待加密的数据
     * @return 加密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptByDek(int dekId, int encryptFlags, byte[] data) throws DeviceBaseException {
        try {
            // true selects the encrypt direction of the shared DEK service call; decryptByDek
            // passes false with the same other arguments.
            BinderRet ret = pinPadService.encyptAndDecryptDataByDEK(true, dekId, encryptFlags, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Reached only after a RemoteException, so this variant never returns null.
        throw new DeviceUnkownException();
    }

    /**
     * DEK 解密
     *
     * @param dekId        解密使用的密钥
     * @param encryptFlags 解密标识
     * @param data         待解密的数据
     * @return 解密后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] decryptByDek(int dekId, int encryptFlags, byte[] data) throws DeviceBaseException {
        try {
            BinderRet ret = pinPadService.encyptAndDecryptDataByDEK(false, dekId, encryptFlags, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // As in encryptByDek, a transport failure becomes DeviceUnkownException instead of a null
        // return.
        throw new DeviceUnkownException();
    }

    /**
     * 设置 PIN 输入长度过滤器
     *
     * @param lengthFilter 长度过滤器配置字节数组
     * @throws DeviceBaseException 设备异常
     */
    public void setPinLengthFilter(byte[] lengthFilter) throws DeviceBaseException {
        try {
            // The filter array goes to the service unchanged, and this wrapper checks none of its
            // contents.
            DeviceErrorHandler.throwException(pinPadService.setPinLengthFilter(lengthFilter));
        } catch (RemoteException e) {
            e.printStackTrace();
            // The RemoteException is converted so that the caller always sees a
            // DeviceBaseException subtype.
            throw new DeviceUnkownException();
        }
    }

    /**
     * 获取校验值
     *
     * @param keyArea 密钥区域
     * @param keyIndex 密钥索引
     * @param mode 模式
     * @param key 密钥
     * @return 校验值
     * @throws DeviceBaseException 设备异常
     */
    public byte[] getCheckValue(int keyArea, int keyIndex, int mode, byte[] key) throws DeviceBaseException {
        try {
            // All four arguments are forwarded, and the check value comes back in the BinderRet
            // payload.
            BinderRet ret = pinPadService.getCheckValue(keyArea, keyIndex, mode, key);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 设置 PIN 键盘按键音效
     *
     * @param enable true 为开启，false 为关闭
     * @throws DeviceBaseException 设备异常
     */
    public void setPinpadSoundEffectEnable(boolean enable) throws DeviceBaseException {
        try {
            // The flag is forwarded unchanged; transport failures surface as
            // DeviceUnkownException.
            DeviceErrorHandler.throwException(pinPadService.setPinpadSoundEffectEnable(enable));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }


    /**
     * PIN 键盘按键事件监听器
     */
    public interface PinPadKeyEventListener {

        /**
         * 按键事件回调
         *
         * @param key 按键码
         * @param status 按键状态
         * @return true 表示事件已处理，false 表示未处理
         */
        boolean onKeyEvent(int key, int status);
    }


    /**
     * 注册 PIN 键盘按键事件监听器
     *
     * @param listener 按键事件监听器
     */
    public void registerPinPadKeyEventListener(final PinPadKeyEventListener listener) {
        try {
            // Each call hands the service a new stub that wraps listener. The listener's boolean
            // goes back across the binder, and the callback runs on a binder thread, not on the
            // main thread.
            pinPadService.setOnKeyEventListener(new IPinPadKeyEventListener.Stub() {
                @Override
                public boolean onKeyEvent(int i, int j) {
                    return listener.onKeyEvent(i, j);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消注册 PIN 键盘按键事件监听器
     */
    public void unregisterPinPadKeyEventListener() {
        try {
            // Passing null to the same setter is how the registration is undone.
            pinPadService.setOnKeyEventListener(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 PINPad 视图
     *
     * @param pinPadData 初始化数据
     * @return 返回数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] initPinpadViewForCB(byte[] pinPadData) throws DeviceBaseException {
        try {
            // The setup bytes go to the service as given, and its reply bytes are returned once
            // the status has been checked.
            BinderRet ret = pinPadService.initPinpadViewForCB(pinPadData);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        throw new DeviceUnkownException();
    }


    /**
     * If initPermission says so, or the caller is already on the main looper's thread, the task
     * runs inline; otherwise it is posted to the main handler and this method returns at once.
     */
    private void runOnMainThread(Runnable runnable) {
        if (initPermission() || Thread.currentThread() == mainHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 当项目版本为特定版本时，不再切换到主线程上执行
     *
     * @return 是否直接在当前线程执行
     */
    private boolean initPermission() {
        // Reads the system property sys.config.project with 0 as the fallback; only the value 6
        // makes callbacks run on the delivering thread. The property is read again on every
        // relayed callback.
        if (SystemPropertyUtils.getInt("sys.config.project", 0) == 6) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 密码键盘获取的PIN回调
     */
    public interface GetPinListener {
        /**
         * 获取PIN成功
         *
         * @param pinBlock PIN BLOCK
         */
        void onSuccess(byte[] pinBlock);

        /**
         * 获取PIN失败
         *
         * @param error   错误码
         * @param message 错误信息
         */
        void onFailed(int error, String message);

        /**
         * 获取PIN被取消
         */
        void onCancel();

        /**
         * 获取密码的过程中回调
         *
         * @param length 当前输入的长度
         */
        void onInputChanged(int length);
    }

    /**
     * Callback for produceTest. Its methods are called on the thread the service uses, so an
     * implementation that touches UI must switch threads itself.
     */
    public interface ProduceTestCallBack {
        void onFailed(int i, String s);

        void excute(String s);

        void onSuccess();
    }

    /**
     * Package-private. It asks the connected service for another binder through
     * getJHServiceBinder, returns it unchanged, and lets RemoteException propagate.
     */
    IBinder waitForService() throws RemoteException {
        IBinder binder = pinPadService.getJHServiceBinder();
        return binder;
    }

    /**
     * 加载TMS密钥
     */
    public void loadTmsKey(LoadTmsCmd cmd) throws DeviceBaseException {
        try {
            // The LoadTmsCmd object is passed unchanged, and only the status comes back.
            int ret = pinPadService.loadTms(cmd);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用tms密钥加密或者解密数据
     *
     * @param cmd 加解密命令
     * @return byte[] 输出数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptOrDectyptByTmsKey(TmsDataDesCmd cmd) throws DeviceBaseException {
        try {
            // The TmsDataDesCmd object is forwarded, and the output bytes are read from the
            // payload after the status check.
            BinderRet binderRet = pinPadService.encryptOrDecryptByTms(cmd);
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除密钥
     *
     * @param keyArea 密钥区域
     * @param keyIndex 索引
     * @param deleteAll 是否删除全部
     * @throws DeviceBaseException 设备异常
     */
    public void deleteKey(int keyArea, int keyIndex, int deleteAll) throws DeviceBaseException {
        try {
            // All three ints pass through unchanged, deleteAll included.
            int ret = pinPadService.deleteKey(keyArea, keyIndex, deleteAll);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 格式化密码键盘存储区域
     *
     */
    public void formatKeyArea() throws DeviceBaseException {
        try {
            // Takes no arguments; only the status returned by the service is checked.
            int ret = pinPadService.formatKeyArea();
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载公开密钥
     *
     * @param keyIndex 公开密钥索引
     * @param keyData 密钥数据
     * @param sign 签名数据，为null时不做签名校验
     *
     * @throws DeviceBaseException 异常
     */
    public void loadOpenKey(int keyIndex, byte[] keyData, byte[] sign) throws DeviceBaseException {
        // The service receives 1 when no signature is supplied and 0 otherwise. sign itself is
        // still passed, possibly null.
        int isNoSign = sign==null?1:0;

        try {
            int ret = pinPadService.loadOpenKey(isNoSign, keyIndex, keyData, sign);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用公开密钥加密数据
     *
     * @param keyIndex 属性位 bit5
     * @param padType 属性位 bit7
     * @param mode 模式
     * @param data 需要加密数据
     * @return 返回结果
     * @throws DeviceBaseException 异常
     */
    public byte[] encryptByOpenKey(int keyIndex, int padType, int mode, byte[] data) throws DeviceBaseException {
        // Only bit 0 of keyIndex and of padType is used, moved to bits 5 and 7. For example,
        // keyIndex 1 and padType 1 give 0xA0, and keyIndex 2 gives the same bits as 0.
        int encryptAttr = 0b00000000|((keyIndex & 0b00000001) << 5)
                |((padType & 0b00000001) << 7);
        try {
            // The third argument is always 0 here.
            BinderRet ret = pinPadService.encryptOrDecryptByOpenKey(encryptAttr, mode, 0, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        throw new DeviceUnkownException();
    }

    /**
     * 使用公开密钥解密数据
     *
     * @param keyIndex 属性位 bit5
     * @param padType 属性位 bit7
     * @param mode 模式
     * @param data 解密数据
     * @return 返回结果
     * @throws DeviceBaseException 异常
     */
    public byte[] decryptByOpenKey(int keyIndex, int padType,  int mode, byte[] data) throws DeviceBaseException {
        // Same packing as encryptByOpenKey plus bit6, so keyIndex 1 and padType 1 give 0xE0.
        int encryptAttr = 0b01000000|((keyIndex & 0b00000001) << 5)
                        |((padType & 0b00000001) << 7);
        try {
            BinderRet ret = pinPadService.encryptOrDecryptByOpenKey(encryptAttr, mode, 0, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        throw new DeviceUnkownException();
    }

    /**
     * 通过公钥加密下载主密钥
     * @param mode 模式
     * @param pkIndex 公钥索引
     * @param mainKeyIndex 主密钥索引
     * @param keyData 密钥数据
     * @param keyCheckValue 校验值
     * @throws DeviceBaseException 异常
     */
    public void loadMainKeyByPkEncrypt(int mode, int pkIndex, int mainKeyIndex, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // All five arguments are forwarded in order, and the status is checked.
            DeviceErrorHandler.throwException(pinPadService.loadMainKeyByPkEncrypt(mode, pkIndex, mainKeyIndex, keyData, keyCheckValue));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] testForKorea(byte[] data) throws DeviceBaseException {
        try {
            // Passes the bytes through and returns the payload; a RemoteException becomes
            // DeviceUnkownException.
            BinderRet ret = pinPadService.testForKorea(data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        throw new DeviceUnkownException();
    }

    public byte[] genSM2Key(int priKeyIndex) throws DeviceBaseException {
        try {
            // The private key index is forwarded, and the generated bytes come back in the
            // payload; a RemoteException gives null.
            BinderRet ret = pinPadService.genSM2Key(priKeyIndex);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encryptWithSM2(int pubKeyIndex, byte[] publicKey) throws DeviceBaseException {
        try {
            // encryptWithSM2 passes 0 and decryptWithSM2 passes 1 as the second argument of the
            // same service call; that is the only difference between them.
            BinderRet ret = pinPadService.encryptOrDecryptWithSM2(pubKeyIndex, 0, publicKey);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] decryptWithSM2(int priKeyIndex, byte[] privateInfo) throws DeviceBaseException {
        try {
            BinderRet ret = pinPadService.encryptOrDecryptWithSM2(priKeyIndex, 1, privateInfo);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] signWithSM2(int priKeyIndex, int sm3Digest,
                              byte[] privateInfo, byte[] userId) throws DeviceBaseException {
        try {
            // The index, digest flag, input and userId are forwarded as given.
            BinderRet ret = pinPadService.signWithSM2(priKeyIndex, sm3Digest, privateInfo, userId);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void verifySignatureWithSM2PubKey(byte[] sourceData, byte[] sign,
                                             byte[] pubKey, byte[] userId) throws DeviceBaseException {

        try {
            // Passes 0 and 0 as the leading arguments together with caller-supplied key bytes.
            // verifySignatureWithSM2Index passes 1 and pubKeyIndex instead. The result is only a
            // status, so a failed check can show up only as an exception from throwException.
            DeviceErrorHandler.throwException(pinPadService.verifySignatureWithSM2(0, 0, sourceData, sign, pubKey, userId));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void verifySignatureWithSM2Index(int pubKeyIndex, byte[] sourceData,
                                            byte[] sign, byte[] userId) throws DeviceBaseException {
        try {
            // Passes an empty array where the other variant supplies key bytes.
            DeviceErrorHandler.throwException(pinPadService.verifySignatureWithSM2(1, pubKeyIndex, sourceData, sign, new byte[0], userId));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    public void loadSM2EncryptedWorkKey(int keyType, int pubKeyIndex, int encryptMode, byte[] keyData, byte[] keyCheckValue) throws DeviceBaseException {
        try {
            // 0x20 is ORed into keyType before the call, so 0x01 becomes 0x21. The other arguments
            // pass through unchanged.
            DeviceErrorHandler.throwException(pinPadService.loadSM2OrRSAEncryptedWorkKey(keyType |
                     0x20, pubKeyIndex, encryptMode, keyData, keyCheckValue));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建DEK
     * @param dekIndex DEK索引
     * @param udtkIndex 源密钥索引
     * @param creatMode 创建模式
     * @throws DeviceBaseException 设备异常
     */
    public void copyDek(int dekIndex, int udtkIndex,int creatMode) throws DeviceBaseException {
        // Reuses loadWorkKey: keyType becomes dekIndex ORed with 0x10 (dekIndex 3 gives 0x13),
        // udtkIndex goes in the work-key index slot, creatMode in the main-key index slot, and
        // both key arrays are empty.
        loadWorkKey(dekIndex|0x10,udtkIndex,creatMode,new byte[]{},new byte[]{});
    }


    /**
     * 使用密钥加密数据
     * @param isECB true 加密模式为ECB模式,否则 为CBC模式
     * @param isSM4 true 算法为SM4,否则 为3des
     * @param isInded 密钥控制标志
     * @param DEKIndex DEK索引
     * @param data 加密数据
     * @return 返回密文
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptByDek(boolean isECB,boolean isSM4,boolean isInded,int DEKIndex,byte[] data) throws DeviceBaseException {
        // Mode bits: bit1 for CBC and bit2 for SM4, so CBC with SM4 gives 0x06. encData carries
        // only the key-control flag in bit0.
        byte byte1 = (byte) (isECB?0b00000000:0b00000010);
        byte byte2 = (byte) (isSM4?0b00000100:0b00000000);
        byte mode = (byte) (byte1|byte2);
        byte encData = (byte) (isInded?0b00000001:0b00000000);
        try {
            BinderRet ret = pinPadService.encryptOrDecryptDataByDEK(mode, DEKIndex,encData,data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        throw new DeviceUnkownException();
    }

    /**
     * 使用密钥解密数据
     * @param isECB true 模式为ECB模式,否则 为CBC模式
     * @param isSM4 true 算法为SM4,否则 为3des
     * @param isInded 密钥控制标志
     * @param DEKIndex DEK索引
     * @param data 待解密数据
     * @return 返回明文
     * @throws DeviceBaseException 设备异常
     */
    public byte[] decryptByDek(boolean isECB,boolean isSM4,boolean isInded,int DEKIndex,byte[] data) throws DeviceBaseException {
        // Decryption sets bit 0 (and bit 1 for CBC), so CBC with SM4 gives 0x07 and CBC with 3DES
        // gives 0x03.
        byte byte1 = (byte) (isECB?0b00000001:0b00000011);
        byte byte2 = (byte) (isSM4?0b00000100:0b00000000);
        byte mode = (byte) (byte1|byte2);
        byte encData = (byte) (isInded?0b00000001:0b00000000);
        try {
            BinderRet ret = pinPadService.encryptOrDecryptDataByDEK(mode, DEKIndex,encData,data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        throw new DeviceUnkownException();
    }

    /**
     * DEK 支持情况
     * @return 支持的dek
     */
    public int getDekSupport() {
        try {
            // A RemoteException maps to 0 without being printed, so a transport failure cannot be
            // told apart from a service that returns 0.
            return  pinPadService.getDekSupport();
        } catch (RemoteException e) {
            return 0;
        }
    }

    /**
     * 下载工作密钥（CBC）
     * @param encryptionschedulingIndex 密钥索引
     * @param encryptionType 加密类型(3des/sm4)
     * @param checkType 校验类型
     * @param encryptionschedulingdata 加密密钥
     * @param checkCode 校验码
     * @throws DeviceBaseException 设备异常
     */
    public void loadWorkKeyCbc(int encryptionschedulingIndex, int encryptionType,
             int checkType, byte[] encryptionschedulingdata,
             byte[] checkCode) throws DeviceBaseException {
        try {
            // The value 128 is always passed in the second position of loadKey; the other
            // arguments are forwarded as given.
            DeviceErrorHandler.throwException(pinPadService.loadKey(encryptionschedulingIndex, 128,
                    encryptionType, checkType, encryptionschedulingdata, checkCode));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用dek加解密
     * @param mode 模式
     * @param keyIndex key索引
     * @param AutomaticKeyControl 密钥控制标志
     * @param cipherText 待处理数据
     * @return 处理后的数据
     * @throws DeviceBaseException 设备异常
     */
    public byte[] encryptOrDecryptDataByDEK(byte mode, byte keyIndex,byte AutomaticKeyControl,
                                            byte[] cipherText) throws DeviceBaseException {
        try {
            // Low-level form: the caller supplies the mode and control bytes directly instead of
            // having encryptByDek build them.
            BinderRet ret = pinPadService.encryptOrDecryptDataByDEK(mode,keyIndex,AutomaticKeyControl,cipherText);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        throw new DeviceUnkownException();
    }

    /**
     * 设置自定义的UI
     * @param isCustom true 设置CUSTOM UI.false 设置默认的UI
     */
    public void setViewCustomization(boolean isCustom) throws DeviceBaseException {
        try {
           // The flag is forwarded, and only the returned status is checked.
           DeviceErrorHandler.throwException( pinPadService.setViewCustomization(isCustom));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void setViewParams(Bundle bundle) throws DeviceBaseException {
        try {
            // The Bundle is sent across the binder as it is, with no keys read or added here.
            DeviceErrorHandler.throwException( pinPadService.setViewParams(bundle));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置密码键盘的UI
     * @param type UI 类型
     */
    public void setViewType(byte type) throws DeviceBaseException {
        try {
            // The type byte is forwarded unchanged.
            DeviceErrorHandler.throwException( pinPadService.setViewType(type));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载tr31密钥
     * @param info 加载信息
     * @throws DeviceBaseException 加载异常
     */
    public void loadTR31Key(TR31KeyInfo info) throws DeviceBaseException {
        try {
            // The TR31KeyInfo object is passed unchanged, and only the status comes back.
            DeviceErrorHandler.throwException( pinPadService.loadTR31Key(info));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void forceApInputPin(boolean flag) throws DeviceBaseException {
        try {
            // The flag is forwarded, and the status is checked like the other setters.
            DeviceErrorHandler.throwException( pinPadService.forceApInputPin(flag));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}

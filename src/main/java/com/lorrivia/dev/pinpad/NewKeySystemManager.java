/*
 * Process-wide entry point to the key-system service. getManager hands out one shared instance,
 * the base class delivers the service binder to onServiceStart, and each public call forwards a
 * Parcelable command over that binder. Every call passes the returned status to
 * DeviceErrorHandler.throwException before using any data. A RemoteException is printed and
 * swallowed, so the byte-returning calls then give null. KeyType and KeyAlgo supply the numeric
 * codes that KeyInfo stores.
 */
package com.lorrivia.dev.pinpad;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceNotSupportException;

@DeviceName(sName = "DevicePinPadService", bName = "xzf_device_newkey_system")
public class NewKeySystemManager extends AbstractDeviceManager {

    private static NewKeySystemManager instance;

    private INewKeySystem service;

    private NewKeySystemManager(Context context) throws DeviceBaseException {
        super(context);
    }

    /**
     * Creates the instance on first use and returns that same one afterwards, so the context
     * passed to later calls is not used.
     */
    public static NewKeySystemManager getManager(Context context) throws DeviceBaseException {
        if (!initPermission()) {
            throw new DeviceNotSupportException("Un support new key system");
        }

        if (instance == null) {
            instance = new NewKeySystemManager(context);
        }

        return instance;
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        // Every call below dereferences service, so the binder must have arrived here before any
        // of them runs.
        this.service = INewKeySystem.Stub.asInterface(binder);
    }

    /**
     * Returns normally both after an accepted status and after a swallowed RemoteException.
     */
    public void loadKey(KeyInfo keyInfo) throws DeviceBaseException {
        try {
            int status = this.service.loadkey(keyInfo);
            DeviceErrorHandler.throwException(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers must handle two outcomes here: a DeviceBaseException from the status check, and a
     * null result when the binder call throws RemoteException.
     */
    public byte[] getMac(GetMacCmd cmd) throws DeviceBaseException {
        try {
            BinderRet binderRet = this.service.getMac(cmd);
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encryptByTDK(GetEncryptDataCmd cmd) throws DeviceBaseException {
        try {
            BinderRet ret = this.service.encryptByTDK(cmd);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] dukptDerivedKey(DukptDerivedKeyInfo keyInfo) throws DeviceBaseException {
        try {
            BinderRet ret = this.service.dupktDerivedKey(keyInfo);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean initPermission() {
        return true;
    }

    public enum KeyType {
        CTRL_KEY(0x00),
        DTEK_KEY(0x01),
        AUK_KEY(0x02),
        MK_KEY(0x03),
        MK_PIK(0x04),
        MK_TDK(0x05),
        MK_MAC(0x06),
        FIXED_PIK(0x07),
        FIXED_TDK(0x08),
        FIXED_MAC(0x09),
        DUKPT_IPEK(0x0A),
        DUKPT_PIK(0x0B),
        DUKPT_TDK(0x0C),
        DUKPT_MAC(0x0D);

        private int value;

        private KeyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Looks up by declaration position, which works only because the codes run 0x00 to 0x0D
         * without gaps. from(10) gives DUKPT_IPEK, and from(14) throws IndexOutOfBoundsException.
         * A constant added with a non-sequential code would break this mapping.
         */
        public static KeyType from(int value) {
            if (value < 0 || value >= KeyType.values().length) {
                throw new IndexOutOfBoundsException("value must between 0 ~ " + KeyType.values().length + " but receive " + value);
            }

            return KeyType.values()[value];
        }
    }

    public enum KeyAlgo {
        TDES_112(0x00),
        TDES_168(0x01),
        AES_128(0x02),
        AES_192(0x03),
        AES_256(0x04),
        RSA(0x05),
        SM4(0x06),
        SM2(0x07);

        private int value;

        private KeyAlgo(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Uses the same positional lookup: from(5) gives RSA, and any value outside 0 to 7 throws.
         */
        public static KeyAlgo from(int value) {
            if (value < 0 || value >= KeyAlgo.values().length) {
                throw new IndexOutOfBoundsException("value must between 0 ~ " + KeyAlgo.values().length + " but receive " + value);
            }

            return KeyAlgo.values()[value];
        }
    }
}

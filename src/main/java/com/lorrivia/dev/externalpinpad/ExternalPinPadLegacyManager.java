/*
 * The external PIN pad manager in the form the older compatibility API (com.dralero.mid v8) calls
 * it: every call of ExternalPinPadManager, plus the transfer of encrypted data, the log read, the
 * terminal master key download and the KEK downloads that take a force-overwrite flag. It talks
 * to the same platform service.
 */
package com.lorrivia.dev.externalpinpad;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

@DeviceName(sName = "DevicePinPadService", bName = "xzf_device_externalpinpad_service")
@Permission("android.permission.CLOUDPOS_EXTERNAL_PINPAD")
public class ExternalPinPadLegacyManager extends ExternalPinPadManager {
    private static ExternalPinPadLegacyManager instance;
    private IExternalPinPad legacyPad;

    protected ExternalPinPadLegacyManager(Context context) throws DeviceBaseException {
        super(context);
    }

    public static ExternalPinPadLegacyManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new ExternalPinPadLegacyManager(context);
        }
        return instance;
    }

    @Override
    protected void onServiceStart(IBinder service) {
        super.onServiceStart(service);
        legacyPad = IExternalPinPad.Stub.asInterface(service);
    }

    public void tranEncryptData(byte flag, byte length, byte[] buffer) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(legacyPad.tranEncryptData(flag, length, buffer));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public byte[] readLog(byte mode, byte d0, byte keyType, byte keyIndex, byte[] msg) throws DeviceBaseException {
        try {
            BinderRet ret = legacyPad.readLog(mode, d0, keyType, keyIndex, msg);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void downTMK(int mode, byte[] key, byte[] checkValue, byte keyIndex) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(legacyPad.downTMK(mode, key, checkValue, keyIndex));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void downloadKekEncryptedMainKey(byte mkeyID, byte kekIndex, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(legacyPad.downloadKekEncryptedMainKey(mkeyID, kekIndex, encryptData, checkValue, forceOverwrite));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void downloadKekEncryptedWorkKey(byte wkeyID, byte wkeyType, byte kekIndex, byte mkeyID, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(legacyPad.downloadKekEncryptedWorkKey(wkeyID, wkeyType, kekIndex, mkeyID, encryptData, checkValue, forceOverwrite));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
}

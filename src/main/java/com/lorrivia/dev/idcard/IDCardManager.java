/*
 * Client of the platform ID card reader service: one process-wide manager whose calls go to the
 * IIDCard binder handed to onServiceStart. getStatus and reset answer the reader's status (0 = OK,
 * ERROR_UNKOWN when the service cannot be reached); searchIDCard answers the record of the card on
 * the reader, or null while there is none.
 */
package com.lorrivia.dev.idcard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

@DeviceName(bName = "xzf_device_idcard_service", sName = "DeviceIDCardService")
public class IDCardManager extends AbstractDeviceManager {
    private static IDCardManager instance;
    private IIDCard idCard;

    private IDCardManager(Context context) throws DeviceBaseException {
        super(context);
    }

    public static IDCardManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new IDCardManager(context);
        }
        return instance;
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        idCard = IIDCard.Stub.asInterface(binder);
    }

    public int getStatus() {
        try {
            return idCard.getStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            return DeviceErrorHandler.ERROR_UNKOWN;
        }
    }

    public int reset() {
        try {
            return idCard.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return DeviceErrorHandler.ERROR_UNKOWN;
        }
    }

    public IDCardInfo searchIDCard() throws DeviceBaseException {
        try {
            BinderRet ret = idCard.searchIDCard();
            DeviceErrorHandler.throwException(ret.getRet());
            return (IDCardInfo) ret.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
}

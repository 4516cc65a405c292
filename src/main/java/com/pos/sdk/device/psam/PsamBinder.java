/*
 * Serves IPsam for one PSAM slot over the platform's PSAMCardManager of that slot (1-7): open,
 * reset (ATR), send one APDU, close. One instance per slot, made by the first getInstance call
 * for it. A device error gives false or null.
 */
package com.pos.sdk.device.psam;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.psamcard.PSAMCardManager;
import com.pos.sdk.psam.IPsam;

public class PsamBinder extends IPsam.Stub {
    private static final SparseArray<PsamBinder> sInstances = new SparseArray<>();
    private final Context mContext;
    private final int mType;

    private PsamBinder(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public static synchronized PsamBinder getInstance(Context context, int type) {
        PsamBinder binder = sInstances.get(type);
        if (binder == null) {
            binder = new PsamBinder(context, type);
            sInstances.put(type, binder);
        }
        return binder;
    }

    @Override
    public boolean open() throws RemoteException {
        try {
            PSAMCardManager.getManager(mContext, mType).open();
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public byte[] reset() throws RemoteException {
        try {
            return PSAMCardManager.getManager(mContext, mType).reset();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] send(byte[] apdu) throws RemoteException {
        try {
            return PSAMCardManager.getManager(mContext, mType).apdu(apdu);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void close() throws RemoteException {
        try {
            PSAMCardManager.getManager(mContext, mType).close();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
    }
}

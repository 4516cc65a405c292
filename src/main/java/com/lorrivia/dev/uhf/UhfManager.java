/*
 * Client-side entry point to the remote service behind IUhf. onServiceStart converts the supplied
 * binder with IUhf.Stub.asInterface, and every public method forwards to that proxy. A
 * RemoteException is logged and swallowed, so open reports false and the other methods return
 * normally. The uhf field stays null until onServiceStart has run.
 */
package com.lorrivia.dev.uhf;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;

@DeviceName(bName = "xzf_uhf_idcard_service", sName = "DeviceRFCardService")
public class UhfManager extends AbstractDeviceManager {
    private IUhf uhf;
    private static UhfManager instance;

    public UhfManager(Context context) throws DeviceBaseException {
        super(context);
    }

    /**
     * Creates the instance lazily on the first call; later calls return that same instance and
     * ignore the context argument.
     */
    public static UhfManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new UhfManager(context);
        }
        return instance;
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        uhf = IUhf.Stub.asInterface(binder);
    }

    public boolean open() {
        try {
            // Returns true when the service reported true; a false reply or a remote failure both
            // give false.
            if (uhf.open())
                return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void close() {
        try {
            uhf.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setReadPower(int power) {
        try {
            uhf.setReadPower(power);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setWritePower(int power) {
        try {
            uhf.setWritePower(power);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns no tag data itself; cb is passed to the service as a binder through which
     * IUhfCallback.onCallback can later be called.
     */
    public void readTag(int bank, IUhfCallback cb) {
        try {
            uhf.readTag(bank, cb);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void writeTag(byte[] data, int bank, IUhfCallback cb) {
        try {
            uhf.writeTag(data, bank, cb);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

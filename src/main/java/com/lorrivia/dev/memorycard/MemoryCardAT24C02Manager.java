/*
 * Wraps a remote AT24C02 memory-card service reached through IMemoryCardAT24C02 and turns its
 * integer status codes into DeviceBaseException through DeviceErrorHandler. Two independent lazily
 * created instances exist, a vertical one and a standard one, built from private nested subclasses
 * that differ only in their @DeviceName values. The service field is filled by onServiceStart when
 * a binder is handed over, and every read, write or state call goes through that field. A lost
 * connection (RemoteException) never throws; it is reported as 0, false or null, depending on the
 * method.
 */
package com.lorrivia.dev.memorycard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;

public class MemoryCardAT24C02Manager extends AbstractDeviceManager {
    /**
     * Assigned only in onServiceStart; until then it is null and every public call fails with
     * NullPointerException.
     */
    private IMemoryCardAT24C02 service;
    private static MemoryCardAT24C02Manager instance;
    private static MemoryCardAT24C02Manager verticalInstance;

    /**
     * Created on the first call and reused afterwards, so the Context passed to later calls is
     * ignored; this instance is kept apart from the one returned by getManager.
     */
    public static MemoryCardAT24C02Manager getVerticalManager(Context context) throws DeviceBaseException {
        if (verticalInstance == null) {
            verticalInstance = new VerticalManager(context);
        }
        return verticalInstance;
    }

    public static MemoryCardAT24C02Manager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new StandardManager(context);
        }
        return instance;
    }

    /**
     * Private, so only the nested VerticalManager and StandardManager can extend it, and every
     * instance is one of those two.
     */
    private MemoryCardAT24C02Manager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        service = IMemoryCardAT24C02.Stub.asInterface(binder);
    }

    /**
     * Returns the raw status after DeviceErrorHandler.throwException has seen it, so an exception
     * it raises reaches the caller instead of a value; a RemoteException yields 0.
     */
    public int state() throws DeviceBaseException {
        try {
            int state = service.state();
            DeviceErrorHandler.throwException(state);
            return state;
        } catch (RemoteException e) {
            return 0;
        }
    }

    /**
     * True means the service answered and the status passed DeviceErrorHandler; false only means
     * the Binder call itself failed.
     */
    public boolean write(byte addressLow, byte addressHigh, byte[] data) throws DeviceBaseException {
        try {
            int ret = service.write(addressLow,addressHigh,data);
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The status in BinderRet is checked before its data is taken, so the data is returned only
     * after the check has passed.
     */
    public byte[] read(byte addressLow, byte addressHigh) throws DeviceBaseException {
        byte[] result = null;
        try {
            BinderRet ret = service.read(addressLow,addressHigh);
            DeviceErrorHandler.throwException(ret.getRet());
            result = ret.getData();
        }catch (RemoteException e){
            // a lost service connection yields null
        }

       return result;
    }

    /**
     * Same flow as write, but the address parts are passed as int and the call goes to the
     * service's write24C256 entry.
     */
    public boolean write24C256(int addressLow,int addressHigh,byte[] data) throws DeviceBaseException{
        try {
            int ret = service.write24C256(addressLow,addressHigh,data);
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Unlike read, the caller gives the number of bytes to fetch through size; the result is null
     * only when the Binder call fails.
     */
    public byte[] read24C256(int addressLow,int addressHigh,int size) throws DeviceBaseException {
        byte[] result = null;
        try {
            BinderRet ret = service.read24C256(addressLow,addressHigh,size);
            DeviceErrorHandler.throwException(ret.getRet());
            result = ret.getData();
        }catch (RemoteException e){
            // a lost service connection yields null
        }

        return result;
    }

    @DeviceName(bName = "xzf_device_memorycard_2402_service_vertical", sName = "DeviceMemoryCardService")
    private static class VerticalManager extends MemoryCardAT24C02Manager {
        private VerticalManager(Context context) throws DeviceBaseException {
            super(context);
        }
    }

    @DeviceName(bName = "xzf_device_memorycard_2402_service", sName = "DeviceMemoryCardService")
    private static class StandardManager extends MemoryCardAT24C02Manager {
        private StandardManager(Context context) throws DeviceBaseException {
            super(context);
        }
    }

}

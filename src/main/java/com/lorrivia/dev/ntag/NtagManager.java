/*
 * Client-side manager for the NTAG service, bound under the names and permission given in its
 * annotations. The Binder from onServiceStart becomes an INtag, and each public method forwards to
 * it and hands the returned status to DeviceErrorHandler. In close and setParameters a RemoteException
 * is only printed, so there a lost connection looks like success to the caller. activeAsync wraps the caller's plain
 * NTagActiveListener in a Binder stub so the service can call back across processes.
 */
package com.lorrivia.dev.ntag;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

@DeviceName(bName = "xzf_device_ntag", sName = "DeviceNtagService")
@Permission("android.permission.CLOUDPOS_CONTACTLESS_CARD")
public class NtagManager extends AbstractDeviceManager {
    private INtag service;
    private static NtagManager instance;

    private NtagManager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        service = INtag.Stub.asInterface(binder);
    }

    /**
     * Created on the first call and reused afterwards; a Context passed to later calls is ignored.
     */
    public static NtagManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new NtagManager(context);
        }
        return instance;
    }

    /**
     * A RemoteException is printed and rethrown as DeviceUnkownException; other codes passed to
     * DeviceErrorHandler can raise DeviceBaseException too.
     */
    public void open() throws DeviceBaseException {
        try {
            int ret = service.open();
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void close() throws DeviceBaseException {
        try {
            int ret = service.close();
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setParameters(byte[] params) throws DeviceBaseException {
        try {
            int ret = service.setParameters(params);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void active(byte[] arpc) throws DeviceBaseException {
        try {
            int ret = service.active(arpc);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Unlike the other methods, it declares no DeviceBaseException and never checks a status; a
     * new adapter is made on every call, and results come back through the listener; a request
     * that cannot be delivered is reported as onFailed(ERROR_UNKOWN).
     */
    public void activeAsync(byte[] arpc, int timeout, NTagActiveListener listener) {
        try {
            service.activeAsync(arpc, timeout, new ActiveListenerAdapter(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
            listener.onFailed(DeviceErrorHandler.ERROR_UNKOWN);
        }
    }

    /**
     * Bridges Binder callbacks to the plain listener; the calls arrive on whatever thread Binder
     * dispatches the incoming transaction on, not necessarily the caller's thread.
     */
    private class ActiveListenerAdapter extends INtagActiveListener.Stub {
        private NTagActiveListener listener;

        public ActiveListenerAdapter(NTagActiveListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess() throws RemoteException {
            listener.onSuccess();
        }

        @Override
        public void onCancel() throws RemoteException {
            listener.onCancel();
        }

        @Override
        public void onFailed(int error) throws RemoteException {
            listener.onFailed(error);
        }
    }

    /**
     * Plain callback type for activeAsync; it does not depend on Binder, so implementations need
     * not handle RemoteException.
     */
    public interface NTagActiveListener {
        void onSuccess();

        void onCancel();

        void onFailed(int errorCode);
    }
}

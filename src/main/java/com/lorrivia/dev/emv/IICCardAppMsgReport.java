/*
 * Delivers a message type and a byte array to a handler through Binder, possibly in another
 * process. The proxy packs both values after the interface token and sends code 1. The stub's
 * onTransact unpacks them in the same order and calls the handleMessage that the subclass
 * supplies. A single fallback, set once, takes the call when transact returns false.
 */
package com.lorrivia.dev.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IICCardAppMsgReport extends IInterface {
    void handleMessage(int msgType, byte[] msgData) throws RemoteException;

    public static abstract class Stub extends Binder implements IICCardAppMsgReport {
        private static class ICCardAppMsgReportProxy implements IICCardAppMsgReport {
            public static IICCardAppMsgReport defaultImpl;
            private IBinder remote;

            ICCardAppMsgReportProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Blocks until the handler returns; nothing is read from the reply except a possible
             * exception.
             */
            public void handleMessage(int msgType, byte[] msgData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(msgType);
                    // The int goes before the array, which is the order onTransact reads them back
                    // in; a null array is written as such and arrives as null.
                    data.writeByteArray(msgData);
                    // When transact returns false and a fallback is set, the same arguments go to
                    // the fallback instead of the reply being read.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().handleMessage(msgType, msgData);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Must equal the string checked on the handler's side, or enforceInterface rejects the
         * call.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.emv.IICCardAppMsgReport";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IICCardAppMsgReport asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IICCardAppMsgReport)) ? new ICCardAppMsgReportProxy(binder) : (IICCardAppMsgReport) localInterface;
        }

        public static IICCardAppMsgReport getDefaultImpl() {
            return ICCardAppMsgReportProxy.defaultImpl;
        }

        /**
         * Keeps the first non-null implementation; afterwards, or for null, it returns false
         * without changing anything.
         */
        public static boolean setDefaultImpl(IICCardAppMsgReport impl) {
            if (ICCardAppMsgReportProxy.defaultImpl != null || impl == null) {
                return false;
            }
            ICCardAppMsgReportProxy.defaultImpl = impl;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(descriptor);
                return true;
            }
            data.enforceInterface(descriptor);
            // The argument order here must match the proxy's writes: int first, then the array.
            handleMessage(data.readInt(), data.createByteArray());
            reply.writeNoException();
            return true;
        }
    }

    /**
     * Discards every message and returns no binder.
     */
    public static class Default implements IICCardAppMsgReport {
        public IBinder asBinder() {
            return null;
        }

        public void handleMessage(int msgType, byte[] msgData) throws RemoteException {
        }
    }
}

/*
 * Carries a message type and a byte array to a handler over Binder. The caller side packs them
 * into a parcel under code 1, and the serving side unpacks them into its subclass's handleMessage.
 * Stub.asInterface returns the local object when caller and handler share a process, and a proxy
 * otherwise. Calls the remote end does not handle may go to a fallback that setDefaultImpl stores
 * once for the whole process.
 */
package com.lorrivia.dev.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IICCardKernelMsgReport extends IInterface {
    void handleMessage(int msgType, byte[] msgData) throws RemoteException;

    public static abstract class Stub extends Binder implements IICCardKernelMsgReport {
        /**
         * Wraps a binder from another process; asBinder returns that binder, not the proxy.
         */
        private static class ICCardKernelMsgReportProxy implements IICCardKernelMsgReport {
            public static IICCardKernelMsgReport defaultImpl;
            private IBinder remote;

            ICCardKernelMsgReportProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void handleMessage(int msgType, byte[] msgData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(msgType);
                    // Written after msgType to match the read order in onTransact; a null array
                    // travels as null.
                    data.writeByteArray(msgData);
                    // If transact returns false, the call goes to the fallback when one is set;
                    // otherwise the reply is checked for an exception and the method returns.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().handleMessage(msgType, msgData);
                } finally {
                    // Runs even when transact or the fallback throws, so the parcels are always
                    // returned.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        private static final String DESCRIPTOR = "com.lorrivia.dev.emv.IICCardKernelMsgReport";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IICCardKernelMsgReport asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IICCardKernelMsgReport)) ? new ICCardKernelMsgReportProxy(binder) : (IICCardKernelMsgReport) localInterface;
        }

        public static IICCardKernelMsgReport getDefaultImpl() {
            return ICCardKernelMsgReportProxy.defaultImpl;
        }

        /**
         * Null, and any call after the first successful one, return false.
         */
        public static boolean setDefaultImpl(IICCardKernelMsgReport impl) {
            if (ICCardKernelMsgReportProxy.defaultImpl != null || impl == null) {
                return false;
            }
            ICCardKernelMsgReportProxy.defaultImpl = impl;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != 1) {
                // Codes other than 1 and 1598968902 are left to Binder.onTransact.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(descriptor);
                return true;
            }
            data.enforceInterface(descriptor);
            handleMessage(data.readInt(), data.createByteArray());
            reply.writeNoException();
            return true;
        }
    }

    /**
     * handleMessage ignores its input, so messages sent here are dropped.
     */
    public static class Default implements IICCardKernelMsgReport {
        public IBinder asBinder() {
            return null;
        }

        public void handleMessage(int msgType, byte[] msgData) throws RemoteException {
        }
    }
}

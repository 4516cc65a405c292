/*
 * Defines a binder callback that passes a status code and a raw byte array between processes. It
 * has the same shape as the card-info listener but needs no presence flag. Stub.asInterface
 * returns the local object or a proxy. The proxy writes the descriptor, the int and the array as
 * transaction 1, and onTransact reads them back in that order before calling onReceive. When
 * transact returns false, the call goes to the default implementation, which can be set only once.
 */
package com.lorrivia.dev.extraidcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnReceiveListener extends IInterface {
    /**
     * info may be null; the array's own encoding in the parcel carries that case.
     */
    void onReceive(int statusCode, byte[] info) throws RemoteException;


    public static abstract class Stub extends Binder implements IOnReceiveListener {
        public Stub() {
            this.attachInterface(this, "com.lorrivia.dev.extraidcard.IOnReceiveListener");
        }

        public static IOnReceiveListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iI = binder.queryLocalInterface("com.lorrivia.dev.extraidcard.IOnReceiveListener");
                // The stub in this process is used as it is when queryLocalInterface finds it;
                // otherwise every call is sent through a proxy.
                return (IOnReceiveListener) (iI != null && iI instanceof IOnReceiveListener
                        ? (IOnReceiveListener) iI : new OnReceiveListenerProxy(binder));
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // Codes other than 1 and the descriptor query are left to Binder's default
                // handling.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.lorrivia.dev.extraidcard.IOnReceiveListener");
                    return true;
                }
            } else {
                data.enforceInterface("com.lorrivia.dev.extraidcard.IOnReceiveListener");

                int statusCode = data.readInt();
                // createByteArray returns null when the sender wrote a null array, so onReceive
                // can receive null without a separate flag.
                byte[] content = data.createByteArray();

                this.onReceive(statusCode, content);
                reply.writeNoException();
                return true;
            }
        }

        public static boolean setDefaultImpl(IOnReceiveListener impl) {
            // Only the first non-null implementation is accepted; after that every call returns
            // false.
            if (OnReceiveListenerProxy.defaultImpl == null && impl != null) {
                OnReceiveListenerProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IOnReceiveListener getDefaultImpl() {
            return OnReceiveListenerProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class OnReceiveListenerProxy implements IOnReceiveListener {
            private IBinder binder;
            /**
             * Static, so all proxies in the process share this single fallback.
             */
            public static IOnReceiveListener defaultImpl;

            OnReceiveListenerProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            public void onReceive(int statusCode, byte[] info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.extraidcard.IOnReceiveListener");
                    data.writeInt(statusCode);
                    data.writeByteArray(info);

                    // This is a blocking call. A false result with a default set sends the
                    // arguments there and returns before the reply is read.
                    boolean transact = this.binder.transact(1, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceive(statusCode, info);
                        return;
                    }

                    // Rethrows any exception that the remote onTransact reported.
                    reply.readException();
                } finally {
                    // Recycled in finally so that pooled parcels are returned on every path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Ignores every callback and reports no binder.
     */
    class Default implements IOnReceiveListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReceive(int i, byte[] bytes) throws RemoteException {

        }
    }
}

/*
 * Defines a binder interface to open, send to and close a Desfire device from another process. A
 * client turns an IBinder into an IDesfire with asInterface and calls through Proxy, which writes
 * the descriptor and arguments into a Parcel and transacts with a numeric code. On the service
 * side, Stub.onTransact switches on that code, checks the descriptor, reads the arguments in the
 * same order and calls the implementation.
 */
package com.pos.sdk.desfire;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDesfire extends IInterface {

    int open() throws RemoteException;

    void send(byte[] data, IResultListener listener) throws RemoteException;

    int close() throws RemoteException;

    abstract class Stub extends Binder implements IDesfire {
        /**
         * Identifies the interface; the client writes it as the first token and enforceInterface
         * checks it, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.desfire.IDesfire";

        /**
         * Transaction codes shared by Proxy and onTransact; changing one side alone routes calls
         * to the wrong method.
         */
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_send = 2;
        static final int TRANSACTION_close = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDesfire asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the object with no parceling.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IDesfire) {
                return (IDesfire) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = open();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the command bytes and then the listener binder, in the same order
                    // Proxy.send writes them; a null binder gives a null listener.
                    byte[] cmd = data.createByteArray();
                    IResultListener listener = IResultListener.Stub.asInterface(data.readStrongBinder());
                    send(cmd, listener);
                    // The reply holds only the no-exception marker; no result bytes come back on
                    // this path.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = close();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IDesfire {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int open() throws RemoteException {
                // Parcels come from a pool and are returned in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: this thread blocks until the service's
                    // onTransact has written the reply.
                    mRemote.transact(TRANSACTION_open, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void send(byte[] cmd, IResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(cmd);
                    // A null listener is sent as a null binder, which asInterface on the service
                    // side turns back into null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_send, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_close, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}

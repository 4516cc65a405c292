/*
 * Defines the Binder contract for a tag device service with six operations: open, close, paramset,
 * activateTime, activate and activateSync. Each operation returns nothing and delivers its outcome
 * through an IResultCallback binder. A client calls Stub.asInterface on the service IBinder. In
 * another process this yields a Proxy that packs the arguments into a Parcel and sends them under
 * a numeric transaction code. On the service side, Stub.onTransact unpacks the arguments in the
 * same order and calls the concrete implementation. The transaction codes and the argument order
 * are shared by Proxy and onTransact, so they must change together.
 */
package com.pos.sdk.ntag;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service implementations extend Stub, and clients use the object that Stub.asInterface returns.
 */
public interface INTag extends IInterface {
    abstract class Stub extends Binder implements INTag {
        /**
         * Interface token that every Proxy call writes and that enforceInterface checks. It must
         * be identical on both sides or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.ntag.INTag";
        /**
         * Codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION, and each code is the wire
         * identity of one method. Renumbering breaks any peer that still uses the old numbers.
         */
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_paramset = 3;
        static final int TRANSACTION_activateTime = 4;
        static final int TRANSACTION_activate = 5;
        static final int TRANSACTION_activateSync = 6;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it when the
            // caller and the service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it lives in this process.
         * Otherwise it wraps the remote binder in a new Proxy on every call.
         */
        public static INTag asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof INTag) {
                return (INTag) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query so a client can verify which interface
                // the binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_open:
                    data.enforceInterface(DESCRIPTOR);
                    // A null callback was sent as a null binder, and asInterface turns it back
                    // into a null callback for the implementation.
                    open(IResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    close(IResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_paramset:
                    data.enforceInterface(DESCRIPTOR);
                    paramset(data.createByteArray(), IResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_activateTime:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order exactly: the byte array, then the
                    // long, then the callback binder.
                    activateTime(data.createByteArray(), data.readLong(), IResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_activate:
                    data.enforceInterface(DESCRIPTOR);
                    activate(data.createByteArray(), IResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_activateSync:
                    data.enforceInterface(DESCRIPTOR);
                    activateSync(data.createByteArray(), data.readLong(), IResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
            // Codes not listed here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements INTag {
            /**
             * Binder of the remote service. Every call goes through it, and asBinder exposes it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override  // 打开
            public void open(IResultCallback cb) throws RemoteException {
                // Parcels come from a pool and are returned in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder crosses the process boundary, and the service
                    // calls back through it.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flag 0 makes this a two-way call, so the calling thread waits until the
                    // service replies.
                    mRemote.transact(TRANSACTION_open, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply. A normal return
                    // leaves only the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // 关闭
            public void close(IResultCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // 设置参数
            public void paramset(byte[] info, IResultCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray records a null array as null, so createByteArray on the
                    // service side yields null rather than an empty array.
                    data.writeByteArray(info);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_paramset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // 激活(限定时间)
            public void activateTime(byte[] rand, long timeout, IResultCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(rand);
                    // The timeout goes out as a raw long, with no unit or range check applied
                    // here.
                    data.writeLong(timeout);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_activateTime, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // 激活
            public void activate(byte[] rand, IResultCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(rand);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_activate, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // 同步激活(限定时间)
            public void activateSync(byte[] rand, long timeout, IResultCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(rand);
                    data.writeLong(timeout);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_activateSync, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void open(IResultCallback cb) throws RemoteException;

    void close(IResultCallback cb) throws RemoteException;

    void paramset(byte[] info, IResultCallback cb) throws RemoteException;

    void activateTime(byte[] rand, long timeout, IResultCallback cb) throws RemoteException;

    void activate(byte[] rand, IResultCallback cb) throws RemoteException;

    void activateSync(byte[] rand, long timeout, IResultCallback cb) throws RemoteException;
}

/*
 * Defines a binder interface for a remote service that opens and closes, sets read and write
 * power, and reads or writes tag data by bank. It also carries the stub and proxy that carry those
 * calls between processes in the usual Android AIDL layout. asInterface hands a caller either the
 * local Stub itself or a UhfProxy that packs each call into a Parcel with the interface token and
 * a transaction code. On the serving side, Stub.onTransact checks the token, unpacks the arguments
 * in the same order, calls the concrete method and writes the reply. readTag and writeTag return
 * nothing and carry an IUhfCallback binder instead.
 */
package com.lorrivia.dev.uhf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUhf extends IInterface {
    boolean open() throws RemoteException;

    void close() throws RemoteException;

    void setReadPower(int power) throws RemoteException;

    void setWritePower(int power) throws RemoteException;

    void readTag(int bank, IUhfCallback cb) throws RemoteException;

    void writeTag(byte[] data, int bank, IUhfCallback cb) throws RemoteException;

    /**
     * Service-side base class: a subclass implements the six methods, and the constructor
     * registers this object under DESCRIPTOR so that queryLocalInterface finds it within the same
     * process.
     */
    public static abstract class Stub extends Binder implements IUhf {
        private static final String DESCRIPTOR = "com.lorrivia.dev.uhf.IUhf";

        /**
         * These codes identify each method on the wire and must be identical in onTransact and
         * UhfProxy; a peer compiled with different numbers would run the wrong method.
         */
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_setReadPower = 3;
        static final int TRANSACTION_setWritePower = 4;
        static final int TRANSACTION_readTag = 5;
        static final int TRANSACTION_writeTag = 6;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.uhf.IUhf interface,
         * generating a proxy if needed.
         */
        static public IUhf asInterface(IBinder obj) {
            // A null binder gives a null IUhf, so callers must handle the case where no service is
            // available.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the Stub object is returned directly, so calls skip parceling
            // altogether.
            if (iin != null && iin instanceof IUhf) {
                return (IUhf) iin;
            }
            return new UhfProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_open:
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match DESCRIPTOR, so the arguments are never read for a foreign interface.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.open();
                    reply.writeNoException();
                    // The boolean travels as the int 1 or 0, and the proxy reads any non-zero
                    // value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    this.close();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setReadPower:
                    data.enforceInterface(DESCRIPTOR);
                    this.setReadPower(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setWritePower:
                    data.enforceInterface(DESCRIPTOR);
                    this.setWritePower(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_readTag:
                    data.enforceInterface(DESCRIPTOR);
                    int bank = data.readInt();
                    // The callback arrives as a binder and is wrapped back into an IUhfCallback; a
                    // null binder yields a null cb.
                    IUhfCallback cb = IUhfCallback.Stub.asInterface(data.readStrongBinder());
                    this.readTag(bank, cb);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_writeTag:
                    data.enforceInterface(DESCRIPTOR);
                    // Unpacking order is byte array, bank, then callback, which must match the
                    // write order in UhfProxy.writeTag.
                    byte[] bytes = data.createByteArray();
                    int bank_1 = data.readInt();
                    IUhfCallback cb_1 = IUhfCallback.Stub.asInterface(data.readStrongBinder());
                    this.writeTag(bytes, bank_1, cb_1);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which reports them as not
                    // handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side proxy. Each method obtains two Parcels, writes the token and then the
         * arguments, and calls transact with flags 0 so the call waits for the reply.
         * readException then rethrows any exception the service reported, and the finally block
         * recycles both Parcels whatever happens.
         */
        private static class UhfProxy implements IUhf {
            private IBinder remote;
            /**
             * Shared static fallback, used by every proxy, set through Stub.setDefaultImpl.
             */
            public static IUhf defaultImpl;

            UhfProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean obj;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code; in that
                    // case the call is re-run on the default implementation, if one is set,
                    // instead of reading the reply.
                    boolean _status = remote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().open();
                    }
                    // Reading the exception marker first keeps the reply cursor aligned before the
                    // result int is read.
                    _reply.readException();
                    obj = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return obj;
            }

            @Override
            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().close();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReadPower(int power) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(power);
                    boolean _status = remote.transact(Stub.TRANSACTION_setReadPower, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setReadPower(power);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setWritePower(int power) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(power);
                    boolean _status = remote.transact(Stub.TRANSACTION_setWritePower, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setWritePower(power);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void readTag(int bank, IUhfCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bank);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = remote.transact(Stub.TRANSACTION_readTag, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().readTag(bank, cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void writeTag(byte[] data, int bank, IUhfCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeInt(bank);
                    _data.writeStrongBinder((cb != null ? cb.asBinder() : null));
                    boolean _status = remote.transact(Stub.TRANSACTION_writeTag, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().writeTag(data, bank, cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The first non-null implementation wins: after setDefaultImpl(a) returns true, a later
         * setDefaultImpl(b) returns false and a stays in place; null is always rejected.
         */
        public static boolean setDefaultImpl(IUhf impl) {
            if (UhfProxy.defaultImpl == null && impl != null) {
                UhfProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IUhf getDefaultImpl() {
            return UhfProxy.defaultImpl;
        }
    }

    /**
     * No-op implementation: open reports false, the other calls do nothing, and asBinder returns
     * null; it can serve as the setDefaultImpl fallback.
     */
    class Default implements IUhf {
        @Override
        public boolean open() throws RemoteException {
            return false;
        }

        @Override
        public void close() throws RemoteException {

        }

        @Override
        public void setReadPower(int power) throws RemoteException {

        }

        @Override
        public void setWritePower(int power) throws RemoteException {

        }

        @Override
        public void readTag(int bank, IUhfCallback cb) throws RemoteException {

        }

        @Override
        public void writeTag(byte[] data, int bank, IUhfCallback cb) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Binder interface through which the barcode service reports scan outcomes: onCaptured carries the
 * decoded bytes and a type code, and onFailed carries an error number. Stub receives transactions
 * and dispatches them by code: 1 goes to onCaptured and 2 goes to onFailed. asInterface returns
 * the local object when it is in the same process, and otherwise a ScanCallbackProxy that writes
 * the interface token and arguments into a Parcel and sends them. The proxy's write order must
 * match the read order in onTransact for each method.
 */
package com.lorrivia.dev.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScanCallback extends IInterface {
    void onCaptured(byte[] barcode, int type) throws RemoteException;
    void onFailed(int errno) throws RemoteException;
    public static abstract class Stub extends Binder implements IScanCallback {
        private static final String DESCRIPTOR = "com.lorrivia.dev.barcode.IScanCallback";
        static final int TRANSACTION_onCaptured = 1;
        static final int TRANSACTION_onFailed = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A binder from another process has no local interface, so it is wrapped in a
                // ScanCallbackProxy.
                return (IScanCallback) (iin != null && iin instanceof IScanCallback ? (IScanCallback) iin : new ScanCallbackProxy(obj));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    // Answers a descriptor query with DESCRIPTOR so the caller can check the
                    // interface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCaptured:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the arguments in the proxy's write order: the byte array first, then
                    // the type int.
                    onCaptured(data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Only the error int follows the token, as written by the proxy's onFailed.
                    onFailed(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(IScanCallback impl) {
            // First non-null implementation wins; a second call, or a call with null, returns
            // false.
            if (ScanCallbackProxy.defaultImpl == null && impl != null) {
                ScanCallbackProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IScanCallback getDefaultImpl() {
            return ScanCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class ScanCallbackProxy implements IScanCallback{

            private IBinder binder;

            public ScanCallbackProxy(IBinder binder) {
                this.binder = binder;
            }

            /**
             * Static, so one fallback is shared by every proxy of this interface.
             */
            public static IScanCallback defaultImpl;

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onCaptured(byte[] barcode, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(barcode);
                    _data.writeInt(type);
                    // When transact returns false and a default implementation exists, the result
                    // is delivered to it in this process; otherwise readException raises whatever
                    // the receiver reported.
                    if (!this.binder.transact(TRANSACTION_onCaptured, _data, _reply, 0) && IScanCallback.Stub.getDefaultImpl() != null) {
                        IScanCallback.Stub.getDefaultImpl().onCaptured(barcode, type);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Recycled in finally so the pooled parcels are returned even if transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int errno) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errno);
                    // Same fallback rule as onCaptured, using transaction 2.
                    if (!this.binder.transact(TRANSACTION_onFailed, _data, _reply, 0) && IScanCallback.Stub.getDefaultImpl() != null) {
                        IScanCallback.Stub.getDefaultImpl().onFailed(errno);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


        }
    }
    /**
     * Empty implementation that ignores both results and has no binder.
     */
    class Default implements IScanCallback {
        @Override
        public void onCaptured(byte[] barcode, int type) throws RemoteException {

        }

        @Override
        public void onFailed(int errno) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

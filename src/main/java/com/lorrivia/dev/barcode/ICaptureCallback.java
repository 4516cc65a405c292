/*
 * Binder interface through which the barcode service delivers captured image bytes. Stub is the
 * receiving side: it registers under DESCRIPTOR and unpacks incoming transactions in onTransact.
 * asInterface gives callers the local Stub object when it lives in the same process, and otherwise
 * a CaptureCallbackProxy that puts the byte array into a Parcel and sends it as transaction 1. The
 * sender and the receiver must use the same DESCRIPTOR and transaction codes.
 */
package com.lorrivia.dev.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICaptureCallback extends IInterface{
    void onCaptured(byte[] data) throws RemoteException;
    public static abstract class Stub extends Binder implements ICaptureCallback {
        private static final String DESCRIPTOR = "com.lorrivia.dev.barcode.ICaptureCallback";
        static final int TRANSACTION_onCaptured = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICaptureCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface finds the object only when obj is a Stub in this process;
                // any other binder is wrapped in a proxy.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (ICaptureCallback) (iin != null && iin instanceof ICaptureCallback ? (ICaptureCallback) iin : new CaptureCallbackProxy(obj));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    // Answers a descriptor query with DESCRIPTOR, so the other side can check
                    // which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCaptured:
                    // enforceInterface rejects a parcel whose token is not DESCRIPTOR, which pairs
                    // with writeInterfaceToken in the proxy.
                    data.enforceInterface(DESCRIPTOR);
                    onCaptured(data.createByteArray());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(ICaptureCallback impl) {
            // Only the first non-null implementation is kept; later calls return false and change
            // nothing.
            if (CaptureCallbackProxy.defaultImpl == null && impl != null) {
                CaptureCallbackProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static ICaptureCallback getDefaultImpl() {
            return CaptureCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class CaptureCallbackProxy implements ICaptureCallback{

            private IBinder binder;

            CaptureCallbackProxy(IBinder binder) {
                this.binder = binder;
            }

            public static ICaptureCallback defaultImpl;
            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onCaptured(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    // If transact returns false and a default implementation is set, the call is
                    // handled locally by it. Otherwise readException rethrows any exception the
                    // receiving side wrote into the reply.
                    if (!this.binder.transact(TRANSACTION_onCaptured, _data, _reply, 0) && ICaptureCallback.Stub.getDefaultImpl() != null) {
                        ICaptureCallback.Stub.getDefaultImpl().onCaptured(data);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements ICaptureCallback{

        @Override
        public void onCaptured(byte[] data) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

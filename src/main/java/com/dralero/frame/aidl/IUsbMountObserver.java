/*
 * Defines a Binder callback contract with four one-way, argument-free notifications, a Stub that
 * receives them and a Proxy that sends them. A receiver subclasses Stub and implements the four
 * methods, then hands the Stub to whoever will notify it. A sender wraps the IBinder it got with
 * asInterface and calls the methods on the result. Each Proxy call writes the descriptor token and
 * sends a one-way transaction carrying a numeric code. Stub.onTransact checks that token and
 * dispatches on the same code, so the descriptor and codes must match on both ends.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUsbMountObserver extends IInterface {

    void onSuccess() throws RemoteException;

    void onFailed() throws RemoteException;

    void onStartMount() throws RemoteException;

    void onUSBSpot() throws RemoteException;

    abstract class Stub extends Binder implements IUsbMountObserver {
        /**
         * Serves three purposes: Proxy writes it as the interface token, onTransact checks it with
         * enforceInterface, and it is the reply to the framework's descriptor query.
         */
        private static final String DESCRIPTOR = "com.dralero.frame.aidl.IUsbMountObserver";
        /**
         * Proxy and onTransact share these codes. If the two sides disagree, calls reach the wrong
         * method or fall through to super.onTransact.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailed = 2;
        static final int TRANSACTION_onStartMount = 3;
        static final int TRANSACTION_onUSBSpot = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it when caller and receiver share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.dralero.frame.aidl.IUsbMountObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls become direct Java calls
            // with no parceling. Across processes it returns null and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IUsbMountObserver) {
                return (IUsbMountObserver) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework sends this code to ask for the interface name. It is answered
                // without any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // enforceInterface throws SecurityException when the token in the parcel is
                    // not DESCRIPTOR, so the callback never runs on a mismatched call.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    // No reply is written. Callers send FLAG_ONEWAY, so no reply parcel is
                    // expected, and returning true marks the code as handled.
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFailed();
                    return true;
                }
                case TRANSACTION_onStartMount: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onStartMount();
                    return true;
                }
                case TRANSACTION_onUSBSpot: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUSBSpot();
                    return true;
                }

            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used only for remote binders. It turns each method call into a transaction on mRemote.
         */
        private static class Proxy implements IUsbMountObserver {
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

            @Override
            public void onSuccess() throws RemoteException {
                // The parcel is taken from the pool. It is recycled in finally, so it goes back
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // receiver to run. An exception thrown inside the receiver therefore never
                    // reaches this caller.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStartMount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onStartMount, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onUSBSpot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onUSBSpot, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }


        }
    }
}

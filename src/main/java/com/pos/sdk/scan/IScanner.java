/*
 * Defines a binder interface for a scanning service, with the marshalling for both ends of each
 * call. A client gets an IScanner from Stub.asInterface, which returns the local object in the
 * same process or a Proxy otherwise. The Proxy packs each call into a Parcel and sends it under a
 * transaction code. The service extends Stub, whose onTransact reads the Parcel back in the same
 * order and dispatches to the implementation. scan and scanservice send a Bundle and a callback
 * binder, decode returns bytes, and the two stop calls carry only the interface token.
 */
package com.pos.sdk.scan;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScanner extends IInterface{
    String DATA = "DATA";
    String HEIGHT = "HEIGHT";
    String WIDTH = "WIDTH";
    String CONTINUOUS = "CONTINUOUS";
    String TORCH = "TORCH";
    String BEEP = "BEEP";
    String TIMEOUT = "TIMEOUT";
    String ENHANCE = "ENHANCE";
    String CAMERA_ID = "CAMERA_ID";

    /**
     * Through a Proxy every method is a synchronous call, so it blocks until the service's
     * implementation has returned.
     */
    void scan(Bundle bundle, IScanCallback isc) throws RemoteException;
    void stopScan() throws RemoteException;
    byte[] decode(Bundle bundle) throws RemoteException;
    void scanservice(Bundle bundle, IScanCallback isc) throws RemoteException;
    void stopScanService() throws RemoteException;

    abstract class Stub extends Binder implements IScanner {
        /**
         * Every Proxy call writes this as its interface token and onTransact checks it, so both
         * processes must use the same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.scan.IScanner";
        /**
         * Codes rise by one per method from FIRST_CALL_TRANSACTION: scan is +0 and stopScanService
         * is +4. Proxy and Stub both use these constants, so renumbering them changes the protocol
         * for any peer that was built against the old values.
         */
        static final int TRANSACTION_scan = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopScan = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_decode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_scanservice = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stopScanService = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on the same
            // binder finds it; without this, asInterface would wrap even an in-process service in
            // a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a new Proxy, so callers in the same process skip parceling entirely.
         */
        public static IScanner asInterface(IBinder ibinder){
            if (ibinder == null) {
                return null;
            }

            IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
            if (iinterface != null && iinterface instanceof IScanner) {
                return (IScanner)iinterface;
            } else {
                return new IScanner.Stub.Proxy(ibinder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle bundle;
            switch(code) {
                // Answers the framework's descriptor query without checking any token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_scan:
                    // Checks the token the Proxy wrote first. The reads after it must follow the
                    // Proxy's write order exactly: presence flag, Bundle, callback binder.
                    data.enforceInterface(DESCRIPTOR);
                    // A flag of 1 means Bundle bytes follow. A flag of 0 means the caller passed
                    // null, so the service gets null and no Bundle bytes are read.
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    // Turns the received binder back into a callback object that the service can
                    // call into the client through.
                    IScanCallback isc = IScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scan(bundle, isc);
                    // Writes the no-exception header that the Proxy's readException consumes
                    // before it reads anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopScan:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopScan();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_decode:
                    byte[] byteArray;
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    byteArray = this.decode(bundle);
                    reply.writeNoException();
                    // The array goes after the exception header, matching the Proxy's
                    // readException followed by createByteArray; a null result crosses as null.
                    reply.writeByteArray(byteArray);
                    return true;
                case TRANSACTION_scanservice:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    IScanCallback isc2 = IScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanservice(bundle,isc2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopScanService:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopScanService();
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder's default handling, which covers framework codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        /**
         * Client-side implementation that holds the remote binder and turns each interface call
         * into exactly one transaction on it.
         */
        private static class Proxy implements IScanner {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void scan(Bundle bundle, IScanCallback isc) throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null callback is sent as a null binder.
                    IBinder ibinder = isc != null ? isc.asBinder() : null;
                    _data.writeStrongBinder(ibinder);
                    // Flag 0 makes this a blocking two-way call, so the reply holds the service's
                    // result once transact returns.
                    mRemote.transact(Stub.TRANSACTION_scan, _data, _reply, 0);
                    // Rethrows an exception that the service side recorded in the reply; otherwise
                    // it consumes the header written by writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void stopScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] decode(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Stays null only if transact or readException throws, and in that case the
                // exception still propagates, so the return line is reached only after a good
                // reply.
                byte[] bytes = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_decode, _data, _reply, 0);
                    _reply.readException();
                    // Reads the array written after the header; it returns null when the service
                    // returned null.
                    bytes = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return bytes;
            }

            @Override
            public void scanservice(Bundle bundle, IScanCallback isc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Uses the same layout as scan but is sent under TRANSACTION_scanservice, so
                    // the service dispatches it to scanservice instead.
                    IBinder ibinder = isc != null ? isc.asBinder() : null;
                    _data.writeStrongBinder(ibinder);
                    mRemote.transact(Stub.TRANSACTION_scanservice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopScanService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopScanService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Not part of IScanner; returns the same token this Proxy writes on every call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}

/*
 * Defines a binder callback that carries one byte array from a serial service back to a client.
 * Stub.asInterface hands back the local object when the binder lives in this process, and
 * otherwise wraps the binder in a Proxy. The Proxy writes the interface token and the array into a
 * Parcel and transacts. Stub.onTransact checks the token, reads the array and calls the subclass's
 * onReceive. A process-wide fallback in Proxy.sDefaultImpl is used only when the remote side
 * reports the call as unhandled.
 */
package com.lorrivia.dev.serial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISerialReceiver extends IInterface {
    void onReceive(byte[] data) throws RemoteException;

    /**
     * Default implementation for ISerialReceiver.
     */
    public static class Default implements ISerialReceiver {
        @Override
        public void onReceive(byte[] data) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ISerialReceiver {
        private static final String DESCRIPTOR = "com.lorrivia.dev.serial.ISerialReceiver";

        /**
         * Proxy.onReceive and onTransact both use this code, so the two sides match only while
         * they share this value.
         */
        static final int TRANSACTION_onReceive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.serial.ISerialReceiver interface,
         * generating a proxy if needed.
         */
        public static ISerialReceiver asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For a binder in this process, queryLocalInterface returns the Stub itself, and calls
            // skip parceling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISerialReceiver))) {
                return ((ISerialReceiver) iin);
            }
            return new ISerialReceiver.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onReceive: {
                    // Throws SecurityException if the token the Proxy wrote first differs from
                    // DESCRIPTOR, so the array is read only after a matching token.
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    this.onReceive(_arg0);
                    // Writes the no-error marker that Proxy.onReceive checks with readException.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ISerialReceiver {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onReceive(byte[] data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    // Flags 0 makes this a two-way call, so it blocks until the receiving Stub has
                    // run onReceive and replied.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReceive, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceive(data);
                        return;
                    }
                    // Rethrows an exception the remote side wrote into the reply, and returns
                    // normally after writeNoException.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Implementation used when the remote transaction is not handled.
             */
            public static ISerialReceiver sDefaultImpl;
        }

        /**
         * Set the default implementation for ISerialReceiver.
         */
        public static boolean setDefaultImpl(ISerialReceiver impl) {
            // Only the first non-null implementation is kept; later calls and any null return
            // false and leave it unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for ISerialReceiver.
         */
        public static ISerialReceiver getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}

/*
 * Defines a binder listener for USB serial port attach and detach events, each carrying a
 * USBSerialPortInfo that may be null. The Proxy encodes the info as a presence int, followed by
 * the object's own fields only when the int is 1. The Stub decodes the same layout and dispatches
 * on the transaction code to the subclass's callback. Stub.asInterface chooses between the local
 * object and a Proxy. A single process-wide default implementation answers calls that the remote
 * side does not handle.
 */
package com.lorrivia.dev.serial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUSBSerialPortStateChangeListener extends IInterface {
    void onDeviceAttached(USBSerialPortInfo info) throws RemoteException;

    void onDeviceDettached(USBSerialPortInfo info) throws RemoteException;

    /**
     * Default implementation for IUSBSerialPortStateChangeListener.
     */
    public static class Default implements IUSBSerialPortStateChangeListener {
        @Override
        public void onDeviceAttached(USBSerialPortInfo info) throws RemoteException {
        }

        @Override
        public void onDeviceDettached(USBSerialPortInfo info) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IUSBSerialPortStateChangeListener {
        private static final String DESCRIPTOR = "com.lorrivia.dev.serial.IUSBSerialPortStateChangeListener";

        /**
         * The +0 and +1 codes must stay paired with the same callbacks in both the Proxy and the
         * onTransact switch, since the code alone picks which callback runs.
         */
        static final int TRANSACTION_onDeviceAttached = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onDeviceDettached = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.serial.IUSBSerialPortStateChangeListener interface,
         * generating a proxy if needed.
         */
        public static IUSBSerialPortStateChangeListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Same-process callers get the Stub back directly, so USBSerialPortInfo objects reach
            // the listener without being written to a Parcel.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUSBSerialPortStateChangeListener))) {
                return ((IUSBSerialPortStateChangeListener) iin);
            }
            return new IUSBSerialPortStateChangeListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's interface query with DESCRIPTOR without calling either
                // callback.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onDeviceAttached: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.serial.USBSerialPortInfo _arg0;
                    // A non-zero int means a USBSerialPortInfo follows. A 0 means the sender
                    // passed null and wrote nothing more, so the listener receives null.
                    if ((0 != data.readInt())) {
                        // CREATOR must read the fields in the order writeToParcel wrote them, or
                        // later values shift.
                        _arg0 = com.lorrivia.dev.serial.USBSerialPortInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDeviceAttached(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceDettached: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.serial.USBSerialPortInfo _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.lorrivia.dev.serial.USBSerialPortInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDeviceDettached(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which reports them as
                    // unhandled; the Proxy then uses the default implementation if one is set.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IUSBSerialPortStateChangeListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onDeviceAttached(USBSerialPortInfo info) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or only 0 for null. This prefix is what
                    // onTransact reads to decide whether to call CREATOR.
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDeviceAttached, _data, _reply, 0);
                    // transact returns false when the remote did not handle the code. Only then,
                    // and only if setDefaultImpl stored an implementation, is the call answered
                    // locally, and the reply is left unread.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDeviceAttached(info);
                        return;
                    }
                    // Rethrows any exception the remote listener's side recorded; after
                    // writeNoException it returns quietly.
                    _reply.readException();
                } finally {
                    // The finally block recycles both Parcels on every path, including the early
                    // return to the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceDettached(USBSerialPortInfo info) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Uses the same encoding as onDeviceAttached but with the second code, so the
                    // remote side dispatches to onDeviceDettached.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDeviceDettached, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDeviceDettached(info);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Implementation used when the remote transaction is not handled.
             */
            public static IUSBSerialPortStateChangeListener sDefaultImpl;
        }

        /**
         * Set the default implementation for IUSBSerialPortStateChangeListener.
         */
        public static boolean setDefaultImpl(IUSBSerialPortStateChangeListener impl) {
            // Accepts only the first non-null implementation; any later call returns false and
            // cannot replace it.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for IUSBSerialPortStateChangeListener.
         */
        public static IUSBSerialPortStateChangeListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}

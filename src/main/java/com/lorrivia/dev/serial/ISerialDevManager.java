/*
 * Binder interface of the platform's USB serial port list service, as USBSerialPortManager calls
 * it: the list of attached USB serial ports, the ISerialDev binder of one port, and attach/detach
 * listeners. Stub is the service side and Proxy the client side; both number the calls in the
 * order declared here.
 */
package com.lorrivia.dev.serial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface ISerialDevManager extends IInterface {
    List<USBSerialPortInfo> getUsbSerialPortList() throws RemoteException;

    IBinder getSerialPortDeviceBinder(int port) throws RemoteException;

    int registListener(IUSBSerialPortStateChangeListener listener) throws RemoteException;

    void unRegistListener(int id) throws RemoteException;

    /**
     * Default implementation for ISerialDevManager.
     */
    public static class Default implements ISerialDevManager {
        @Override
        public List<USBSerialPortInfo> getUsbSerialPortList() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getSerialPortDeviceBinder(int port) throws RemoteException {
            return null;
        }

        @Override
        public int registListener(IUSBSerialPortStateChangeListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public void unRegistListener(int id) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ISerialDevManager {
        private static final String DESCRIPTOR = "com.lorrivia.dev.serial.ISerialDevManager";

        static final int TRANSACTION_getUsbSerialPortList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSerialPortDeviceBinder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_unRegistListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.serial.ISerialDevManager interface,
         * generating a proxy if needed.
         */
        public static ISerialDevManager asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISerialDevManager))) {
                return ((ISerialDevManager) iin);
            }
            return new ISerialDevManager.Stub.Proxy(obj);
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
                case TRANSACTION_getUsbSerialPortList: {
                    data.enforceInterface(descriptor);
                    List<USBSerialPortInfo> _result = this.getUsbSerialPortList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getSerialPortDeviceBinder: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    IBinder _result = this.getSerialPortDeviceBinder(_arg0);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_registListener: {
                    data.enforceInterface(descriptor);
                    IUSBSerialPortStateChangeListener _arg0;
                    _arg0 = IUSBSerialPortStateChangeListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.registListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unRegistListener: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.unRegistListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ISerialDevManager {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public List<USBSerialPortInfo> getUsbSerialPortList() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<USBSerialPortInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getUsbSerialPortList, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUsbSerialPortList();
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(USBSerialPortInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getSerialPortDeviceBinder(int port) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(port);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSerialPortDeviceBinder, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSerialPortDeviceBinder(port);
                    }
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int registListener(IUSBSerialPortStateChangeListener listener) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_registListener, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().registListener(listener);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void unRegistListener(int id) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unRegistListener, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unRegistListener(id);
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
            public static ISerialDevManager sDefaultImpl;
        }

        /**
         * Set the default implementation for ISerialDevManager.
         */
        public static boolean setDefaultImpl(ISerialDevManager impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for ISerialDevManager.
         */
        public static ISerialDevManager getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}

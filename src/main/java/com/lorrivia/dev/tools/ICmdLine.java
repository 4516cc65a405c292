/*
 * Binder interface with the same shape as ICTCmdLineService but its own descriptor: execute
 * returns an int, and executeWithResult returns the command's output string. Stub receives calls
 * and dispatches them by transaction code to the implementing subclass. Proxy marshals calls from
 * the client side. asInterface picks a direct local object or a Proxy. A once-settable default
 * implementation answers calls the remote end reports as unhandled.
 */
package com.lorrivia.dev.tools;

import android.os.Parcel;
import android.os.RemoteException;

public interface ICmdLine extends android.os.IInterface {

    /**
     * 执行 shell { cmd }
     */
    int execute(String cmd) throws RemoteException;

    /**
     * 执行 shell { cmd } 并返回结果
     */
    String executeWithResult(String cmd) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements ICmdLine {
        /**
         * Because this token differs from ICTCmdLineService's, a call sent to the wrong interface
         * fails at enforceInterface instead of running.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.tools.ICmdLine";

        /**
         * Cast an IBinder object into an ICmdLine interface, generating a
         * proxy if needed.
         */
        public static ICmdLine asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local Stub is returned as-is so in-process calls skip parceling; any other binder
            // is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICmdLine))) {
                return ((ICmdLine) iin);
            }
            return new Proxy(obj);
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Replies to the descriptor query that IBinder.getInterfaceDescriptor sends.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_execute: {
                    data.enforceInterface(DESCRIPTOR);
                    String cmd = data.readString();
                    int _result = this.execute(cmd);
                    // Proxy reads the exception header first, so this must be written before the
                    // int result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_executeWithResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String cmd = data.readString();
                    String _result = this.executeWithResult(cmd);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICmdLine {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int execute(String cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    // The parcel holds the interface token then the command, matching the order in
                    // which onTransact enforces and reads them.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_execute, _data, _reply, 0);
                    // Redirects to the default implementation only when the remote onTransact
                    // returned false and a default has been set.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().execute(cmd);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Parcels return to the pool on every path, including the early
                    // default-implementation return and a thrown exception.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String executeWithResult(String cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_executeWithResult, _data,
                            _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().executeWithResult(cmd);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static ICmdLine sDefaultImpl;
        }

        /**
         * Numbered in declaration order from FIRST_CALL_TRANSACTION, and both ends must use the
         * same numbers.
         */
        static final int TRANSACTION_execute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_executeWithResult = (android.os.IBinder.FIRST_CALL_TRANSACTION
                + 1);

        /**
         * Refuses null and any call after the first successful one, so the default is set at most
         * once here.
         */
        public static boolean setDefaultImpl(ICmdLine impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICmdLine getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Fallback that answers 0, null and a null binder without running anything.
     */
    class Default implements ICmdLine {
        @Override
        public int execute(String cmd) throws RemoteException {
            return 0;
        }

        @Override
        public String executeWithResult(String cmd) throws RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

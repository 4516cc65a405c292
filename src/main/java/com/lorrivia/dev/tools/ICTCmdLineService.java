/*
 * Binder interface for running a command string, returning either an int from exec or a string
 * from execWithResult. A serving side extends Stub, whose onTransact unpacks each incoming call by
 * transaction code and writes the reply. Proxy is the calling side: it packs the interface token
 * and the command, transacts, then reads the reply. asInterface chooses between a local Stub and a
 * Proxy. A static default implementation can take over calls the remote side does not handle.
 */
package com.lorrivia.dev.tools;

import android.os.Parcel;
import android.os.RemoteException;

public interface ICTCmdLineService extends android.os.IInterface {

    int exec(String cmd) throws RemoteException;

    String execWithResult(String cmd) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements ICTCmdLineService {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so a parcel carrying another interface's token is rejected.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.tools.ICTCmdLineService";

        /**
         * Cast an IBinder object into an ICTCmdLineService interface, generating a
         * proxy if needed.
         */
        public static ICTCmdLineService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder is a Stub in this process, queryLocalInterface returns it and calls
            // stay direct, with no parceling; otherwise a Proxy wraps the binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICTCmdLineService))) {
                return ((ICTCmdLineService) iin);
            }
            return new Stub.Proxy(obj);
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_exec: {
                    data.enforceInterface(DESCRIPTOR);
                    String cmd = data.readString();
                    int _result = this.exec(cmd);
                    // The exception header must come before the result because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_execWithResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String cmd = data.readString();
                    String _result = this.execWithResult(cmd);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unlisted codes fall through to Binder's own handling, and its return value
                    // reaches the caller as the transact status.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICTCmdLineService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int exec(String cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    // A false status means the remote side did not handle the code; only then, and
                    // only when a default implementation is set, is the call redirected to it.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_exec, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().exec(cmd);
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
            public String execWithResult(String cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_execWithResult, _data,
                            _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().execWithResult(cmd);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static ICTCmdLineService sDefaultImpl;
        }

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, and caller and server must
         * agree on them, so reordering the methods on one side breaks calls.
         */
        static final int TRANSACTION_exec = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_execWithResult = (android.os.IBinder.FIRST_CALL_TRANSACTION
                + 1);

        /**
         * Accepts only the first non-null implementation, so once a default is set it cannot be
         * replaced through this method; null is refused with false.
         */
        public static boolean setDefaultImpl(ICTCmdLineService impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICTCmdLineService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Answers every call with 0, null or a null binder, without doing any work.
     */
    class Default implements ICTCmdLineService {
        @Override
        public int exec(String cmd) throws RemoteException {
            return 0;
        }

        @Override
        public String execWithResult(String cmd) throws RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

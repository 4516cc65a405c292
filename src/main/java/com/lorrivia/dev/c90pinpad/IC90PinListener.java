/*
 * Binder interface that carries PIN-entry events between processes: success with PIN bytes,
 * failure with a code and message, and changes in the digit count. Stub is the receiving side:
 * onTransact checks the interface token, unpacks the arguments for the transaction code and calls
 * the matching method. Proxy is the sending side: it packs the token and arguments, calls transact
 * on the remote binder and rethrows any exception recorded in the reply. Both sides rely on the
 * same DESCRIPTOR and transaction codes.
 */
package com.lorrivia.dev.c90pinpad;

public interface IC90PinListener extends android.os.IInterface {
    /**
     * Default no-op implementation.
     */
    public static class Default implements IC90PinListener {
        /**
         * Returns a null binder and ignores every event. An instance can be installed through
         * Stub.setDefaultImpl as the fallback that Proxy uses.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailed(int errorId, String msg) throws android.os.RemoteException {
        }

        @Override
        public void onInputChanged(int len) throws android.os.RemoteException {
        }

        @Override
        public void onSuccess(byte[] pinData) throws android.os.RemoteException {
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IC90PinListener {
        /**
         * This interface token is written first into every call parcel and checked on receipt, so
         * it must be identical on both ends.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.c90pinpad.IC90PinListener";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // asInterface in the same process returns the stub itself instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.c90pinpad.IC90PinListener interface,
         * generating a proxy if needed.
         */
        public static IC90PinListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For example, a binder from this process yields the stub and direct calls, while a
            // binder from another process has no local interface and is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IC90PinListener))) {
                return ((IC90PinListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    // createByteArray returns null when the sender wrote a null array, so
                    // onSuccess may receive null.
                    _arg0 = data.createByteArray();
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInputChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onInputChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any other code goes to Binder.onTransact, which handles the framework's own
                    // codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IC90PinListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(byte[] pinData) throws android.os.RemoteException {
                // The parcels come from the pool and are recycled in finally, so they are returned
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pinData);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    // A false result from transact means the receiver did not handle the code. If
                    // a default is installed, the call is then replayed on it locally and the
                    // reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess(pinData);
                        return;
                    }
                    // Rethrows an exception that the receiving side recorded in the reply, and
                    // returns quietly after writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int errorId, String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorId);
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onFailed(errorId, msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInputChanged(int len) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(len);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onInputChanged, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onInputChanged(len);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by all proxies, null until setDefaultImpl stores one.
             */
            public static IC90PinListener sDefaultImpl;
        }

        /**
         * Codes FIRST_CALL_TRANSACTION + 0, + 1 and + 2 select onSuccess, onFailed and
         * onInputChanged on both sides.
         */
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onInputChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Stores impl and returns true only when none is stored yet and impl is non-null. Later
         * calls leave the first one in place and return false.
         */
        public static boolean setDefaultImpl(IC90PinListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IC90PinListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public void onSuccess(byte[] pinData) throws android.os.RemoteException;

    public void onFailed(int errorId, String msg) throws android.os.RemoteException;

    public void onInputChanged(int len) throws android.os.RemoteException;
}

/*
 * Defines a Binder callback through which a remote upgrade process reports progress, failure and
 * success. Stub is the receiving side: a local object extends it, and onTransact unpacks each
 * incoming parcel and calls the matching method. Proxy is the sending side that asInterface
 * returns for a remote binder; it writes the same arguments in the same order and transacts with
 * the matching code. Both sides must agree on DESCRIPTOR, the transaction numbers and the argument
 * order. Default, together with setDefaultImpl, supplies a fallback when the remote end does not
 * handle a call.
 */
package com.lorrivia.dev.system;

/**
 * 模块升级回调接口
 */
public interface IUpgradeCallBack extends android.os.IInterface {
    /**进度回调 */
    public void onProcess(int progress, int total) throws android.os.RemoteException;
    /**升级失败回调 */
    public void onFailed(int error, String msg) throws android.os.RemoteException;
    /**升级成功 */
    public void onSuccess() throws android.os.RemoteException;


    /** Default implementation for IUpgradeCallBack. */
    public static class Default implements com.lorrivia.dev.system.IUpgradeCallBack {
        /**
         * Every method here does nothing, so an instance can serve as a harmless default or as a
         * base that overrides only some callbacks.
         */
        @Override
        public void onProcess(int progress, int total) throws android.os.RemoteException {
        }
        @Override
        public void onFailed(int error, String msg) throws android.os.RemoteException {
        }
        @Override
        public void onSuccess() throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Has no binder, so a Default instance cannot be sent to another process.
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.system.IUpgradeCallBack {
        /**
         * Token written at the start of every transaction and checked by enforceInterface; it must
         * be identical on both sides.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.system.IUpgradeCallBack";
        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on its binder returns
            // it directly and asInterface can skip the proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.lorrivia.dev.system.IUpgradeCallBack interface,
         * generating a proxy if needed.
         */
        public static com.lorrivia.dev.system.IUpgradeCallBack asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the object without parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.system.IUpgradeCallBack))) {
                return ((com.lorrivia.dev.system.IUpgradeCallBack) iin);
            }
            // Otherwise every call is marshalled through a Proxy around the remote binder.
            return new com.lorrivia.dev.system.IUpgradeCallBack.Stub.Proxy(obj);
        }
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // INTERFACE_TRANSACTION asks for the descriptor. It is answered before the
                // interface check because it carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_onProcess: {
                    // Rejects parcels whose token does not match DESCRIPTOR. The arguments are
                    // then read in the exact order the Proxy wrote them, progress before total.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.onProcess(_arg0, _arg1);
                    // Writes an empty exception header, which the Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onFailed: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    // A null msg written by the sender is read back as null.
                    _arg1 = data.readString();
                    this.onFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onSuccess: {
                    data.enforceInterface(descriptor);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }

                default: {
                    // Unknown codes fall through to Binder's own handling, which reports them as
                    // not handled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.system.IUpgradeCallBack {
            /**
             * Remote binder that every call is sent through. asBinder returns it, so the proxy can
             * be passed on in turn.
             */
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onProcess(int progress, int total) throws android.os.RemoteException {
                // Parcels are taken from a pool and always returned in the finally block, even
                // when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    _data.writeInt(total);
                    // Flags 0 makes this a two-way call: the sender waits until the receiver's
                    // method has returned.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onProcess, _data, _reply, 0);
                    // transact returns false when the receiver does not handle the code. Only
                    // then, and only if a default was set, is the call routed to the default
                    // implementation instead of reading the reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onProcess(progress, total);
                        return;
                    }
                    // Re-throws any exception that the receiving side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int error, java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(error);
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onFailed(error, msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuccess() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by all proxies; setDefaultImpl sets it and
             * getDefaultImpl reads it.
             */
            public static com.lorrivia.dev.system.IUpgradeCallBack sDefaultImpl;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Stub and Proxy both
         * use these constants, so reordering them changes the numbers sent between processes.
         */
        static final int TRANSACTION_onProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        public static boolean setDefaultImpl(com.lorrivia.dev.system.IUpgradeCallBack impl) {
            // Only the first non-null implementation is accepted. For example, setDefaultImpl(a)
            // returns true, then setDefaultImpl(b) returns false and a stays in place.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.lorrivia.dev.system.IUpgradeCallBack getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}

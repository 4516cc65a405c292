/*
 * Defines the Binder callback contract through which a service reports the outcome of an NTAG
 * activation back to a client. The client-side Stub subclass receives onSuccess, onCancel or
 * onFailed through onTransact, while the side making the call holds an INtagActiveListenerProxy
 * that packs each callback into a Parcel and sends it with a fixed transaction code. The callbacks
 * return nothing, so only an exception header travels back. The proxy's transaction codes, the
 * descriptor and the argument order must match what onTransact reads.
 */
package com.lorrivia.dev.ntag;

public interface INtagActiveListener extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements INtagActiveListener {
        /**
         * Used by whichever process holds the listener binder remotely; its only state is that
         * binder.
         */
        private static class INtagActiveListenerProxy implements INtagActiveListener {
            /**
             * Shared by all proxies in the process, and written only through Stub.setDefaultImpl.
             */
            public static INtagActiveListener defaultImpl;
            private android.os.IBinder remote;

            INtagActiveListenerProxy(android.os.IBinder binder) {
                remote = binder;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            /**
             * A synchronous transaction (flags 0), so the caller waits until the listener's
             * onSuccess has returned; readException then rethrows anything the listener side
             * reported.
             */
            public void onSuccess() throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = remote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // The fallback is used only when the transaction is refused and a default is
                    // registered.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCancel() throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = remote.transact(TRANSACTION_onCancel, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onCancel();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The only callback with an argument: the error code is written as a single int, which
             * onTransact reads back before calling onFailed.
             */
            public void onFailed(int error) throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(error);
                    boolean status = remote.transact(TRANSACTION_onFailed, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onFailed(error);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Consecutive codes from FIRST_CALL_TRANSACTION: onSuccess +0, onCancel +1, onFailed +2.
         */
        static final int TRANSACTION_onSuccess = android.os.IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_onCancel = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_onFailed = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Null stays null; an in-process listener found by queryLocalInterface is returned as is,
         * so its callbacks run as direct method calls; otherwise calls go through a proxy.
         */
        public static INtagActiveListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INtagActiveListener))) {
                return ((INtagActiveListener) iin);
            }
            return new INtagActiveListener.Stub.INtagActiveListenerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    onCancel();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int error;
                    error = data.readInt();
                    onFailed(error);
                    reply.writeNoException();
                    return true;
                }

                default: {
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }

        /**
         * The interface token written by the proxy; enforceInterface rejects transactions that
         * carry a different one.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.ntag.INtagActiveListener";

        /**
         * Registers this object under the descriptor so that asInterface finds it locally instead
         * of building a proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * First non-null implementation wins; later or null arguments return false and change
         * nothing.
         */
        public static boolean setDefaultImpl(INtagActiveListener impl) {
            if (((INtagActiveListener.Stub.INtagActiveListenerProxy.defaultImpl == null) && (impl != null))) {
                INtagActiveListener.Stub.INtagActiveListenerProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static INtagActiveListener getDefaultImpl() {
            return INtagActiveListener.Stub.INtagActiveListenerProxy.defaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    public void onSuccess() throws android.os.RemoteException;

    public void onCancel() throws android.os.RemoteException;

    public void onFailed(int error) throws android.os.RemoteException;

    /**
     * No-op listener whose asBinder returns null, so it cannot be sent across Binder.
     */
    class Default implements INtagActiveListener {
        public void onSuccess() throws android.os.RemoteException {
        }

        public void onCancel() throws android.os.RemoteException {
        }

        public void onFailed(int error) throws android.os.RemoteException {
        }

        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

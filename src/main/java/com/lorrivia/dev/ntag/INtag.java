/*
 * Defines the Binder contract for NTAG operations and its in-process plumbing. A client gets an
 * INtag from Stub.asInterface: either the local object itself or an INtagProxy that packs each
 * call into a Parcel carrying the interface token, sends it with a numbered transaction code and
 * unpacks the int status from the reply. On the service side, Stub.onTransact checks the token,
 * reads the arguments in the order the proxy wrote them, calls the concrete implementation and
 * writes an exception header followed by the result. Proxy and Stub must agree on the transaction
 * codes, the descriptor and the argument order, or calls reach the wrong method or read garbage. A
 * process-wide default implementation can receive calls that the remote side does not handle.
 */
package com.lorrivia.dev.ntag;

public interface INtag extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements INtag {
        private static class INtagProxy implements INtag {
            /**
             * Static, so one fallback is shared by every proxy in the process; it is written only
             * through Stub.setDefaultImpl.
             */
            public static INtag defaultImpl;
            private android.os.IBinder remote;

            INtagProxy(android.os.IBinder binder) {
                remote = binder;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            /**
             * Every proxy method follows one pattern: obtain two parcels, write the token and
             * arguments, transact synchronously (flags 0), then readException rethrows any
             * exception the service reported before the result is read; the finally block recycles
             * both parcels on every path, including the fallback return.
             */
            public int open() throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = remote.transact(TRANSACTION_open, data, reply, 0);
                    // The default implementation is used only when transact returns false and one
                    // has been registered; in every other case the reply is read as usual.
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().open();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int close() throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = remote.transact(TRANSACTION_close, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().close();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * writeByteArray stores a length prefix before the bytes, and a null array is sent as
             * null, so onTransact's createByteArray gives the service the same array or null.
             */
            public int setParameters(byte[] apdu) throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(apdu);
                    boolean status = remote.transact(TRANSACTION_setParameters, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().setParameters(apdu);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int active(byte[] apdu) throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(apdu);
                    boolean status = remote.transact(TRANSACTION_active, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().active(apdu);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Although named async, this is still a blocking transaction with no return value; any
             * outcome must come back through the listener binder. A null listener is sent as a
             * null binder, which Stub.asInterface turns back into null on the service side.
             */
            public void activeAsync(byte[] apdu, int timeout, INtagActiveListener listener) throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(apdu);
                    data.writeInt(timeout);
                    data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    boolean status = remote.transact(TRANSACTION_activeAsync, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().activeAsync(apdu, timeout, listener);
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
         * Codes are consecutive from FIRST_CALL_TRANSACTION (open +0 through activeAsync +4);
         * renumbering one breaks any peer built with the old numbers.
         */
        static final int TRANSACTION_open = android.os.IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_close = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_setParameters = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_active = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_activeAsync = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * Returns null for a null binder; if queryLocalInterface finds an INtag in this process,
         * that object is returned directly and calls skip parceling; otherwise a new proxy is
         * wrapped around the binder.
         */
        public static INtag asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INtag))) {
                return ((INtag)iin);
            }
            return new INtag.Stub.INtagProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = open();
                    // The no-exception header must be written before the result, because the proxy
                    // calls readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = close();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_setParameters: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArg;
                    byteArg = data.createByteArray();
                    int result = setParameters(byteArg);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_active: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArg;
                    byteArg = data.createByteArray();
                    int result = active(byteArg);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                // Reads the byte array, the timeout and then the listener binder, the same order
                // the proxy wrote them in activeAsync.
                case TRANSACTION_activeAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArg;
                    byteArg = data.createByteArray();
                    int intArg;
                    intArg = data.readInt();
                    INtagActiveListener binderArg;
                    binderArg = INtagActiveListener.Stub.asInterface(data.readStrongBinder());
                    activeAsync(byteArg, intArg, binderArg);
                    reply.writeNoException();
                    return true;
                }

                default: {
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }

        /**
         * Written as the token by the proxy and checked by enforceInterface here, so both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.ntag.INtag";

        /**
         * attachInterface registers this object under the descriptor, which lets
         * queryLocalInterface in asInterface return it directly for in-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only the first non-null implementation is accepted; later calls, or a null argument,
         * leave the current one in place and return false.
         */
        public static boolean setDefaultImpl(INtag impl) {
            if (((INtag.Stub.INtagProxy.defaultImpl == null) && (impl != null))) {
                INtag.Stub.INtagProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static INtag getDefaultImpl() {
            return INtag.Stub.INtagProxy.defaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    public int open() throws android.os.RemoteException;

    public int close() throws android.os.RemoteException;

    public int setParameters(byte[] apdu) throws android.os.RemoteException;

    public int active(byte[] apdu) throws android.os.RemoteException;

    public void activeAsync(byte[] apdu, int timeout, INtagActiveListener listener) throws android.os.RemoteException;


    /**
     * Does nothing: every status method returns 0, and asBinder returns null because it is not
     * backed by any binder.
     */
    class Default implements INtag {
        public int open() throws android.os.RemoteException {
            return 0;
        }

        public int close() throws android.os.RemoteException {
            return 0;
        }

        public int setParameters(byte[] apdu) throws android.os.RemoteException {
            return 0;
        }

        public int active(byte[] apdu) throws android.os.RemoteException {
            return 0;
        }

        public void activeAsync(byte[] apdu, int timeout, INtagActiveListener listener) throws android.os.RemoteException {
        }

        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

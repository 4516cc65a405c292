/*
 * Defines a Binder IPC contract for a PSAM card service: reset, APDU exchange, ETU and clock
 * settings, open, close and a version query. A client wraps the service IBinder with
 * Stub.asInterface. That returns the in-process implementation when one is registered under
 * DESCRIPTOR, and otherwise a Proxy that writes each call into a Parcel and calls transact. On the
 * service side Stub.onTransact reads the same code and arguments and calls the abstract method.
 * Proxy and Stub must agree on codes, argument order and the 1/0 presence flag before each
 * BinderRet. Default returns empty results and can be installed with Stub.setDefaultImpl.
 */
package com.lorrivia.dev.psamcard;

/**
 * Methods returning BinderRet can yield null when the service side writes a 0 flag; int results
 * come back as plain status values with no flag.
 */
public interface IPSAMCard extends android.os.IInterface {
    public com.lorrivia.dev.base.BinderRet reset() throws android.os.RemoteException;

    /**
     * The apdu array travels length-prefixed through writeByteArray and createByteArray, so a null
     * array arrives as null on the other side.
     */
    public com.lorrivia.dev.base.BinderRet sendApdu(byte[] apdu) throws android.os.RemoteException;

    /**
     * Only a single byte crosses the binder, so the value is limited to the Java byte range
     * -128..127.
     */
    public int setETU(byte etu) throws android.os.RemoteException;

    public int setCLK(byte clk) throws android.os.RemoteException;

    public int open() throws android.os.RemoteException;

    public int close() throws android.os.RemoteException;

    public com.lorrivia.dev.base.BinderRet getCoverVersion() throws android.os.RemoteException;

    public abstract static class Stub extends android.os.Binder implements com.lorrivia.dev.psamcard.IPSAMCard {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * onTransact; both sides must hold the identical string or the call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.psamcard.IPSAMCard";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides; for example,
         * offset 1 always means sendApdu, so reordering them on one side only would route calls to
         * the wrong method.
         */
        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_sendApdu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_setETU = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_setCLK = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_open = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_close = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_getCoverVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and a new Proxy otherwise, so callers use the same interface either way.
         */
        public static com.lorrivia.dev.psamcard.IPSAMCard asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards the cast in case some other interface was registered
            // under the same descriptor.
            if (((iin != null) && (iin instanceof com.lorrivia.dev.psamcard.IPSAMCard))) {
                return ((com.lorrivia.dev.psamcard.IPSAMCard) iin);
            }
            return new com.lorrivia.dev.psamcard.IPSAMCard.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; no token check applies to this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    com.lorrivia.dev.base.BinderRet _result = this.reset();
                    // The header must come before the result because the Proxy calls readException
                    // before it reads anything else from the reply.
                    reply.writeNoException();
                    // A leading 1 means a BinderRet follows and 0 means null; the Proxy reads this
                    // flag with readInt to decide whether to call CREATOR.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_sendApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    // Reads the array at the position where the Proxy wrote it, directly after the
                    // token.
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.sendApdu(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setETU: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.setETU(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setCLK: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.setCLK(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCoverVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    com.lorrivia.dev.base.BinderRet _result = this.getCoverVersion();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.lorrivia.dev.psamcard.IPSAMCard {
            /**
             * Shared by every Proxy; it is set at most once through Stub.setDefaultImpl and is
             * consulted only when transact returns false.
             */
            public static com.lorrivia.dev.psamcard.IPSAMCard sDefaultImpl;

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public com.lorrivia.dev.base.BinderRet reset() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_reset, _data, _reply, 0);
                    // A false return from transact means the remote side did not handle the code;
                    // the call is then handed to the default implementation if one is set.
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().reset();
                    }
                    // Rethrows any exception the service side recorded in the reply, before the
                    // presence flag is read.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = com.lorrivia.dev.base.BinderRet.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both Parcels are recycled even after an exception or an early return through
                    // the default implementation, so neither may be used after the method ends.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public com.lorrivia.dev.base.BinderRet sendApdu(byte[] apdu) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(apdu);
                    boolean _status = mRemote.transact(TRANSACTION_sendApdu, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().sendApdu(apdu);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = com.lorrivia.dev.base.BinderRet.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setETU(byte etu) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Read back with readByte in onTransact at the same position.
                    _data.writeByte(etu);
                    boolean _status = mRemote.transact(TRANSACTION_setETU, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().setETU(etu);
                    }
                    _reply.readException();
                    // Int results have no presence flag, so a 0 read here is a real status value
                    // from the service.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setCLK(byte clk) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(clk);
                    boolean _status = mRemote.transact(TRANSACTION_setCLK, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().setCLK(clk);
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
            public int open() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_open, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().open();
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
            public int close() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_close, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().close();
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
            public com.lorrivia.dev.base.BinderRet getCoverVersion() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getCoverVersion, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().getCoverVersion();
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = com.lorrivia.dev.base.BinderRet.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Succeeds only for the first non-null impl; any later call, or a null argument, leaves
         * the stored value unchanged and returns false.
         */
        public static boolean setDefaultImpl(com.lorrivia.dev.psamcard.IPSAMCard impl) {
            if (((com.lorrivia.dev.psamcard.IPSAMCard.Stub.Proxy.sDefaultImpl == null) && (impl != null))) {
                com.lorrivia.dev.psamcard.IPSAMCard.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.lorrivia.dev.psamcard.IPSAMCard getDefaultImpl() {
            return com.lorrivia.dev.psamcard.IPSAMCard.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Every method returns null or 0 and asBinder returns null, so an instance has no binder
     * behind it; it suits setDefaultImpl as a fallback that answers without a service.
     */
    public static class Default implements com.lorrivia.dev.psamcard.IPSAMCard {
        @Override
        public com.lorrivia.dev.base.BinderRet reset() throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.lorrivia.dev.base.BinderRet sendApdu(byte[] apdu) throws android.os.RemoteException {
            return null;
        }

        @Override
        public int setETU(byte etu) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int setCLK(byte clk) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int open() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int close() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public com.lorrivia.dev.base.BinderRet getCoverVersion() throws android.os.RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

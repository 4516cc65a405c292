/*
 * Defines a Binder callback that carries an ID card read result, an int code plus an optional
 * IDCardInfo, between processes. Stub is the receiving side: it registers itself under DESCRIPTOR,
 * and onTransact unpacks each incoming onResult call and passes it to the subclass. Proxy is the
 * sending side that asInterface returns for a binder in another process; it writes the same fields
 * in the same order and waits for the reply. Default and the static default-implementation slot
 * give Proxy a fallback when the other side does not handle the call.
 */
package com.lorrivia.dev.idcard;

public interface IOnIDCardReadListener extends android.os.IInterface {
    /**
     * Default implementation that does nothing.
     */
    public static class Default implements com.lorrivia.dev.idcard.IOnIDCardReadListener {
        @Override
        public void onResult(int result, com.lorrivia.dev.idcard.IDCardInfo cardInfo) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Returns null because this no-op implementation is not backed by any Binder object.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.idcard.IOnIDCardReadListener {
        /**
         * Both sides must use this same token: Proxy writes it with writeInterfaceToken and
         * onTransact checks it with enforceInterface before reading any arguments.
         */
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.idcard.IOnIDCardReadListener";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it
            // directly, so callers in the same process skip parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.idcard.IOnIDCardReadListener interface,
         * generating a proxy if needed.
         */
        public static com.lorrivia.dev.idcard.IOnIDCardReadListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder that lives in this process yields the real object; a binder from another
            // process yields null here and is wrapped in a Proxy below.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.idcard.IOnIDCardReadListener))) {
                return ((com.lorrivia.dev.idcard.IOnIDCardReadListener) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Replies with the descriptor so a caller can ask which interface this binder
                // implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    com.lorrivia.dev.idcard.IDCardInfo _arg1;
                    // The int is a presence flag: 0 means the card info was null, and any other
                    // value means an IDCardInfo follows, matching the 1 or 0 that Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg1 = com.lorrivia.dev.idcard.IDCardInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onResult(_arg0, _arg1);
                    // Signals success to the caller, whose readException call then returns without
                    // throwing.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.idcard.IOnIDCardReadListener {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(int result, com.lorrivia.dev.idcard.IDCardInfo cardInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    if ((cardInfo != null)) {
                        _data.writeInt(1);
                        cardInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply. transact
                    // returns false when the other side did not handle the code, and in that case
                    // the call goes to the default implementation, if one is set.
                    boolean _status = remote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onResult(result, cardInfo);
                        return;
                    }
                    // Rethrows any exception that the receiving side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.lorrivia.dev.idcard.IOnIDCardReadListener sDefaultImpl;
        }

        /**
         * Both Proxy and onTransact must agree on this code for onResult calls to be routed.
         */
        static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static boolean setDefaultImpl(com.lorrivia.dev.idcard.IOnIDCardReadListener impl) {
            // Only the first non-null implementation is kept; any later call returns false and
            // leaves the stored one in place.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.lorrivia.dev.idcard.IOnIDCardReadListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    void onResult(int result, com.lorrivia.dev.idcard.IDCardInfo cardInfo) throws android.os.RemoteException;
}

/*
 * Defines the one-method callback type that IUhf.readTag and IUhf.writeTag carry as a binder,
 * together with its stub and proxy. The side calling onCallback uses Proxy, which packs a type
 * code, an optional TagInfo and an error string into a Parcel and sends it synchronously. The
 * implementing side extends Stub, whose onTransact unpacks the same fields in the same order and
 * calls onCallback. Fallback and default handling work as in IUhf.
 */
package com.lorrivia.dev.uhf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUhfCallback extends IInterface {
    void onCallback(int type, TagInfo tagInfo, String errorMsg) throws RemoteException;

    public static abstract class Stub extends Binder implements IUhfCallback {
        private static final String DESCRIPTOR = "com.lorrivia.dev.uhf.IUhfCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.uhf.IUhfCallback interface,
         * generating a proxy if needed.
         */
        static public IUhfCallback asInterface(IBinder obj) {
            // A null binder yields null, which is how a null callback sent through IUhf arrives.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IUhfCallback) {
                return (IUhfCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case (TRANSACTION_onCallback):
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    TagInfo _arg1 = null;
                    // A leading int tells whether a TagInfo follows: 0 means null, and anything
                    // else means the TagInfo fields come next and are rebuilt through CREATOR.
                    if (0 != data.readInt()) {
                        _arg1 = TagInfo.CREATOR.createFromParcel(data);
                    }
                    // The error string is read after the optional TagInfo, matching the proxy's
                    // write order; a null string round-trips as null.
                    String _arg2 = data.readString();
                    this.onCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUhfCallback {
            private IBinder remote;
            public static IUhfCallback defaultImpl;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onCallback(int type, TagInfo tagInfo, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // The presence flag precedes the TagInfo fields so that the receiver knows
                    // whether to rebuild one; a null tagInfo writes just the 0.
                    if (tagInfo != null) {
                        _data.writeInt(1);
                        tagInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(errorMsg);
                    // Flags 0 make this a two-way call, so the caller blocks until the stub's
                    // onCallback returns.
                    boolean _status = this.remote.transact(Stub.TRANSACTION_onCallback, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCallback(type, tagInfo, errorMsg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Same rule as IUhf: the first non-null implementation is kept and later calls return
         * false.
         */
        public static boolean setDefaultImpl(IUhfCallback impl) {
            if (Proxy.defaultImpl == null && impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IUhfCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * The code must match what Proxy.onCallback sends; declaring it after its uses is legal
         * for a static final field.
         */
        static final int TRANSACTION_onCallback = 1;
    }

    /**
     * No-op callback whose asBinder returns null.
     */
    class Default implements IUhfCallback {
        @Override
        public void onCallback(int type, TagInfo tagInfo, String errorMsg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Binder callback interface that carries card-detected and card-lost events between processes.
 * Stub runs on the listener's side: it checks the interface token on each transaction and
 * dispatches to onCardDetected or onCardLost. Proxy does the reverse, packing the arguments into a
 * Parcel and calling transact on the remote binder. Both sides must use the same transaction codes
 * and read fields in the order they were written. A process-wide default implementation, settable
 * once, takes over when the remote binder does not handle a call.
 */
package com.lorrivia.dev.rfcard;

import android.nfc.Tag;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICardStateListener extends IInterface {

    public abstract void onCardDetected(final int nTagType, final Tag tag) throws RemoteException;

    public abstract void onCardLost() throws RemoteException;

    abstract class Stub extends Binder implements ICardStateListener {

        private static final String DESCRIPTOR = "com.lorrivia.dev.rfcard.ICardStateListener";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; if proxy and stub disagree on them, calls
         * reach the wrong method.
         */
        private static final int TRANSACTION_onCardDetected = (IBinder.FIRST_CALL_TRANSACTION);
        private static final int TRANSACTION_onCardLost = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder is local and implements this interface, returns the object itself so no
         * parceling occurs; otherwise wraps the binder in a Proxy. A null binder gives null.
         */
        public static ICardStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICardStateListener) {
                return (ICardStateListener) iin;
            }
            return new ICardStateListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCardDetected: {
                    // enforceInterface rejects parcels whose token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);

                    int tagType;
                    tagType = data.readInt();
                    Tag tag = null;
                    // A leading int says whether a Tag follows: nonzero means one is parceled
                    // next, and zero leaves tag null. This mirrors the flag the proxy writes.
                    if ((0 != data.readInt())) {
                        tag = Tag.CREATOR.createFromParcel(data);
                    }
                    this.onCardDetected(tagType, tag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCardLost: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCardLost();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side half, used when the listener lives in another process. Each call obtains two
         * parcels and always recycles them in finally.
         */
        private static class Proxy implements ICardStateListener {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCardDetected(final int nTagType, final Tag tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Write order is token, tag type, presence flag, then the tag itself, and it
                    // must match the reads in onTransact.
                    _data.writeInt(nTagType);
                    if ((tag != null)) {
                        _data.writeInt(1);
                        tag.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(TRANSACTION_onCardDetected, _data, _reply, 0);
                    // transact returning false means the remote did not handle the code. The call
                    // then goes to the default implementation if one is set; otherwise it carries
                    // on to read the reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCardDetected(nTagType, tag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCardLost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(TRANSACTION_onCardLost, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCardLost();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by all proxies; written only through setDefaultImpl.
             */
            public static ICardStateListener sDefaultImpl;
        }

        /**
         * Accepts only the first non-null implementation. Later calls and null arguments return
         * false and leave it unchanged.
         */
        public static boolean setDefaultImpl(ICardStateListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICardStateListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Listener that does nothing and whose asBinder returns null, usable as the default
     * implementation.
     */
    class Default implements ICardStateListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onCardDetected(final int nTagType, final Tag tag) throws RemoteException {
        }

        @Override
        public void onCardLost() throws RemoteException {
        }
    }
}

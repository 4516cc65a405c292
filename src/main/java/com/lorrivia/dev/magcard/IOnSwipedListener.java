/*
 * Defines the callback channel through which the card service reports the outcome of an
 * asynchronous swipe, using the same Stub and Proxy split as IMagCard but in the opposite
 * direction. The caller's process holds a Stub subclass and sends it as a binder inside
 * IMagCard.swipe; the service then calls the Proxy it gets back. Transaction codes 1, 2 and 3
 * carry success with track data, cancellation, and failure with an int code and a message. No
 * callback returns a value, so each reply carries only the exception header.
 */
package com.lorrivia.dev.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnSwipedListener extends IInterface {

    abstract class Stub extends Binder implements IOnSwipedListener {
        /**
         * Used both for the token Proxy writes and for the check onTransact makes; a mismatch
         * makes enforceInterface reject the call.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.magcard.IOnSwipedListener";

        private static class Proxy implements IOnSwipedListener {
            /**
             * Process-wide fallback used by every Proxy when a callback transaction goes
             * unhandled; it stays null until setDefaultImpl succeeds.
             */
            public static IOnSwipedListener defaultImpl;
            private IBinder binder;

            Proxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return binder;
            }

            @Override // com.lorrivia.dev.magcard.IOnSwipedListener
            public void onSwipeSuccess(MagCardTrackData magCardTrackData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (magCardTrackData != null) {
                        obtain.writeInt(1);
                        magCardTrackData.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // These callbacks are two-way: transact waits for the reply, and readException
                    // rethrows whatever the listener side reported. If the code goes unhandled and
                    // a default is set, the callback is delivered to that default instead.
                    if (binder.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onSwipeSuccess(magCardTrackData);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.lorrivia.dev.magcard.IOnSwipedListener
            public void onSwipeCanceled() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Cancellation carries no arguments beyond the descriptor token.
                    if (binder.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onSwipeCanceled();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.lorrivia.dev.magcard.IOnSwipedListener
            public void onSwipeFailed(int i, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The int is written before the string, the order onTransact reads them back
                    // in; a null message travels as null.
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    if (binder.transact(3, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onSwipeFailed(i, str);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnSwipedListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IOnSwipedListener)) ? new Proxy(iBinder) : (IOnSwipedListener) queryLocalInterface;
        }

        public static IOnSwipedListener getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * The first non-null listener wins, and later or null values are refused with false.
         */
        public static boolean setDefaultImpl(IOnSwipedListener iOnSwipedListener) {
            if (Proxy.defaultImpl != null || iOnSwipedListener == null) {
                return false;
            }
            Proxy.defaultImpl = iOnSwipedListener;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Uses nested ifs rather than a switch. Codes 1 to 3 call the matching callback after the
         * descriptor check, the special interface code returns the descriptor string, and anything
         * else goes to Binder.onTransact.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString(DESCRIPTOR);
                        return true;
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    onSwipeFailed(parcel.readInt(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                onSwipeCanceled();
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            // The 1/0 flag decides whether MagCardTrackData is rebuilt from the parcel or null is
            // passed to onSwipeSuccess.
            onSwipeSuccess(parcel.readInt() != 0 ? MagCardTrackData.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            return true;
        }
    }

    void onSwipeCanceled() throws RemoteException;

    void onSwipeFailed(int i, String str) throws RemoteException;

    void onSwipeSuccess(MagCardTrackData magCardTrackData) throws RemoteException;

    /**
     * Empty callbacks, usable as a fallback or as a base that overrides only the outcomes it
     * needs.
     */
    class Default implements IOnSwipedListener {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.lorrivia.dev.magcard.IOnSwipedListener
        public void onSwipeCanceled() throws RemoteException {
        }

        @Override // com.lorrivia.dev.magcard.IOnSwipedListener
        public void onSwipeFailed(int i, String str) throws RemoteException {
        }

        @Override // com.lorrivia.dev.magcard.IOnSwipedListener
        public void onSwipeSuccess(MagCardTrackData magCardTrackData) throws RemoteException {
        }
    }
}

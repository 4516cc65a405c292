/*
 * Defines the binder contract for a card-swipe service, with the client and server halves that
 * carry it between processes. A caller gets an IMagCard from Stub.asInterface. A local Stub is
 * returned as is, while a remote binder is wrapped in Proxy. Proxy flattens each call's arguments
 * into a Parcel, sends it under a fixed transaction code from 1 to 6, and reads back the exception
 * header and the result. On the service side Stub.onTransact switches on the same codes, unpacks
 * arguments in the same order and writes replies in the layout Proxy expects, so both halves must
 * change together. A process-wide default implementation, settable once, stands in when a
 * transaction is not handled remotely.
 */
package com.lorrivia.dev.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

public interface IMagCard extends IInterface {

    /**
     * Server-side base: a service subclasses Stub and implements the six methods. The constructor
     * attaches this object under the descriptor, so asInterface in the same process returns it
     * directly instead of wrapping it in a Proxy.
     */
    abstract class Stub extends Binder implements IMagCard {

        /**
         * Client-side forwarder around a remote binder. Every method obtains a request and a reply
         * Parcel and writes the descriptor token first, so the receiving enforceInterface check
         * passes. Both parcels are recycled in finally, even when the call throws.
         */
        private static class Proxy implements IMagCard {
            /**
             * Fallback shared by every proxy in the process and read through Stub.getDefaultImpl;
             * it stays null until setDefaultImpl succeeds.
             */
            public static IMagCard defaultImpl;
            private IBinder binder;

            Proxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return binder;
            }

            @Override // com.lorrivia.dev.magcard.IMagCard
            public void swipe(MagCardCmd magCardCmd, IOnSwipedListener iOnSwipedListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.lorrivia.dev.magcard.IMagCard");
                    // A leading 1 or 0 tells onTransact whether a MagCardCmd follows, so a null
                    // command arrives as null rather than as an empty object.
                    if (magCardCmd != null) {
                        obtain.writeInt(1);
                        magCardCmd.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The listener crosses as a binder that the service turns back into an
                    // IOnSwipedListener with IOnSwipedListener.Stub.asInterface; a null listener
                    // arrives as null.
                    obtain.writeStrongBinder(iOnSwipedListener != null ? iOnSwipedListener.asBinder() : null);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is set, is the call replayed
                    // locally. Otherwise readException rethrows any exception the service recorded
                    // in the reply.
                    if (binder.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().swipe(magCardCmd, iOnSwipedListener);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.lorrivia.dev.magcard.IMagCard
            public BinderRet swipeSync(MagCardCmd magCardCmd) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.lorrivia.dev.magcard.IMagCard");
                    if (magCardCmd != null) {
                        obtain.writeInt(1);
                        magCardCmd.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The condition is inverted relative to swipe because this method returns a
                    // value: the fallback result is returned directly, and only the remote path
                    // goes on to read the reply.
                    if (!binder.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().swipeSync(magCardCmd);
                    }
                    obtain2.readException();
                    // After the exception header the reply holds a 1/0 flag and, when it is 1, the
                    // BinderRet written by onTransact case 2; a 0 yields null.
                    return obtain2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.lorrivia.dev.magcard.IMagCard
            public boolean cancel() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.lorrivia.dev.magcard.IMagCard");
                    if (!binder.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cancel();
                    }
                    obtain2.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 that onTransact writes
                    // for the boolean.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.lorrivia.dev.magcard.IMagCard
            public boolean setPromptTone(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.lorrivia.dev.magcard.IMagCard");
                    obtain.writeInt(z ? 1 : 0);
                    if (!binder.transact(4, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setPromptTone(z);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.lorrivia.dev.magcard.IMagCard
            public int getSwipeCardSpeed() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.lorrivia.dev.magcard.IMagCard");
                    if (!binder.transact(5, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSwipeCardSpeed();
                    }
                    obtain2.readException();
                    // The int the service returned is passed through unchanged.
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.lorrivia.dev.magcard.IMagCard
            public int setLRC(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.lorrivia.dev.magcard.IMagCard");
                    // Booleans travel as int 1 or 0; onTransact case 6 treats any nonzero value as
                    // true.
                    obtain.writeInt(z ? 1 : 0);
                    if (!binder.transact(6, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLRC(z);
                    }
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.lorrivia.dev.magcard.IMagCard");
        }

        public static IMagCard asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process and
            // was attached under the same descriptor. Calls then go straight to it with no
            // parceling. Otherwise each asInterface call creates a new Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.lorrivia.dev.magcard.IMagCard");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IMagCard)) ? new Proxy(iBinder) : (IMagCard) queryLocalInterface;
        }

        public static IMagCard getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Only the first non-null value is kept. Later calls and null arguments return false, so
         * the fallback cannot be replaced once set.
         */
        public static boolean setDefaultImpl(IMagCard iMagCard) {
            if (Proxy.defaultImpl != null || iMagCard == null) {
                return false;
            }
            Proxy.defaultImpl = iMagCard;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read arguments in exactly the order Proxy wrote them and call
         * writeNoException before writing any result, because Proxy calls readException before
         * reading the result.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // For this one code the stub does not dispatch to a method; it replies with its
            // descriptor string.
            if (i != 1598968902) {
                MagCardCmd magCardCmd = null;
                boolean z = false;
                switch (i) {
                    case 1:
                        // enforceInterface checks the descriptor token Proxy wrote before any
                        // argument is read, so a request meant for another interface is rejected.
                        parcel.enforceInterface("com.lorrivia.dev.magcard.IMagCard");
                        MagCardCmd createFromParcel = parcel.readInt() != 0 ? MagCardCmd.CREATOR.createFromParcel(parcel) : null;
                        swipe(createFromParcel, IOnSwipedListener.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    case 2:
                        parcel.enforceInterface("com.lorrivia.dev.magcard.IMagCard");
                        if (parcel.readInt() != 0) {
                            magCardCmd = MagCardCmd.CREATOR.createFromParcel(parcel);
                        }
                        BinderRet swipeSync = swipeSync(magCardCmd);
                        parcel2.writeNoException();
                        if (swipeSync != null) {
                            parcel2.writeInt(1);
                            // The result is written with flag 1,
                            // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, the standard flag for
                            // return values, after the 1 marker that Proxy.swipeSync checks.
                            swipeSync.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 3:
                        parcel.enforceInterface("com.lorrivia.dev.magcard.IMagCard");
                        boolean cancel = cancel();
                        parcel2.writeNoException();
                        parcel2.writeInt(cancel ? 1 : 0);
                        return true;
                    case 4:
                        parcel.enforceInterface("com.lorrivia.dev.magcard.IMagCard");
                        if (parcel.readInt() != 0) {
                            z = true;
                        }
                        boolean promptTone = setPromptTone(z);
                        parcel2.writeNoException();
                        parcel2.writeInt(promptTone ? 1 : 0);
                        return true;
                    case 5:
                        parcel.enforceInterface("com.lorrivia.dev.magcard.IMagCard");
                        int swipeCardSpeed = getSwipeCardSpeed();
                        parcel2.writeNoException();
                        parcel2.writeInt(swipeCardSpeed);
                        return true;
                    case 6:
                        parcel.enforceInterface("com.lorrivia.dev.magcard.IMagCard");
                        int lrc = setLRC(parcel.readInt() != 0);
                        parcel2.writeNoException();
                        parcel2.writeInt(lrc);
                        return true;
                    default:
                        // Unknown codes go to Binder.onTransact, which returns false for codes it
                        // does not handle. That false is what makes a Proxy fall back to the
                        // default implementation.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                parcel2.writeString("com.lorrivia.dev.magcard.IMagCard");
                return true;
            }
        }
    }

    boolean cancel() throws RemoteException;

    int getSwipeCardSpeed() throws RemoteException;

    int setLRC(boolean z) throws RemoteException;

    boolean setPromptTone(boolean z) throws RemoteException;

    void swipe(MagCardCmd magCardCmd, IOnSwipedListener iOnSwipedListener) throws RemoteException;

    BinderRet swipeSync(MagCardCmd magCardCmd) throws RemoteException;

    /**
     * A no-op implementation that returns false, 0 or null. Its asBinder returns null, so it has
     * no binder to send across processes; it can serve as the argument to setDefaultImpl.
     */
    class Default implements IMagCard {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.lorrivia.dev.magcard.IMagCard
        public boolean cancel() throws RemoteException {
            return false;
        }

        @Override // com.lorrivia.dev.magcard.IMagCard
        public int getSwipeCardSpeed() throws RemoteException {
            return 0;
        }

        @Override // com.lorrivia.dev.magcard.IMagCard
        public int setLRC(boolean z) throws RemoteException {
            return 0;
        }

        @Override // com.lorrivia.dev.magcard.IMagCard
        public boolean setPromptTone(boolean z) throws RemoteException {
            return false;
        }

        @Override // com.lorrivia.dev.magcard.IMagCard
        public void swipe(MagCardCmd magCardCmd, IOnSwipedListener iOnSwipedListener) throws RemoteException {
        }

        @Override // com.lorrivia.dev.magcard.IMagCard
        public BinderRet swipeSync(MagCardCmd magCardCmd) throws RemoteException {
            return null;
        }
    }
}

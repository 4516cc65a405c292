/*
 * Defines a binder callback that carries a status code and an IDCardInfo that may be null between
 * processes. A caller wraps a received IBinder with Stub.asInterface, which gives the local stub
 * when it lives in the same process and a proxy otherwise. The proxy's onReceive packs the
 * arguments into transaction 1, and the remote Stub.onTransact unpacks them in the same order
 * before calling its own onReceive. The descriptor string the proxy writes must match the one the
 * stub enforces. When a transaction returns false, a default implementation for the whole process,
 * set at most once, takes the call instead.
 */
package com.lorrivia.dev.extraidcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.idcard.IDCardInfo;

public interface IExtraIDCardListener extends IInterface {

    /**
     * Called with a status code and card info that may be null; the proxy sends a presence flag so
     * that null also crosses processes.
     */
    void onReceive(int statusCode, IDCardInfo info) throws RemoteException;

    public abstract static class Stub extends Binder implements IExtraIDCardListener {

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly instead of a proxy.
            attachInterface(this, "com.lorrivia.dev.extraidcard.IExtraIDCardListener");
        }

        public static IExtraIDCardListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the stub is in this process, so calls reach it without
            // building parcels.
            IInterface iI = binder.queryLocalInterface("com.lorrivia.dev.extraidcard.IExtraIDCardListener");
            if (iI != null && iI instanceof IExtraIDCardListener) {
                return (IExtraIDCardListener) iI;
            }
            return new ExtraIDCardListenerProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only transaction 1 carries a call; the other handled code just answers with the
            // descriptor, and all other codes fall through to Binder's own handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.lorrivia.dev.extraidcard.IExtraIDCardListener");
                return true;
            }

            data.enforceInterface("com.lorrivia.dev.extraidcard.IExtraIDCardListener");

            int statusCode = data.readInt();
            IDCardInfo cardInfo = null;
            // A leading int says whether a card follows: 0 means null was sent and cardInfo stays
            // null. This read order must mirror the proxy's writes exactly.
            if (data.readInt() != 0) {
                cardInfo = IDCardInfo.CREATOR.createFromParcel(data);
            }

            onReceive(statusCode, cardInfo);
            reply.writeNoException();
            return true;

        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class ExtraIDCardListenerProxy implements IExtraIDCardListener {

            private IBinder binder;
            /**
             * Static, so every proxy in the process shares one fallback and setDefaultImpl can
             * accept it only once.
             */
            public static IExtraIDCardListener defaultImpl;

            ExtraIDCardListenerProxy(IBinder binder) {
                this.binder = binder;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public void onReceive(int statusCode, IDCardInfo cardInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.extraidcard.IExtraIDCardListener");
                    data.writeInt(statusCode);
                    if (cardInfo != null) {
                        data.writeInt(1);
                        cardInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flags 0 make this a blocking two-way call. If transact returns false and a
                    // default is set, the same arguments go to it and the reply is never read.
                    boolean transact = this.binder.transact(1, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceive(statusCode, cardInfo);
                        return;
                    }
                    // Rethrows any exception that the remote side recorded in the reply.
                    reply.readException();
                } finally {

                    // Both parcels are recycled on every exit path, including the early return and
                    // thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(IExtraIDCardListener impl) {
            // Keeps only the first non-null implementation; a later call or a null argument
            // returns false.
            if (ExtraIDCardListenerProxy.defaultImpl == null && impl != null) {
                ExtraIDCardListenerProxy.defaultImpl = impl;
                return true;
            }

            return false;
        }

        public static IExtraIDCardListener getDefaultImpl() {
            return ExtraIDCardListenerProxy.defaultImpl;
        }
    }

    /**
     * An implementation that does nothing; its asBinder returns null, so it has no binder to send.
     */
    class Default implements IExtraIDCardListener {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReceive(int statusCode, IDCardInfo info) throws RemoteException {

        }
    }
}

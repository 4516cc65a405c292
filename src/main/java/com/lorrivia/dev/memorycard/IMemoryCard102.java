/*
 * Binder interface for a memory card service with seven calls: reset, state, read, write,
 * swipeData, verifyPassword and changePassword. Stub is the server side, where onTransact unpacks
 * each numbered transaction, calls the matching method, and writes back a no-exception marker and
 * the result. Proxy is the client side, packing arguments under the same numbers and interface
 * token and reading the reply. asInterface chooses between the local object and a Proxy. A
 * process-wide default implementation answers calls whose transaction the remote binder did not
 * handle.
 */
package com.lorrivia.dev.memorycard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

public interface IMemoryCard102 extends IInterface {

    int changePassword(byte[] password) throws RemoteException;

    BinderRet read(int address, int length) throws RemoteException;

    int reset() throws RemoteException;

    int state() throws RemoteException;

    int swipeData(int first, int second) throws RemoteException;

    int verifyPassword(byte[] password) throws RemoteException;

    int write(int address, int length, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IMemoryCard102 {
        /**
         * Registering the descriptor lets queryLocalInterface hand this same object back to
         * callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.lorrivia.dev.memorycard.IMemoryCard102");
        }

        /**
         * Returns null for a null binder and the object itself when it lives in this process and
         * implements the interface; otherwise it returns a new Proxy that marshals every call.
         */
        public static IMemoryCard102 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IMemoryCard102)) {
                return new Proxy(binder);
            }
            return (IMemoryCard102) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The reserved interface-query code is answered with the descriptor string alone;
            // every other code goes through the switch.
            if (code != 1598968902) {
                // Codes 1 to 7, and the order of each case's reads, must match what the Proxy
                // method with the same number writes, or arguments land in the wrong parameters.
                switch (code) {
                    case 1:
                        // Throws when the caller's interface token differs from this descriptor,
                        // before any argument is read.
                        data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
                        int reset = reset();
                        reply.writeNoException();
                        reply.writeInt(reset);
                        return true;
                    case 2:
                        data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
                        int write = write(data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(write);
                        return true;
                    case 3:
                        data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
                        BinderRet read = read(data.readInt(), data.readInt());
                        reply.writeNoException();
                        // A leading int of 1 or 0 tells the reader whether a BinderRet follows,
                        // which is how a null result crosses the binder.
                        if (read != null) {
                            reply.writeInt(1);
                            // Flag 1 is the Parcelable write flag for return values.
                            read.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 4:
                        data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
                        int state = state();
                        reply.writeNoException();
                        reply.writeInt(state);
                        return true;
                    case 5:
                        data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
                        int swipeData = swipeData(data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(swipeData);
                        return true;
                    case 6:
                        data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
                        int verifyPassword = verifyPassword(data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(verifyPassword);
                        return true;
                    case 7:
                        data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard102");
                        int changePassword = changePassword(data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(changePassword);
                        return true;
                    // Unknown codes go to Binder's own handling.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.lorrivia.dev.memorycard.IMemoryCard102");
                return true;
            }
        }

        /**
         * Client side that sends each call to the remote binder and reads the reply; its only
         * state is that binder.
         */
        private static class Proxy implements IMemoryCard102 {
            /**
             * Shared by every Proxy, set only through Stub.setDefaultImpl, and consulted when
             * transact returns false.
             */
            public static IMemoryCard102 defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int reset() throws RemoteException {
                // Both parcels come from the pool and are always recycled in the finally block,
                // including when a RemoteException is thrown.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard102");
                    // transact returns false when the remote side did not handle the code, and the
                    // call is then answered by the default implementation if one is set.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().reset();
                    }
                    // Rethrows an exception the server wrote in place of the no-exception marker,
                    // before the result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int write(int address, int length, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard102");
                    // Address, length and data are written in the order Stub's case 2 reads them;
                    // length is sent as given and is not checked against the array.
                    data.writeInt(address);
                    data.writeInt(length);
                    data.writeByteArray(bytes);
                    // On fallback the original arguments go straight to the default
                    // implementation, not the marshalled parcel.
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().write(address, length, bytes);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BinderRet read(int address, int length) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard102");
                    data.writeInt(address);
                    data.writeInt(length);
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(address, length);
                    }
                    reply.readException();
                    // Reads the presence marker the server wrote; 0 means the server returned null
                    // and no BinderRet is read.
                    return reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int state() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard102");
                    if (!this.remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().state();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int swipeData(int first, int second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard102");
                    // first is written before second, matching Stub's case 5 reads.
                    data.writeInt(first);
                    data.writeInt(second);
                    if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().swipeData(first, second);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int verifyPassword(byte[] password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard102");
                    // Sent as a length-prefixed byte array, which the server reads back with
                    // createByteArray.
                    data.writeByteArray(password);
                    if (!this.remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verifyPassword(password);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int changePassword(byte[] password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard102");
                    data.writeByteArray(password);
                    if (!this.remote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().changePassword(password);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Only the first non-null implementation is accepted; later calls and null arguments
         * return false and leave the current one in place.
         */
        public static boolean setDefaultImpl(IMemoryCard102 impl) {
            if (Proxy.defaultImpl != null || impl == null) {
                return false;
            }
            Proxy.defaultImpl = impl;
            return true;
        }

        /**
         * Returns null until setDefaultImpl has succeeded.
         */
        public static IMemoryCard102 getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    /**
     * Implementation that does nothing: every int method returns 0, and read and asBinder return
     * null, so it has no binder to transact with.
     */
    class Default implements IMemoryCard102 {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int changePassword(byte[] password) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet read(int address, int length) throws RemoteException {
            return null;
        }

        @Override
        public int reset() throws RemoteException {
            return 0;
        }

        @Override
        public int state() throws RemoteException {
            return 0;
        }

        @Override
        public int swipeData(int first, int second) throws RemoteException {
            return 0;
        }

        @Override
        public int verifyPassword(byte[] password) throws RemoteException {
            return 0;
        }

        @Override
        public int write(int address, int length, byte[] data) throws RemoteException {
            return 0;
        }
    }
}

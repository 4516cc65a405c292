/*
 * Defines a binder contract for a memory-card service, together with a service-side dispatcher, a
 * client-side proxy and an inert fallback implementation. A caller passes the service's IBinder to
 * Stub.asInterface and gets back either the in-process implementation or a Proxy. Each Proxy
 * method writes the interface descriptor and its arguments into a Parcel, sends them with a fixed
 * transaction code, and reads back either an int status or an optional BinderRet. On the service
 * side, Stub.onTransact reads the same values in the same order and calls the matching abstract
 * method. A single process-wide default implementation can answer calls that the remote side
 * reports as unhandled.
 */
package com.lorrivia.dev.memorycard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

/**
 * Twelve card operations, each returning either an int result or a BinderRet that may be null. Any
 * of them can throw RemoteException when the binder call fails. Nothing in this interface gives
 * meaning to the int values, so callers must rely on the implementation for that.
 */
public interface IMemoryCard4442 extends IInterface
{
    /**
     * Base class for the service side: a concrete subclass implements the twelve operations, and
     * an instance of it is the binder the service hands out. Incoming calls arrive through
     * onTransact and are routed to those implementations.
     */
    public static abstract class Stub extends Binder implements IMemoryCard4442
    {
        public Stub() {
            super();
            // Registering this object under the descriptor lets queryLocalInterface return it
            // within the same process, so asInterface can hand back the object itself instead of
            // wrapping it. Without this call, even in-process callers would pay for Parcel
            // marshalling through a Proxy.
            this.attachInterface(this, "com.lorrivia.dev.memorycard.IMemoryCard4442");
        }

        /**
         * Converts a raw IBinder into this interface. A null binder gives null. A binder that
         * lives in this process and carries a matching local interface is returned directly, so
         * its calls are plain method calls. Anything else, normally a binder from another process,
         * is wrapped in a new Proxy on each call.
         */
        public static IMemoryCard4442 asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            }

            IInterface iin = binder.queryLocalInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
            // The instanceof test matters if some other IInterface was attached under the same
            // descriptor string: instead of failing on a cast, the binder is then treated as
            // remote and wrapped in a Proxy.
            if(iin == null || !(iin instanceof IMemoryCard4442)) {
                return new Stub.Proxy(binder);
            }

            return ((IMemoryCard4442)iin);
        }

        @Override  // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming transaction by its code, from 1 to 12, to the operation with the
         * same number in Proxy. Each branch must read its arguments in exactly the order the Proxy
         * wrote them, because a Parcel is a plain sequential stream with no field names. Returning
         * true tells the binder framework the code was handled.
         */
        @Override  // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BinderRet ret;
            int result;
            switch(code) {
                case 1: {
                    // Checks that the caller wrote the same descriptor as its interface token, and
                    // throws before any argument is read if it did not. This guards against a
                    // Parcel built for a different interface.
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    result = this.reset();
                    // The no-exception header has to come before the result, because the proxy
                    // calls readException first and only then readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    // If the proxy wrote a null array, createByteArray gives back null, so
                    // implementations of write must be ready for a null input.
                    result = this.write(data.readByte(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    // Java evaluates arguments from left to right, so the first byte read becomes
                    // mainAddr and the second becomes bitAddr, matching the order in Proxy.read.
                    ret = this.read(data.readByte(), data.readByte());
                    reply.writeNoException();
                    // A nullable BinderRet is sent as a presence flag followed by the object: 1
                    // and its contents, or just 0 for null. The proxy reads the flag to decide
                    // whether to call CREATOR.
                    if(ret != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value rather than an argument.
                        ret.writeToParcel(reply, 1);
                        return true;
                    }

                    reply.writeInt(0);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    result = this.state();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    ret = this.readProtectData();
                    reply.writeNoException();
                    if(ret != null) {
                        reply.writeInt(1);
                        ret.writeToParcel(reply, 1);
                        return true;
                    }

                    reply.writeInt(0);
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    result = this.writeProtectData(data.readByte(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    ret = this.readSecureData();
                    reply.writeNoException();
                    if(ret != null) {
                        reply.writeInt(1);
                        ret.writeToParcel(reply, 1);
                        return true;
                    }

                    reply.writeInt(0);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    result = this.verify(data.readByte(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    ret = this.readAtrData();
                    reply.writeNoException();
                    if(ret != null) {
                        reply.writeInt(1);
                        ret.writeToParcel(reply, 1);
                        return true;
                    }

                    reply.writeInt(0);
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    result = this.changePassword(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    // The Parcel order here is byte, then int, then array, mirroring Proxy.write2;
                    // the int sits between the address and the data.
                    result = this.write2(data.readByte(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    ret = this.read2(data.readByte(), data.readInt());
                    reply.writeNoException();
                    if(ret != null) {
                        reply.writeInt(1);
                        ret.writeToParcel(reply, 1);
                        return true;
                    }

                    reply.writeInt(0);
                    return true;
                }
                // This descriptor query skips enforceInterface, since its purpose is to let a
                // caller find out which interface the binder serves.
                case 1598968902: {
                    // INTERFACE_TRANSACTION
                    reply.writeString("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    return true;
                }
            }

            // Codes this switch does not handle go to Binder, which serves the framework's own
            // built-in transactions and returns false for any other unknown code.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Installs a fallback that every Proxy in the process uses. Only the first non-null
         * implementation is accepted; any later call, or a call with null, leaves the current
         * value unchanged and returns false.
         */
        public static boolean setDefaultImpl(IMemoryCard4442 impl) {
            if(Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        public static IMemoryCard4442 getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IMemoryCard4442
        {
            /**
             * Static, so it is shared by all Proxy instances and set through Stub.setDefaultImpl.
             * It stays null unless someone installs an implementation.
             */
            public static IMemoryCard4442 sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int reset() throws RemoteException {
                // Parcels come from a pool shared across the process. Both are returned to it in
                // the finally block, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    boolean transacted = this.mRemote.transact(1, data, reply, 0);
                    // transact returns false when the remote side did not handle the code. In that
                    // case the call is handed to the default implementation if one is installed.
                    // If none is installed, the code goes on to read the reply anyway.
                    if(!transacted && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().reset();
                    }
                    // If the service recorded an exception in place of the no-exception header,
                    // readException rethrows it here in the caller's process, before any result is
                    // read.
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    // Once recycled, a Parcel must not be touched again, and the return value was
                    // already read from reply, so releasing both here is safe for the result.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int write(byte mainAddr, byte[] input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    data.writeByte(mainAddr);
                    data.writeByteArray(input);
                    boolean transacted = this.mRemote.transact(2, data, reply, 0);
                    if(!transacted && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().write(mainAddr, input);
                    }

                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BinderRet read(byte mainAddr, byte bitAddr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    data.writeByte(mainAddr);
                    data.writeByte(bitAddr);

                    // Both address bytes go on the wire before the call, and the default fallback
                    // receives the same two values, so a local fallback sees exactly the same
                    // inputs.
                    if(!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(mainAddr, bitAddr);
                    }

                    reply.readException();
                    // A zero flag means the service returned null. A non-zero flag means a
                    // BinderRet follows, and CREATOR rebuilds it from the rest of the reply.
                    if(reply.readInt() != 0) {
                        return BinderRet.CREATOR.createFromParcel(reply);
                    }

                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int state() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    boolean transacted = this.mRemote.transact(4, data, reply, 0);
                    if(!transacted && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().state();
                    }

                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BinderRet readProtectData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    // No arguments are written beyond the token, so the Parcel for code 5 carries
                    // only the descriptor.
                    if(!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readProtectData();
                    }

                    reply.readException();
                    if(reply.readInt() != 0) {
                        return BinderRet.CREATOR.createFromParcel(reply);
                    }

                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int writeProtectData(byte mainAddr, byte[] input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    data.writeByte(mainAddr);
                    data.writeByteArray(input);

                    // Code 6 shares write's wire format, an address byte followed by an array, so
                    // only the transaction code tells the two apart on the service side.
                    boolean transacted = this.mRemote.transact(6, data, reply, 0);
                    if(!transacted && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().writeProtectData(mainAddr, input);
                    }

                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BinderRet readSecureData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    if(!this.mRemote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readSecureData();
                    }

                    reply.readException();
                    if(reply.readInt() != 0) {
                        return BinderRet.CREATOR.createFromParcel(reply);
                    }

                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int verify(byte passwordAddr, byte[] password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    data.writeByte(passwordAddr);
                    data.writeByteArray(password);

                    // The address byte and the password array must stay in this order, because
                    // onTransact case 8 reads the byte first and then the array.
                    boolean transacted = this.mRemote.transact(8, data, reply, 0);
                    if(!transacted && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verify(passwordAddr, password);
                    }

                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BinderRet readAtrData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    if(!this.mRemote.transact(9, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readAtrData();
                    }

                    reply.readException();
                    if(reply.readInt() != 0) {
                        return BinderRet.CREATOR.createFromParcel(reply);
                    }

                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int changePassword(byte[] betaPassword) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    // Unlike the other writes, no address byte is sent, so the array is the only
                    // payload after the token.
                    data.writeByteArray(betaPassword);

                    boolean transacted = this.mRemote.transact(10, data, reply, 0);
                    if(!transacted && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().changePassword(betaPassword);
                    }

                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int write2(byte mainAddr, int offset, byte[] input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    data.writeByte(mainAddr);
                    data.writeInt(offset);
                    data.writeByteArray(input);

                    // Code 11 adds an int between the address and the array. Reordering these
                    // writes without doing the same in onTransact would shift every value that
                    // follows.
                    boolean transacted = this.mRemote.transact(11, data, reply, 0);
                    if(!transacted && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().write2(mainAddr, offset, input);
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BinderRet read2(byte mainAddr, int offset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCard4442");
                    data.writeByte(mainAddr);
                    data.writeInt(offset);

                    // The request carries an address byte and an int. For example, mainAddr 0x20
                    // with offset 4 travels as a byte followed by a four-byte int after the token.
                    if(!this.mRemote.transact(12, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read2(mainAddr, offset);
                    }

                    reply.readException();
                    if(reply.readInt() != 0) {
                        return BinderRet.CREATOR.createFromParcel(reply);
                    }

                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Inert implementation: every int method returns 0, every BinderRet method returns null, and
     * asBinder gives no binder. Nothing in this file installs it as the default automatically.
     */
    class Default implements IMemoryCard4442 {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int reset() throws RemoteException {
            // A caller cannot tell this 0 apart from a 0 sent by a real service, so installing
            // Default as the fallback makes unhandled calls look like ordinary results.
            return 0;
        }

        @Override
        public int write(byte mainAddr, byte[] input) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet read(byte mainAddr, byte bitAddr) throws RemoteException {
            return null;
        }

        @Override
        public int state() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readProtectData() throws RemoteException {
            return null;
        }

        @Override
        public int writeProtectData(byte mainAddr, byte[] input) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readSecureData() throws RemoteException {
            return null;
        }

        @Override
        public int verify(byte passwordAddr, byte[] password) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readAtrData() throws RemoteException {
            return null;
        }

        @Override
        public int changePassword(byte[] betaPassword) throws RemoteException {
            return 0;
        }

        @Override
        public int write2(byte start, int length, byte[] pData) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet read2(byte start, int length) throws RemoteException {
            // The parameters are matched by position to read2's, so the differing names change
            // nothing at the call site.
            return null;
        }
    }

    /**
     * The order of these declarations has no effect on the wire format. Transaction codes are
     * fixed only by the numbers used in onTransact and Proxy, which must stay in step with each
     * other.
     */
    public abstract int changePassword(byte betaPassword[]) throws RemoteException;

    public abstract BinderRet read(byte mainAddr, byte bitAddr) throws RemoteException;

    public abstract BinderRet read2(byte mainAddr, int offset) throws RemoteException;

    public abstract BinderRet readAtrData() throws RemoteException;

    public abstract BinderRet readProtectData() throws RemoteException;

    public abstract BinderRet readSecureData() throws RemoteException;

    public abstract int reset() throws RemoteException;

    public abstract int state() throws RemoteException;

    /**
     * The password is sent as a whole array together with an address byte. Its length is not
     * checked here, so any limit must be enforced by the service.
     */
    public abstract int verify(byte passwordAddr, byte[] password) throws RemoteException;

    public abstract int write(byte mainAddr, byte[] input) throws RemoteException;

    public abstract int write2(byte mainAddr, int offset, byte[] input) throws RemoteException;

    public abstract int writeProtectData(byte mainAddr, byte[] input) throws RemoteException;
}

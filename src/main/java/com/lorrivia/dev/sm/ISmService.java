/*
 * Carries the twenty-two ISmService calls across Android Binder. A client passes an IBinder to
 * Stub.asInterface, which returns the object itself when it lives in the same process and
 * otherwise wraps it in Proxy. Each Proxy method writes the interface token and its arguments into
 * a pooled Parcel and sends it under a fixed transaction code. It then reads back an exception
 * header plus either a plain int or a presence flag followed by a BinderRet. On the serving side
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the concrete
 * implementation and writes the reply in that same layout. Proxy falls back to a process-wide
 * default implementation, set once through setDefaultImpl, when transact returns false.
 */
package com.lorrivia.dev.sm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

/**
 * The contract shared by both sides of the Binder link. Every method either returns a BinderRet,
 * which travels as a presence flag plus its own parcel form, or returns a bare int written
 * straight into the reply. Some methods take an int index naming a slot on the serving side, while
 * the ByDefined variants carry the key bytes in the call itself.
 */
public interface ISmService extends IInterface {
    BinderRet genSM2Key(int index) throws RemoteException;

    int genSM4Key(int index) throws RemoteException;

    /**
     * On the wire this is written as index, algo, then the data array. Stub case 3 reads the
     * fields back in exactly that order, so the order of these parameters and the order of the
     * Proxy writes must stay aligned.
     */
    int storeKey(int index, int algo, byte[] data) throws RemoteException;

    BinderRet getSM2PubKey(int index) throws RemoteException;

    BinderRet encryptWithSM2(int index, byte[] data) throws RemoteException;

    BinderRet decryptWithSM2(int index, byte[] data) throws RemoteException;

    BinderRet encryptWithSM2ByDefinedPublicKey(byte[] data, byte[] pubkey) throws RemoteException;

    BinderRet decryptWithSM2ByDefinedPrivateKey(byte[] data, byte[] prikey) throws RemoteException;

    BinderRet encryptWithSM4(int index, byte[] data) throws RemoteException;

    BinderRet decryptWithSM4(int index, byte[] data) throws RemoteException;

    BinderRet encryptWithSM4ByDefinedKey(byte[] data, byte[] key) throws RemoteException;

    BinderRet decryptWithSM4ByDefinedKey(byte[] data, byte[] key) throws RemoteException;

    BinderRet digestWithSM3(byte[] data) throws RemoteException;

    /**
     * The id String is marshalled with writeString/readString between the int index and the
     * message array. Its position in the parcel is fixed by both Proxy and Stub.
     */
    BinderRet signWithSM2(int index, String id, byte[] message) throws RemoteException;

    BinderRet signWithSM2ByDefinedKey(byte[] prikey, byte[] pubkey, String id, byte[] message) throws RemoteException;

    /**
     * The result is a bare int. The reply therefore has no presence flag: Stub writes it directly
     * after writeNoException, and Proxy reads it straight back.
     */
    int verifySignatureWithSM2(int index, String id, byte[] message, byte[] signature) throws RemoteException;

    int verifySignatureWithSM2ByDefinedPublicKey(byte[] pubkey, String id, byte[] message, byte[] signature) throws RemoteException;

    BinderRet getSMSignature(int index) throws RemoteException;

    /**
     * The InModel variants append the int model after all other arguments. This makes their
     * parcels differ from the older calls only by that trailing int, which Stub reads last.
     */
    BinderRet encryptWithSM2InModel(int index,byte[] bytes,int model)throws RemoteException;

    BinderRet decryptWithSM2InModel(int index,byte[] bytes,int model)throws RemoteException;

    BinderRet encryptWithSM2ByDefinedPublicKeyInModel(byte[] bytes,byte[] pubkey,int model)throws RemoteException;

    BinderRet decryptWithSM2ByDefinedPrivateKeyInModel(byte[] bytes,byte[] prikey,int model)throws RemoteException;

    /**
     * The server-side base class. A service subclasses it and implements the ISmService methods.
     * The Binder framework then calls onTransact with each incoming parcel, and onTransact
     * dispatches it by transaction code.
     */
    abstract class Stub extends Binder implements ISmService {
        /**
         * Written as the first field of every request by Proxy and checked by enforceInterface in
         * onTransact. It is also the key for attachInterface/queryLocalInterface, so both ends
         * must use this exact string.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.sm.ISmService";
        /**
         * The codes are a wire-level contract. onTransact switches on the literal numbers 1 to 22
         * rather than on these names, so renumbering a constant without changing the matching case
         * label would route calls to the wrong method.
         */
        static final int TRANSACTION_genSM2Key = 1;
        static final int TRANSACTION_genSM4Key = 2;
        static final int TRANSACTION_storeKey = 3;
        static final int TRANSACTION_getSM2PubKey = 4;
        static final int TRANSACTION_encryptWithSM2 = 5;
        static final int TRANSACTION_decryptWithSM2 = 6;
        static final int TRANSACTION_encryptWithSM2ByDefinedPublicKey = 7;
        static final int TRANSACTION_decryptWithSM2ByDefinedPrivateKey = 8;
        static final int TRANSACTION_encryptWithSM4 = 9;
        static final int TRANSACTION_decryptWithSM4 = 10;
        static final int TRANSACTION_encryptWithSM4ByDefinedKey = 11;
        static final int TRANSACTION_decryptWithSM4ByDefinedKey = 12;
        static final int TRANSACTION_digestWithSM3 = 13;
        static final int TRANSACTION_signWithSM2 = 14;
        static final int TRANSACTION_signWithSM2ByDefinedKey = 15;
        static final int TRANSACTION_verifySignatureWithSM2 = 16;
        static final int TRANSACTION_verifySignatureWithSM2ByDefinedPublicKey = 17;
        static final int TRANSACTION_getSMSignature = 18;
        static final int TRANSACTION_encryptWithSM2InModel = 19;
        static final int TRANSACTION_decryptWithSM2InModel = 20;
        static final int TRANSACTION_encryptWithSM2ByDefinedPublicKeyInModel = 21;
        static final int TRANSACTION_decryptWithSM2ByDefinedPrivateKeyInModel = 22;

        /**
         * Registers this object under DESCRIPTOR, so that a later queryLocalInterface on the same
         * binder in this process returns the object itself instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);

        }

        /**
         * A null binder yields null. A binder that answers queryLocalInterface with an ISmService
         * is returned as-is, so same-process calls skip parceling entirely. Any other binder is
         * wrapped in a new Proxy on every call.
         */
        public static ISmService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISmService) {
                return (ISmService) iInterface;
            }
            // Reached for binders from other processes, and for any binder whose local interface
            // is absent or of another type. All calls then go through transact.
            return new ISmService.Stub.Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, which is what gets handed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1) throws RemoteException {
            // These locals are shared by all cases. binderRet holds object results and n2 holds
            // int results, each written to parcel1 right after the call.
            BinderRet binderRet;
            int n2;
            switch (i) {
                default:
                    // Codes this switch does not know are passed to Binder's own handling. That
                    // includes codes above 22 from a newer client.
                    return super.onTransact(i, parcel, parcel1, i1);
                // For this code the stub replies with DESCRIPTOR alone. It calls neither
                // enforceInterface nor writeNoException, so the caller reads just the interface
                // name string.
                case 1598968902:
                    parcel1.writeString(DESCRIPTOR);
                    return true;
                case 22:
                    // Rejects a request whose leading token is not DESCRIPTOR before any argument
                    // is read. The token must be consumed first, because the argument reads that
                    // follow start right after it.
                    parcel.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the two createByteArray calls and
                    // readInt consume the parcel in the order Proxy wrote them: data, prikey,
                    // model. Reordering these parameters would feed the wrong bytes into each one.
                    binderRet = this.decryptWithSM2ByDefinedPrivateKeyInModel(parcel.createByteArray(),parcel.createByteArray(),parcel.readInt());
                    parcel1.writeNoException();
                    // The reply puts an int flag ahead of the object. Here 1 means a BinderRet
                    // follows and 0 means null, which the Proxy maps back to a null return.
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        // The flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which
                        // marks the object as being written as a return value.
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 21:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.encryptWithSM2ByDefinedPublicKeyInModel(parcel.createByteArray(),parcel.createByteArray(),parcel.readInt());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 20:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The readInt, createByteArray, readInt sequence mirrors
                    // Proxy.decryptWithSM2InModel, which writes index, data, model. The first
                    // readInt is the index and the last is the model.
                    binderRet = this.decryptWithSM2InModel(parcel.readInt(),parcel.createByteArray(),parcel.readInt());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 19:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.encryptWithSM2InModel(parcel.readInt(),parcel.createByteArray(),parcel.readInt());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 18:
                    parcel.enforceInterface(DESCRIPTOR);
                    // getSMSignature takes only the int index, so the request body is the token
                    // followed by one int.
                    binderRet = this.getSMSignature(parcel.readInt());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 17:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The int result is written after writeNoException with no presence flag. It
                    // is read as pubkey, id, then two arrays in the order they arrive, passed as
                    // third and fourth arguments.
                    n2 = this.verifySignatureWithSM2ByDefinedPublicKey(parcel.createByteArray(), parcel.readString(), parcel.createByteArray(), parcel.createByteArray());
                    parcel1.writeNoException();
                    parcel1.writeInt(n2);
                    return true;
                case 16:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Proxy writes index, id, then its third and fourth array parameters in that
                    // order. Those two arrays land here as the third and fourth arguments of
                    // verifySignatureWithSM2, so only their positions, not their local names,
                    // decide which is which.
                    n2 = this.verifySignatureWithSM2(parcel.readInt(), parcel.readString(), parcel.createByteArray(), parcel.createByteArray());
                    parcel1.writeNoException();
                    parcel1.writeInt(n2);
                    return true;
                case 15:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reads prikey, pubkey, id, message in the order Proxy.signWithSM2ByDefinedKey
                    // writes them.
                    binderRet = this.signWithSM2ByDefinedKey(parcel.createByteArray(), parcel.createByteArray(), parcel.readString(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 14:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.signWithSM2(parcel.readInt(), parcel.readString(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 13:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.digestWithSM3(parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 12:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.decryptWithSM4ByDefinedKey(parcel.createByteArray(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 11:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.encryptWithSM4ByDefinedKey(parcel.createByteArray(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 10:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.decryptWithSM4(parcel.readInt(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 9:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.encryptWithSM4(parcel.readInt(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 8:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.decryptWithSM2ByDefinedPrivateKey(parcel.createByteArray(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 7:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.encryptWithSM2ByDefinedPublicKey(parcel.createByteArray(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 6:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.decryptWithSM2(parcel.readInt(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 5:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.encryptWithSM2(parcel.readInt(), parcel.createByteArray());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 4:
                    parcel.enforceInterface(DESCRIPTOR);
                    binderRet = this.getSM2PubKey(parcel.readInt());
                    parcel1.writeNoException();
                    if (binderRet != null) {
                        parcel1.writeInt(1);
                        binderRet.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;
                case 3:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The two readInt calls are index then algo. Swapping them in Proxy or here
                    // would silently mix up the two values, since both are plain ints.
                    n2 = this.storeKey(parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                    parcel1.writeNoException();
                    parcel1.writeInt(n2);
                    return true;
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    n2 = this.genSM4Key(parcel.readInt());
                    parcel1.writeNoException();
                    parcel1.writeInt(n2);
                    return true;
                // Case 1 has no body of its own. Control leaves the switch and runs the genSM2Key
                // handling that follows it.
                case 1:
            }
            // This code is reached only for transaction code 1. Every other case returns inside
            // the switch.
            parcel.enforceInterface(DESCRIPTOR);
            binderRet = this.genSM2Key(parcel.readInt());
            parcel1.writeNoException();
            if (binderRet != null) {
                parcel1.writeInt(1);
                binderRet.writeToParcel(parcel1, 1);
            } else {
                parcel1.writeInt(0);
            }
            return true;

        }

        /**
         * Only the first non-null implementation is stored, and the call returns true for it. A
         * null argument, or any later call once a default is set, returns false and leaves the
         * stored one unchanged.
         */
        public static boolean setDefaultImpl(ISmService impl) {
            if (ISmService.Stub.Proxy.defaultImpl == null) {
                if (impl != null) {
                    ISmService.Stub.Proxy.defaultImpl = impl;
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }

        public static ISmService getDefaultImpl() {
            // Null until setDefaultImpl has succeeded. Each Proxy method checks this before using
            // it as a fallback.
            return Proxy.defaultImpl;
        }

        /**
         * The client-side implementation. Each method marshals its arguments into a parcel, makes
         * a blocking transact on the remote binder and unmarshals the reply. It is used for
         * binders that asInterface did not resolve locally.
         */
        private static class Proxy implements ISmService {

            /**
             * Static, so one fallback is shared by every Proxy in the process. It is written only
             * through setDefaultImpl.
             */
            public static ISmService defaultImpl;
            /**
             * The binder for the serving object. All calls go through its transact, and asBinder
             * hands it back to callers.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public BinderRet genSM2Key(int index) throws RemoteException {
                // Parcels come from a shared pool. That is why the finally block must recycle both
                // exactly once, even when readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must come first, because Stub.onTransact calls enforceInterface before
                    // reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // A flags value of 0 makes this a two-way call that waits for the reply. When
                    // transact returns false and a default is registered, the same arguments go to
                    // that default, and the reply parcel is not read.
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_genSM2Key, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().genSM2Key(index);
                    }
                    // Throws on this side if the reply header records an exception. When it does
                    // not throw, the reply continues with the result.
                    _reply.readException();
                    // Reads the presence flag the stub wrote. 0 gives null, and anything else
                    // rebuilds a BinderRet from the rest of the reply through its CREATOR.
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int genSM4Key(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_genSM4Key, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().genSM4Key(index);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int storeKey(int index, int algo, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(algo);
                    // Through writeByteArray a null array is sent as a length of -1, and the
                    // stub's createByteArray then yields null. So null arrays pass through to the
                    // implementation unchanged.
                    _data.writeByteArray(data);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_storeKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().storeKey(index, algo, data);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet getSM2PubKey(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_getSM2PubKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().getSM2PubKey(index);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet encryptWithSM2(int index, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(data);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_encryptWithSM2, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().encryptWithSM2(index, data);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet decryptWithSM2(int index, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(data);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_decryptWithSM2, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().decryptWithSM2(index, data);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet encryptWithSM2ByDefinedPublicKey(byte[] data, byte[] pubkey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(pubkey);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_encryptWithSM2ByDefinedPublicKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().encryptWithSM2ByDefinedPublicKey(data, pubkey);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet decryptWithSM2ByDefinedPrivateKey(byte[] data, byte[] prikey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(prikey);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_decryptWithSM2ByDefinedPrivateKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().decryptWithSM2ByDefinedPrivateKey(data, prikey);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet encryptWithSM4(int index, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(data);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_encryptWithSM4, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().encryptWithSM4(index, data);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet decryptWithSM4(int index, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(data);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_decryptWithSM4, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().decryptWithSM4(index, data);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet encryptWithSM4ByDefinedKey(byte[] data, byte[] key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(key);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_encryptWithSM4ByDefinedKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().encryptWithSM4ByDefinedKey(data, key);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet decryptWithSM4ByDefinedKey(byte[] data, byte[] key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(key);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_decryptWithSM4ByDefinedKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().decryptWithSM4ByDefinedKey(data, key);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet digestWithSM3(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_digestWithSM3, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().digestWithSM3(data);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet signWithSM2(int index, String id, byte[] message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // writeString sends null as a marker that readString turns back into null on
                    // the serving side.
                    _data.writeString(id);
                    _data.writeByteArray(message);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_signWithSM2, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().signWithSM2(index, id, message);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet signWithSM2ByDefinedKey(byte[] prikey, byte[] pubkey, String id, byte[] message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(prikey);
                    _data.writeByteArray(pubkey);
                    _data.writeString(id);
                    _data.writeByteArray(message);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_signWithSM2ByDefinedKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().signWithSM2ByDefinedKey(prikey, pubkey, id, message);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int verifySignatureWithSM2(int index, String id, byte[] signature, byte[] message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(id);
                    _data.writeByteArray(signature);
                    _data.writeByteArray(message);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_verifySignatureWithSM2, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().verifySignatureWithSM2(index, id, signature, message);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int verifySignatureWithSM2ByDefinedPublicKey(byte[] pubkey, String id, byte[] signature, byte[] message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pubkey);
                    _data.writeString(id);
                    _data.writeByteArray(signature);
                    _data.writeByteArray(message);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_verifySignatureWithSM2ByDefinedPublicKey, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().verifySignatureWithSM2ByDefinedPublicKey(pubkey, id, signature, message);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet getSMSignature(int keyIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyIndex);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_getSMSignature, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().getSMSignature(keyIndex);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet encryptWithSM2InModel(int index, byte[] data, int model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(data);
                    // Written last, so Stub case 19 reads it with its final readInt.
                    _data.writeInt(model);
                    if (!this.remote.transact(Stub.TRANSACTION_encryptWithSM2InModel, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().encryptWithSM2InModel(index, data, model);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet decryptWithSM2InModel(int index, byte[] data, int model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(data);
                    _data.writeInt(model);
                    if (!remote.transact(Stub.TRANSACTION_decryptWithSM2InModel, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().decryptWithSM2InModel(index, data, model);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet encryptWithSM2ByDefinedPublicKeyInModel(byte[] data, byte[] pubkey, int model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(pubkey);
                    _data.writeInt(model);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_encryptWithSM2ByDefinedPublicKeyInModel, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().encryptWithSM2ByDefinedPublicKeyInModel(data, pubkey, model);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet decryptWithSM2ByDefinedPrivateKeyInModel(byte[] data, byte[] prikey, int model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(prikey);
                    _data.writeInt(model);
                    if (!this.remote.transact(ISmService.Stub.TRANSACTION_decryptWithSM2ByDefinedPrivateKeyInModel, _data, _reply, 0) && ISmService.Stub.getDefaultImpl() != null) {
                        return ISmService.Stub.getDefaultImpl().decryptWithSM2ByDefinedPrivateKeyInModel(data, prikey, model);
                    }
                    _reply.readException();
                    return (0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * A no-op ISmService. Every object result is null and every int result is 0. It can be passed
     * to setDefaultImpl so that Proxy calls whose transact fails return those values instead of
     * decoding a reply.
     */
    class Default implements ISmService {

        @Override
        public IBinder asBinder() {
            // Returns null because this object is backed by no binder, so it cannot be handed to
            // another process.
            return null;
        }

        @Override
        public BinderRet genSM2Key(int index) throws RemoteException {
            // A null here reaches the caller the same way as a 0 presence flag in a real reply
            // would.
            return null;
        }

        @Override
        public int genSM4Key(int index) throws RemoteException {
            // Int-returning methods give 0. Callers cannot tell this apart from a real result of
            // 0.
            return 0;
        }

        @Override
        public int storeKey(int index, int algo, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getSM2PubKey(int index) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptWithSM2(int index, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptWithSM2(int index, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptWithSM2ByDefinedPublicKey(byte[] data, byte[] pubkey) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptWithSM2ByDefinedPrivateKey(byte[] data, byte[] prikey) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptWithSM4(int index, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptWithSM4(int index, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptWithSM4ByDefinedKey(byte[] data, byte[] key) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptWithSM4ByDefinedKey(byte[] data, byte[] key) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet digestWithSM3(byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet signWithSM2(int index, String id, byte[] message) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet signWithSM2ByDefinedKey(byte[] prikey, byte[] pubkey, String id, byte[] message) throws RemoteException {
            return null;
        }

        @Override
        public int verifySignatureWithSM2(int index, String id, byte[] signature, byte[] message) throws RemoteException {
            // Returns 0 whatever the arguments.
            return 0;
        }

        @Override
        public int verifySignatureWithSM2ByDefinedPublicKey(byte[] pubkey, String id, byte[] signature, byte[] message) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getSMSignature(int keyIndex) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptWithSM2InModel(int index, byte[] bytes, int model) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptWithSM2InModel(int index, byte[] bytes, int model) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptWithSM2ByDefinedPublicKeyInModel(byte[] bytes, byte[] pubkey, int model) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptWithSM2ByDefinedPrivateKeyInModel(byte[] bytes, byte[] prikey, int model) throws RemoteException {
            // Like every object-returning method in Default, this ignores its arguments and
            // returns null.
            return null;
        }
    }
}

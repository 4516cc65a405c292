/*
 * Defines the binder contract for the RSA key service together with its client and service-side
 * dispatch. Stub.asInterface turns a service IBinder into the local Stub or a Proxy. Each Proxy
 * method writes the interface token and its arguments into a Parcel and sends them under a fixed
 * transaction code. It then reads back an int or a BinderRet that may be absent. Stub.onTransact
 * checks the token, reads the arguments in the same order, calls the abstract method and writes
 * the result in the matching layout.
 */
package com.lorrivia.dev.rsa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

/**
 * Most methods return a BinderRet holding a status and data, while storeKey and
 * verifySignatureWithRSA return a bare int.
 */
public interface IRsaService extends IInterface {
    /**
     * Default implementation for IRsaService.
     */
    class Default implements IRsaService {
        /**
         * Default answers every call with a neutral placeholder, null for BinderRet and 0 for int
         * results, so code reached through the fallback must handle both.
         */
        @Override
        public BinderRet genRSAKey(int bFlags, String pKeyIndex, int bModLen) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getRSAPubkey(int bFlags) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getRSASignature(int bFlags) throws RemoteException {
            return null;
        }

        @Override
        public int storeKey(int bFlags, int bModLen, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet encryptWithRSA(int bFlags, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptWithRSA(int bFlags, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet signWithRSA(int bFlags, byte[] inData) throws RemoteException {
            return null;
        }

        @Override
        public int verifySignatureWithRSA(int bFlags, byte[] lpKeyIndex, byte[] lpSignature) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            // Default is not tied to any binder, so there is none to return.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IRsaService {
        /**
         * Written first into every Proxy request and checked by enforceInterface in onTransact;
         * both ends must use the same string or each call is rejected.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.rsa.IRsaService";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface returns the Stub
            // itself, which lets asInterface skip the Proxy inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.rsa.IRsaService interface,
         * generating a proxy if needed.
         */
        public static IRsaService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRsaService))) {
                // A local object is returned directly, so calls run as plain Java calls without
                // any parceling.
                return ((IRsaService) iin);
            }
            // Any other binder is wrapped so that each call is marshalled through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the descriptor query without running any service method.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_genRSAKey: {
                    // Arguments are read in exactly the order Proxy.genRSAKey writes them (int,
                    // string, int); changing either side alone shifts every field after the
                    // change.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    BinderRet _result = this.genRSAKey(_arg0, _arg1, _arg2);
                    // The exception slot is written before the result, matching readException on
                    // the Proxy side.
                    reply.writeNoException();
                    // A BinderRet travels as a presence flag, either 1 followed by the parcel or 0
                    // alone, so a null result arrives as null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getRSAPubkey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    // Single-argument form: only bFlags follows the token.
                    BinderRet _result = this.getRSAPubkey(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getRSASignature: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    BinderRet _result = this.getRSASignature(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_storeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    byte[] _arg2;
                    // createByteArray returns null when the sender wrote a null array, so storeKey
                    // can receive null data.
                    _arg2 = data.createByteArray();
                    int _result = this.storeKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // An int result needs no presence flag and is written right after the
                    // exception slot.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_encryptWithRSA: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    // The array is handed to the service method as read, with whatever length the
                    // caller sent.
                    BinderRet _result = this.encryptWithRSA(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decryptWithRSA: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    BinderRet _result = this.decryptWithRSA(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_signWithRSA: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    BinderRet _result = this.signWithRSA(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_verifySignatureWithRSA: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    // The two arrays arrive in the order key index, then signature.
                    _arg1 = data.createByteArray();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    int _result = this.verifySignatureWithRSA(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder.onTransact, which handles the framework's
                    // own transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRsaService {
            /**
             * Fallback shared by every Proxy instance; it is set once through setDefaultImpl and
             * consulted only when transact returns false.
             */
            public static IRsaService sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                // Holds the binder given to asInterface; the Proxy never replaces it.
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public BinderRet genRSAKey(int bFlags, String pKeyIndex, int bModLen) throws RemoteException {
                // Both parcels come from the pool and go back in the finally block, whether the
                // call succeeds, throws or takes the early fallback return.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    _data.writeString(pKeyIndex);
                    _data.writeInt(bModLen);
                    // Flags 0 make the call synchronous: it blocks until the service has written
                    // the reply.
                    boolean _status = remote.transact(Stub.TRANSACTION_genRSAKey, _data, _reply, 0);
                    // transact returns false when the code was not handled; only then, and only if
                    // a fallback is installed, is the call rerouted to it with the same arguments.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().genRSAKey(bFlags, pKeyIndex, bModLen);
                    }
                    // Rethrows an exception written by the service before any result is read.
                    _reply.readException();
                    // Reads the presence flag written by onTransact; 0 means the service returned
                    // null.
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Recycling follows the read, so _result must be fully built from the reply
                    // inside the try, as createFromParcel does above.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet getRSAPubkey(int bFlags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    boolean _status = remote.transact(Stub.TRANSACTION_getRSAPubkey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getRSAPubkey(bFlags);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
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
            public BinderRet getRSASignature(int bFlags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    boolean _status = remote.transact(Stub.TRANSACTION_getRSASignature, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getRSASignature(bFlags);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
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
            public int storeKey(int bFlags, int bModLen, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    _data.writeInt(bModLen);
                    _data.writeByteArray(data);
                    boolean _status = remote.transact(Stub.TRANSACTION_storeKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().storeKey(bFlags, bModLen, data);
                    }
                    _reply.readException();
                    // storeKey's reply holds only the int after the exception slot, so no presence
                    // flag is read.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet encryptWithRSA(int bFlags, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    // writeByteArray also encodes a null array, which the service side reads back
                    // as null.
                    _data.writeByteArray(data);
                    boolean _status = remote.transact(Stub.TRANSACTION_encryptWithRSA, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().encryptWithRSA(bFlags, data);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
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
            public BinderRet decryptWithRSA(int bFlags, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    _data.writeByteArray(data);
                    boolean _status = remote.transact(Stub.TRANSACTION_decryptWithRSA, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().decryptWithRSA(bFlags, data);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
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
            public BinderRet signWithRSA(int bFlags, byte[] inData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    _data.writeByteArray(inData);
                    boolean _status = remote.transact(Stub.TRANSACTION_signWithRSA, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().signWithRSA(bFlags, inData);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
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
            public int verifySignatureWithRSA(int bFlags, byte[] lpKeyIndex, byte[] lpSignature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlags);
                    // Written in the same order onTransact reads them: key index first, signature
                    // second.
                    _data.writeByteArray(lpKeyIndex);
                    _data.writeByteArray(lpSignature);
                    boolean _status = remote.transact(Stub.TRANSACTION_verifySignatureWithRSA, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().verifySignatureWithRSA(bFlags, lpKeyIndex, lpSignature);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in method order; Proxy and onTransact must
         * agree on them, so inserting a method in the middle renumbers every later call.
         */
        static final int TRANSACTION_genRSAKey = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getRSAPubkey = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getRSASignature = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_storeKey = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_encryptWithRSA = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_decryptWithRSA = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_signWithRSA = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_verifySignatureWithRSA = (IBinder.FIRST_CALL_TRANSACTION + 7);

        /**
         * Sets the default implementation of IRsaService.
         */
        public static boolean setDefaultImpl(IRsaService impl) {
            // Only the first non-null implementation is accepted; later calls, or a null argument,
            // leave the fallback unchanged and return false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                com.lorrivia.dev.rsa.IRsaService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the default implementation of IRsaService if one has been set.
         */
        public static IRsaService getDefaultImpl() {
            // Null until a fallback has been set, which is why the Proxy methods check it before
            // use.
            return com.lorrivia.dev.rsa.IRsaService.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * A null return is possible both from Default and from a service whose reply carried the 0
     * presence flag.
     */
    public BinderRet genRSAKey(int bFlags, String pKeyIndex, int bModLen) throws RemoteException;

    public BinderRet getRSAPubkey(int bFlags) throws RemoteException;

    public BinderRet getRSASignature(int bFlags) throws RemoteException;

    /**
     * Returns a plain int rather than a BinderRet, written without a presence flag.
     */
    public int storeKey(int bFlags, int bModLen, byte[] data) throws RemoteException;

    public BinderRet encryptWithRSA(int bFlags, byte[] data) throws RemoteException;

    public BinderRet decryptWithRSA(int bFlags, byte[] data) throws RemoteException;

    public BinderRet signWithRSA(int bFlags, byte[] inData) throws RemoteException;

    /**
     * Also a plain int; the two arrays are sent in the order given.
     */
    public int verifySignatureWithRSA(int bFlags, byte[] lpKeyIndex, byte[] lpSignature) throws RemoteException;
}

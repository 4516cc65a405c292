/*
 * Defines the Binder contract for a PIN pad key system with four calls: loading a key, encrypting
 * with a TDK, computing a MAC and requesting a derived key through dupktDerivedKey. A client turns
 * an IBinder into this interface with Stub.asInterface. It gets either the in-process Stub itself
 * or an INewKeySystemProxy, which writes arguments into a Parcel and sends a numbered transaction.
 * On the service side Stub.onTransact reads the same layout back, calls the abstract method and
 * writes the result. Both sides must agree on codes 1 to 4, the descriptor string and the
 * flag-then-object layout of every parcelable. A process-wide default implementation can be
 * registered once and is used only when a transaction goes unhandled.
 */
package com.lorrivia.dev.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

public interface INewKeySystem extends IInterface {
    BinderRet dupktDerivedKey(DukptDerivedKeyInfo dukptDerivedKeyInfo) throws RemoteException;

    BinderRet encryptByTDK(GetEncryptDataCmd getEncryptDataCmd) throws RemoteException;

    BinderRet getMac(GetMacCmd getMacCmd) throws RemoteException;

    /**
     * Unlike the other three calls, the result is a plain int status, so it travels in the reply
     * without a presence flag.
     */
    int loadkey(KeyInfo keyInfo) throws RemoteException;

    /**
     * No-op implementation that returns 0 or null from every call, with no Binder behind it; it is
     * the kind of object setDefaultImpl accepts as a local fallback.
     */
    public static class Default implements INewKeySystem {
        @Override
        public int loadkey(KeyInfo keyInfo) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet encryptByTDK(GetEncryptDataCmd getEncryptDataCmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getMac(GetMacCmd getMacCmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet dupktDerivedKey(DukptDerivedKeyInfo dukptDerivedKeyInfo) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements INewKeySystem {
        private static final String DESCRIPTOR = "com.lorrivia.dev.pinpad.INewKeySystem";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it in the
            // same process, which is what allows asInterface to skip the proxy.
            attachInterface(this, "com.lorrivia.dev.pinpad.INewKeySystem");
        }

        /**
         * A null binder gives null. A binder whose local interface is this type is returned as is,
         * so same-process calls are plain method calls. Anything else is wrapped in a new proxy on
         * every call.
         */
        public static INewKeySystem asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.lorrivia.dev.pinpad.INewKeySystem");
            if (iin == null || !(iin instanceof INewKeySystem)) {
                return new INewKeySystemProxy(obj);
            }
            return (INewKeySystem) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BinderRet _result2;
            BinderRet _result3;
            BinderRet _result4;
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface("com.lorrivia.dev.pinpad.INewKeySystem");
                    GetEncryptDataCmd _arg0 = null;
                    // A leading int says whether a parcelable follows, and 0 hands the method
                    // null. This mirrors the proxy, which writes 0 for a null argument.
                    if (data.readInt() != 0) {
                        _arg0 = GetEncryptDataCmd.CREATOR.createFromParcel(data);
                    }
                    _result4 = encryptByTDK(_arg0);
                    // The no-exception header must come before the payload because the proxy calls
                    // readException before reading the flag. A non-null result is sent as header,
                    // 1, then the BinderRet fields; a null result is sent as header, 0.
                    reply.writeNoException();
                    if (_result4 != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a method result.
                        _result4.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } else if (code == 3) {
                    data.enforceInterface("com.lorrivia.dev.pinpad.INewKeySystem");
                    GetMacCmd _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = GetMacCmd.CREATOR.createFromParcel(data);
                    }
                    _result3 = getMac(_arg0);
                    reply.writeNoException();
                    if (_result3 != null) {
                        reply.writeInt(1);
                        _result3.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } else if (code == 4) {
                    data.enforceInterface("com.lorrivia.dev.pinpad.INewKeySystem");
                    DukptDerivedKeyInfo _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = DukptDerivedKeyInfo.CREATOR.createFromParcel(data);
                    }
                    _result2 = dupktDerivedKey(_arg0);
                    reply.writeNoException();
                    if (_result2 != null) {
                        reply.writeInt(1);
                        _result2.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.lorrivia.dev.pinpad.INewKeySystem");
                    return true;
                }
            } else {
                data.enforceInterface("com.lorrivia.dev.pinpad.INewKeySystem");
                KeyInfo keyInfo;
                if (data.readInt() != 0) {
                    keyInfo = KeyInfo.CREATOR.createFromParcel(data);
                } else {
                    keyInfo = null;
                }
                // The int is written directly after the header, so every value, including 0,
                // reaches the caller unchanged.
                int loadkeyRet = loadkey(keyInfo);
                reply.writeNoException();
                reply.writeInt(loadkeyRet);
                return true;
            }
        }

        /**
         * Client side of the interface. Each method obtains two pooled Parcels and recycles both
         * in finally, so they are returned even when transact or readException throws.
         */
        private static class INewKeySystemProxy implements INewKeySystem {
            /**
             * Static, so one fallback is shared by every proxy of this interface in the process.
             * It is set only through Stub.setDefaultImpl.
             */
            public static INewKeySystem defaultImpl;
            private IBinder remote;

            INewKeySystemProxy(IBinder remote2) {
                this.remote = remote2;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.lorrivia.dev.pinpad.INewKeySystem
            public int loadkey(KeyInfo keyInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.pinpad.INewKeySystem");
                    if (keyInfo != null) {
                        _data.writeInt(1);
                        keyInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // transact returns false when the call was not handled, and only then, with a
                    // default registered, is the call sent to the local default. Otherwise
                    // readException rethrows any exception the service reported, and then the int
                    // status is read.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    // The default receives the caller's original argument object, not an
                    // unparcelled copy.
                    return Stub.getDefaultImpl().loadkey(keyInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.lorrivia.dev.pinpad.INewKeySystem
            public BinderRet encryptByTDK(GetEncryptDataCmd cmd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.pinpad.INewKeySystem");
                    if (cmd != null) {
                        _data.writeInt(1);
                        cmd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A flag of 0 in the reply becomes a null return, the counterpart of the
                        // stub's writeInt(0).
                        if (_reply.readInt() != 0) {
                            return BinderRet.CREATOR.createFromParcel(_reply);
                        }
                        return null;
                    }
                    return Stub.getDefaultImpl().encryptByTDK(cmd);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.lorrivia.dev.pinpad.INewKeySystem
            public BinderRet getMac(GetMacCmd cmd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.pinpad.INewKeySystem");
                    if (cmd != null) {
                        _data.writeInt(1);
                        cmd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            return BinderRet.CREATOR.createFromParcel(_reply);
                        }
                        return null;
                    }
                    return Stub.getDefaultImpl().getMac(cmd);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.lorrivia.dev.pinpad.INewKeySystem
            public BinderRet dupktDerivedKey(DukptDerivedKeyInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Stub.DESCRIPTOR holds the same string used as a literal elsewhere, and the
                    // token has to equal what enforceInterface checks on the other side.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.remote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            return BinderRet.CREATOR.createFromParcel(_reply);
                        }
                        return null;
                    }
                    return Stub.getDefaultImpl().dupktDerivedKey(info);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only the first non-null registration succeeds. Null, or any later call, returns false
         * and leaves the current default in place.
         */
        public static boolean setDefaultImpl(INewKeySystem impl) {
            if (INewKeySystemProxy.defaultImpl != null || impl == null) {
                return false;
            }
            INewKeySystemProxy.defaultImpl = impl;
            return true;
        }

        public static INewKeySystem getDefaultImpl() {
            return INewKeySystemProxy.defaultImpl;
        }
    }
}

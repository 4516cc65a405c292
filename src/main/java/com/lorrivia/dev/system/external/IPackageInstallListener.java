/*
 * Binder callback through which the system senior service reports a background install
 * (ISystemSenior.installApkBackground): the package and its result. Written from SystemSeniorManager.
 */
package com.lorrivia.dev.system.external;

public interface IPackageInstallListener extends android.os.IInterface {
    /** Default implementation for IPackageInstallListener. */
    public static class Default implements com.lorrivia.dev.system.external.IPackageInstallListener {
        @Override
        public void onPackageInstalled(String packageName, int result) throws android.os.RemoteException {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.system.external.IPackageInstallListener {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.system.external.IPackageInstallListener";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.system.external.IPackageInstallListener interface, generating a proxy if needed. */
        public static com.lorrivia.dev.system.external.IPackageInstallListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.system.external.IPackageInstallListener))) {
                return ((com.lorrivia.dev.system.external.IPackageInstallListener) iin);
            }
            return new com.lorrivia.dev.system.external.IPackageInstallListener.Stub.Proxy(obj);
        }
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onPackageInstalled: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.onPackageInstalled(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.system.external.IPackageInstallListener {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public void onPackageInstalled(String packageName, int result) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(result);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPackageInstalled, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPackageInstalled(packageName, result);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static com.lorrivia.dev.system.external.IPackageInstallListener sDefaultImpl;
        }
        static final int TRANSACTION_onPackageInstalled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static boolean setDefaultImpl(com.lorrivia.dev.system.external.IPackageInstallListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.system.external.IPackageInstallListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public void onPackageInstalled(String packageName, int result) throws android.os.RemoteException;
}

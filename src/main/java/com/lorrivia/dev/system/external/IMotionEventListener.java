/*
 * Binder callback through which the system senior service tells the watcher set by
 * ISystemSenior.setMotionEventWatcherListener that a motion event happened. Written from
 * SystemSeniorManager.
 */
package com.lorrivia.dev.system.external;

public interface IMotionEventListener extends android.os.IInterface {
    /** Default implementation for IMotionEventListener. */
    public static class Default implements com.lorrivia.dev.system.external.IMotionEventListener {
        @Override
        public void onMotionEvent() throws android.os.RemoteException {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.system.external.IMotionEventListener {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.system.external.IMotionEventListener";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.system.external.IMotionEventListener interface, generating a proxy if needed. */
        public static com.lorrivia.dev.system.external.IMotionEventListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.system.external.IMotionEventListener))) {
                return ((com.lorrivia.dev.system.external.IMotionEventListener) iin);
            }
            return new com.lorrivia.dev.system.external.IMotionEventListener.Stub.Proxy(obj);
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
                case TRANSACTION_onMotionEvent: {
                    data.enforceInterface(descriptor);
                    this.onMotionEvent();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.system.external.IMotionEventListener {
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
            public void onMotionEvent() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onMotionEvent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onMotionEvent();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static com.lorrivia.dev.system.external.IMotionEventListener sDefaultImpl;
        }
        static final int TRANSACTION_onMotionEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static boolean setDefaultImpl(com.lorrivia.dev.system.external.IMotionEventListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.system.external.IMotionEventListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public void onMotionEvent() throws android.os.RemoteException;
}

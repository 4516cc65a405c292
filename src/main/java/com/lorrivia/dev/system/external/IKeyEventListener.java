/*
 * Binder callback through which the system senior service hands key events to the watcher set by
 * ISystemSenior.setKeyEventWatcherListener. Written from SystemSeniorManager.
 */
package com.lorrivia.dev.system.external;

public interface IKeyEventListener extends android.os.IInterface {
    /** Default implementation for IKeyEventListener. */
    public static class Default implements com.lorrivia.dev.system.external.IKeyEventListener {
        @Override
        public void onKeyEvent(android.view.KeyEvent event, int flag) throws android.os.RemoteException {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.system.external.IKeyEventListener {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.system.external.IKeyEventListener";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.system.external.IKeyEventListener interface, generating a proxy if needed. */
        public static com.lorrivia.dev.system.external.IKeyEventListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.system.external.IKeyEventListener))) {
                return ((com.lorrivia.dev.system.external.IKeyEventListener) iin);
            }
            return new com.lorrivia.dev.system.external.IKeyEventListener.Stub.Proxy(obj);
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
                case TRANSACTION_onKeyEvent: {
                    data.enforceInterface(descriptor);
                    android.view.KeyEvent _arg0;
                    _arg0 = ((0 != data.readInt()) ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null);
                    int _arg1;
                    _arg1 = data.readInt();
                    this.onKeyEvent(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.system.external.IKeyEventListener {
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
            public void onKeyEvent(android.view.KeyEvent event, int flag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((event != null)) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onKeyEvent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onKeyEvent(event, flag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static com.lorrivia.dev.system.external.IKeyEventListener sDefaultImpl;
        }
        static final int TRANSACTION_onKeyEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static boolean setDefaultImpl(com.lorrivia.dev.system.external.IKeyEventListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.system.external.IKeyEventListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public void onKeyEvent(android.view.KeyEvent event, int flag) throws android.os.RemoteException;
}

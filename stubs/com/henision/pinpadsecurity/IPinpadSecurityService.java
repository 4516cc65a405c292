/*
 * Stand-in for the vendor AIDL interface of the secure PIN-pad keyboard service
 * (com.henision.pinpadsecurity), with the two calls PINPadNorKeyDevSocketImp makes.
 */
package com.henision.pinpadsecurity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPinpadSecurityService extends IInterface {
    void register(String packageName) throws RemoteException;

    void unregister() throws RemoteException;

    abstract class Stub extends Binder implements IPinpadSecurityService {
        static final String DESCRIPTOR = "com.henision.pinpadsecurity.IPinpadSecurityService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPinpadSecurityService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPinpadSecurityService ? (IPinpadSecurityService) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1 || code == 2) {
                data.enforceInterface(DESCRIPTOR);
                if (code == 1) {
                    register(data.readString());
                } else {
                    unregister();
                }
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPinpadSecurityService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void register(String packageName) throws RemoteException {
                call(1, packageName);
            }

            public void unregister() throws RemoteException {
                call(2, null);
            }

            private void call(int code, String arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == 1) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

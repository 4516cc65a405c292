/*
 * Binder interface of the LEDs drawn on screen for terminals without reader LEDs: turn one colour
 * on or off; VirtualLedBinder serves it.
 */
package com.pos.sdk.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVirtualLed extends IInterface {
    void turnOn(LedColor ledColor) throws RemoteException;

    void turnOff(LedColor ledColor) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IVirtualLed {
        @Override
        public void turnOn(LedColor ledColor) throws RemoteException {
        }

        @Override
        public void turnOff(LedColor ledColor) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IVirtualLed {
        private static final String DESCRIPTOR = "com.pos.sdk.led.IVirtualLed";
        static final int TRANSACTION_turnOn = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_turnOff = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVirtualLed asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IVirtualLed) {
                return (IVirtualLed) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_turnOn: {
                    data.enforceInterface(DESCRIPTOR);
                    LedColor _arg0 = data.readInt() != 0 ? LedColor.CREATOR.createFromParcel(data) : null;
                    turnOn(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_turnOff: {
                    data.enforceInterface(DESCRIPTOR);
                    LedColor _arg0 = data.readInt() != 0 ? LedColor.CREATOR.createFromParcel(data) : null;
                    turnOff(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVirtualLed {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void turnOn(LedColor ledColor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (ledColor != null) {
                        _data.writeInt(1);
                        ledColor.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_turnOn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void turnOff(LedColor ledColor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (ledColor != null) {
                        _data.writeInt(1);
                        ledColor.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_turnOff, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}

/*
 * Stand-in for the vendor client SDK's AIDL com.dralero.smartpos.aidl.rfcard.AidlRFCard (the
 * members ReadId calls): the binder contract of the contactless card reader. Open and close the
 * reader, find a card (reset), exchange APDUs with it (operaIDCard for an ID card, send for
 * others), halt it, and drive the beeper and LEDs. Stub is the service side, Proxy the client
 * side; asInterface returns a local Stub as is and wraps a remote binder in a Proxy.
 */
package com.dralero.smartpos.aidl.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlRFCard extends IInterface {

    boolean open() throws RemoteException;

    boolean close() throws RemoteException;

    int halt() throws RemoteException;

    int status() throws RemoteException;

    int readCardType() throws RemoteException;

    /** The card's answer to the search, or null when no card is in the field. */
    byte[] reset() throws RemoteException;

    byte[] operaIDCard(byte[] apdu) throws RemoteException;

    byte[] send(byte[] apdu) throws RemoteException;

    void pwmbeep(byte[] param) throws RemoteException;

    void setLed(byte led, int onTime, int offTime) throws RemoteException;

    class Default implements AidlRFCard {
        @Override public boolean open() throws RemoteException { return false; }
        @Override public boolean close() throws RemoteException { return false; }
        @Override public int halt() throws RemoteException { return 0; }
        @Override public int status() throws RemoteException { return 0; }
        @Override public int readCardType() throws RemoteException { return 0; }
        @Override public byte[] reset() throws RemoteException { return null; }
        @Override public byte[] operaIDCard(byte[] apdu) throws RemoteException { return null; }
        @Override public byte[] send(byte[] apdu) throws RemoteException { return null; }
        @Override public void pwmbeep(byte[] param) throws RemoteException { }
        @Override public void setLed(byte led, int onTime, int offTime) throws RemoteException { }
        @Override public IBinder asBinder() { return null; }
    }

    abstract class Stub extends Binder implements AidlRFCard {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.rfcard.AidlRFCard";
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_halt = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_status = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_readCardType = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_operaIDCard = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_pwmbeep = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setLed = IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlRFCard asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AidlRFCard) {
                return (AidlRFCard) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_open || code > TRANSACTION_setLed) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_open: {
                    boolean r = open();
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                    break;
                }
                case TRANSACTION_close: {
                    boolean r = close();
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                    break;
                }
                case TRANSACTION_halt: {
                    int r = halt();
                    reply.writeNoException();
                    reply.writeInt(r);
                    break;
                }
                case TRANSACTION_status: {
                    int r = status();
                    reply.writeNoException();
                    reply.writeInt(r);
                    break;
                }
                case TRANSACTION_readCardType: {
                    int r = readCardType();
                    reply.writeNoException();
                    reply.writeInt(r);
                    break;
                }
                case TRANSACTION_reset: {
                    byte[] r = reset();
                    reply.writeNoException();
                    reply.writeByteArray(r);
                    break;
                }
                case TRANSACTION_operaIDCard: {
                    byte[] r = operaIDCard(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(r);
                    break;
                }
                case TRANSACTION_send: {
                    byte[] r = send(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(r);
                    break;
                }
                case TRANSACTION_pwmbeep: {
                    pwmbeep(data.createByteArray());
                    reply.writeNoException();
                    break;
                }
                default: {
                    byte led = data.readByte();
                    int onTime = data.readInt();
                    setLed(led, onTime, data.readInt());
                    reply.writeNoException();
                    break;
                }
            }
            return true;
        }

        private static class Proxy implements AidlRFCard {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends the call and returns the reply past its exception header; the caller recycles both. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
                data.recycle();
                return reply;
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private int callInt(int code) throws RemoteException {
                Parcel reply = call(code, request());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            private byte[] callBytes(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean open() throws RemoteException {
                return callInt(TRANSACTION_open) != 0;
            }

            @Override
            public boolean close() throws RemoteException {
                return callInt(TRANSACTION_close) != 0;
            }

            @Override
            public int halt() throws RemoteException {
                return callInt(TRANSACTION_halt);
            }

            @Override
            public int status() throws RemoteException {
                return callInt(TRANSACTION_status);
            }

            @Override
            public int readCardType() throws RemoteException {
                return callInt(TRANSACTION_readCardType);
            }

            @Override
            public byte[] reset() throws RemoteException {
                return callBytes(TRANSACTION_reset, request());
            }

            @Override
            public byte[] operaIDCard(byte[] apdu) throws RemoteException {
                Parcel data = request();
                data.writeByteArray(apdu);
                return callBytes(TRANSACTION_operaIDCard, data);
            }

            @Override
            public byte[] send(byte[] apdu) throws RemoteException {
                Parcel data = request();
                data.writeByteArray(apdu);
                return callBytes(TRANSACTION_send, data);
            }

            @Override
            public void pwmbeep(byte[] param) throws RemoteException {
                Parcel data = request();
                data.writeByteArray(param);
                call(TRANSACTION_pwmbeep, data).recycle();
            }

            @Override
            public void setLed(byte led, int onTime, int offTime) throws RemoteException {
                Parcel data = request();
                data.writeByte(led);
                data.writeInt(onTime);
                data.writeInt(offTime);
                call(TRANSACTION_setLed, data).recycle();
            }
        }
    }
}

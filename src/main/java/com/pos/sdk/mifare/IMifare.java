/*
 * Defines a Binder interface for Mifare card operations together with its IPC plumbing. Callers
 * get an IMifare from Stub.asInterface, which returns the service object itself when it lives in
 * the same process and otherwise wraps the binder in Proxy. Proxy packs each call into a Parcel
 * tagged with the interface descriptor and a per-method transaction code, then blocks on transact.
 * On the service side, Stub.onTransact reads the arguments back in the same order, calls the
 * abstract method that a subclass implements, and writes a no-exception header followed by the
 * result. The order in which each Proxy method writes its arguments and the matching onTransact
 * case reads them must stay identical, and so must the transaction numbering.
 */
package com.pos.sdk.mifare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through Proxy, each call is a blocking
 * cross-process transaction that can fail in transport.
 */
public interface IMifare extends IInterface {
    /**
     * Verify sectors' password
     * @return  result code
     */
    int auth(int sectorWordBlockDesc, byte keyType, byte[] pwd, byte[] snr)
            throws RemoteException;

    /**
     * Read a block from designated position of mifare
     * @param out    buffer to hold data
     * @return  result code
     */
    int readBlock(byte sectorWordBlockDesc, byte[] out) throws RemoteException;

    /**
     * Write a block to designated position of mifare
     * @return  result code
     */
    int writeBlock(byte sectorWordBlockDesc, byte[] data) throws RemoteException;

    /**
     * The array the service produces travels back through writeByteArray and createByteArray, so
     * the caller receives a new array, or null if the service returned null.
     */
    byte[] reset() throws RemoteException;

    /**
     * @return true if a mifare card exists, false otherwise.
     */
    boolean exists() throws RemoteException;

    /**
     * addr crosses as a single byte; the result arrives as a new array, or null if the service
     * returned null.
     */
    byte[] readM1Storage(byte addr) throws RemoteException;

    /**
     * Write a byte to M1Storage
     */
    void writeM1Storage(byte addr, byte value) throws RemoteException;

    /**
     * data is sent as a length-prefixed byte array, and the int result code comes back in the
     * reply parcel.
     */
    int makeValue(byte addr, byte[] data) throws RemoteException;


    /**
     * Increase block's value
     */
    int addValuePure(byte wordAddr, byte[] value) throws RemoteException;


    /**
     * Decrease block's value
     */
    int reduceValuePure(byte wordAddr, byte[] value) throws RemoteException;

    /**
     * Sends nothing but the interface token; an int comes back.
     */
    int forceM1Style() throws RemoteException;

    /**
     * This method and the two below each send one whole command array and return the service's raw
     * response array; this interface does not interpret either array.
     */
    byte[] operaMifareUltralightC(byte[] data) throws RemoteException;

    byte[] operaMifareUltralightEV1(byte[] cmd) throws RemoteException;

    byte[] operaMifareNTAG2xx(byte[] cmd) throws RemoteException;

    /**
     * Returns a single byte that the service side writes with writeByte and Proxy reads with
     * readByte.
     */
    byte getType2(byte[] data) throws RemoteException;


    /**
     * Service implementations extend Stub and supply the IMifare methods; Binder delivers each
     * incoming transaction to onTransact, which dispatches to those methods.
     */
    abstract class Stub extends Binder implements IMifare {
        /**
         * Written at the start of every request by writeInterfaceToken and checked by
         * enforceInterface. The constructor also registers the local object under this key, which
         * queryLocalInterface later looks up.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.mifare.IMifare";

        /**
         * Each constant is the wire identifier of one method, counted up from
         * FIRST_CALL_TRANSACTION. Proxy sends it and onTransact dispatches on it, so the process
         * at the other end must use the same numbering, and changing a value changes which method
         * that code reaches.
         */
        static final int TRANSACTION_auth = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_readBlock = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_writeBlock = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_exists = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_readM1Storage = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_writeM1Storage = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_makeValue = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_addValuePure = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_reduceValuePure = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_forceM1Style = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_operaMifareUltralightC = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_operaMifareUltralightEV1 = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_operaMifareNTAG2xx = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getType2 = IBinder.FIRST_CALL_TRANSACTION + 14;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface find it through
            // queryLocalInterface when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMifare asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // A matching local interface means the binder is a Stub in this process, so calls go
            // straight to the object with no parceling; the instanceof check rejects an object
            // registered under the same descriptor but of another type.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMifare) {
                return (IMifare) iin;
            }

            // Any other binder belongs to another process or is not an IMifare, so its calls are
            // marshalled through Proxy.
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For each known code, the case checks the token, reads the arguments in exactly the
            // order the matching Proxy method wrote them, calls the implementation, writes the
            // no-exception header and then any result, and returns true to mark the transaction
            // handled.
            switch (code) {
                case TRANSACTION_auth: {
                    // enforceInterface throws SecurityException when the token at the front of the
                    // request is not DESCRIPTOR, so a request meant for another interface never
                    // reaches auth.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    byte arg1 = data.readByte();
                    // createByteArray returns null when the sender wrote a null array, so auth can
                    // receive a null pwd or snr.
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.auth(arg0, arg1, _arg2, _arg3);

                    // The header has to come before the result, because Proxy calls readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_readBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    byte arg0 = data.readByte();
                    // a negative length means the caller passed no output buffer
                    int i_arg1 = data.readInt();
                    // The buffer is allocated on this side at the requested length. For example, a
                    // caller passing a 16-byte array makes this a new, zero-filled 16-byte array
                    // for readBlock to fill.
                    byte[] _arg1 = i_arg1 < 0 ? null : new byte[i_arg1];

                    int _result = this.readBlock(arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The filled buffer follows the result code so that Proxy can copy it back
                    // into the caller's array; this is how the out parameter crosses the process
                    // boundary.
                    reply.writeByteArray(_arg1);
                    return true;
                }

                case TRANSACTION_writeBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    byte arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.writeBlock(arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = this.reset();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }

                case TRANSACTION_exists: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.exists();
                    reply.writeNoException();
                    // The boolean travels as the int 1 or 0, and Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_readM1Storage: {
                    data.enforceInterface(DESCRIPTOR);
                    byte arg0 = data.readByte();
                    byte[] _result = this.readM1Storage(arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }

                case TRANSACTION_writeM1Storage: {
                    data.enforceInterface(DESCRIPTOR);
                    byte arg0 = data.readByte();
                    byte arg1 = data.readByte();
                    // writeM1Storage has no result, so the reply carries only the exception
                    // header.
                    this.writeM1Storage(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_makeValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.makeValue(arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_addValuePure: {
                    data.enforceInterface(DESCRIPTOR);
                    byte arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.addValuePure(arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_reduceValuePure: {
                    data.enforceInterface(DESCRIPTOR);
                    byte arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.reduceValuePure(arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_forceM1Style: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.forceM1Style();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_operaMifareUltralightC: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _result = this.operaMifareUltralightC(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }

                case TRANSACTION_operaMifareUltralightEV1: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _result = this.operaMifareUltralightEV1(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }

                case TRANSACTION_operaMifareNTAG2xx: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _result = this.operaMifareNTAG2xx(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }

                case TRANSACTION_getType2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte _result = this.getType2(_arg0);
                    reply.writeNoException();
                    // The one-byte result is written with writeByte and has to be read back with
                    // readByte, as Proxy.getType2 does.
                    reply.writeByte(_result);
                    return true;
                }

                // Answers the standard interface-query code with the descriptor; no token is
                // checked for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                default:
                    // Codes not listed here go to Binder's own handling, which returns false for
                    // codes it does not recognize.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder object that gets handed to other processes.
            return this;
        }

        /**
         * Client-side implementation used when the service is in another process: each method
         * turns its arguments into a request Parcel, sends it synchronously through mRemote and
         * decodes the reply.
         */
        private static class Proxy implements IMifare {
            /**
             * The remote binder that receives every transaction from this proxy; it is assigned
             * only in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of IMifare; it returns the same descriptor that the Stub checks.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public int auth(int arg0, byte arg1, byte[] pwd, byte[] _arg3) throws RemoteException {
                // Both parcels come from Parcel's shared pool and go back to it in the finally
                // block, whether the call returns normally, transact throws or readException
                // rethrows a remote exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Writes the token, then the int descriptor, the key type byte and the two
                    // arrays, in the order onTransact reads them; moving one field on either side
                    // shifts every field after it.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByte(arg1);
                    _data.writeByteArray(pwd);
                    _data.writeByteArray(_arg3);

                    // Flags 0 makes this a two-way call that blocks until the service has filled
                    // _reply.
                    mRemote.transact(Stub.TRANSACTION_auth, _data, _reply, 0);
                    // Rethrows in this process any exception the service side recorded in the
                    // reply header; otherwise it only consumes the no-exception marker.
                    _reply.readException();

                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int readBlock(byte arg0, byte[] out) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByte(arg0);
                    // Only the length is sent, not the buffer contents, because the service
                    // allocates its own array of that size and the data comes back in the reply.
                    if (out == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(out.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_readBlock, _data, _reply, 0);
                    _reply.readException();

                    int _result = _reply.readInt();
                    // readByteArray copies the reply array into the caller's out buffer in place,
                    // so the data appears in the array the caller passed. The lengths agree
                    // because the stub returns the same array it allocated from out.length.
                    _reply.readByteArray(out);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int writeBlock(byte arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByte(arg0);
                    // The whole data array is sent with a length prefix; a null array is encoded
                    // as length -1 and reaches the service as null.
                    _data.writeByteArray(_arg1);

                    mRemote.transact(Stub.TRANSACTION_writeBlock, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();

                    // createByteArray yields a new array, or null if the service returned null.
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean exists() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_exists, _data, _reply, 0);
                    _reply.readException();

                    // Decodes the 1 or 0 that onTransact wrote for the boolean.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] readM1Storage(byte arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByte(arg0);
                    mRemote.transact(Stub.TRANSACTION_readM1Storage, _data, _reply, 0);
                    _reply.readException();

                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void writeM1Storage(byte arg0, byte arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // Address and value are each sent as one byte, in that order; nothing is read
                    // after readException because the service writes no result.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByte(arg0);
                    _data.writeByte(arg1);
                    mRemote.transact(Stub.TRANSACTION_writeM1Storage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public int makeValue(byte arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByte(arg0);
                    _data.writeByteArray(_arg1);
                    mRemote.transact(Stub.TRANSACTION_makeValue, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int addValuePure(byte arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByte(arg0);
                    _data.writeByteArray(_arg1);
                    // The wire layout matches makeValue and reduceValuePure: a byte address and
                    // then a length-prefixed array, answered by an int.
                    mRemote.transact(Stub.TRANSACTION_addValuePure, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int reduceValuePure(byte arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByte(arg0);
                    _data.writeByteArray(_arg1);
                    // Same layout as addValuePure; only the transaction code makes the service
                    // decrease rather than increase the value.
                    mRemote.transact(Stub.TRANSACTION_reduceValuePure, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int forceM1Style() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sends only the token; the reply holds the exception header followed by an
                    // int.
                    mRemote.transact(Stub.TRANSACTION_forceM1Style, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] operaMifareUltralightC(byte[] _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The command array is the only argument, and the service's response array,
                    // possibly null, is returned unchanged.
                    _data.writeByteArray(_arg0);
                    mRemote.transact(Stub.TRANSACTION_operaMifareUltralightC, _data, _reply, 0);
                    _reply.readException();

                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] operaMifareUltralightEV1(byte[] _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(_arg0);
                    mRemote.transact(Stub.TRANSACTION_operaMifareUltralightEV1, _data, _reply, 0);
                    _reply.readException();

                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] operaMifareNTAG2xx(byte[] _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(_arg0);
                    mRemote.transact(Stub.TRANSACTION_operaMifareNTAG2xx, _data, _reply, 0);
                    _reply.readException();

                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte getType2(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_getType2, _data, _reply, 0);
                    _reply.readException();

                    // Reads one byte, matching the writeByte in the getType2 case of onTransact.
                    return _reply.readByte();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }


    }
}

/*
 * Binder interface of a printer: each call prints one item (text, a row of texts, a barcode, a QR
 * code, a bitmap) and returns 0 when it was printed; getPrinterState reads the printer's state.
 * PrinterBinder and MsExPrinterBinder serve it.
 */
package com.pos.sdk.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

public interface IPrinter extends IInterface {
    int printText(TextPrintItemParam param) throws RemoteException;

    int printMultipleText(MultipleTextPrintItemParam param) throws RemoteException;

    int printBarCode(BarCodePrintItemParam param) throws RemoteException;

    int printQrCode(QrPrintItemParam param) throws RemoteException;

    int printBitmap(BitmapPrintItemParam param) throws RemoteException;

    PrinterState getPrinterState() throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IPrinter {
        @Override
        public int printText(TextPrintItemParam param) throws RemoteException {
            return 0;
        }

        @Override
        public int printMultipleText(MultipleTextPrintItemParam param) throws RemoteException {
            return 0;
        }

        @Override
        public int printBarCode(BarCodePrintItemParam param) throws RemoteException {
            return 0;
        }

        @Override
        public int printQrCode(QrPrintItemParam param) throws RemoteException {
            return 0;
        }

        @Override
        public int printBitmap(BitmapPrintItemParam param) throws RemoteException {
            return 0;
        }

        @Override
        public PrinterState getPrinterState() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IPrinter {
        private static final String DESCRIPTOR = "com.pos.sdk.printer.IPrinter";
        static final int TRANSACTION_printText = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_printMultipleText = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_printBarCode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_printQrCode = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_printBitmap = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPrinterState = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IPrinter) {
                return (IPrinter) iInterface;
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
                case TRANSACTION_printText: {
                    data.enforceInterface(DESCRIPTOR);
                    TextPrintItemParam _arg0 = data.readInt() != 0 ? TextPrintItemParam.CREATOR.createFromParcel(data) : null;
                    int _result = printText(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printMultipleText: {
                    data.enforceInterface(DESCRIPTOR);
                    MultipleTextPrintItemParam _arg0 = data.readInt() != 0 ? MultipleTextPrintItemParam.CREATOR.createFromParcel(data) : null;
                    int _result = printMultipleText(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBarCode: {
                    data.enforceInterface(DESCRIPTOR);
                    BarCodePrintItemParam _arg0 = data.readInt() != 0 ? BarCodePrintItemParam.CREATOR.createFromParcel(data) : null;
                    int _result = printBarCode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printQrCode: {
                    data.enforceInterface(DESCRIPTOR);
                    QrPrintItemParam _arg0 = data.readInt() != 0 ? QrPrintItemParam.CREATOR.createFromParcel(data) : null;
                    int _result = printQrCode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    BitmapPrintItemParam _arg0 = data.readInt() != 0 ? BitmapPrintItemParam.CREATOR.createFromParcel(data) : null;
                    int _result = printBitmap(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPrinterState: {
                    data.enforceInterface(DESCRIPTOR);
                    PrinterState _result = getPrinterState();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinter {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int printText(TextPrintItemParam param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printText, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printMultipleText(MultipleTextPrintItemParam param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printMultipleText, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printBarCode(BarCodePrintItemParam param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printBarCode, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printQrCode(QrPrintItemParam param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printQrCode, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printBitmap(BitmapPrintItemParam param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printBitmap, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PrinterState getPrinterState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrinterState, _data, _reply, 0);
                    _reply.readException();
                    PrinterState _result = _reply.readInt() != 0 ? PrinterState.CREATOR.createFromParcel(_reply) : null;
                    return _result;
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

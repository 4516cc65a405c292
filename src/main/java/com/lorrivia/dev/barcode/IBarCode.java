/*
 * Binder contract of the platform barcode service (xzf_device_bardcode) as BarCodeManager calls it:
 * blocking and callback scans, frame decoding, decoder settings, the face-recognition binder and
 * the camera. Results of blocking calls come back as a BinderRet; callbacks travel as binders.
 */
package com.lorrivia.dev.barcode;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

public interface IBarCode extends android.os.IInterface {
    BinderRet scanBarCode() throws RemoteException;

    BinderRet scanBarCode3(int timeout) throws RemoteException;

    void cancelScan() throws RemoteException;

    void scanQRCode(boolean autoStop, boolean hasAnim, int interval, IScanCallback callback) throws RemoteException;

    void scanQRCode2(ScanParamter paramter, IScanCallback callback) throws RemoteException;

    BinderRet decodeBarcode(int scannerMode, int decodeParam, byte[] preview) throws RemoteException;

    BinderRet decodeSetBar(int type, int key, int value) throws RemoteException;

    BinderRet decodeActive() throws RemoteException;

    void scanBarCode2(boolean scanOnce, int timeout, IScanCallback callback) throws RemoteException;

    BinderRet getScanActiveCode() throws RemoteException;

    void setUmsTip(String ums) throws RemoteException;

    IBinder getFaceRecognizeService() throws RemoteException;

    void releaseCamera() throws RemoteException;

    void scanQRCodeK5(ScanAttribute attribute, IScanCallback callback) throws RemoteException;

    void releaseK5Camera() throws RemoteException;

    void scanQRCode3(boolean autoStop, int timeout, IScanCallback callback) throws RemoteException;

    void setParameters(byte[] data) throws RemoteException;

    void capturePicture(boolean backFacing, ICaptureCallback callback) throws RemoteException;

    void startPreview(boolean backFacing, ICaptureCallback callback) throws RemoteException;

    void stopPreview() throws RemoteException;

    void setScanLib(int type) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements IBarCode {
        private static final String DESCRIPTOR = "com.lorrivia.dev.barcode.IBarCode";

        public static IBarCode asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBarCode))) {
                return ((IBarCode) iin);
            }
            return new Proxy(obj);
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_scanBarCode: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.scanBarCode();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_scanBarCode3: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    BinderRet _result = this.scanBarCode3(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_cancelScan: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _arg1 = (0 != data.readInt());
                    int _arg2 = data.readInt();
                    IScanCallback _arg3 = IScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanQRCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanQRCode2: {
                    data.enforceInterface(DESCRIPTOR);
                    ScanParamter _arg0 = ((0 != data.readInt()) ? ScanParamter.CREATOR.createFromParcel(data) : null);
                    IScanCallback _arg1 = IScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanQRCode2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_decodeBarcode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    BinderRet _result = this.decodeBarcode(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decodeSetBar: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    BinderRet _result = this.decodeSetBar(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decodeActive: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.decodeActive();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_scanBarCode2: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    int _arg1 = data.readInt();
                    IScanCallback _arg2 = IScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanBarCode2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getScanActiveCode: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.getScanActiveCode();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setUmsTip: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setUmsTip(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getFaceRecognizeService: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _result = this.getFaceRecognizeService();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_releaseCamera: {
                    data.enforceInterface(DESCRIPTOR);
                    this.releaseCamera();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanQRCodeK5: {
                    data.enforceInterface(DESCRIPTOR);
                    ScanAttribute _arg0 = ((0 != data.readInt()) ? ScanAttribute.CREATOR.createFromParcel(data) : null);
                    IScanCallback _arg1 = IScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanQRCodeK5(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseK5Camera: {
                    data.enforceInterface(DESCRIPTOR);
                    this.releaseK5Camera();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanQRCode3: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    int _arg1 = data.readInt();
                    IScanCallback _arg2 = IScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanQRCode3(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setParameters: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    this.setParameters(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_capturePicture: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    ICaptureCallback _arg1 = ICaptureCallback.Stub.asInterface(data.readStrongBinder());
                    this.capturePicture(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPreview: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    ICaptureCallback _arg1 = ICaptureCallback.Stub.asInterface(data.readStrongBinder());
                    this.startPreview(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopPreview: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopPreview();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setScanLib: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setScanLib(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IBarCode {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public BinderRet scanBarCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanBarCode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().scanBarCode();
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet scanBarCode3(int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanBarCode3, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().scanBarCode3(timeout);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancelScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelScan, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cancelScan();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void scanQRCode(boolean autoStop, boolean hasAnim, int interval, IScanCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((autoStop) ? (1) : (0)));
                    _data.writeInt(((hasAnim) ? (1) : (0)));
                    _data.writeInt(interval);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanQRCode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().scanQRCode(autoStop, hasAnim, interval, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void scanQRCode2(ScanParamter paramter, IScanCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((paramter != null)) {
                        _data.writeInt(1);
                        paramter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanQRCode2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().scanQRCode2(paramter, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet decodeBarcode(int scannerMode, int decodeParam, byte[] preview) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(scannerMode);
                    _data.writeInt(decodeParam);
                    _data.writeByteArray(preview);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_decodeBarcode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().decodeBarcode(scannerMode, decodeParam, preview);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet decodeSetBar(int type, int key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(key);
                    _data.writeInt(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_decodeSetBar, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().decodeSetBar(type, key, value);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet decodeActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_decodeActive, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().decodeActive();
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void scanBarCode2(boolean scanOnce, int timeout, IScanCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((scanOnce) ? (1) : (0)));
                    _data.writeInt(timeout);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanBarCode2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().scanBarCode2(scanOnce, timeout, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet getScanActiveCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getScanActiveCode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getScanActiveCode();
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setUmsTip(String ums) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ums);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setUmsTip, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setUmsTip(ums);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder getFaceRecognizeService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getFaceRecognizeService, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getFaceRecognizeService();
                    }
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void releaseCamera() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_releaseCamera, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().releaseCamera();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void scanQRCodeK5(ScanAttribute attribute, IScanCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((attribute != null)) {
                        _data.writeInt(1);
                        attribute.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanQRCodeK5, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().scanQRCodeK5(attribute, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseK5Camera() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_releaseK5Camera, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().releaseK5Camera();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void scanQRCode3(boolean autoStop, int timeout, IScanCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((autoStop) ? (1) : (0)));
                    _data.writeInt(timeout);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_scanQRCode3, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().scanQRCode3(autoStop, timeout, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setParameters(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setParameters, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setParameters(data);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void capturePicture(boolean backFacing, ICaptureCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((backFacing) ? (1) : (0)));
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_capturePicture, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().capturePicture(backFacing, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPreview(boolean backFacing, ICaptureCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((backFacing) ? (1) : (0)));
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startPreview, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().startPreview(backFacing, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopPreview() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopPreview, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stopPreview();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setScanLib(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setScanLib, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setScanLib(type);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static IBarCode sDefaultImpl;
        }

        static final int TRANSACTION_scanBarCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_scanBarCode3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_cancelScan = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_scanQRCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_scanQRCode2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_decodeBarcode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_decodeSetBar = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_decodeActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_scanBarCode2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getScanActiveCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setUmsTip = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getFaceRecognizeService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_releaseCamera = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_scanQRCodeK5 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_releaseK5Camera = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_scanQRCode3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setParameters = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_capturePicture = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_startPreview = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_stopPreview = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_setScanLib = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);

        public static boolean setDefaultImpl(IBarCode impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IBarCode getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IBarCode {
        @Override
        public BinderRet scanBarCode() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet scanBarCode3(int timeout) throws RemoteException {
            return null;
        }

        @Override
        public void cancelScan() throws RemoteException {
        }

        @Override
        public void scanQRCode(boolean autoStop, boolean hasAnim, int interval, IScanCallback callback) throws RemoteException {
        }

        @Override
        public void scanQRCode2(ScanParamter paramter, IScanCallback callback) throws RemoteException {
        }

        @Override
        public BinderRet decodeBarcode(int scannerMode, int decodeParam, byte[] preview) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decodeSetBar(int type, int key, int value) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decodeActive() throws RemoteException {
            return null;
        }

        @Override
        public void scanBarCode2(boolean scanOnce, int timeout, IScanCallback callback) throws RemoteException {
        }

        @Override
        public BinderRet getScanActiveCode() throws RemoteException {
            return null;
        }

        @Override
        public void setUmsTip(String ums) throws RemoteException {
        }

        @Override
        public IBinder getFaceRecognizeService() throws RemoteException {
            return null;
        }

        @Override
        public void releaseCamera() throws RemoteException {
        }

        @Override
        public void scanQRCodeK5(ScanAttribute attribute, IScanCallback callback) throws RemoteException {
        }

        @Override
        public void releaseK5Camera() throws RemoteException {
        }

        @Override
        public void scanQRCode3(boolean autoStop, int timeout, IScanCallback callback) throws RemoteException {
        }

        @Override
        public void setParameters(byte[] data) throws RemoteException {
        }

        @Override
        public void capturePicture(boolean backFacing, ICaptureCallback callback) throws RemoteException {
        }

        @Override
        public void startPreview(boolean backFacing, ICaptureCallback callback) throws RemoteException {
        }

        @Override
        public void stopPreview() throws RemoteException {
        }

        @Override
        public void setScanLib(int type) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Defines the Binder callback through which the face-recognition service reports back to the
 * client: state changes, captured faces, errors and QR code data. The client passes a Stub
 * subclass, such as FaceRecognizeManager's adapter, to livenessDetect. The service side receives
 * it through asInterface as a FaceRecognizeCallbackProxy. Each call on that proxy becomes a
 * transaction that the client's Stub decodes in onTransact. The codes, descriptor and argument
 * order must match on both sides.
 */
package com.lorrivia.dev.facerecog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IFaceRecognizeCallback extends IInterface {

    public void onFaceStateChanged(int code) throws RemoteException;

    public void onFaceCaptured(List<FaceInfo> faces) throws RemoteException;

    public void onFaceStateError(int errorCode) throws RemoteException;

    public void onQrCodeCaptured(byte[] qrCodeImage, int angle) throws RemoteException;

    abstract class Stub extends Binder implements IFaceRecognizeCallback {
        /**
         * Checked by enforceInterface on every incoming transaction, so only Parcels carrying this
         * token are decoded.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.facerecog.IFaceRecognizeCallback";
        static final int TRANSACTION_onFaceStateChanged = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_onFaceCaptured = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onFaceStateError = (IBinder.FIRST_CALL_TRANSACTION + 2);
        /**
         * The four codes follow method order from FIRST_CALL_TRANSACTION, and proxy and Stub must
         * use the same numbering.
         */
        static final int TRANSACTION_onQrCodeCaptured = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFaceRecognizeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A callback created in the same process is returned as is, so its methods run
            // directly on the calling thread with no Parcel involved.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IFaceRecognizeCallback) {
                return (IFaceRecognizeCallback) iin;
            }
            return new FaceRecognizeCallbackProxy(obj);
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
                case TRANSACTION_onFaceStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Runs on the Binder thread that received the transaction.
                    // FaceRecognizeManager's adapter moves the event to the main thread itself.
                    onFaceStateChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFaceCaptured: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the list written by writeTypedList: a null list arrives as null, and
                    // an empty one as an empty list.
                    onFaceCaptured(data.createTypedArrayList(FaceInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFaceStateError: {
                    data.enforceInterface(DESCRIPTOR);
                    onFaceStateError(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onQrCodeCaptured: {
                    data.enforceInterface(DESCRIPTOR);
                    // The byte array is read before the int because the proxy writes them in that
                    // order. A null array arrives as null.
                    onQrCodeCaptured(data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class FaceRecognizeCallbackProxy implements IFaceRecognizeCallback {
            /**
             * Static, so one fallback serves every callback proxy in the process.
             */
            public static IFaceRecognizeCallback defaultImpl;
            private IBinder remote;

            FaceRecognizeCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFaceStateChanged(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // flags 0 makes this a blocking call: the calling thread waits until the
                    // client's onTransact returns. If the client did not handle the code and a
                    // default is installed, the default receives the event instead.
                    if (!this.remote.transact(TRANSACTION_onFaceStateChanged, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFaceStateChanged(code);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFaceCaptured(List<FaceInfo> faces) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the list size and then each FaceInfo through its own writeToParcel; a
                    // null list is written as size -1.
                    data.writeTypedList(faces);
                    if (!this.remote.transact(TRANSACTION_onFaceCaptured, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFaceCaptured(faces);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFaceStateError(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // Written as if/else instead of an early return, with the same effect as the
                    // other methods: readException runs only when no fallback was used.
                    if (!this.remote.transact(TRANSACTION_onFaceStateError, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFaceStateError(errorCode);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onQrCodeCaptured(byte[] qrCodeImage, int angle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The array goes before the int, matching the read order in onTransact.
                    data.writeByteArray(qrCodeImage);
                    data.writeInt(angle);
                    if (!this.remote.transact(TRANSACTION_onQrCodeCaptured, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onQrCodeCaptured(qrCodeImage, angle);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(IFaceRecognizeCallback impl) {
            // Accepts only the first non-null callback and returns false on every later attempt.
            if (FaceRecognizeCallbackProxy.defaultImpl == null && impl != null) {
                FaceRecognizeCallbackProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IFaceRecognizeCallback getDefaultImpl() {
            return FaceRecognizeCallbackProxy.defaultImpl;
        }
    }

    /**
     * All methods are empty and asBinder returns null, so as the fallback it drops every event.
     */
    class Default implements IFaceRecognizeCallback {

        @Override
        public void onFaceStateChanged(int code) throws RemoteException {
        }

        @Override
        public void onFaceCaptured(List<FaceInfo> faces) throws RemoteException {
        }

        @Override
        public void onFaceStateError(int errorCode) throws RemoteException {
        }

        @Override
        public void onQrCodeCaptured(byte[] qrCodeImage, int angle) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

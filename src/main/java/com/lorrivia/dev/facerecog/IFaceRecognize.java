/*
 * Defines the Binder contract for the face-recognition service, together with its client and
 * server plumbing. A service subclasses Stub, whose onTransact decodes each transaction code and
 * calls the matching method. Clients call asInterface on an IBinder and get either the local Stub
 * itself or a FaceRecognizeProxy, which packs the arguments into a Parcel and calls transact.
 * Proxy and Stub must agree on the descriptor, the transaction codes and the order in which each
 * argument is written and read. Default is a no-op implementation that setDefaultImpl can install
 * as the fallback.
 */
package com.lorrivia.dev.facerecog;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

public interface IFaceRecognize extends IInterface {

    public void livenessDetect(FaceParamter paramter,
                               IFaceRecognizeCallback callback) throws RemoteException;

    public BinderRet qualityDetect(Bitmap img) throws RemoteException;

    public void cancel() throws RemoteException;

    abstract class Stub extends Binder implements IFaceRecognize {
        /**
         * Written at the start of every request and checked by enforceInterface on arrival, so a
         * Parcel meant for another interface is rejected.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.facerecog.IFaceRecognize";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION. Renumbering them breaks calls between a
         * client and a service that use different numbering.
         */
        static final int TRANSACTION_livenessDetect = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_qualityDetect = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface find it when
            // the binder lives in the caller's process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFaceRecognize asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip parceling entirely;
            // otherwise a proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IFaceRecognize) {
                return (IFaceRecognize) iin;
            }
            return new FaceRecognizeProxy(obj);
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
                case TRANSACTION_livenessDetect: {
                    data.enforceInterface(DESCRIPTOR);
                    FaceParamter param;
                    // A nullable Parcelable is preceded by a flag: 0 means null, and anything else
                    // means a FaceParamter follows.
                    if (0 != data.readInt()) {
                        param = FaceParamter.CREATOR.createFromParcel(data);
                    } else {
                        param = null;
                    }
                    // Turns the callback binder back into an IFaceRecognizeCallback. The result is
                    // a proxy when the binder comes from another process, or null if none was
                    // sent.
                    livenessDetect(param, IFaceRecognizeCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_qualityDetect: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap bitmap;
                    if (0 != data.readInt()) {
                        bitmap = Bitmap.CREATOR.createFromParcel(data);
                    } else {
                        bitmap = null;
                    }
                    BinderRet result = qualityDetect(bitmap);
                    reply.writeNoException();
                    // Mirrors the request encoding: 1 followed by the BinderRet, or a bare 0 for
                    // null. The proxy's qualityDetect decodes it the same way.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    cancel();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class FaceRecognizeProxy implements IFaceRecognize {
            /**
             * Static, so one fallback serves every proxy instance; it is set through
             * Stub.setDefaultImpl.
             */
            public static IFaceRecognize defaultImpl;
            private IBinder remote;

            FaceRecognizeProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void livenessDetect(FaceParamter param, IFaceRecognizeCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is installed, the call is
                    // rerouted to it. Otherwise reply.readException rethrows any exception the
                    // service reported.
                    if (!this.remote.transact(TRANSACTION_livenessDetect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().livenessDetect(param, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both Parcels come from a pool and are returned in finally, so they are
                    // recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BinderRet qualityDetect(Bitmap image) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (image != null) {
                        data.writeInt(1);
                        image.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(TRANSACTION_qualityDetect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().qualityDetect(image);
                    }
                    reply.readException();
                    // Must come after readException, because the service writes its status before
                    // the result flag and the BinderRet.
                    return 0 != reply.readInt() ? BinderRet.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_cancel, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().cancel();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(IFaceRecognize impl) {
            // Only the first non-null implementation is accepted; later calls return false and
            // leave it unchanged.
            if (FaceRecognizeProxy.defaultImpl == null && impl != null) {
                FaceRecognizeProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IFaceRecognize getDefaultImpl() {
            return FaceRecognizeProxy.defaultImpl;
        }
    }

    /**
     * Every method does nothing, qualityDetect returns null and asBinder returns null. Installed
     * as the default, it turns unhandled calls into silent no-ops.
     */
    class Default implements IFaceRecognize {

        @Override
        public void livenessDetect(FaceParamter param, IFaceRecognizeCallback callback) throws RemoteException {
        }

        @Override
        public BinderRet qualityDetect(Bitmap image) throws RemoteException {
            return null;
        }

        @Override
        public void cancel() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

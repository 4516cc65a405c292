/*
 * Defines a one-call contract, updateTouchScreen, through which a caller hands the service an
 * IFirmwareUpdateObserver. The Proxy sends the observer's binder rather than data. The Stub wraps
 * that binder back into an observer, so the service can report progress into the caller's process.
 * The call itself is two-way and returns once the service method returns.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFirmwareService extends IInterface {
	public void updateTouchScreen(IFirmwareUpdateObserver callback) throws RemoteException;

	public static abstract class Stub extends Binder implements IFirmwareService {
		private static final String DESCRIPTOR = "com.dralero.frame.aidl.IFirmwareService";
		/**
		 * Code 1 is used as a bare number in both onTransact and the Proxy, so both must change
		 * together.
		 */
		static final int TRANSACTION_updateTouchScreen = 1;

		public Stub() {
			this.attachInterface(this, "com.dralero.frame.aidl.IFirmwareService");
		}

		public static IFirmwareService asInterface(IBinder obj) {
			if (obj != null) {
				IInterface localInterface = obj.queryLocalInterface("com.dralero.frame.aidl.IFirmwareService");
				if (localInterface != null && localInterface instanceof IFirmwareService) {
					return (IFirmwareService) localInterface;
				}

				return new Proxy(obj);
			} else {
				return null;
			}
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case 1:
				data.enforceInterface("com.dralero.frame.aidl.IFirmwareService");
				// readStrongBinder yields null when the caller passed no observer, and
				// asInterface(null) returns null. The service therefore must handle a null
				// callback.
				IFirmwareUpdateObserver observer = IFirmwareUpdateObserver.Stub.asInterface(data.readStrongBinder());
				this.updateTouchScreen(observer);
				reply.writeNoException();
				return true;
			// Answers descriptor queries with no token check.
			case INTERFACE_TRANSACTION:
				reply.writeString("com.dralero.frame.aidl.IFirmwareService");
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IFirmwareService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.dralero.frame.aidl.IFirmwareService";
			}

			public void updateTouchScreen(IFirmwareUpdateObserver callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFirmwareService");
					// Passes the observer as a live binder reference that the service can call
					// back through later; null is written when there is no observer.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.mRemote.transact(1, data, reply, 0);
					// Rethrows any exception the service reported; the call has no result to read.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}
		}
	}
}

/*
 * Defines the callback contract for a format operation: onFormat, onUnmount, onSuccess, and
 * onFailed with an int error code. The receiver subclasses Stub and passes it as a binder. The
 * sender wraps it with asInterface and gets a Proxy, whose calls are one-way. Each call sends only
 * the interface token, plus the error code for onFailed, then returns without waiting for the
 * receiver. The codes are bare numbers in both the Proxy and onTransact, so both must change
 * together.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFormatObserver extends IInterface {
	public void onFormat() throws RemoteException;

	public void onUnmount() throws RemoteException;

	public void onSuccess() throws RemoteException;

	public void onFailed(int errCode) throws RemoteException;

	public static abstract class Stub extends Binder implements IFormatObserver {
		private static final String DESCRIPTOR = "com.dralero.frame.aidl.IFormatObserver";
		/**
		 * onFormat is 1, onUnmount is 2, onSuccess is 3 and onFailed is 4; the literals below
		 * depend on this numbering.
		 */
		static final int TRANSACTION_onFailed = 4;
		static final int TRANSACTION_onFormat = 1;
		static final int TRANSACTION_onSuccess = 3;
		static final int TRANSACTION_onUnmount = 2;

		public Stub() {
			this.attachInterface(this, "com.dralero.frame.aidl.IFormatObserver");
		}

		public static IFormatObserver asInterface(IBinder obj) {
			if (obj != null) {
				IInterface localInterface = obj.queryLocalInterface("com.dralero.frame.aidl.IFormatObserver");
				if (localInterface != null && localInterface instanceof IFormatObserver) {
					return (IFormatObserver) localInterface;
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
				data.enforceInterface("com.dralero.frame.aidl.IFormatObserver");
				// Nothing is written to reply, matching the sender's one-way call with no reply
				// parcel.
				this.onFormat();
				return true;
			case 2:
				data.enforceInterface("com.dralero.frame.aidl.IFormatObserver");
				this.onUnmount();
				return true;
			case 3:
				data.enforceInterface("com.dralero.frame.aidl.IFormatObserver");
				this.onSuccess();
				return true;
			case 4:
				data.enforceInterface("com.dralero.frame.aidl.IFormatObserver");
				// The only argument in this contract; it must be read right after the token, in
				// the order the Proxy wrote it.
				int errCode = data.readInt();
				this.onFailed(errCode);
				return true;
			case INTERFACE_TRANSACTION:
				reply.writeString("com.dralero.frame.aidl.IFormatObserver");
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IFormatObserver {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.dralero.frame.aidl.IFormatObserver";
			}

			public void onFormat() throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFormatObserver");
					// Flag 1 makes the call one-way, so this returns without waiting and never
					// sees exceptions from the receiver's onFormat.
					this.mRemote.transact(1, data, null, 1);
				} finally {
					data.recycle();
				}

			}

			public void onUnmount() throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFormatObserver");
					this.mRemote.transact(2, data, null, 1);
				} finally {
					data.recycle();
				}

			}

			public void onSuccess() throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFormatObserver");
					this.mRemote.transact(3, data, null, 1);
				} finally {
					data.recycle();
				}

			}

			public void onFailed(int errCode) throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFormatObserver");
					// Written after the token so the Stub reads it as the first value; its meaning
					// is set by whoever sends the failure.
					data.writeInt(errCode);
					this.mRemote.transact(4, data, null, 1);
				} finally {
					// Recycled even if transact throws, returning the parcel to the pool.
					data.recycle();
				}

			}
		}
	}
}

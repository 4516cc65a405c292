/*
 * Defines the callback contract that reports a firmware update's start, success or failure, each
 * with a text message. The receiver subclasses Stub in its own process and passes it as a binder.
 * The sender wraps it with asInterface and gets a Proxy. Every Proxy call is one-way: it sends the
 * message and returns at once, with no reply and no exception coming back from the receiver. Codes
 * 1 to 3 appear as bare numbers in both the Proxy and onTransact, so they must stay in step.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFirmwareUpdateObserver extends IInterface {
	public void onStart(String info) throws RemoteException;

	public void onSuccess(String info) throws RemoteException;

	public void onFailed(String info) throws RemoteException;

	public static abstract class Stub extends Binder implements IFirmwareUpdateObserver {
		private static final String DESCRIPTOR = "com.dralero.frame.aidl.IFirmwareUpdateObserver";
		/**
		 * onStart is 1, onSuccess is 2 and onFailed is 3; renumbering requires the same change in
		 * both switch cases and transact calls.
		 */
		static final int TRANSACTION_onFailed = 3;
		static final int TRANSACTION_onStart = 1;
		static final int TRANSACTION_onSuccess = 2;

		public Stub() {
			this.attachInterface(this, "com.dralero.frame.aidl.IFirmwareUpdateObserver");
		}

		public static IFirmwareUpdateObserver asInterface(IBinder obj) {
			if (obj != null) {
				IInterface localInterface = obj.queryLocalInterface("com.dralero.frame.aidl.IFirmwareUpdateObserver");
				if (localInterface != null && localInterface instanceof IFirmwareUpdateObserver) {
					return (IFirmwareUpdateObserver) localInterface;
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
			// Shared by all three cases, since each reads just one string after the token.
			String info;
			switch (code) {
			case 1:
				data.enforceInterface("com.dralero.frame.aidl.IFirmwareUpdateObserver");
				info = data.readString();
				this.onStart(info);
				// No reply is written because the sender made a one-way call and supplied no reply
				// parcel.
				return true;
			case 2:
				data.enforceInterface("com.dralero.frame.aidl.IFirmwareUpdateObserver");
				info = data.readString();
				this.onSuccess(info);
				return true;
			case 3:
				data.enforceInterface("com.dralero.frame.aidl.IFirmwareUpdateObserver");
				info = data.readString();
				this.onFailed(info);
				return true;
			case INTERFACE_TRANSACTION:
				reply.writeString("com.dralero.frame.aidl.IFirmwareUpdateObserver");
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IFirmwareUpdateObserver {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.dralero.frame.aidl.IFirmwareUpdateObserver";
			}

			public void onStart(String info) throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFirmwareUpdateObserver");
					data.writeString(info);
					// Flag 1 is Binder's one-way flag: transact returns without waiting for the
					// receiver. Exceptions thrown inside the receiver's callback are never seen
					// here.
					this.mRemote.transact(1, data, null, 1);
				} finally {
					// Recycled even if transact throws, so the pooled parcel is always returned.
					data.recycle();
				}

			}

			public void onSuccess(String info) throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFirmwareUpdateObserver");
					data.writeString(info);
					this.mRemote.transact(2, data, null, 1);
				} finally {
					data.recycle();
				}

			}

			public void onFailed(String info) throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.dralero.frame.aidl.IFirmwareUpdateObserver");
					data.writeString(info);
					this.mRemote.transact(3, data, null, 1);
				} finally {
					data.recycle();
				}

			}
		}
	}
}

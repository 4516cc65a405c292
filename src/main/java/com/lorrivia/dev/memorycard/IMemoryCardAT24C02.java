/*
 * Defines the Binder IPC contract for a memory card service that offers plain read, write and
 * state calls plus separate 24C256 read and write calls. On the client side, Proxy writes the
 * interface token and the arguments into a Parcel, sends one of transaction codes 1 to 5, and
 * reads back an int result or a BinderRet preceded by a null flag. On the service side,
 * Stub.onTransact reads those fields in the same order and calls the implementation. If transact
 * returns false, Proxy calls the shared default implementation instead. Default is an
 * implementation that does nothing and returns zero or null.
 */
package com.lorrivia.dev.memorycard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

/**
 * IMemoryCardAT24C02 provide android service for reader by IPC(inter-process-communications).
 */
public interface IMemoryCardAT24C02 extends IInterface {

	public int write(byte type,byte Const0,byte[] data) throws RemoteException;
	
	public BinderRet read(byte type,byte Block)throws RemoteException;
	
	public int state()throws RemoteException;
	
	//memory card 256 specific instruction
	public int write24C256(int x,int y,byte[] data)throws RemoteException;
	
	public BinderRet read24C256(int x,int y,int Block)throws RemoteException;
	
	/**
	 * Binder stub; transaction codes are 1 write, 2 read, 3 state, 4 write24C256, 5 read24C256.
	 */
	abstract class Stub extends Binder implements IMemoryCardAT24C02 {
		public Stub() {
			// Registers this object under the descriptor, so that asInterface in the same process
			// finds it through queryLocalInterface and calls it directly, skipping Parcel
			// marshalling.
			attachInterface(this, "com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
		}

		/**
		 * Returns null for a null binder, the local object itself when the service lives in this
		 * process, and otherwise a new Proxy that marshals every call across processes.
		 */
		public static IMemoryCardAT24C02 asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
			if (local != null && local instanceof IMemoryCardAT24C02) {
				return (IMemoryCardAT24C02) local;
			}
			return new Proxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Each case must read its arguments in exactly the order the matching Proxy method
			// writes them; for example, code 1 reads byte type, then byte Const0, then the byte
			// array.
			switch (code) {
			case 1: {
				// Checks the interface token that Proxy writes first; a token that does not match
				// makes Parcel throw SecurityException before any argument is read.
				data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
				int result = write(data.readByte(), data.readByte(), data.createByteArray());
				// The no-exception header must come before the result, because Proxy calls
				// readException before readInt.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 2: {
				data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
				BinderRet ret = read(data.readByte(), data.readByte());
				reply.writeNoException();
				// Null-flag convention: 1 followed by the parceled BinderRet, or a lone 0 for
				// null; Proxy only unparcels when the flag is non-zero.
				if (ret != null) {
					reply.writeInt(1);
					ret.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case 3: {
				data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
				int state = state();
				reply.writeNoException();
				reply.writeInt(state);
				return true;
			}
			case 4: {
				data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
				int result = write24C256(data.readInt(), data.readInt(), data.createByteArray());
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 5: {
				data.enforceInterface("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
				BinderRet ret = read24C256(data.readInt(), data.readInt(), data.readInt());
				reply.writeNoException();
				if (ret != null) {
					reply.writeInt(1);
					ret.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			// Descriptor queries get back the same string used for the interface token.
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * The default can be set only once: the first non-null impl wins, and later calls, or a
		 * null impl, return false and change nothing.
		 */
		public static boolean setDefaultImpl(IMemoryCardAT24C02 impl) {
			if (Proxy.sDefaultImpl == null && impl != null) {
				Proxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		public static IMemoryCardAT24C02 getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IMemoryCardAT24C02 {
			/**
			 * One static shared by every Proxy; it is consulted only when transact reports the
			 * code as unhandled.
			 */
			public static IMemoryCardAT24C02 sDefaultImpl;
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public int write(byte type, byte Const0, byte[] data) throws RemoteException {
				Parcel request = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					request.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
					request.writeByte(type);
					request.writeByte(Const0);
					request.writeByteArray(data);
					// If transact returns false and a default is set, the call is answered locally
					// by that default and the reply Parcel is never read.
					if (!mRemote.transact(1, request, reply, 0) && IMemoryCardAT24C02.Stub.getDefaultImpl() != null) {
						return IMemoryCardAT24C02.Stub.getDefaultImpl().write(type, Const0, data);
					}
					// Rethrows any exception the service side wrote into the reply header before
					// the int result is read.
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					request.recycle();
				}
			}

			@Override
			public BinderRet read(byte type, byte Block) throws RemoteException {
				Parcel request = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					request.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
					request.writeByte(type);
					request.writeByte(Block);
					if (!mRemote.transact(2, request, reply, 0) && IMemoryCardAT24C02.Stub.getDefaultImpl() != null) {
						return IMemoryCardAT24C02.Stub.getDefaultImpl().read(type, Block);
					}
					reply.readException();
					// Reads the null flag written by case 2; 0 yields null, and any other value
					// unparcels a BinderRet.
					return reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					request.recycle();
				}
			}

			@Override
			public int state() throws RemoteException {
				Parcel request = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					request.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
					if (!mRemote.transact(3, request, reply, 0) && IMemoryCardAT24C02.Stub.getDefaultImpl() != null) {
						return IMemoryCardAT24C02.Stub.getDefaultImpl().state();
					}
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					request.recycle();
				}
			}

			@Override
			public int write24C256(int x, int y, byte[] data) throws RemoteException {
				Parcel request = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					request.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
					// x and y travel as ints here, unlike the bytes used by write, and their order
					// must match case 4.
					request.writeInt(x);
					request.writeInt(y);
					request.writeByteArray(data);
					if (!mRemote.transact(4, request, reply, 0) && IMemoryCardAT24C02.Stub.getDefaultImpl() != null) {
						return IMemoryCardAT24C02.Stub.getDefaultImpl().write24C256(x, y, data);
					}
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					request.recycle();
				}
			}

			@Override
			public BinderRet read24C256(int x, int y, int Block) throws RemoteException {
				Parcel request = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					request.writeInterfaceToken("com.lorrivia.dev.memorycard.IMemoryCardAT24C02");
					request.writeInt(x);
					request.writeInt(y);
					request.writeInt(Block);
					if (!mRemote.transact(5, request, reply, 0) && IMemoryCardAT24C02.Stub.getDefaultImpl() != null) {
						return IMemoryCardAT24C02.Stub.getDefaultImpl().read24C256(x, y, Block);
					}
					reply.readException();
					// Reads the null flag written by case 5 and unparcels a BinderRet only when
					// the flag is non-zero.
					return reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					request.recycle();
				}
			}
		}
	}

	/**
	 * Every call returns 0 or null and asBinder returns null, which makes it usable as the
	 * argument to setDefaultImpl.
	 */
	class Default implements IMemoryCardAT24C02 {
		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public BinderRet read(byte type, byte Block) throws RemoteException {
			return null;
		}

		@Override
		public BinderRet read24C256(int x, int y, int Block) throws RemoteException {
			return null;
		}

		@Override
		public int state() throws RemoteException {
			return 0;
		}

		@Override
		public int write(byte type, byte Const0, byte[] data) throws RemoteException {
			return 0;
		}

		@Override
		public int write24C256(int x, int y, byte[] data) throws RemoteException {
			return 0;
		}
	}
}

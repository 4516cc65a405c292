/*
 * Contract of the platform service dralero_device_service: hands out the binder of each of its
 * services by the int key DeviceManager uses, and reports the service's SDK level.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceServer extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IDeviceServer {
    public IBinder getService(int key) throws RemoteException {
      return null;
    }

    public int getSDKLevel() throws RemoteException {
      return 0;
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IDeviceServer {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IDeviceServer";
    static final int TRANSACTION_getService = 1;
    static final int TRANSACTION_getSDKLevel = 2;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IDeviceServer asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IDeviceServer) {
          return (IDeviceServer)localInterface;
        }
        return new Proxy(obj);
      }
      return null;
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case 1: {
          data.enforceInterface(DESCRIPTOR);
          int key = data.readInt();
          IBinder result = this.getService(key);
          reply.writeNoException();
          reply.writeStrongBinder(result);
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          int result = this.getSDKLevel();
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IDeviceServer {
      private IBinder mRemote;

      Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      public IBinder getService(int key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(key);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          IBinder result = reply.readStrongBinder();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getSDKLevel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public IBinder getService(int key) throws RemoteException;

  public int getSDKLevel() throws RemoteException;
}

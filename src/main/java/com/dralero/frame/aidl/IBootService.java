/*
 * Contract of the platform's boot service: registers and unregisters what starts at boot.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.frame.module.BootDescriptor;

public interface IBootService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IBootService {
    public boolean regist(BootDescriptor descriptor) throws RemoteException {
      return false;
    }

    public boolean unRegist(BootDescriptor descriptor) throws RemoteException {
      return false;
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IBootService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IBootService";
    static final int TRANSACTION_regist = 1;
    static final int TRANSACTION_unRegist = 2;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IBootService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IBootService) {
          return (IBootService)localInterface;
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
          BootDescriptor descriptor = (0 != data.readInt()) ? BootDescriptor.CREATOR.createFromParcel(data) : null;
          boolean result = this.regist(descriptor);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          BootDescriptor descriptor = (0 != data.readInt()) ? BootDescriptor.CREATOR.createFromParcel(data) : null;
          boolean result = this.unRegist(descriptor);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IBootService {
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

      public boolean regist(BootDescriptor descriptor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (descriptor != null) {
            data.writeInt(1);
            descriptor.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean unRegist(BootDescriptor descriptor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (descriptor != null) {
            data.writeInt(1);
            descriptor.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public boolean regist(BootDescriptor descriptor) throws RemoteException;

  public boolean unRegist(BootDescriptor descriptor) throws RemoteException;
}

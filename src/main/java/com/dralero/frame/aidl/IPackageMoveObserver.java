/*
 * One-way callback with the outcome of moving a package between internal and external
 * storage: the package name and the move return code.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageMoveObserver extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IPackageMoveObserver {
    public void packageMoved(String packageName, int returnCode) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IPackageMoveObserver {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IPackageMoveObserver";
    static final int TRANSACTION_packageMoved = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IPackageMoveObserver asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IPackageMoveObserver) {
          return (IPackageMoveObserver)localInterface;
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
          String packageName = data.readString();
          int returnCode = data.readInt();
          this.packageMoved(packageName, returnCode);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IPackageMoveObserver {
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

      public void packageMoved(String packageName, int returnCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeInt(returnCode);
          this.mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }

  public void packageMoved(String packageName, int returnCode) throws RemoteException;
}

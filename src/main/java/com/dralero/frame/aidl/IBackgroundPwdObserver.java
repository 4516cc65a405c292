/*
 * One-way callback telling that a registered background key password was entered; it
 * carries the matched combination.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBackgroundPwdObserver extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IBackgroundPwdObserver {
    public void onPassed(String keyCode) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IBackgroundPwdObserver {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IBackgroundPwdObserver";
    static final int TRANSACTION_onPassed = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IBackgroundPwdObserver asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IBackgroundPwdObserver) {
          return (IBackgroundPwdObserver)localInterface;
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
          String keyCode = data.readString();
          this.onPassed(keyCode);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IBackgroundPwdObserver {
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

      public void onPassed(String keyCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(keyCode);
          this.mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }

  public void onPassed(String keyCode) throws RemoteException;
}

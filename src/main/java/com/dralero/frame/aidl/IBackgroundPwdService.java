/*
 * Contract of the platform's background password service: registers a key combination
 * with an observer, and removes an observer again.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBackgroundPwdService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IBackgroundPwdService {
    public void registerPwd(String[] keyCodes, IBackgroundPwdObserver observer) throws RemoteException {
    }

    public void unregister(IBackgroundPwdObserver observer) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IBackgroundPwdService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IBackgroundPwdService";
    static final int TRANSACTION_registerPwd = 1;
    static final int TRANSACTION_unregister = 2;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IBackgroundPwdService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IBackgroundPwdService) {
          return (IBackgroundPwdService)localInterface;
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
          String[] keyCodes = data.createStringArray();
          IBackgroundPwdObserver observer = IBackgroundPwdObserver.Stub.asInterface(data.readStrongBinder());
          this.registerPwd(keyCodes, observer);
          reply.writeNoException();
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          IBackgroundPwdObserver observer = IBackgroundPwdObserver.Stub.asInterface(data.readStrongBinder());
          this.unregister(observer);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IBackgroundPwdService {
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

      public void registerPwd(String[] keyCodes, IBackgroundPwdObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStringArray(keyCodes);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void unregister(IBackgroundPwdObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public void registerPwd(String[] keyCodes, IBackgroundPwdObserver observer) throws RemoteException;

  public void unregister(IBackgroundPwdObserver observer) throws RemoteException;
}

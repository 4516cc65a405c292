/*
 * Contract of the platform's settings service: system switches set from outside.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISettingService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements ISettingService {
    public void checkSafetyEnable(boolean enable) throws RemoteException {
    }

    public void setKeep3G(boolean keep3G) throws RemoteException {
    }

    public void setLogMonitor(boolean logMonitor) throws RemoteException {
    }

    public void setRubbishRecycle(boolean recycle) throws RemoteException {
    }

    public void setAutoUpdateSystemTime(boolean update) throws RemoteException {
    }

    public void setLogRecord(boolean enable) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements ISettingService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.ISettingService";
    static final int TRANSACTION_checkSafetyEnable = 1;
    static final int TRANSACTION_setKeep3G = 2;
    static final int TRANSACTION_setLogMonitor = 3;
    static final int TRANSACTION_setRubbishRecycle = 4;
    static final int TRANSACTION_setAutoUpdateSystemTime = 5;
    static final int TRANSACTION_setLogRecord = 6;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ISettingService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof ISettingService) {
          return (ISettingService)localInterface;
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
          boolean enable = data.readInt() != 0;
          this.checkSafetyEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          boolean keep3G = data.readInt() != 0;
          this.setKeep3G(keep3G);
          reply.writeNoException();
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          boolean logMonitor = data.readInt() != 0;
          this.setLogMonitor(logMonitor);
          reply.writeNoException();
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          boolean recycle = data.readInt() != 0;
          this.setRubbishRecycle(recycle);
          reply.writeNoException();
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          boolean update = data.readInt() != 0;
          this.setAutoUpdateSystemTime(update);
          reply.writeNoException();
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setLogRecord(enable);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ISettingService {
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

      public void checkSafetyEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setKeep3G(boolean keep3G) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((keep3G ? 1 : 0));
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setLogMonitor(boolean logMonitor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((logMonitor ? 1 : 0));
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setRubbishRecycle(boolean recycle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((recycle ? 1 : 0));
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setAutoUpdateSystemTime(boolean update) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((update ? 1 : 0));
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setLogRecord(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public void checkSafetyEnable(boolean enable) throws RemoteException;

  public void setKeep3G(boolean keep3G) throws RemoteException;

  public void setLogMonitor(boolean logMonitor) throws RemoteException;

  public void setRubbishRecycle(boolean recycle) throws RemoteException;

  public void setAutoUpdateSystemTime(boolean update) throws RemoteException;

  public void setLogRecord(boolean enable) throws RemoteException;
}

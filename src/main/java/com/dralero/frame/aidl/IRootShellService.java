/*
 * Contract of the platform's root shell service: runs shell commands as root, with or without
 * waiting, returning the output, or on a separate executor channel created per key.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dralero.frame.module.ShellRet;

public interface IRootShellService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IRootShellService {
    public void executeAsync(String cmd) throws RemoteException {
    }

    public boolean execute(String cmd) throws RemoteException {
      return false;
    }

    public ShellRet runCommand(String cmd) throws RemoteException {
      return null;
    }

    public boolean createTransactionExecutor(int mill) throws RemoteException {
      return false;
    }

    public boolean execute2(int mill, String cmd) throws RemoteException {
      return false;
    }

    public void destroyTransactionExecutor(int mill) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IRootShellService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IRootShellService";
    static final int TRANSACTION_executeAsync = 1;
    static final int TRANSACTION_execute = 2;
    static final int TRANSACTION_runCommand = 3;
    static final int TRANSACTION_createTransactionExecutor = 4;
    static final int TRANSACTION_execute2 = 5;
    static final int TRANSACTION_destroyTransactionExecutor = 6;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IRootShellService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IRootShellService) {
          return (IRootShellService)localInterface;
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
          String cmd = data.readString();
          this.executeAsync(cmd);
          reply.writeNoException();
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          String cmd = data.readString();
          boolean result = this.execute(cmd);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          String cmd = data.readString();
          ShellRet result = this.runCommand(cmd);
          reply.writeNoException();
          if (result != null) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          int mill = data.readInt();
          boolean result = this.createTransactionExecutor(mill);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          int mill = data.readInt();
          String cmd = data.readString();
          boolean result = this.execute2(mill, cmd);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          int mill = data.readInt();
          this.destroyTransactionExecutor(mill);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IRootShellService {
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

      public void executeAsync(String cmd) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(cmd);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean execute(String cmd) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(cmd);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public ShellRet runCommand(String cmd) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(cmd);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          ShellRet result = (0 != reply.readInt()) ? ShellRet.CREATOR.createFromParcel(reply) : null;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean createTransactionExecutor(int mill) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(mill);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean execute2(int mill, String cmd) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(mill);
          data.writeString(cmd);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void destroyTransactionExecutor(int mill) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(mill);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public void executeAsync(String cmd) throws RemoteException;

  public boolean execute(String cmd) throws RemoteException;

  public ShellRet runCommand(String cmd) throws RemoteException;

  public boolean createTransactionExecutor(int mill) throws RemoteException;

  public boolean execute2(int mill, String cmd) throws RemoteException;

  public void destroyTransactionExecutor(int mill) throws RemoteException;
}

/*
 * Contract of the platform's file service: file and directory operations run with the
 * service's rights, space queries, and mounting of USB storage (progress through IUsbMountObserver).
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFileOprationService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IFileOprationService {
    public boolean copy(String from, String to) throws RemoteException {
      return false;
    }

    public boolean move(String from, String to) throws RemoteException {
      return false;
    }

    public boolean mkdirs(String path) throws RemoteException {
      return false;
    }

    public boolean chmod(String permission, String path) throws RemoteException {
      return false;
    }

    public boolean createNewFile(String path) throws RemoteException {
      return false;
    }

    public boolean delete(String path) throws RemoteException {
      return false;
    }

    public String[] getFileList(String dir) throws RemoteException {
      return null;
    }

    public void mountUsbDevice(IUsbMountObserver observer) throws RemoteException {
    }

    public boolean umountUsbDevice() throws RemoteException {
      return false;
    }

    public long getTotalSpace(String path) throws RemoteException {
      return 0L;
    }

    public long getFreeSpace(String path) throws RemoteException {
      return 0L;
    }

    public long getFileSize(String path) throws RemoteException {
      return 0L;
    }

    public long getLastModified(String path) throws RemoteException {
      return 0L;
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IFileOprationService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IFileOprationService";
    static final int TRANSACTION_copy = 1;
    static final int TRANSACTION_move = 2;
    static final int TRANSACTION_mkdirs = 3;
    static final int TRANSACTION_chmod = 4;
    static final int TRANSACTION_createNewFile = 5;
    static final int TRANSACTION_delete = 6;
    static final int TRANSACTION_getFileList = 7;
    static final int TRANSACTION_mountUsbDevice = 8;
    static final int TRANSACTION_umountUsbDevice = 9;
    static final int TRANSACTION_getTotalSpace = 10;
    static final int TRANSACTION_getFreeSpace = 11;
    static final int TRANSACTION_getFileSize = 12;
    static final int TRANSACTION_getLastModified = 13;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IFileOprationService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IFileOprationService) {
          return (IFileOprationService)localInterface;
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
          String from = data.readString();
          String to = data.readString();
          boolean result = this.copy(from, to);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          String from = data.readString();
          String to = data.readString();
          boolean result = this.move(from, to);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          boolean result = this.mkdirs(path);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          String permission = data.readString();
          String path = data.readString();
          boolean result = this.chmod(permission, path);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          boolean result = this.createNewFile(path);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          boolean result = this.delete(path);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 7: {
          data.enforceInterface(DESCRIPTOR);
          String dir = data.readString();
          String[] result = this.getFileList(dir);
          reply.writeNoException();
          reply.writeStringArray(result);
          return true;
        }
        case 8: {
          data.enforceInterface(DESCRIPTOR);
          IUsbMountObserver observer = IUsbMountObserver.Stub.asInterface(data.readStrongBinder());
          this.mountUsbDevice(observer);
          reply.writeNoException();
          return true;
        }
        case 9: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.umountUsbDevice();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 10: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          long result = this.getTotalSpace(path);
          reply.writeNoException();
          reply.writeLong(result);
          return true;
        }
        case 11: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          long result = this.getFreeSpace(path);
          reply.writeNoException();
          reply.writeLong(result);
          return true;
        }
        case 12: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          long result = this.getFileSize(path);
          reply.writeNoException();
          reply.writeLong(result);
          return true;
        }
        case 13: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          long result = this.getLastModified(path);
          reply.writeNoException();
          reply.writeLong(result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IFileOprationService {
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

      public boolean copy(String from, String to) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(from);
          data.writeString(to);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean move(String from, String to) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(from);
          data.writeString(to);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean mkdirs(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean chmod(String permission, String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(permission);
          data.writeString(path);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean createNewFile(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean delete(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String[] getFileList(String dir) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(dir);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          String[] result = reply.createStringArray();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void mountUsbDevice(IUsbMountObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean umountUsbDevice() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public long getTotalSpace(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public long getFreeSpace(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public long getFileSize(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public long getLastModified(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public boolean copy(String from, String to) throws RemoteException;

  public boolean move(String from, String to) throws RemoteException;

  public boolean mkdirs(String path) throws RemoteException;

  public boolean chmod(String permission, String path) throws RemoteException;

  public boolean createNewFile(String path) throws RemoteException;

  public boolean delete(String path) throws RemoteException;

  public String[] getFileList(String dir) throws RemoteException;

  public void mountUsbDevice(IUsbMountObserver observer) throws RemoteException;

  public boolean umountUsbDevice() throws RemoteException;

  public long getTotalSpace(String path) throws RemoteException;

  public long getFreeSpace(String path) throws RemoteException;

  public long getFileSize(String path) throws RemoteException;

  public long getLastModified(String path) throws RemoteException;
}

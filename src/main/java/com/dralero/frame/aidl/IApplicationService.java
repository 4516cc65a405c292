/*
 * Contract of the platform's application service: silent and interactive install and
 * uninstall, enable, disable, kill, start, running check, storage moves and size query.
 * Background operations report their outcome later through the observer passed along.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageStatsObserver;

public interface IApplicationService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IApplicationService {
    public boolean installApkBackground(String apkPath, IPackageInstallObserver observer) throws RemoteException {
      return false;
    }

    public boolean uninstallApkBackground(String packageName, IPackageDeleteObserver observer) throws RemoteException {
      return false;
    }

    public boolean uninstallApkForeground(String packageName) throws RemoteException {
      return false;
    }

    public boolean installApkForeground(String apkPath) throws RemoteException {
      return false;
    }

    public boolean enableApp(String packageName) throws RemoteException {
      return false;
    }

    public boolean disableApp(String packageName) throws RemoteException {
      return false;
    }

    public boolean killBackgroundProcess(String packageName) throws RemoteException {
      return false;
    }

    public boolean forceKillProcess(String packageName) throws RemoteException {
      return false;
    }

    public boolean startApp(String packageName) throws RemoteException {
      return false;
    }

    public boolean isRunning(String processName) throws RemoteException {
      return false;
    }

    public void movePackageToExternal(String packageName, IPackageMoveObserver observer) throws RemoteException {
    }

    public void movePackageToInternal(String packageName, IPackageMoveObserver observer) throws RemoteException {
    }

    public void getPackageSizeInfo(String packageName, IPackageStatsObserver observer) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IApplicationService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IApplicationService";
    static final int TRANSACTION_installApkBackground = 1;
    static final int TRANSACTION_uninstallApkBackground = 2;
    static final int TRANSACTION_uninstallApkForeground = 3;
    static final int TRANSACTION_installApkForeground = 4;
    static final int TRANSACTION_enableApp = 5;
    static final int TRANSACTION_disableApp = 6;
    static final int TRANSACTION_killBackgroundProcess = 7;
    static final int TRANSACTION_forceKillProcess = 8;
    static final int TRANSACTION_startApp = 9;
    static final int TRANSACTION_isRunning = 10;
    static final int TRANSACTION_movePackageToExternal = 11;
    static final int TRANSACTION_movePackageToInternal = 12;
    static final int TRANSACTION_getPackageSizeInfo = 13;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IApplicationService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IApplicationService) {
          return (IApplicationService)localInterface;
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
          String apkPath = data.readString();
          IPackageInstallObserver observer = IPackageInstallObserver.Stub.asInterface(data.readStrongBinder());
          boolean result = this.installApkBackground(apkPath, observer);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          IPackageDeleteObserver observer = IPackageDeleteObserver.Stub.asInterface(data.readStrongBinder());
          boolean result = this.uninstallApkBackground(packageName, observer);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          boolean result = this.uninstallApkForeground(packageName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          String apkPath = data.readString();
          boolean result = this.installApkForeground(apkPath);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          boolean result = this.enableApp(packageName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          boolean result = this.disableApp(packageName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 7: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          boolean result = this.killBackgroundProcess(packageName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 8: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          boolean result = this.forceKillProcess(packageName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 9: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          boolean result = this.startApp(packageName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 10: {
          data.enforceInterface(DESCRIPTOR);
          String processName = data.readString();
          boolean result = this.isRunning(processName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 11: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          IPackageMoveObserver observer = IPackageMoveObserver.Stub.asInterface(data.readStrongBinder());
          this.movePackageToExternal(packageName, observer);
          reply.writeNoException();
          return true;
        }
        case 12: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          IPackageMoveObserver observer = IPackageMoveObserver.Stub.asInterface(data.readStrongBinder());
          this.movePackageToInternal(packageName, observer);
          reply.writeNoException();
          return true;
        }
        case 13: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          IPackageStatsObserver observer = IPackageStatsObserver.Stub.asInterface(data.readStrongBinder());
          this.getPackageSizeInfo(packageName, observer);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IApplicationService {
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

      public boolean installApkBackground(String apkPath, IPackageInstallObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(apkPath);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean uninstallApkBackground(String packageName, IPackageDeleteObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean uninstallApkForeground(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean installApkForeground(String apkPath) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(apkPath);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean enableApp(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean disableApp(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean killBackgroundProcess(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean forceKillProcess(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean startApp(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isRunning(String processName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(processName);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void movePackageToExternal(String packageName, IPackageMoveObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void movePackageToInternal(String packageName, IPackageMoveObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void getPackageSizeInfo(String packageName, IPackageStatsObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public boolean installApkBackground(String apkPath, IPackageInstallObserver observer) throws RemoteException;

  public boolean uninstallApkBackground(String packageName, IPackageDeleteObserver observer) throws RemoteException;

  public boolean uninstallApkForeground(String packageName) throws RemoteException;

  public boolean installApkForeground(String apkPath) throws RemoteException;

  public boolean enableApp(String packageName) throws RemoteException;

  public boolean disableApp(String packageName) throws RemoteException;

  public boolean killBackgroundProcess(String packageName) throws RemoteException;

  public boolean forceKillProcess(String packageName) throws RemoteException;

  public boolean startApp(String packageName) throws RemoteException;

  public boolean isRunning(String processName) throws RemoteException;

  public void movePackageToExternal(String packageName, IPackageMoveObserver observer) throws RemoteException;

  public void movePackageToInternal(String packageName, IPackageMoveObserver observer) throws RemoteException;

  public void getPackageSizeInfo(String packageName, IPackageStatsObserver observer) throws RemoteException;
}

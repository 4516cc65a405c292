/*
 * Contract of the platform's system service: clock, reboot, input method, adb, SD formatting,
 * key sound, HDMI and dual display, middleware versions, Ethernet, key broadcasts, and raw touch and
 * key events delivered to a listener.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.frame.module.EthernetConfig;

public interface ISystemService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements ISystemService {
    public boolean setSystemTime(long millis) throws RemoteException {
      return false;
    }

    public boolean fileSystemflush() throws RemoteException {
      return false;
    }

    public boolean reboot() throws RemoteException {
      return false;
    }

    public boolean powerMgreboot() throws RemoteException {
      return false;
    }

    public boolean switchInputMethod(String packageName) throws RemoteException {
      return false;
    }

    public boolean setAdbEnable(boolean enable) throws RemoteException {
      return false;
    }

    public void formatSD(IFormatObserver observer, boolean internal) throws RemoteException {
    }

    public void setKeySoundEnable(boolean enable) throws RemoteException {
    }

    public void setKeySoundFile(String path) throws RemoteException {
    }

    public boolean isHdmiEnable() throws RemoteException {
      return false;
    }

    public boolean isHdmiConnected() throws RemoteException {
      return false;
    }

    public void setHdmiEnable(boolean enable) throws RemoteException {
    }

    public void syncDisplay() throws RemoteException {
    }

    public void asyncDisplay() throws RemoteException {
    }

    public boolean isDualDisplayEnable() throws RemoteException {
      return false;
    }

    public void setDualDisplayEnable(boolean enable) throws RemoteException {
    }

    public String getMWVersion() throws RemoteException {
      return null;
    }

    public String getMWProtocal() throws RemoteException {
      return null;
    }

    public String getMWCompile() throws RemoteException {
      return null;
    }

    public boolean configEthernet(EthernetConfig config) throws RemoteException {
      return false;
    }

    public void setEthernetEnable(boolean enable) throws RemoteException {
    }

    public boolean isEthernetEnable() throws RemoteException {
      return false;
    }

    public void readTouchEvent(ITouchEventListener listener) throws RemoteException {
    }

    public void readKeyEvent(IKeyEventListener listener) throws RemoteException {
    }

    public boolean registerKeyBroadcast(int keyCode, String action) throws RemoteException {
      return false;
    }

    public void unregisterKeyBroadcast(int keyCode) throws RemoteException {
    }

    public void resetData() throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements ISystemService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.ISystemService";
    static final int TRANSACTION_setSystemTime = 1;
    static final int TRANSACTION_fileSystemflush = 2;
    static final int TRANSACTION_reboot = 3;
    static final int TRANSACTION_powerMgreboot = 4;
    static final int TRANSACTION_switchInputMethod = 5;
    static final int TRANSACTION_setAdbEnable = 6;
    static final int TRANSACTION_formatSD = 7;
    static final int TRANSACTION_setKeySoundEnable = 8;
    static final int TRANSACTION_setKeySoundFile = 9;
    static final int TRANSACTION_isHdmiEnable = 10;
    static final int TRANSACTION_isHdmiConnected = 11;
    static final int TRANSACTION_setHdmiEnable = 12;
    static final int TRANSACTION_syncDisplay = 13;
    static final int TRANSACTION_asyncDisplay = 14;
    static final int TRANSACTION_isDualDisplayEnable = 15;
    static final int TRANSACTION_setDualDisplayEnable = 16;
    static final int TRANSACTION_getMWVersion = 17;
    static final int TRANSACTION_getMWProtocal = 18;
    static final int TRANSACTION_getMWCompile = 19;
    static final int TRANSACTION_configEthernet = 20;
    static final int TRANSACTION_setEthernetEnable = 21;
    static final int TRANSACTION_isEthernetEnable = 22;
    static final int TRANSACTION_readTouchEvent = 23;
    static final int TRANSACTION_readKeyEvent = 24;
    static final int TRANSACTION_registerKeyBroadcast = 25;
    static final int TRANSACTION_unregisterKeyBroadcast = 26;
    static final int TRANSACTION_resetData = 27;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ISystemService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof ISystemService) {
          return (ISystemService)localInterface;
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
          long millis = data.readLong();
          boolean result = this.setSystemTime(millis);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.fileSystemflush();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.reboot();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.powerMgreboot();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          boolean result = this.switchInputMethod(packageName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          boolean result = this.setAdbEnable(enable);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 7: {
          data.enforceInterface(DESCRIPTOR);
          IFormatObserver observer = IFormatObserver.Stub.asInterface(data.readStrongBinder());
          boolean internal = data.readInt() != 0;
          this.formatSD(observer, internal);
          reply.writeNoException();
          return true;
        }
        case 8: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setKeySoundEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 9: {
          data.enforceInterface(DESCRIPTOR);
          String path = data.readString();
          this.setKeySoundFile(path);
          reply.writeNoException();
          return true;
        }
        case 10: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isHdmiEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 11: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isHdmiConnected();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 12: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setHdmiEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 13: {
          data.enforceInterface(DESCRIPTOR);
          this.syncDisplay();
          reply.writeNoException();
          return true;
        }
        case 14: {
          data.enforceInterface(DESCRIPTOR);
          this.asyncDisplay();
          reply.writeNoException();
          return true;
        }
        case 15: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isDualDisplayEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 16: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setDualDisplayEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 17: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getMWVersion();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 18: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getMWProtocal();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 19: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getMWCompile();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 20: {
          data.enforceInterface(DESCRIPTOR);
          EthernetConfig config = (0 != data.readInt()) ? EthernetConfig.CREATOR.createFromParcel(data) : null;
          boolean result = this.configEthernet(config);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 21: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setEthernetEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 22: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isEthernetEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 23: {
          data.enforceInterface(DESCRIPTOR);
          ITouchEventListener listener = ITouchEventListener.Stub.asInterface(data.readStrongBinder());
          this.readTouchEvent(listener);
          reply.writeNoException();
          return true;
        }
        case 24: {
          data.enforceInterface(DESCRIPTOR);
          IKeyEventListener listener = IKeyEventListener.Stub.asInterface(data.readStrongBinder());
          this.readKeyEvent(listener);
          reply.writeNoException();
          return true;
        }
        case 25: {
          data.enforceInterface(DESCRIPTOR);
          int keyCode = data.readInt();
          String action = data.readString();
          boolean result = this.registerKeyBroadcast(keyCode, action);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 26: {
          data.enforceInterface(DESCRIPTOR);
          int keyCode = data.readInt();
          this.unregisterKeyBroadcast(keyCode);
          reply.writeNoException();
          return true;
        }
        case 27: {
          data.enforceInterface(DESCRIPTOR);
          this.resetData();
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ISystemService {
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

      public boolean setSystemTime(long millis) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeLong(millis);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean fileSystemflush() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean reboot() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean powerMgreboot() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean switchInputMethod(String packageName) throws RemoteException {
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

      public boolean setAdbEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void formatSD(IFormatObserver observer, boolean internal) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((observer != null ? observer.asBinder() : null));
          data.writeInt((internal ? 1 : 0));
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setKeySoundEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setKeySoundFile(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isHdmiEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isHdmiConnected() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setHdmiEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void syncDisplay() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void asyncDisplay() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isDualDisplayEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setDualDisplayEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getMWVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getMWProtocal() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getMWCompile() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean configEthernet(EthernetConfig config) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (config != null) {
            data.writeInt(1);
            config.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setEthernetEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isEthernetEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void readTouchEvent(ITouchEventListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((listener != null ? listener.asBinder() : null));
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void readKeyEvent(IKeyEventListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((listener != null ? listener.asBinder() : null));
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean registerKeyBroadcast(int keyCode, String action) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(keyCode);
          data.writeString(action);
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void unregisterKeyBroadcast(int keyCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(keyCode);
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void resetData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public boolean setSystemTime(long millis) throws RemoteException;

  public boolean fileSystemflush() throws RemoteException;

  public boolean reboot() throws RemoteException;

  public boolean powerMgreboot() throws RemoteException;

  public boolean switchInputMethod(String packageName) throws RemoteException;

  public boolean setAdbEnable(boolean enable) throws RemoteException;

  public void formatSD(IFormatObserver observer, boolean internal) throws RemoteException;

  public void setKeySoundEnable(boolean enable) throws RemoteException;

  public void setKeySoundFile(String path) throws RemoteException;

  public boolean isHdmiEnable() throws RemoteException;

  public boolean isHdmiConnected() throws RemoteException;

  public void setHdmiEnable(boolean enable) throws RemoteException;

  public void syncDisplay() throws RemoteException;

  public void asyncDisplay() throws RemoteException;

  public boolean isDualDisplayEnable() throws RemoteException;

  public void setDualDisplayEnable(boolean enable) throws RemoteException;

  public String getMWVersion() throws RemoteException;

  public String getMWProtocal() throws RemoteException;

  public String getMWCompile() throws RemoteException;

  public boolean configEthernet(EthernetConfig config) throws RemoteException;

  public void setEthernetEnable(boolean enable) throws RemoteException;

  public boolean isEthernetEnable() throws RemoteException;

  public void readTouchEvent(ITouchEventListener listener) throws RemoteException;

  public void readKeyEvent(IKeyEventListener listener) throws RemoteException;

  public boolean registerKeyBroadcast(int keyCode, String action) throws RemoteException;

  public void unregisterKeyBroadcast(int keyCode) throws RemoteException;

  public void resetData() throws RemoteException;
}

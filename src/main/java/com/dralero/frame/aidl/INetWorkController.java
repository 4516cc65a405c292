/*
 * Contract of the platform's status bar controller: which views the status bar shows, their
 * colours, position and clock formats, and the screen watermark; restore goes back to the defaults.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INetWorkController extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements INetWorkController {
    public void setNetworkViewEnable(boolean enable) throws RemoteException {
    }

    public void setSignalViewEnable(boolean enable) throws RemoteException {
    }

    public void setClockViewEnable(boolean enable) throws RemoteException {
    }

    public void setDateEnable(boolean enable) throws RemoteException {
    }

    public void setEthViewEnable(boolean enable) throws RemoteException {
    }

    public void setWifiViewEnable(boolean enable) throws RemoteException {
    }

    public void setWaterMarkEnable(boolean enable) throws RemoteException {
    }

    public void setWifiMobileCoexsit(boolean enable) throws RemoteException {
    }

    public void setViewColor(int color) throws RemoteException {
    }

    public void setDigitalClockColor(int color) throws RemoteException {
    }

    public void setWaterMarkColor(int color) throws RemoteException {
    }

    public void setWaterMarkPosition(int position) throws RemoteException {
    }

    public void setLocation(int x, int y) throws RemoteException {
    }

    public void setDateFormat(String format) throws RemoteException {
    }

    public void setTimeFormat(String format) throws RemoteException {
    }

    public void setWaterMarkLogoContent(String content) throws RemoteException {
    }

    public void setWaterMarkDescriptionContent(String content) throws RemoteException {
    }

    public void setWaterMarkAlpha(float alpha) throws RemoteException {
    }

    public void restore() throws RemoteException {
    }

    public boolean isWaterMarkOn() throws RemoteException {
      return false;
    }

    public boolean isNetworkViewEnable() throws RemoteException {
      return false;
    }

    public boolean isSignalViewEnable() throws RemoteException {
      return false;
    }

    public boolean isClockViewEnbale() throws RemoteException {
      return false;
    }

    public boolean isDateEnabel() throws RemoteException {
      return false;
    }

    public boolean isEthViewEnable() throws RemoteException {
      return false;
    }

    public boolean canWifiMobileCoexsit() throws RemoteException {
      return false;
    }

    public boolean isWifiViewEnable() throws RemoteException {
      return false;
    }

    public int getViewColor() throws RemoteException {
      return 0;
    }

    public int getDigitalClockColor() throws RemoteException {
      return 0;
    }

    public int getWaterMarkColor() throws RemoteException {
      return 0;
    }

    public int getLocationX() throws RemoteException {
      return 0;
    }

    public int getLocationY() throws RemoteException {
      return 0;
    }

    public String getDateFormat() throws RemoteException {
      return null;
    }

    public String getTimeFormat() throws RemoteException {
      return null;
    }

    public String getWaterMarkLogoContent() throws RemoteException {
      return null;
    }

    public String getWaterMarDescriptionContent() throws RemoteException {
      return null;
    }

    public float getWaterMarkAlpha() throws RemoteException {
      return 0f;
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements INetWorkController {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.INetWorkController";
    static final int TRANSACTION_setNetworkViewEnable = 1;
    static final int TRANSACTION_setSignalViewEnable = 2;
    static final int TRANSACTION_setClockViewEnable = 3;
    static final int TRANSACTION_setDateEnable = 4;
    static final int TRANSACTION_setEthViewEnable = 5;
    static final int TRANSACTION_setWifiViewEnable = 6;
    static final int TRANSACTION_setWaterMarkEnable = 7;
    static final int TRANSACTION_setWifiMobileCoexsit = 8;
    static final int TRANSACTION_setViewColor = 9;
    static final int TRANSACTION_setDigitalClockColor = 10;
    static final int TRANSACTION_setWaterMarkColor = 11;
    static final int TRANSACTION_setWaterMarkPosition = 12;
    static final int TRANSACTION_setLocation = 13;
    static final int TRANSACTION_setDateFormat = 14;
    static final int TRANSACTION_setTimeFormat = 15;
    static final int TRANSACTION_setWaterMarkLogoContent = 16;
    static final int TRANSACTION_setWaterMarkDescriptionContent = 17;
    static final int TRANSACTION_setWaterMarkAlpha = 18;
    static final int TRANSACTION_restore = 19;
    static final int TRANSACTION_isWaterMarkOn = 20;
    static final int TRANSACTION_isNetworkViewEnable = 21;
    static final int TRANSACTION_isSignalViewEnable = 22;
    static final int TRANSACTION_isClockViewEnbale = 23;
    static final int TRANSACTION_isDateEnabel = 24;
    static final int TRANSACTION_isEthViewEnable = 25;
    static final int TRANSACTION_canWifiMobileCoexsit = 26;
    static final int TRANSACTION_isWifiViewEnable = 27;
    static final int TRANSACTION_getViewColor = 28;
    static final int TRANSACTION_getDigitalClockColor = 29;
    static final int TRANSACTION_getWaterMarkColor = 30;
    static final int TRANSACTION_getLocationX = 31;
    static final int TRANSACTION_getLocationY = 32;
    static final int TRANSACTION_getDateFormat = 33;
    static final int TRANSACTION_getTimeFormat = 34;
    static final int TRANSACTION_getWaterMarkLogoContent = 35;
    static final int TRANSACTION_getWaterMarDescriptionContent = 36;
    static final int TRANSACTION_getWaterMarkAlpha = 37;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static INetWorkController asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof INetWorkController) {
          return (INetWorkController)localInterface;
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
          this.setNetworkViewEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setSignalViewEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setClockViewEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setDateEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setEthViewEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setWifiViewEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 7: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setWaterMarkEnable(enable);
          reply.writeNoException();
          return true;
        }
        case 8: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.setWifiMobileCoexsit(enable);
          reply.writeNoException();
          return true;
        }
        case 9: {
          data.enforceInterface(DESCRIPTOR);
          int color = data.readInt();
          this.setViewColor(color);
          reply.writeNoException();
          return true;
        }
        case 10: {
          data.enforceInterface(DESCRIPTOR);
          int color = data.readInt();
          this.setDigitalClockColor(color);
          reply.writeNoException();
          return true;
        }
        case 11: {
          data.enforceInterface(DESCRIPTOR);
          int color = data.readInt();
          this.setWaterMarkColor(color);
          reply.writeNoException();
          return true;
        }
        case 12: {
          data.enforceInterface(DESCRIPTOR);
          int position = data.readInt();
          this.setWaterMarkPosition(position);
          reply.writeNoException();
          return true;
        }
        case 13: {
          data.enforceInterface(DESCRIPTOR);
          int x = data.readInt();
          int y = data.readInt();
          this.setLocation(x, y);
          reply.writeNoException();
          return true;
        }
        case 14: {
          data.enforceInterface(DESCRIPTOR);
          String format = data.readString();
          this.setDateFormat(format);
          reply.writeNoException();
          return true;
        }
        case 15: {
          data.enforceInterface(DESCRIPTOR);
          String format = data.readString();
          this.setTimeFormat(format);
          reply.writeNoException();
          return true;
        }
        case 16: {
          data.enforceInterface(DESCRIPTOR);
          String content = data.readString();
          this.setWaterMarkLogoContent(content);
          reply.writeNoException();
          return true;
        }
        case 17: {
          data.enforceInterface(DESCRIPTOR);
          String content = data.readString();
          this.setWaterMarkDescriptionContent(content);
          reply.writeNoException();
          return true;
        }
        case 18: {
          data.enforceInterface(DESCRIPTOR);
          float alpha = data.readFloat();
          this.setWaterMarkAlpha(alpha);
          reply.writeNoException();
          return true;
        }
        case 19: {
          data.enforceInterface(DESCRIPTOR);
          this.restore();
          reply.writeNoException();
          return true;
        }
        case 20: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isWaterMarkOn();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 21: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isNetworkViewEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 22: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isSignalViewEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 23: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isClockViewEnbale();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 24: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isDateEnabel();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 25: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isEthViewEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 26: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.canWifiMobileCoexsit();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 27: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isWifiViewEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 28: {
          data.enforceInterface(DESCRIPTOR);
          int result = this.getViewColor();
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 29: {
          data.enforceInterface(DESCRIPTOR);
          int result = this.getDigitalClockColor();
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 30: {
          data.enforceInterface(DESCRIPTOR);
          int result = this.getWaterMarkColor();
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 31: {
          data.enforceInterface(DESCRIPTOR);
          int result = this.getLocationX();
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 32: {
          data.enforceInterface(DESCRIPTOR);
          int result = this.getLocationY();
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 33: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getDateFormat();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 34: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getTimeFormat();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 35: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getWaterMarkLogoContent();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 36: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getWaterMarDescriptionContent();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 37: {
          data.enforceInterface(DESCRIPTOR);
          float result = this.getWaterMarkAlpha();
          reply.writeNoException();
          reply.writeFloat(result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements INetWorkController {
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

      public void setNetworkViewEnable(boolean enable) throws RemoteException {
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

      public void setSignalViewEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setClockViewEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setDateEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setEthViewEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWifiViewEnable(boolean enable) throws RemoteException {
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

      public void setWaterMarkEnable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWifiMobileCoexsit(boolean enable) throws RemoteException {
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

      public void setViewColor(int color) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(color);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setDigitalClockColor(int color) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(color);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWaterMarkColor(int color) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(color);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWaterMarkPosition(int position) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(position);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setLocation(int x, int y) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(x);
          data.writeInt(y);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setDateFormat(String format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(format);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setTimeFormat(String format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(format);
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWaterMarkLogoContent(String content) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(content);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWaterMarkDescriptionContent(String content) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(content);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWaterMarkAlpha(float alpha) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeFloat(alpha);
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void restore() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isWaterMarkOn() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isNetworkViewEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isSignalViewEnable() throws RemoteException {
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

      public boolean isClockViewEnbale() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isDateEnabel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isEthViewEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean canWifiMobileCoexsit() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isWifiViewEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getViewColor() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(28, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getDigitalClockColor() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(29, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getWaterMarkColor() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getLocationX() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getLocationY() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(32, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getDateFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(33, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getTimeFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(34, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getWaterMarkLogoContent() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(35, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getWaterMarDescriptionContent() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(36, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public float getWaterMarkAlpha() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(37, data, reply, 0);
          reply.readException();
          float result = reply.readFloat();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public void setNetworkViewEnable(boolean enable) throws RemoteException;

  public void setSignalViewEnable(boolean enable) throws RemoteException;

  public void setClockViewEnable(boolean enable) throws RemoteException;

  public void setDateEnable(boolean enable) throws RemoteException;

  public void setEthViewEnable(boolean enable) throws RemoteException;

  public void setWifiViewEnable(boolean enable) throws RemoteException;

  public void setWaterMarkEnable(boolean enable) throws RemoteException;

  public void setWifiMobileCoexsit(boolean enable) throws RemoteException;

  public void setViewColor(int color) throws RemoteException;

  public void setDigitalClockColor(int color) throws RemoteException;

  public void setWaterMarkColor(int color) throws RemoteException;

  public void setWaterMarkPosition(int position) throws RemoteException;

  public void setLocation(int x, int y) throws RemoteException;

  public void setDateFormat(String format) throws RemoteException;

  public void setTimeFormat(String format) throws RemoteException;

  public void setWaterMarkLogoContent(String content) throws RemoteException;

  public void setWaterMarkDescriptionContent(String content) throws RemoteException;

  public void setWaterMarkAlpha(float alpha) throws RemoteException;

  public void restore() throws RemoteException;

  public boolean isWaterMarkOn() throws RemoteException;

  public boolean isNetworkViewEnable() throws RemoteException;

  public boolean isSignalViewEnable() throws RemoteException;

  public boolean isClockViewEnbale() throws RemoteException;

  public boolean isDateEnabel() throws RemoteException;

  public boolean isEthViewEnable() throws RemoteException;

  public boolean canWifiMobileCoexsit() throws RemoteException;

  public boolean isWifiViewEnable() throws RemoteException;

  public int getViewColor() throws RemoteException;

  public int getDigitalClockColor() throws RemoteException;

  public int getWaterMarkColor() throws RemoteException;

  public int getLocationX() throws RemoteException;

  public int getLocationY() throws RemoteException;

  public String getDateFormat() throws RemoteException;

  public String getTimeFormat() throws RemoteException;

  public String getWaterMarkLogoContent() throws RemoteException;

  public String getWaterMarDescriptionContent() throws RemoteException;

  public float getWaterMarkAlpha() throws RemoteException;
}

/*
 * Binder contract of the platform's customer display service (bName xzf_device_lcd, 240x320), written
 * by hand in the form aidl generates. Status calls return a device error code (0 = done); getVersion
 * and control return a BinderRet with the reply bytes. Input and upgrade results come back through
 * the listener binders.
 */
package com.lorrivia.dev.lcd;

import android.graphics.Bitmap;
import com.lorrivia.dev.base.BinderRet;

public interface ILcd extends android.os.IInterface
{
  public static class Default implements com.lorrivia.dev.lcd.ILcd
  {
    @Override public BinderRet getVersion() throws android.os.RemoteException
    {
      return null;
    }
    @Override public int refresh(int x, int y, Bitmap bitmap) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int show(int x, int y, Bitmap bitmap) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int clear(int startX, int startY, int endX, int endY) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public BinderRet control(byte[] params) throws android.os.RemoteException
    {
      return null;
    }
    @Override public int loadPicture(int id, int startX, int startY, int endX, int endY, Bitmap bitmap) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int showPicture(int id) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int startInput(int type, int reverse, IOnLcdInputListener listener) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int cancelInput() throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int startUpgrade(byte[] data, IOnLcdUpgradeListener listener) throws android.os.RemoteException
    {
      return 0;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.lcd.ILcd
  {
    private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.lcd.ILcd";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static com.lorrivia.dev.lcd.ILcd asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lorrivia.dev.lcd.ILcd))) {
        return ((com.lorrivia.dev.lcd.ILcd)iin);
      }
      return new com.lorrivia.dev.lcd.ILcd.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_getVersion:
        {
          data.enforceInterface(descriptor);
          BinderRet _result = this.getVersion();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_refresh:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          Bitmap _arg2;
          if ((0!=data.readInt())) {
            _arg2 = Bitmap.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          int _result = this.refresh(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_show:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          Bitmap _arg2;
          if ((0!=data.readInt())) {
            _arg2 = Bitmap.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          int _result = this.show(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_clear:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          int _result = this.clear(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_control:
        {
          data.enforceInterface(descriptor);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          BinderRet _result = this.control(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_loadPicture:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          Bitmap _arg5;
          if ((0!=data.readInt())) {
            _arg5 = Bitmap.CREATOR.createFromParcel(data);
          }
          else {
            _arg5 = null;
          }
          int _result = this.loadPicture(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_showPicture:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.showPicture(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_startInput:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          IOnLcdInputListener _arg2;
          _arg2 = IOnLcdInputListener.Stub.asInterface(data.readStrongBinder());
          int _result = this.startInput(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_cancelInput:
        {
          data.enforceInterface(descriptor);
          int _result = this.cancelInput();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_startUpgrade:
        {
          data.enforceInterface(descriptor);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          IOnLcdUpgradeListener _arg1;
          _arg1 = IOnLcdUpgradeListener.Stub.asInterface(data.readStrongBinder());
          int _result = this.startUpgrade(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.lorrivia.dev.lcd.ILcd
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public BinderRet getVersion() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getVersion();
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int refresh(int x, int y, Bitmap bitmap) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(x);
          _data.writeInt(y);
          if ((bitmap!=null)) {
            _data.writeInt(1);
            bitmap.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_refresh, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().refresh(x, y, bitmap);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int show(int x, int y, Bitmap bitmap) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(x);
          _data.writeInt(y);
          if ((bitmap!=null)) {
            _data.writeInt(1);
            bitmap.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_show, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().show(x, y, bitmap);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int clear(int startX, int startY, int endX, int endY) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(startX);
          _data.writeInt(startY);
          _data.writeInt(endX);
          _data.writeInt(endY);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clear, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().clear(startX, startY, endX, endY);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet control(byte[] params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(params);
          boolean _status = mRemote.transact(Stub.TRANSACTION_control, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().control(params);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int loadPicture(int id, int startX, int startY, int endX, int endY, Bitmap bitmap) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(id);
          _data.writeInt(startX);
          _data.writeInt(startY);
          _data.writeInt(endX);
          _data.writeInt(endY);
          if ((bitmap!=null)) {
            _data.writeInt(1);
            bitmap.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_loadPicture, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().loadPicture(id, startX, startY, endX, endY, bitmap);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int showPicture(int id) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(id);
          boolean _status = mRemote.transact(Stub.TRANSACTION_showPicture, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().showPicture(id);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int startInput(int type, int reverse, IOnLcdInputListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeInt(reverse);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_startInput, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().startInput(type, reverse, listener);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int cancelInput() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_cancelInput, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().cancelInput();
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int startUpgrade(byte[] data, IOnLcdUpgradeListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(data);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_startUpgrade, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().startUpgrade(data, listener);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.lorrivia.dev.lcd.ILcd sDefaultImpl;
    }
    static final int TRANSACTION_getVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_refresh = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_show = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_clear = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_control = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_loadPicture = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_showPicture = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_startInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_cancelInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_startUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    public static boolean setDefaultImpl(com.lorrivia.dev.lcd.ILcd impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.lorrivia.dev.lcd.ILcd getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public BinderRet getVersion() throws android.os.RemoteException;
  public int refresh(int x, int y, Bitmap bitmap) throws android.os.RemoteException;
  public int show(int x, int y, Bitmap bitmap) throws android.os.RemoteException;
  public int clear(int startX, int startY, int endX, int endY) throws android.os.RemoteException;
  public BinderRet control(byte[] params) throws android.os.RemoteException;
  public int loadPicture(int id, int startX, int startY, int endX, int endY, Bitmap bitmap) throws android.os.RemoteException;
  public int showPicture(int id) throws android.os.RemoteException;
  public int startInput(int type, int reverse, IOnLcdInputListener listener) throws android.os.RemoteException;
  public int cancelInput() throws android.os.RemoteException;
  public int startUpgrade(byte[] data, IOnLcdUpgradeListener listener) throws android.os.RemoteException;
}

/*
 * Callback through which the customer display service reports the progress and the result of a
 * display program upgrade started by ILcd.startUpgrade.
 */
package com.lorrivia.dev.lcd;

public interface IOnLcdUpgradeListener extends android.os.IInterface
{
  public static class Default implements com.lorrivia.dev.lcd.IOnLcdUpgradeListener
  {
    @Override public void onLcdUpgradeProgress(int progress) throws android.os.RemoteException
    {
    }
    @Override public void onLcdUpgradeFinished(int ret) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.lcd.IOnLcdUpgradeListener
  {
    private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.lcd.IOnLcdUpgradeListener";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static com.lorrivia.dev.lcd.IOnLcdUpgradeListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lorrivia.dev.lcd.IOnLcdUpgradeListener))) {
        return ((com.lorrivia.dev.lcd.IOnLcdUpgradeListener)iin);
      }
      return new com.lorrivia.dev.lcd.IOnLcdUpgradeListener.Stub.Proxy(obj);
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
        case TRANSACTION_onLcdUpgradeProgress:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onLcdUpgradeProgress(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onLcdUpgradeFinished:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onLcdUpgradeFinished(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.lorrivia.dev.lcd.IOnLcdUpgradeListener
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
      @Override public void onLcdUpgradeProgress(int progress) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(progress);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onLcdUpgradeProgress, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onLcdUpgradeProgress(progress);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onLcdUpgradeFinished(int ret) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(ret);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onLcdUpgradeFinished, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onLcdUpgradeFinished(ret);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.lorrivia.dev.lcd.IOnLcdUpgradeListener sDefaultImpl;
    }
    static final int TRANSACTION_onLcdUpgradeProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onLcdUpgradeFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(com.lorrivia.dev.lcd.IOnLcdUpgradeListener impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.lorrivia.dev.lcd.IOnLcdUpgradeListener getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onLcdUpgradeProgress(int progress) throws android.os.RemoteException;
  public void onLcdUpgradeFinished(int ret) throws android.os.RemoteException;
}

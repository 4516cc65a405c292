/*
 * Callback through which the customer display service reports keyboard input started by
 * ILcd.startInput: each input, the end of input, or an error code.
 */
package com.lorrivia.dev.lcd;

public interface IOnLcdInputListener extends android.os.IInterface
{
  public static class Default implements com.lorrivia.dev.lcd.IOnLcdInputListener
  {
    @Override public void onInput(byte[] data) throws android.os.RemoteException
    {
    }
    @Override public void onInputFinished() throws android.os.RemoteException
    {
    }
    @Override public void onInputError(int error) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.lcd.IOnLcdInputListener
  {
    private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.lcd.IOnLcdInputListener";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static com.lorrivia.dev.lcd.IOnLcdInputListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lorrivia.dev.lcd.IOnLcdInputListener))) {
        return ((com.lorrivia.dev.lcd.IOnLcdInputListener)iin);
      }
      return new com.lorrivia.dev.lcd.IOnLcdInputListener.Stub.Proxy(obj);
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
        case TRANSACTION_onInput:
        {
          data.enforceInterface(descriptor);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          this.onInput(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onInputFinished:
        {
          data.enforceInterface(descriptor);
          this.onInputFinished();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onInputError:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onInputError(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.lorrivia.dev.lcd.IOnLcdInputListener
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
      @Override public void onInput(byte[] data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onInput, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onInput(data);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onInputFinished() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onInputFinished, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onInputFinished();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onInputError(int error) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(error);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onInputError, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onInputError(error);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.lorrivia.dev.lcd.IOnLcdInputListener sDefaultImpl;
    }
    static final int TRANSACTION_onInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onInputFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onInputError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    public static boolean setDefaultImpl(com.lorrivia.dev.lcd.IOnLcdInputListener impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.lorrivia.dev.lcd.IOnLcdInputListener getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onInput(byte[] data) throws android.os.RemoteException;
  public void onInputFinished() throws android.os.RemoteException;
  public void onInputError(int error) throws android.os.RemoteException;
}

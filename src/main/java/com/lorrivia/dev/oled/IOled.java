/*
 * Defines the Binder contract for an OLED display service with two calls: show, taking two
 * byte-array lines, and clear, each returning an int status. Callers turn a service IBinder into
 * an IOled through Stub.asInterface. It hands back the local object when caller and service share
 * a process, and otherwise a Proxy that packs each call into a Parcel. On the service side,
 * Stub.onTransact unpacks the Parcel in the same order and dispatches to the abstract show or
 * clear. When a transaction goes unhandled, Proxy falls back to the single process-wide default
 * implementation, if one was registered.
 */
package com.lorrivia.dev.oled;

public interface IOled extends android.os.IInterface
{
  /**
   * Default implementation for IOled.
   */
  public static class Default implements com.lorrivia.dev.oled.IOled
  {
    @Override public int show(byte[] line1, byte[] line2) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int clear() throws android.os.RemoteException
    {
      return 0;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.oled.IOled
  {
    /**
     * Proxy writes this token and enforceInterface checks it, so both sides must use the same
     * string or the call is rejected.
     */
    private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.oled.IOled";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.lorrivia.dev.oled.IOled interface,
     * generating a proxy if needed.
     */
    public static com.lorrivia.dev.oled.IOled asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // queryLocalInterface returns the object registered by attachInterface only when obj lives
      // in this process, so local calls skip marshalling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lorrivia.dev.oled.IOled))) {
        return ((com.lorrivia.dev.oled.IOled)iin);
      }
      return new com.lorrivia.dev.oled.IOled.Stub.Proxy(obj);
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
        case TRANSACTION_show:
        {
          // Arguments are read in the order Proxy wrote them, line1 then line2; swapping the reads
          // would swap the displayed lines.
          data.enforceInterface(descriptor);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          byte[] _arg1;
          _arg1 = data.createByteArray();
          int _result = this.show(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_clear:
        {
          data.enforceInterface(descriptor);
          int _result = this.clear();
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
    private static class Proxy implements com.lorrivia.dev.oled.IOled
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
      @Override public int show(byte[] line1, byte[] line2) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(line1);
          _data.writeByteArray(line2);
          // transact returns false when the remote side did not handle the code; only then, and
          // only with a default registered, is the call served locally.
          boolean _status = mRemote.transact(Stub.TRANSACTION_show, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().show(line1, line2);
          }
          // readException rethrows any exception the service wrote into the reply, before the int
          // result is read.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          // Both parcels are recycled on every path, including the early return through the
          // default implementation.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int clear() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clear, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().clear();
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
      public static com.lorrivia.dev.oled.IOled sDefaultImpl;
    }
    /**
     * These codes must match between Proxy and onTransact, because the int code alone selects the
     * method on the service side.
     */
    static final int TRANSACTION_show = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_clear = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(com.lorrivia.dev.oled.IOled impl) {
      // Only the first non-null implementation is kept; later calls return false and leave it
      // unchanged.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.lorrivia.dev.oled.IOled getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public int show(byte[] line1, byte[] line2) throws android.os.RemoteException;
  public int clear() throws android.os.RemoteException;
}

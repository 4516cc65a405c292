/*
 * One-way callback carrying a key code and its key event (0 down).
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeyEventListener extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IKeyEventListener {
    public void onEvent(int keyCode, int keyEvent) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IKeyEventListener {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IKeyEventListener";
    static final int TRANSACTION_onEvent = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IKeyEventListener asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IKeyEventListener) {
          return (IKeyEventListener)localInterface;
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
          int keyCode = data.readInt();
          int keyEvent = data.readInt();
          this.onEvent(keyCode, keyEvent);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IKeyEventListener {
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

      public void onEvent(int keyCode, int keyEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(keyCode);
          data.writeInt(keyEvent);
          this.mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }

  public void onEvent(int keyCode, int keyEvent) throws RemoteException;
}

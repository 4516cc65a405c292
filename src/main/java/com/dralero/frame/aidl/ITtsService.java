/*
 * Contract of the platform's text to speech service: speak with flush or queue mode, stop, the
 * speaking state, and engine preparation and shutdown.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITtsService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements ITtsService {
    public boolean isSpeaking() throws RemoteException {
      return false;
    }

    public void speak(String text, int mode) throws RemoteException {
    }

    public void stop() throws RemoteException {
    }

    public void prepare() throws RemoteException {
    }

    public void shutdown() throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements ITtsService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.ITtsService";
    static final int TRANSACTION_isSpeaking = 1;
    static final int TRANSACTION_speak = 2;
    static final int TRANSACTION_stop = 3;
    static final int TRANSACTION_prepare = 4;
    static final int TRANSACTION_shutdown = 5;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ITtsService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof ITtsService) {
          return (ITtsService)localInterface;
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
          boolean result = this.isSpeaking();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          String text = data.readString();
          int mode = data.readInt();
          this.speak(text, mode);
          reply.writeNoException();
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          this.stop();
          reply.writeNoException();
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          this.prepare();
          reply.writeNoException();
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          this.shutdown();
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ITtsService {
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

      public boolean isSpeaking() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void speak(String text, int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(text);
          data.writeInt(mode);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void prepare() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void shutdown() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public boolean isSpeaking() throws RemoteException;

  public void speak(String text, int mode) throws RemoteException;

  public void stop() throws RemoteException;

  public void prepare() throws RemoteException;

  public void shutdown() throws RemoteException;
}

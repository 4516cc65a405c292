/*
 * Contract of the platform's base station service: the cell the terminal is on and the
 * cells nearby.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


import java.util.List;

public interface IBaseStationService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IBaseStationService {
    public String getCurrentBaseStation() throws RemoteException {
      return null;
    }

    public List<String> getNearbyBaseStations() throws RemoteException {
      return null;
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IBaseStationService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IBaseStationService";
    static final int TRANSACTION_getCurrentBaseStation = 1;
    static final int TRANSACTION_getNearbyBaseStations = 2;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IBaseStationService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IBaseStationService) {
          return (IBaseStationService)localInterface;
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
          String result = this.getCurrentBaseStation();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          List<String> result = this.getNearbyBaseStations();
          reply.writeNoException();
          reply.writeStringList(result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IBaseStationService {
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

      public String getCurrentBaseStation() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public List<String> getNearbyBaseStations() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          List<String> result = reply.createStringArrayList();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public String getCurrentBaseStation() throws RemoteException;

  public List<String> getNearbyBaseStations() throws RemoteException;
}

/*
 * Contract of the platform's route service: the route table, the default route, gateways per
 * device and the switch that lets several networks stand together.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dralero.frame.module.RouteInfo;

public interface IRouteService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IRouteService {
    public void setDefault(RouteInfo info) throws RemoteException {
    }

    public RouteInfo getDefault() throws RemoteException {
      return null;
    }

    public void addRoute(RouteInfo info) throws RemoteException {
    }

    public String getGateWay(int device) throws RemoteException {
      return null;
    }

    public void delRoute(RouteInfo info) throws RemoteException {
    }

    public boolean isMultiNetworkEnable() throws RemoteException {
      return false;
    }

    public void reset() throws RemoteException {
    }

    public void toggleMultiNetwork(boolean enable) throws RemoteException {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IRouteService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IRouteService";
    static final int TRANSACTION_setDefault = 1;
    static final int TRANSACTION_getDefault = 2;
    static final int TRANSACTION_addRoute = 3;
    static final int TRANSACTION_getGateWay = 4;
    static final int TRANSACTION_delRoute = 5;
    static final int TRANSACTION_isMultiNetworkEnable = 6;
    static final int TRANSACTION_reset = 7;
    static final int TRANSACTION_toggleMultiNetwork = 8;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IRouteService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IRouteService) {
          return (IRouteService)localInterface;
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
          RouteInfo info = (0 != data.readInt()) ? RouteInfo.CREATOR.createFromParcel(data) : null;
          this.setDefault(info);
          reply.writeNoException();
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          RouteInfo result = this.getDefault();
          reply.writeNoException();
          if (result != null) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          RouteInfo info = (0 != data.readInt()) ? RouteInfo.CREATOR.createFromParcel(data) : null;
          this.addRoute(info);
          reply.writeNoException();
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          int device = data.readInt();
          String result = this.getGateWay(device);
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          RouteInfo info = (0 != data.readInt()) ? RouteInfo.CREATOR.createFromParcel(data) : null;
          this.delRoute(info);
          reply.writeNoException();
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isMultiNetworkEnable();
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 7: {
          data.enforceInterface(DESCRIPTOR);
          this.reset();
          reply.writeNoException();
          return true;
        }
        case 8: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          this.toggleMultiNetwork(enable);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IRouteService {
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

      public void setDefault(RouteInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public RouteInfo getDefault() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          RouteInfo result = (0 != reply.readInt()) ? RouteInfo.CREATOR.createFromParcel(reply) : null;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void addRoute(RouteInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getGateWay(int device) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(device);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void delRoute(RouteInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isMultiNetworkEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void toggleMultiNetwork(boolean enable) throws RemoteException {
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
    }
  }

  public void setDefault(RouteInfo info) throws RemoteException;

  public RouteInfo getDefault() throws RemoteException;

  public void addRoute(RouteInfo info) throws RemoteException;

  public String getGateWay(int device) throws RemoteException;

  public void delRoute(RouteInfo info) throws RemoteException;

  public boolean isMultiNetworkEnable() throws RemoteException;

  public void reset() throws RemoteException;

  public void toggleMultiNetwork(boolean enable) throws RemoteException;
}

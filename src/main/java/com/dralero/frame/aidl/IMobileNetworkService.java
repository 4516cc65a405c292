/*
 * Contract of the platform's mobile network service: APN records by id, VPDN, airplane
 * mode, signal level, ping, ICCID and the default address. The APN look-ups fill the caller's id
 * array (an out parameter) and return how many ids they wrote.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dralero.frame.module.ApnNode;
import com.dralero.frame.module.ApnNodeNew;

public interface IMobileNetworkService extends IInterface {

  /**
   * Default implementation; every method does nothing and returns the zero value.
   */
  public static class Default implements IMobileNetworkService {
    public int insertAPN(String name, String apn, String mcc) throws RemoteException {
      return 0;
    }

    public int deleteApn(int id) throws RemoteException {
      return 0;
    }

    public boolean setDefaultAPN(int id) throws RemoteException {
      return false;
    }

    public boolean setVPDN(String username, String password) throws RemoteException {
      return false;
    }

    public boolean airplaneModeEnableDisable(boolean enable) throws RemoteException {
      return false;
    }

    public int getSingalLevel() throws RemoteException {
      return 0;
    }

    public int ping(String domain, int times) throws RemoteException {
      return 0;
    }

    public int getApnsByName(String name, int[] ids) throws RemoteException {
      return 0;
    }

    public int getApnsByNameMccMnc(String name, String mcc, String mnc, String type, int[] ids) throws RemoteException {
      return 0;
    }

    public void getICCID(IICCIDRequestCallback callback) throws RemoteException {
    }

    public String getDefaultIpAddresses() throws RemoteException {
      return null;
    }

    public String getICCIDOnV8V4() throws RemoteException {
      return null;
    }

    public int insertCustomAPN(ApnNode apn) throws RemoteException {
      return 0;
    }

    public ApnNode getApnInfoById(int id) throws RemoteException {
      return null;
    }

    public int insertNewCustomAPN(ApnNodeNew apn) throws RemoteException {
      return 0;
    }

    public IBinder asBinder() {
      return null;
    }
  }

  public static abstract class Stub extends Binder implements IMobileNetworkService {
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IMobileNetworkService";
    static final int TRANSACTION_insertAPN = 1;
    static final int TRANSACTION_deleteApn = 2;
    static final int TRANSACTION_setDefaultAPN = 3;
    static final int TRANSACTION_setVPDN = 4;
    static final int TRANSACTION_airplaneModeEnableDisable = 5;
    static final int TRANSACTION_getSingalLevel = 6;
    static final int TRANSACTION_ping = 7;
    static final int TRANSACTION_getApnsByName = 8;
    static final int TRANSACTION_getApnsByNameMccMnc = 9;
    static final int TRANSACTION_getICCID = 10;
    static final int TRANSACTION_getDefaultIpAddresses = 11;
    static final int TRANSACTION_getICCIDOnV8V4 = 12;
    static final int TRANSACTION_insertCustomAPN = 13;
    static final int TRANSACTION_getApnInfoById = 14;
    static final int TRANSACTION_insertNewCustomAPN = 15;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IMobileNetworkService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IMobileNetworkService) {
          return (IMobileNetworkService)localInterface;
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
          String name = data.readString();
          String apn = data.readString();
          String mcc = data.readString();
          int result = this.insertAPN(name, apn, mcc);
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          int id = data.readInt();
          int result = this.deleteApn(id);
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 3: {
          data.enforceInterface(DESCRIPTOR);
          int id = data.readInt();
          boolean result = this.setDefaultAPN(id);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 4: {
          data.enforceInterface(DESCRIPTOR);
          String username = data.readString();
          String password = data.readString();
          boolean result = this.setVPDN(username, password);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 5: {
          data.enforceInterface(DESCRIPTOR);
          boolean enable = data.readInt() != 0;
          boolean result = this.airplaneModeEnableDisable(enable);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        case 6: {
          data.enforceInterface(DESCRIPTOR);
          int result = this.getSingalLevel();
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 7: {
          data.enforceInterface(DESCRIPTOR);
          String domain = data.readString();
          int times = data.readInt();
          int result = this.ping(domain, times);
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 8: {
          data.enforceInterface(DESCRIPTOR);
          String name = data.readString();
          int idsLength = data.readInt();
          int[] ids = idsLength < 0 ? null : new int[idsLength];
          int result = this.getApnsByName(name, ids);
          reply.writeNoException();
          reply.writeInt(result);
          reply.writeIntArray(ids);
          return true;
        }
        case 9: {
          data.enforceInterface(DESCRIPTOR);
          String name = data.readString();
          String mcc = data.readString();
          String mnc = data.readString();
          String type = data.readString();
          int idsLength = data.readInt();
          int[] ids = idsLength < 0 ? null : new int[idsLength];
          int result = this.getApnsByNameMccMnc(name, mcc, mnc, type, ids);
          reply.writeNoException();
          reply.writeInt(result);
          reply.writeIntArray(ids);
          return true;
        }
        case 10: {
          data.enforceInterface(DESCRIPTOR);
          IICCIDRequestCallback callback = IICCIDRequestCallback.Stub.asInterface(data.readStrongBinder());
          this.getICCID(callback);
          reply.writeNoException();
          return true;
        }
        case 11: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getDefaultIpAddresses();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 12: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.getICCIDOnV8V4();
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case 13: {
          data.enforceInterface(DESCRIPTOR);
          ApnNode apn = (0 != data.readInt()) ? ApnNode.CREATOR.createFromParcel(data) : null;
          int result = this.insertCustomAPN(apn);
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 14: {
          data.enforceInterface(DESCRIPTOR);
          int id = data.readInt();
          ApnNode result = this.getApnInfoById(id);
          reply.writeNoException();
          if (result != null) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case 15: {
          data.enforceInterface(DESCRIPTOR);
          ApnNodeNew apn = (0 != data.readInt()) ? ApnNodeNew.CREATOR.createFromParcel(data) : null;
          int result = this.insertNewCustomAPN(apn);
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IMobileNetworkService {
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

      public int insertAPN(String name, String apn, String mcc) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(name);
          data.writeString(apn);
          data.writeString(mcc);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int deleteApn(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(id);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setDefaultAPN(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(id);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setVPDN(String username, String password) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(username);
          data.writeString(password);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean airplaneModeEnableDisable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getSingalLevel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int ping(String domain, int times) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(domain);
          data.writeInt(times);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getApnsByName(String name, int[] ids) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(name);
          data.writeInt(ids == null ? -1 : ids.length);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          reply.readIntArray(ids);
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getApnsByNameMccMnc(String name, String mcc, String mnc, String type, int[] ids) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(name);
          data.writeString(mcc);
          data.writeString(mnc);
          data.writeString(type);
          data.writeInt(ids == null ? -1 : ids.length);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          reply.readIntArray(ids);
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void getICCID(IICCIDRequestCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((callback != null ? callback.asBinder() : null));
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getDefaultIpAddresses() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getICCIDOnV8V4() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int insertCustomAPN(ApnNode apn) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (apn != null) {
            data.writeInt(1);
            apn.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public ApnNode getApnInfoById(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(id);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          ApnNode result = (0 != reply.readInt()) ? ApnNode.CREATOR.createFromParcel(reply) : null;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int insertNewCustomAPN(ApnNodeNew apn) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (apn != null) {
            data.writeInt(1);
            apn.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public int insertAPN(String name, String apn, String mcc) throws RemoteException;

  public int deleteApn(int id) throws RemoteException;

  public boolean setDefaultAPN(int id) throws RemoteException;

  public boolean setVPDN(String username, String password) throws RemoteException;

  public boolean airplaneModeEnableDisable(boolean enable) throws RemoteException;

  public int getSingalLevel() throws RemoteException;

  public int ping(String domain, int times) throws RemoteException;

  public int getApnsByName(String name, int[] ids) throws RemoteException;

  public int getApnsByNameMccMnc(String name, String mcc, String mnc, String type, int[] ids) throws RemoteException;

  public void getICCID(IICCIDRequestCallback callback) throws RemoteException;

  public String getDefaultIpAddresses() throws RemoteException;

  public String getICCIDOnV8V4() throws RemoteException;

  public int insertCustomAPN(ApnNode apn) throws RemoteException;

  public ApnNode getApnInfoById(int id) throws RemoteException;

  public int insertNewCustomAPN(ApnNodeNew apn) throws RemoteException;
}

/*
 * Defines a cross-process contract for managing firewall rules. It can turn the firewall on or
 * off, set a mode, apply, add, update, list and delete FirewallInfo rules, and select rules by
 * package name or uid. A client calls Stub.asInterface and gets either the local service object or
 * a Proxy. The Proxy writes the arguments into a Parcel and sends them with a numeric transaction
 * code. The service's Stub subclass then reads them back in onTransact and calls its own
 * implementation. Both sides must agree on the descriptor string, the codes, and the order and
 * encoding of every argument and result.
 */
package com.dralero.frame.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.frame.module.FirewallInfo;

import java.util.List;

/**
 * Every method declares RemoteException because a call may cross a process boundary, where the
 * remote side can die mid-call. Most operations return an int status whose values are chosen by
 * the implementing service, not by this contract.
 */
public interface IFireWallService extends IInterface {

  /**
   * Service-side base class: the service subclasses it and fills in the abstract methods. Incoming
   * binder calls then arrive through onTransact and are routed to those methods.
   */
  public static abstract class Stub extends Binder implements IFireWallService {
    /**
     * Interface token written by the Proxy and checked by enforceInterface on every call. The code
     * repeats the literal rather than using this constant, so all copies must change together.
     */
    private static final String DESCRIPTOR = "com.dralero.frame.aidl.IFireWallService";
    /**
     * Transaction codes start at 1 (Binder's first call code). onTransact and the Proxy use the
     * bare numbers rather than these constants, so renumbering a method means editing its case and
     * its transact call as well.
     */
    static final int TRANSACTION_addRule = 5;
    static final int TRANSACTION_apply = 4;
    static final int TRANSACTION_delete = 10;
    static final int TRANSACTION_deleteAll = 11;
    static final int TRANSACTION_deleteAllByPackageName = 12;
    static final int TRANSACTION_deleteAllByUid = 13;
    static final int TRANSACTION_getAllRules = 9;
    static final int TRANSACTION_getRulesByPakageName = 7;
    static final int TRANSACTION_getRulesByUid = 8;
    static final int TRANSACTION_isEnable = 1;
    static final int TRANSACTION_setEnableDisable = 2;
    static final int TRANSACTION_setMode = 3;
    static final int TRANSACTION_updateRules = 6;

    public Stub() {
      // Registers this object under the descriptor, so queryLocalInterface on this binder returns
      // it and same-process callers skip marshalling.
      this.attachInterface(this, "com.dralero.frame.aidl.IFireWallService");
    }

    /**
     * Returns null for a null binder. If the binder lives in this process and implements the
     * interface, it returns that object itself, so calls are plain method calls. Otherwise it
     * wraps the binder in a new Proxy that marshals each call.
     */
    public static IFireWallService asInterface(IBinder obj) {
      if (obj != null) {
        IInterface localInterface = obj.queryLocalInterface("com.dralero.frame.aidl.IFireWallService");
        if (localInterface != null && localInterface instanceof IFireWallService) {
          return (IFireWallService)localInterface;
        }
        // Reached when the binder is remote, or when its local interface is not an
        // IFireWallService; every call then goes through a Parcel.
        return new Proxy(obj);
      }
      return null;
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * Each case reads arguments in exactly the order the matching Proxy method wrote them, calls
     * the implementation, then writes the no-exception header followed by the result. Returning
     * true marks the code as handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
        // Answers descriptor queries without a token check, since the query carries no arguments.
        case INTERFACE_TRANSACTION:
          reply.writeString("com.dralero.frame.aidl.IFireWallService");
          return true;
        case 1: {
          // Throws SecurityException if the parcel's token is for a different interface, so a
          // mismatched call never reaches isEnable.
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          boolean enabled = this.isEnable();
          // Must come before the result, because the Proxy reads the exception header first and
          // only then the value.
          reply.writeNoException();
          // Booleans travel as an int: true becomes 1 and false becomes 0, and the Proxy treats
          // any non-zero value as true.
          reply.writeInt((enabled ? 1 : 0));
          return true;
        }
        case 2: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          // Any non-zero int counts as enabled, so a caller writing 2 still gets true.
          boolean enable = data.readInt() != 0;
          int setEnableDisableResult = this.setEnableDisable(enable);
          reply.writeNoException();
          reply.writeInt(setEnableDisableResult);
          return true;
        }
        case 3: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          int mode = data.readInt();
          int setModeResult = this.setMode(mode);
          reply.writeNoException();
          reply.writeInt(setModeResult);
          return true;
        }
        case 4: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          int applyResult = this.apply();
          reply.writeNoException();
          reply.writeInt(applyResult);
          return true;
        }
        case 5: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          FirewallInfo ruleToAdd;
          // A leading int marks whether a rule follows. 0 means the Proxy passed null, and nothing
          // else was written; any other value means the FirewallInfo fields come next. The service
          // therefore must accept a null rule.
          if (0 != data.readInt()) {
            ruleToAdd = FirewallInfo.CREATOR.createFromParcel(data);
          } else {
            ruleToAdd = null;
          }
          int addRuleResult = this.addRule(ruleToAdd);
          reply.writeNoException();
          reply.writeInt(addRuleResult);
          return true;
        }
        case 6: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          // Uses the class loader of the concrete Stub subclass so FirewallInfo elements can be
          // re-created. The list is null if the Proxy was given a null list.
          List rules = data.readArrayList(this.getClass().getClassLoader());
          int updateRulesResult = this.updateRules(rules);
          reply.writeNoException();
          reply.writeInt(updateRulesResult);
          return true;
        }
        case 7: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          String packageName = data.readString();
          List rulesByPackageName = this.getRulesByPakageName(packageName);
          reply.writeNoException();
          // Sends the result list element by element. A null list from the implementation arrives
          // at the client as null, and every element must be a type Parcel can write.
          reply.writeList(rulesByPackageName);
          return true;
        }
        case 8: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          int uid = data.readInt();
          List rulesByUid = this.getRulesByUid(uid);
          reply.writeNoException();
          reply.writeList(rulesByUid);
          return true;
        }
        case 9: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          List allRules = this.getAllRules();
          reply.writeNoException();
          reply.writeList(allRules);
          return true;
        }
        case 10: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          FirewallInfo ruleToDelete;
          if (0 != data.readInt()) {
            ruleToDelete = FirewallInfo.CREATOR.createFromParcel(data);
          } else {
            ruleToDelete = null;
          }
          int deleteResult = this.delete(ruleToDelete);
          reply.writeNoException();
          reply.writeInt(deleteResult);
          return true;
        }
        case 11: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          int deleteAllResult = this.deleteAll();
          reply.writeNoException();
          reply.writeInt(deleteAllResult);
          return true;
        }
        case 12: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          String packageName = data.readString();
          int deleteByPackageResult = this.deleteAllByPackageName(packageName);
          reply.writeNoException();
          reply.writeInt(deleteByPackageResult);
          return true;
        }
        case 13: {
          data.enforceInterface("com.dralero.frame.aidl.IFireWallService");
          int uid = data.readInt();
          int deleteByUidResult = this.deleteAllByUid(uid);
          reply.writeNoException();
          reply.writeInt(deleteByUidResult);
          return true;
        }
      }

      // Codes not listed above fall to Binder's default handling, which does not run any firewall
      // method.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IFireWallService {
      /**
       * Binder of the remote service; asBinder hands it out, so passing this proxy onward forwards
       * the original binder, not the wrapper.
       */
      private IBinder mRemote;

      Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return "com.dralero.frame.aidl.IFireWallService";
      }

      public boolean isEnable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          // Flag 0 makes this a two-way call that blocks until the service replies. It throws
          // RemoteException if the service process is gone.
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows an exception the service reported in the reply header; the result is read
          // only when there was none.
          reply.readException();
          result = reply.readInt() != 0;
          return result;
        } finally {
          // Runs even when transact or readException throws, returning both pooled parcels; they
          // must not be touched afterwards.
          reply.recycle();
          data.recycle();
        }
      }

      public int setEnableDisable(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          data.writeInt((enable ? 1 : 0));
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int setMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          data.writeInt(mode);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int apply() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int addRule(FirewallInfo firewallInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          // The 1/0 marker must precede the fields, matching the order the Stub reads; with null
          // only the 0 is written.
          if (firewallInfo != null) {
            data.writeInt(1);
            firewallInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int updateRules(List rules) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          // Elements must be types Parcel can write, such as Parcelable FirewallInfo objects;
          // otherwise writeList throws before any call is sent.
          data.writeList(rules);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public List getRulesByPakageName(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          data.writeString(packageName);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          // Re-creates returned elements with the Proxy's own class loader, which therefore must
          // be able to load FirewallInfo.
          result = reply.readArrayList(this.getClass().getClassLoader());
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public List getRulesByUid(int uid) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          data.writeInt(uid);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          result = reply.readArrayList(this.getClass().getClassLoader());
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public List getAllRules() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          result = reply.readArrayList(this.getClass().getClassLoader());
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int delete(FirewallInfo firewallInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          if (firewallInfo != null) {
            data.writeInt(1);
            firewallInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int deleteAll() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int deleteAllByPackageName(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          data.writeString(packageName);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int deleteAllByUid(int uid) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken("com.dralero.frame.aidl.IFireWallService");
          data.writeInt(uid);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          result = reply.readInt();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  /**
   * A null rule is allowed here; it travels as the 0 marker and reaches the service as null. The
   * same holds for delete.
   */
  public int addRule(FirewallInfo firewallInfo) throws RemoteException;

  public int apply() throws RemoteException;

  public int delete(FirewallInfo firewallInfo) throws RemoteException;

  public int deleteAll() throws RemoteException;

  public int deleteAllByPackageName(String packageName) throws RemoteException;

  public int deleteAllByUid(int uid) throws RemoteException;

  /**
   * The result is a raw List; over a remote call its elements are whatever types the reply parcel
   * held, normally FirewallInfo.
   */
  public List getAllRules() throws RemoteException;

  public List getRulesByPakageName(String packageName) throws RemoteException;

  public List getRulesByUid(int uid) throws RemoteException;

  public boolean isEnable() throws RemoteException;

  public int setEnableDisable(boolean enable) throws RemoteException;

  public int setMode(int mode) throws RemoteException;

  /**
   * The rules list is passed by value over a remote call; changes the service makes to it are not
   * seen by the caller.
   */
  public int updateRules(List rules) throws RemoteException;
}

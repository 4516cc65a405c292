/*
 * Binder interface of system settings: apps, time, power, system information, APNs, EMV debug and
 * the system bars; SystemOreoBinder serves it.
 */
package com.pos.sdk.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemSettingService extends IInterface {
    boolean flush() throws RemoteException;

    boolean installApk(String apkPath) throws RemoteException;

    void installApkBack(String apkPath, FinishListener listener) throws RemoteException;

    boolean setSystemTime(long time) throws RemoteException;

    boolean uninstallApk(String pkgName) throws RemoteException;

    void uninstallApkBack(String pkgName, FinishListener listener) throws RemoteException;

    void reboot() throws RemoteException;

    boolean registerTouchListener(TouchListener listener) throws RemoteException;

    void shutdown() throws RemoteException;

    String getSystemInfo(int type) throws RemoteException;

    int insertAPN(ApnNodeNew apnNode) throws RemoteException;

    boolean deleteAPN(int id) throws RemoteException;

    boolean setDefaultAPN(int id) throws RemoteException;

    boolean enableEmvDebug() throws RemoteException;

    boolean disableEmvDebug() throws RemoteException;

    void clearScreenLock() throws RemoteException;

    void setNavBar(boolean visible) throws RemoteException;

    void setStatusBar(boolean visible) throws RemoteException;

    void setVolumeBtn(boolean visible) throws RemoteException;

    void setPowerBtn(boolean visible) throws RemoteException;

    void configSetting(boolean navBar, boolean statusBar, boolean clear) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements ISystemSettingService {
        @Override
        public boolean flush() throws RemoteException {
            return false;
        }

        @Override
        public boolean installApk(String apkPath) throws RemoteException {
            return false;
        }

        @Override
        public void installApkBack(String apkPath, FinishListener listener) throws RemoteException {
        }

        @Override
        public boolean setSystemTime(long time) throws RemoteException {
            return false;
        }

        @Override
        public boolean uninstallApk(String pkgName) throws RemoteException {
            return false;
        }

        @Override
        public void uninstallApkBack(String pkgName, FinishListener listener) throws RemoteException {
        }

        @Override
        public void reboot() throws RemoteException {
        }

        @Override
        public boolean registerTouchListener(TouchListener listener) throws RemoteException {
            return false;
        }

        @Override
        public void shutdown() throws RemoteException {
        }

        @Override
        public String getSystemInfo(int type) throws RemoteException {
            return null;
        }

        @Override
        public int insertAPN(ApnNodeNew apnNode) throws RemoteException {
            return 0;
        }

        @Override
        public boolean deleteAPN(int id) throws RemoteException {
            return false;
        }

        @Override
        public boolean setDefaultAPN(int id) throws RemoteException {
            return false;
        }

        @Override
        public boolean enableEmvDebug() throws RemoteException {
            return false;
        }

        @Override
        public boolean disableEmvDebug() throws RemoteException {
            return false;
        }

        @Override
        public void clearScreenLock() throws RemoteException {
        }

        @Override
        public void setNavBar(boolean visible) throws RemoteException {
        }

        @Override
        public void setStatusBar(boolean visible) throws RemoteException {
        }

        @Override
        public void setVolumeBtn(boolean visible) throws RemoteException {
        }

        @Override
        public void setPowerBtn(boolean visible) throws RemoteException {
        }

        @Override
        public void configSetting(boolean navBar, boolean statusBar, boolean clear) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ISystemSettingService {
        private static final String DESCRIPTOR = "com.pos.sdk.sys.ISystemSettingService";
        static final int TRANSACTION_flush = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_installApk = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_installApkBack = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setSystemTime = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_uninstallApk = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_uninstallApkBack = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_reboot = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_registerTouchListener = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_shutdown = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getSystemInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_insertAPN = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_deleteAPN = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setDefaultAPN = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_enableEmvDebug = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_disableEmvDebug = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_clearScreenLock = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setNavBar = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setStatusBar = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setVolumeBtn = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setPowerBtn = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_configSetting = IBinder.FIRST_CALL_TRANSACTION + 20;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemSettingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ISystemSettingService) {
                return (ISystemSettingService) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_flush: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = flush();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_installApk: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = installApk(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_installApkBack: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    FinishListener _arg1 = FinishListener.Stub.asInterface(data.readStrongBinder());
                    installApkBack(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSystemTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    boolean _result = setSystemTime(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallApk: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = uninstallApk(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallApkBack: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    FinishListener _arg1 = FinishListener.Stub.asInterface(data.readStrongBinder());
                    uninstallApkBack(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reboot: {
                    data.enforceInterface(DESCRIPTOR);
                    reboot();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerTouchListener: {
                    data.enforceInterface(DESCRIPTOR);
                    TouchListener _arg0 = TouchListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = registerTouchListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_shutdown: {
                    data.enforceInterface(DESCRIPTOR);
                    shutdown();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSystemInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = getSystemInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_insertAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    ApnNodeNew _arg0 = data.readInt() != 0 ? ApnNodeNew.CREATOR.createFromParcel(data) : null;
                    int _result = insertAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = deleteAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDefaultAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = setDefaultAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enableEmvDebug: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = enableEmvDebug();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disableEmvDebug: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = disableEmvDebug();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearScreenLock: {
                    data.enforceInterface(DESCRIPTOR);
                    clearScreenLock();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNavBar: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setNavBar(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStatusBar: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setStatusBar(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolumeBtn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setVolumeBtn(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPowerBtn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setPowerBtn(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_configSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _arg1 = data.readInt() != 0;
                    boolean _arg2 = data.readInt() != 0;
                    configSetting(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISystemSettingService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean flush() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_flush, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean installApk(String apkPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    mRemote.transact(Stub.TRANSACTION_installApk, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installApkBack(String apkPath, FinishListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_installApkBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setSystemTime(long time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(time);
                    mRemote.transact(Stub.TRANSACTION_setSystemTime, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean uninstallApk(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    mRemote.transact(Stub.TRANSACTION_uninstallApk, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void uninstallApkBack(String pkgName, FinishListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_uninstallApkBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reboot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reboot, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean registerTouchListener(TouchListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerTouchListener, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shutdown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_shutdown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSystemInfo(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_getSystemInfo, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int insertAPN(ApnNodeNew apnNode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (apnNode != null) {
                        _data.writeInt(1);
                        apnNode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_insertAPN, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean deleteAPN(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_deleteAPN, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setDefaultAPN(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_setDefaultAPN, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean enableEmvDebug() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enableEmvDebug, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean disableEmvDebug() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disableEmvDebug, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearScreenLock() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearScreenLock, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNavBar(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(visible ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setNavBar, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setStatusBar(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(visible ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setStatusBar, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolumeBtn(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(visible ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setVolumeBtn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPowerBtn(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(visible ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setPowerBtn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void configSetting(boolean navBar, boolean statusBar, boolean clear) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(navBar ? 1 : 0);
                    _data.writeInt(statusBar ? 1 : 0);
                    _data.writeInt(clear ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_configSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}

/*
 * Wraps a remote system-settings service so callers can flush storage, install and uninstall apps,
 * set the time, power off or reboot, manage APNs and toggle system UI. Each service-backed method
 * forwards to the binder, catches RemoteException, prints it and returns a fixed fallback of
 * false, -1 or null, or nothing for void methods. Install and uninstall check their arguments in
 * this process before any remote call. The callback variants also report a failed remote call to
 * the listener. The network address helpers read local interfaces through java.net and never touch
 * the service.
 */
package com.pos.sdk.sys;

import android.os.RemoteException;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Objects;

/**
 * The device of system setting
 */
public class SystemDevice {

    /**
     * Set once in the constructor and never null afterwards, so no method here re-checks it before
     * calling through.
     */
    private final ISystemSettingService mAidlSystemSettingService;

    public SystemDevice(ISystemSettingService iSystemSettingService) {
        // Fails fast with NullPointerException at construction instead of on the first remote
        // call.
        Objects.requireNonNull(iSystemSettingService);
        this.mAidlSystemSettingService = iSystemSettingService;
    }

    /**
     * Flush data to flash route
     */
    public boolean flush() {

        try {
            // A false result covers both a refusal by the service and a failed remote call, so
            // callers cannot tell the two apart.
            return mAidlSystemSettingService.flush();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Install apk
     *
     * @param apkPath Apk file path
     */
    public boolean installApk(String apkPath) {

        // Bad arguments throw an unchecked RuntimeException rather than returning false, so they
        // must be handled apart from remote failures.
        if (apkPath == null)
            throw new RuntimeException("'apkPath' should not be null");

        // Existence is checked in this process, so a missing file is rejected before the service
        // is contacted.
        if (!new File(apkPath).exists()) {
            throw new RuntimeException("'apkPath' file not found");
        }

        try {
            return mAidlSystemSettingService.installApk(apkPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Install apk with call back
     *
     * @param apkPath  Apk file path
     * @param listener Result listener
     */
    public void installApkBack(String apkPath, FinishListener listener) {
        if (apkPath == null)
            throw new RuntimeException("'apkPath' should not be null");

        if (!new File(apkPath).exists()) {
            throw new RuntimeException("'apkPath' file not found");
        }


        try {
            // Nothing is returned here; the outcome is reported through the listener.
            mAidlSystemSettingService.installApkBack(apkPath, listener);
        } catch (RemoteException e) {
            e.printStackTrace();

            // Notify the listener that the remote call failed
            if (null != listener) {
                try {
                    // -202 is the code this class sends for a failed remote call, the same as in
                    // uninstallApkBack; e.getMessage() may be null. onError can itself throw
                    // RemoteException, so it gets its own catch.
                    listener.onError(-202, e.getMessage());
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
        }
    }

    /**
     * Set system time
     *
     * @param time Time stamp for system time
     */
    public boolean setSystemTime(long time) {

        try {
            // The value is passed through unchanged, with no unit conversion or range check here.
            return mAidlSystemSettingService.setSystemTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uninstall apk by package name
     *
     * @param pkgName Apk package name
     */
    public boolean uninstallApk(String pkgName) {

        // Only null is rejected; an empty name still goes to the service.
        if (pkgName == null) {
            throw new RuntimeException("'pkgName' should not be null");
        }

        try {
            return mAidlSystemSettingService.uninstallApk(pkgName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uninstall apk with call back
     *
     * @param pkgName  Apk package name
     * @param listener Result listener
     */
    public void uninstallApkBack(String pkgName, FinishListener listener) {

        if (pkgName == null) {
            throw new RuntimeException("'pkgName' should not be null");
        }

        try {
            mAidlSystemSettingService.uninstallApkBack(pkgName, listener);
        } catch (RemoteException e) {
            e.printStackTrace();

            // Notify the listener that the remote call failed
            if (null != listener) {
                try {
                    // Same failure report as in installApkBack, with the same -202 code.
                    listener.onError(-202, e.getMessage());
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
        }
    }

    /**
     * Reboot device
     */
    public void reboot() {
        try {
            mAidlSystemSettingService.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Register a touchListener
     */
    public boolean registTouchListener(TouchListener listener) {
        try {
            // The listener is passed to the service as is; false may mean a refusal or a failed
            // call.
            return mAidlSystemSettingService.registerTouchListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Shutdown device
     */
    public void shutdown() {
        try {
            mAidlSystemSettingService.shutdown();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type of info from system
     */
    public enum SystemInfoType {
        /**
         * Only each constant's ordinal crosses to the service, so SN is sent as 0 and VERSION_ROM
         * as 5. Reordering or inserting constants changes what the service is asked for.
         */
        SN,
        IMEI,
        IMSI,
        VERSION_EMV,
        VERSION_K21,
        VERSION_ROM,
    }

    /**
     * Get system info by type
     *
     * @param type The type of system info
     * @return The system info of the type
     */
    public String getSystemInfo(SystemInfoType type) {
        try {
            // A null type throws NullPointerException here, outside the try block.
            return mAidlSystemSettingService.getSystemInfo(type.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Null here means the remote call failed, not that the info is empty.
        return null;
    }

    /**
     * Get default network address for wifi device
     *
     * @return local network address
     */
    public String getInet4Address() {
        return getInet4Address("wlan0");
    }

    /**
     * Get default network address for ethernet connected device
     *
     * @return local network address
     */
    public String getEthInet4Address() {
        return getInet4Address("eth0");
    }

    /**
     * Get network address for device
     *
     * @return local network address
     */
    public String getInet4Address(String interfaceName) {

        Objects.requireNonNull(interfaceName);

        try {
            // getByName gives null for an unknown interface, and the method then returns null
            // rather than throwing.
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface == null) return null;

            // The first IPv4 address in enumeration order is returned and IPv6 entries are
            // skipped. An interface with no IPv4 address falls through to null.
            for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (inetAddress instanceof Inet4Address) {
                    return inetAddress.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Get default hardware address for wifi device
     *
     * @return local hardware address
     */
    public String getHardwareAddress() {
        return getHardwareAddress("wlan0");
    }

    /**
     * Get default hardware address for ethernet connected device
     *
     * @return local hardware address
     */
    public String getEthHardwareAddress() {
        return getHardwareAddress("eth0");
    }

    /**
     * Get hardware address for device
     *
     * @return local hardware address
     */
    public String getHardwareAddress(String interfaceName) {

        Objects.requireNonNull(interfaceName);

        try {

            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface == null) return null;
            // NetworkInterface gives null when there is no hardware address or it cannot be read,
            // and null is returned in that case.
            byte[] macBytes = networkInterface.getHardwareAddress();
            if (macBytes == null) return null;

            StringBuilder sb = new StringBuilder();
            for (byte b : macBytes) {
                // %02X writes each byte as two unsigned uppercase hex digits, so -1 becomes FF.
                // The bytes {0x00, 0x1A, 0xFF} build "00:1A:FF:" before the trailing colon is
                // removed.
                sb.append(String.format("%02X:", b));
            }
            // Guards against a zero-length address, which yields "" instead of failing on
            // deleteCharAt(-1).
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * insert apn
     *
     * @param apnNode apn item
     */
    public int insertAPN(ApnNodeNew apnNode) {

        try {
            return mAidlSystemSettingService.insertAPN(apnNode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // -1 is this wrapper's value for a failed remote call.
        return -1;
    }

    /**
     * delete apn
     *
     * @param id apn id to delete
     */
    public boolean deleteAPN(int id) {

        try {
            return mAidlSystemSettingService.deleteAPN(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns false when the remote call fails, just like deleteAPN.
     */
    public boolean setDefaultAPN(int id) {

        try {
            return mAidlSystemSettingService.setDefaultAPN(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean enableEmvDebug() {

        try {
            // It pairs with disableEmvDebug; a false result from either one leaves the current
            // state unknown to the caller.
            return mAidlSystemSettingService.enableEmvDebug();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean disableEmvDebug() {

        try {
            return mAidlSystemSettingService.disableEmvDebug();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void clearScreenLock() {

        try {
            // As in the other void methods, a remote failure is only printed, so the caller gets
            // no signal.
            mAidlSystemSettingService.clearScreenLock();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setNavBar(boolean visible) {

        try {
            mAidlSystemSettingService.setNavBar(visible);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setStatusBar(boolean visible) {

        try {
            mAidlSystemSettingService.setStatusBar(visible);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setVolumeBtn(boolean visible) {

        try {
            mAidlSystemSettingService.setVolumeBtn(visible);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setPowerBtn(boolean visible) {

        try {
            mAidlSystemSettingService.setPowerBtn(visible);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void configSetting(boolean navBar, boolean statusBar, boolean clear) {

        try {
            // All three flags go to the service in a single call instead of through the separate
            // setNavBar and setStatusBar calls.
            mAidlSystemSettingService.configSetting(navBar, statusBar, clear);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

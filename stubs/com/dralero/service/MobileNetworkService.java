/*
 * Stand-in for the mobile network service of dralero_device_service: an APN table (id -> name,
 * apn, mcc), the default APN, VPDN and airplane mode kept as plain state, a SIM card's ICCID, and
 * a ping that really tries to reach the address, counting the answers.
 */
package com.dralero.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.frame.aidl.IICCIDRequestCallback;
import com.dralero.frame.aidl.IMobileNetworkService;
import com.dralero.frame.module.ApnNode;
import com.dralero.frame.module.ApnNodeNew;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class MobileNetworkService extends IMobileNetworkService.Stub {
    /** id -> {name, apn, mcc}; custom APNs carry no fields. */
    public final Map<Integer, String[]> apns = new TreeMap<>();
    public volatile int defaultApn = -1;
    public volatile String vpdnUser, vpdnPassword;
    public volatile boolean airplane;
    public volatile int signalLevel = 4;
    public volatile String iccid = "89860012345678901234";
    public volatile String ipAddress = "10.64.0.2";
    private int nextId = 1;

    private synchronized int insert(String... fields) {
        apns.put(nextId, fields);
        return nextId++;
    }

    private synchronized int find(String name, String mcc, int[] ids) {
        int n = 0;
        for (Map.Entry<Integer, String[]> e : apns.entrySet()) {
            String[] f = e.getValue();
            if (f.length > 0 && f[0].equals(name) && (mcc == null || Objects.equals(f[2], mcc)) && n < ids.length) {
                ids[n++] = e.getKey();
            }
        }
        return n;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public int insertAPN(String name, String apn, String mcc) {
        return name == null ? -1 : insert(name, apn, mcc);
    }

    @Override
    public synchronized int deleteApn(int id) {
        if (defaultApn == id) {
            defaultApn = -1;
        }
        return apns.remove(id) != null ? 1 : 0;
    }

    @Override
    public synchronized boolean setDefaultAPN(int id) {
        if (!apns.containsKey(id)) {
            return false;
        }
        defaultApn = id;
        return true;
    }

    @Override
    public boolean setVPDN(String username, String password) {
        vpdnUser = username;
        vpdnPassword = password;
        return true;
    }

    @Override
    public boolean airplaneModeEnableDisable(boolean enable) {
        airplane = enable;
        return true;
    }

    @Override
    public int getSingalLevel() {
        return airplane ? 0 : signalLevel;
    }

    @Override
    public int ping(String domain, int times) {
        int received = 0;
        try {
            InetAddress address = InetAddress.getByName(domain);
            for (int i = 0; i < times && !airplane; i++) {
                if (address.isReachable(500)) {
                    received++;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return received;
    }

    @Override
    public int getApnsByName(String name, int[] ids) {
        return find(name, null, ids);
    }

    @Override
    public int getApnsByNameMccMnc(String name, String mcc, String mnc, String type, int[] ids) {
        return find(name, mcc, ids);
    }

    @Override
    public void getICCID(final IICCIDRequestCallback callback) {
        Later.run(() -> {
            try {
                callback.onCallback(iccid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public String getDefaultIpAddresses() {
        return airplane ? null : ipAddress;
    }

    @Override
    public String getICCIDOnV8V4() {
        return iccid;
    }

    @Override
    public int insertCustomAPN(ApnNode apn) {
        return apn == null ? -1 : insert();
    }

    @Override
    public synchronized ApnNode getApnInfoById(int id) {
        return apns.containsKey(id) ? new ApnNode() : null;
    }

    @Override
    public int insertNewCustomAPN(ApnNodeNew apn) {
        return apn == null ? -1 : insert();
    }
}

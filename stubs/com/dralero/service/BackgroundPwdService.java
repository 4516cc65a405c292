/*
 * Stand-in for the background password service of dralero_device_service: press(key) acts as the
 * user pressing keys in the background; when the last keys pressed are a registered combination,
 * its observer hears onPassed with the keys joined by "|", from another thread.
 */
package com.dralero.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.frame.aidl.IBackgroundPwdObserver;
import com.dralero.frame.aidl.IBackgroundPwdService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackgroundPwdService extends IBackgroundPwdService.Stub {
    private final Map<IBinder, String[]> passwords = new LinkedHashMap<>();
    private final Map<IBinder, IBackgroundPwdObserver> observers = new LinkedHashMap<>();
    private final List<String> pressed = new ArrayList<>();

    public synchronized void press(String key) {
        pressed.add(key);
        for (Map.Entry<IBinder, String[]> e : passwords.entrySet()) {
            String[] keys = e.getValue();
            int from = pressed.size() - keys.length;
            if (from >= 0 && pressed.subList(from, pressed.size()).equals(Arrays.asList(keys))) {
                final IBackgroundPwdObserver observer = observers.get(e.getKey());
                final String combination = String.join("|", keys);
                Later.run(() -> {
                    try {
                        observer.onPassed(combination);
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                });
                pressed.clear();
                return;
            }
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized void registerPwd(String[] keyCodes, IBackgroundPwdObserver observer) {
        passwords.put(observer.asBinder(), keyCodes);
        observers.put(observer.asBinder(), observer);
    }

    @Override
    public synchronized void unregister(IBackgroundPwdObserver observer) {
        passwords.remove(observer.asBinder());
        observers.remove(observer.asBinder());
    }
}

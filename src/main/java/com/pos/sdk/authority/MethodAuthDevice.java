/*
 * Method authorisation for client apps: forwards to IMethodAuth; a failed binder call gives null
 * or false.
 */
package com.pos.sdk.authority;

import android.os.RemoteException;

public class MethodAuthDevice {
    private final IMethodAuth mMethodAuth;

    public MethodAuthDevice(IMethodAuth methodAuth) {
        this.mMethodAuth = methodAuth;
    }

    public String[] query() {
        try {
            return mMethodAuth.query();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean auth(String authConfig) {
        try {
            return mMethodAuth.auth(authConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}

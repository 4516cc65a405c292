/*
 * Proxy for the base-station service: it wraps the binder as IBaseStationService and forwards two
 * queries through remoteExecute. Neither call passes a default, so both return null when the
 * remote call fails.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IBaseStationService;
import com.dralero.frame.inf.IBaseStationManager;

import java.util.List;

class BaseStationManager extends BaseManager implements IBaseStationManager {

    private IBaseStationService mService;

    public BaseStationManager(Context context, IBinder binder) {
        super(context, binder);
    }

    /**
     * Runs from the BaseManager constructor and again from updateBinder after the service
     * restarts.
     */
    @Override
    public void replaceBinder(IBinder newBinder) {
        mService = IBaseStationService.Stub.asInterface(newBinder);
    }

    /**
     * Holds no local resources, so there is nothing to release.
     */
    @Override
    public void unload() {

    }

    @Override
    public String getCurrentBaseStation() {
        return (String) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getCurrentBaseStation();
            }
        });
    }

    @Override
    public List<String> getNearbyBaseStations() {
        return (List<String>) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getNearbyBaseStations();
            }
        });
    }
}

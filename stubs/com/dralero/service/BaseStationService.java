/*
 * Stand-in for the base station service of dralero_device_service: camp(...) puts the terminal on
 * a cell with the given neighbours; the service reports what it is on.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.IBaseStationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseStationService extends IBaseStationService.Stub {
    private String current;
    private List<String> nearby = new ArrayList<>();

    public synchronized void camp(String cell, String... neighbours) {
        current = cell;
        nearby = new ArrayList<>(Arrays.asList(neighbours));
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized String getCurrentBaseStation() {
        return current;
    }

    @Override
    public synchronized List<String> getNearbyBaseStations() {
        return nearby;
    }
}

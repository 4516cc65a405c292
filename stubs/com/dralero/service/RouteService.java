/*
 * Stand-in for the route service of dralero_device_service: a route table keyed by host IP, the
 * default route, and the multi-network switch. reset drops every route.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.IRouteService;
import com.dralero.frame.module.RouteInfo;
import com.dralero.frame.util.IpAdrressUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouteService extends IRouteService.Stub {
    /** host IP (as int) -> route */
    public final Map<Integer, RouteInfo> routes = new LinkedHashMap<>();
    private RouteInfo defaultRoute;
    public volatile boolean multiNetwork;

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized void setDefault(RouteInfo info) {
        info.setDefault(true);
        defaultRoute = info;
    }

    @Override
    public synchronized RouteInfo getDefault() {
        return defaultRoute;
    }

    @Override
    public synchronized void addRoute(RouteInfo info) {
        routes.put(info.getNumericIp(), info);
    }

    @Override
    public synchronized String getGateWay(int device) {
        for (RouteInfo r : routes.values()) {
            if (r.getDevice() == device && r.getGateWay() != 0) {
                return IpAdrressUtils.intToIp(r.getGateWay());
            }
        }
        return null;
    }

    @Override
    public synchronized void delRoute(RouteInfo info) {
        routes.remove(info.getNumericIp());
    }

    @Override
    public boolean isMultiNetworkEnable() {
        return multiNetwork;
    }

    @Override
    public synchronized void reset() {
        routes.clear();
        defaultRoute = null;
    }

    @Override
    public void toggleMultiNetwork(boolean enable) {
        multiNetwork = enable;
    }
}

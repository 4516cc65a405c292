/*
 * A MAC request of the client: getMacInfo gives the MacInfo that crosses the binder.
 */
package com.pos.sdk.pinpad;

public class PinPadMacInfo {
    private final MacInfo macInfo;

    public PinPadMacInfo(MacInfo macInfo) {
        this.macInfo = macInfo;
    }

    public MacInfo getMacInfo() {
        return macInfo;
    }
}

/*
 * A PIN entry request of the client: getPinInfo gives the PinInfo that crosses the binder.
 */
package com.pos.sdk.pinpad;

public class PinPadInfo {
    private final PinInfo pinInfo;

    public PinPadInfo(PinInfo pinInfo) {
        this.pinInfo = pinInfo;
    }

    public PinInfo getPinInfo() {
        return pinInfo;
    }
}

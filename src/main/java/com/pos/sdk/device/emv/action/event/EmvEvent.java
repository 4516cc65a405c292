/*
 * Carries one kernel event to listeners: the kernel state that fired and an optional Bundle of
 * extra data. Both are fixed at construction, and the getters return them exactly as passed,
 * possibly null.
 */
package com.pos.sdk.device.emv.action.event;

import android.os.Bundle;

public class EmvEvent {
    private EmvKernelState mEmvKernelState;
    private Bundle extraBundle;

    public EmvEvent(EmvKernelState emvKernelState, Bundle extraBundle) {
        this.mEmvKernelState = emvKernelState;
        this.extraBundle = extraBundle;
    }

    public EmvKernelState getEmvKernelState() {
        return mEmvKernelState;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    @Override
    public String toString() {
        return "EmvEvent{" +
                "mEmvKernelState=" + mEmvKernelState +
                ", extraBundle=" + extraBundle +
                '}';
    }
}

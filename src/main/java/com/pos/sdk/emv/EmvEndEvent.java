/*
 * The end of an EMV transaction as IEmvKernelListener.onTransResult reports it: desc names the
 * kernel event that ended it (an EmvKernelState), and getInnerCode is that event's id in the
 * kernel (for example 0xA0, check the contactless card again). An unknown name throws.
 */
package com.pos.sdk.emv;

import com.pos.sdk.device.emv.action.event.EmvKernelState;

public class EmvEndEvent {
    private final EmvKernelState state;

    public EmvEndEvent(String desc) {
        state = EmvKernelState.valueOf(desc);
    }

    public int getInnerCode() {
        return state.getEventId();
    }
}

/*
 * Runnable that cancels the poll timer of the device owning the given FingerPollTimer, reaching it
 * through holder.device.pollTimer.
 */
package com.pelnofen.trustfinger.sdk;

final class CancelTask implements Runnable {
    private TrustFingerDevice.FingerPollTimer holder;

    CancelTask(TrustFingerDevice.FingerPollTimer holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.device.pollTimer.cancel();
    }
}

/*
 * Single-shot scan timeout. The tick interval equals the duration, which leaves onFinish as the
 * only callback, and restart reruns it from the full duration.
 */
package com.pos.commonclassmodule.util;

import android.os.CountDownTimer;

/**
 * 扫码倒计时类
 */
abstract public class ScanTimer extends CountDownTimer {

    public ScanTimer(long millis) {
        super(millis, millis);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * 重新启动倒计时
     */
    public void restart() {
        cancel();
        start();
    }
}

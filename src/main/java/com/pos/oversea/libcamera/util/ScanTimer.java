/*
 * Counts down once over the given milliseconds, with the tick interval set to the whole duration;
 * subclasses supply onFinish, and restart cancels, then starts again.
 */
package com.pos.oversea.libcamera.util;

import android.os.CountDownTimer;

/**
 * 倒计时工具类
 */
public abstract class ScanTimer extends CountDownTimer {

    /** 实例化 */
    public ScanTimer(long second) {
        super(second, second);
    }

    /** 重新计时 */
    public void restart() {
        this.cancel();
        this.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}

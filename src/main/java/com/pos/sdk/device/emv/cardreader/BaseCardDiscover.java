/*
 * Base for card readers that start a detection task and report through OnCardStateChangeListener.
 * holdOn and release form a short handshake on one lock and condition. The caller of start or stop
 * blocks in holdOn for at most 100 ms, and the reader's worker can call release to wake it early.
 */
package com.pos.sdk.device.emv.cardreader;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 读卡器基类
 */
public abstract class BaseCardDiscover {
    public interface OnCardStateChangeListener {
        /**
         * 当读到卡
         *
         * @param discover 读卡器
         */
        public void onCardFind(BaseCardDiscover discover);

        /**
         * 读卡信息错误
         *
         * @param type    读卡类型
         * @param errCode 错误代码
         */
        public void onError(CardReadType type, int errCode);
    }

    private Lock mLock = null;
    private Condition mCondition = null;

    {
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
    }

    BaseCardDiscover() {}

    public void holdOn() {
        mLock.lock();
        try {
            // The wait is bounded, so holdOn returns after 100 ms even if release is never called;
            // an interrupt is only logged.
            mCondition.await(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public void release() {
        // When the lock is busy, signalling moves to a new thread, which calls release again until
        // tryLock succeeds.
        if (mLock.tryLock()) {
            mCondition.signalAll();
            mLock.unlock();
        } else {
            new Thread() {
                @Override
                public void run() {
                    release();
                }
            }.start();
        }
    }

    /**
     * 获取读卡类型
     */
    public abstract CardReadType getType();

    /**
     * 获取读卡器所携带的数据
     */
    public abstract Bundle getExtras();

    /**
     * 开始读卡
     */
    public abstract void start();

    /**
     * 停止读卡
     */
    public abstract void stop();

    /**
     * 设置读卡器回调接口
     *
     * @param listener 回调接口
     */
    public abstract void setOnCardStateChangeListener(OnCardStateChangeListener listener);

}

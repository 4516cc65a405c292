/*
 * Base for a card reader that can be started and stopped, with a short wait handshake. holdOn
 * makes the caller wait on a condition for at most 100 ms, and release wakes any waiter.
 * Subclasses call holdOn after launching work in start or stop, and that work calls release, so
 * start and stop return once the worker has begun or finished, or after 100 ms.
 */
package com.lorrivia.dev.discovery;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 卡片查找器
 */

@SuppressWarnings("WeakerAccess")
public abstract class CardDiscoverer {

    /*
     * 线程休眠
     */
    private Lock lock;
    private Condition condition;

    CardDiscoverer() {
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    /**
     * 执行休眠
     */
    public void holdOn() {
        lock.lock();
        try {
            // The wait ends on a signal, after 100 ms, or spuriously; the result is not checked,
            // so callers cannot tell which.
            condition.await(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 释放线程
     */
    public void release() {
        // When the lock is busy, the signal is retried on a new thread so the caller never blocks;
        // each failed retry starts another thread until tryLock succeeds.
        if (lock.tryLock()) {
            condition.signalAll();
            lock.unlock();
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
     * 获取卡片类型
     *
     * @return CardType 枚举值，表示获取的卡片的类型
     */
    public abstract CardType getType();

    /**
     * 开始寻找卡片
     */
    public abstract void start();

    /**
     * 停止寻卡
     */
    public abstract void stop();

    /**
     * 设置寻卡回调监听器
     */
    public abstract void setOnCardStateChangeListener(OnCardStateChangeListener cardStateChangeListener);

    /**
     * 数据流
     */
    public abstract Bundle getExtras();

    // 卡片改变监听器
    public interface OnCardStateChangeListener {
        /**
         * May be called from a discoverer's worker thread, so implementations should not assume
         * the UI thread.
         */
        void onCardFind(CardDiscoverer discoverer);

        void onSomethingWrong(CardType cardType, int retCode);
    }

}

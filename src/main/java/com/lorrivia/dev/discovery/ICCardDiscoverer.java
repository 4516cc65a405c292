/*
 * Detects an inserted IC card by polling the slot state from a background thread until it reads 1
 * or a stop is requested, then reports the find to the registered listener. start returns once the
 * worker signals it has begun. stop sets the flag and waits until the worker sees it and releases,
 * or until 100 ms pass.
 */
package com.lorrivia.dev.discovery;

import android.content.Context;
import android.os.Bundle;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.iccard.ICCardManager;

/**
 * IC卡查找器
 */

public class ICCardDiscoverer extends CardDiscoverer {
    private static final CardType cardType = CardType.TYPE_ICCARD;
    private ICCardManager cardManager;
    private OnCardStateChangeListener cardStateListener;
    /**
     * Set by start and stop on the caller's thread and read by the polling loop on each pass.
     */
    private volatile boolean stopRequested;

    /**
     * 获取ICCardDiscovery
     *
     * @param context 上下文
     */
    public ICCardDiscoverer(Context context) throws DeviceBaseException {
        cardManager = ICCardManager.getManager(context);
    }

    @Override
    public CardType getType() {
        return cardType;
    }

    /**
     * 开始寻找IC卡
     */
    @Override
    public void start() {
        stopRequested = false;
        new Thread() {
            @Override
            public void run() {
                // Wakes the holdOn in start once the worker is running.
                ICCardDiscoverer.this.release();
                int state = 0;
                // 轮询卡座状态，直到状态为 1（有卡）或被停止
                while (state != 1 && !stopRequested) {
                    try {
                        // If state() throws, state keeps its old value and the sleep is skipped,
                        // so the loop retries at once.
                        state = cardManager.state();
                        Thread.sleep(50);
                    } catch (DeviceBaseException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // On a stop, release wakes the holdOn in stop and no find is reported.
                if (stopRequested) {
                    release();
                    return;
                }
                // Runs on the polling thread; the listener must be set before start.
                cardStateListener.onCardFind(ICCardDiscoverer.this);
            }
        }.start();
        holdOn();
    }

    /**
     * 停止寻卡
     */
    @Override
    public void stop() {
        stopRequested = true;
        holdOn();
    }

    /**
     * 设置寻卡回调监听器
     */
    @Override
    public void setOnCardStateChangeListener(OnCardStateChangeListener cardStateListener) {
        this.cardStateListener = cardStateListener;
    }

    /*
     * 获取数据
     */
    @Override
    public Bundle getExtras() {
        // IC cards carry no extra data, so the helper passes null extras to its listener.
        return null;
    }
}

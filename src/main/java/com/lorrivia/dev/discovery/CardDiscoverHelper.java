/*
 * Runs one search over several card discoverers with a timeout and reports the first outcome to a
 * single OnCardDiscoverListener. doSearch arms the timeout and starts every discoverer. The first
 * discoverer to report a card or an error posts a message and stops all discoverers, and the idle
 * flag drops any later reports. The handler turns what 0 into a timeout, 1 into onCardFind and 2
 * into onSomethingWrong, so listener callbacks run on the main looper or on a private
 * HandlerThread, not on a discoverer's thread.
 */
package com.lorrivia.dev.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class CardDiscoverHelper implements CardDiscoverer.OnCardStateChangeListener {

    private List<CardDiscoverer> discoverers;
    /**
     * True while no search runs; start, stop and every report check it so each search starts and
     * stops once.
     */
    private boolean idle;
    private long timeoutMillis;        // 超时时间
    private Handler handler;
    private OnCardDiscoverListener listener;    // 触发效果的监听器
    private boolean mainThread;

    public CardDiscoverHelper(Context context) {
        this(context, true);
    }

    public CardDiscoverHelper(Context context, boolean mainThread) {
        idle = true;
        // Default of 60 seconds, used until setTimeout changes it.
        timeoutMillis = 60 * 1000;
        discoverers = new ArrayList<CardDiscoverer>();
        this.mainThread = mainThread;
        Looper looper;
        // With mainThread false, a dedicated thread supplies the looper, and finalize quits it.
        if (!this.mainThread) {
            HandlerThread handlerThread = new HandlerThread("SEARCH_CARD_CALL_BACK");
            handlerThread.start();
            looper = handlerThread.getLooper();
        } else {
            looper = Looper.getMainLooper();
        }
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        // A timeout message handled after the search already ended is ignored.
                        synchronized (CardDiscoverHelper.this) {
                            if (idle == true) {
                                return;
                            }
                            stopDiscovery();
                        }
                        if (listener != null) {
                            listener.onTimeout();
                        }
                        break;
                    }
                    case 1: {
                        if (listener != null) {
                            // msg.obj is the discoverer that found the card, so its type and
                            // extras are read here on the handler thread.
                            CardDiscoverer discovery = (CardDiscoverer) msg.obj;
                            listener.onCardFind(discovery.getType(), discovery.getExtras());
                        }
                        break;
                    }
                    case 2: {
                        if (listener != null) {
                            CardType cardType = (CardType) msg.obj;
                            // arg1 carries the discoverer's return code and obj the card type, as
                            // packed in onSomethingWrong.
                            listener.onSomethingWrong(cardType, msg.arg1);
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * 设置寻卡回调监听器
     */
    public void setOnCardDiscoveredListener(OnCardDiscoverListener listener) {
        this.listener = listener;
    }

    /**
     * 设置某一CardDiscovery
     */
    public void addDiscoverer(CardDiscoverer discovery) {
        // The helper registers itself as the discoverer's state listener, replacing any listener
        // set on it before.
        discoverers.add(discovery);
        discovery.setOnCardStateChangeListener(this);
    }

    /**
     * 设置超时时间
     */
    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 开始寻找所有卡片
     */
    public void doSearch() {
        // The timeout is re-armed even when a search is already running, so calling doSearch again
        // pushes the deadline back without restarting discoverers.
        scheduleTimeout(timeoutMillis);
        if (!idle) {
            System.out.println("已开启寻卡");
            return;
        }
        idle = false;
        for (CardDiscoverer cardDiscovery : discoverers) {
            cardDiscovery.start();
        }
    }

    /**
     * 开启定时
     */
    private void scheduleTimeout(long timeoutMillis) {
        // Removing first keeps at most one pending timeout message.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, timeoutMillis);
    }

    /**
     * 取消寻卡
     */
    public void cancel() {
        // onCanceled fires even if nothing was running, because stopDiscovery returns early when
        // idle.
        stopDiscovery();
        if (listener != null) {
            listener.onCanceled();
        }
    }

    /**
     * 停止寻卡，等待结果返回
     */
    private void stopDiscovery() {
        if (idle) {
            return;
        }
        idle = true;
        handler.removeMessages(0);
        for (CardDiscoverer cardDiscovery : discoverers) {
            cardDiscovery.stop();
        }
    }

    @Override
    public synchronized void onCardFind(CardDiscoverer discoverer) {
        // A report arriving after another discoverer already ended the search is dropped.
        if (idle) {
            return;
        }
        // The result is posted before stopping, and stop waits on each discoverer, so delivery
        // does not depend on how long stopping takes.
        handler.obtainMessage(1, discoverer).sendToTarget();
        stopDiscovery();
        idle = true;
    }

    @Override
    public synchronized void onSomethingWrong(CardType cardType, int retCode) {
        if (idle) {
            return;
        }
        handler.obtainMessage(2, retCode, 0, cardType).sendToTarget();
        stopDiscovery();
        idle = true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Only the private looper is quit; the main looper is left running.
        if (!mainThread) {
            handler.getLooper().quit();
        }
    }
}

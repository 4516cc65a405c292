/*
 * Runs several card readers at once and reports the first outcome to one OnCardReaderListener.
 * doSearch starts every added reader and arms a main-looper timer. Whichever comes first (a card
 * found, a reader error, the timeout or cancel) sets mTheEnd, stops all readers and clears the
 * list, so later callbacks are ignored. Readers must be added again before each new search,
 * because every ending clears mDiscovers.
 */
package com.pos.sdk.device.emv.cardreader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多类型读卡器管理类，可同时查一个或多个卡类型
 */
public class CardReaderHelper implements BaseCardDiscover.OnCardStateChangeListener {
    private List<BaseCardDiscover> mDiscovers = new ArrayList<>();
    private OnCardReaderListener mListener;
    private boolean mTheEnd = true;
    private long mTimeout = 60 * 1000;
    private static final String TAG = "CardReaderHelper";
    /**
     * Static, and replaced by each constructor call. The reader classes submit their workers to
     * it, so a helper must be constructed before any reader's start.
     */
    public static ThreadPoolExecutor mThreadPoolExecutor;

    public CardReaderHelper() {
        // Five core threads, at most ten, and a queue of 20. When the queue is full, the oldest
        // queued task is dropped to make room for the new one.
        mThreadPoolExecutor = new ThreadPoolExecutor(5, 10, 0, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void setOnCardReaderListener(OnCardReaderListener listener) {
        mListener = listener;
    }

    public void addDiscoverer(BaseCardDiscover discover) {
        mDiscovers.add(discover);
        discover.setOnCardStateChangeListener(this);
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    /**
     * 开始找卡
     */
    public void doSearch() {
        Log.d(TAG, "doSearch: " + mDiscovers.size());
        // The timer is re-armed even when a search is already running, so calling doSearch again
        // extends the timeout without restarting the readers.
        countdown(mTimeout);
        if (!mTheEnd) {
            Log.d(TAG, "已开启寻卡");
            return;
        }
        mTheEnd = false;
        for (BaseCardDiscover discover : mDiscovers) {

            discover.start();
        }
    }

    private void countdown(long timeout) {
        mTimeoutHandler.removeMessages(0);
        mTimeoutHandler.sendEmptyMessageDelayed(0, timeout);
    }

    /**
     * 中止找卡
     */
    public void cancel() {
        cancelInternal();
        if (mListener != null) {
            mListener.onCanceled();
        }
    }

    private void cancelInternal() {
        mTheEnd = true;
        mTimeoutHandler.removeMessages(0);
        for (BaseCardDiscover discover : mDiscovers) {
            discover.stop();
        }
        mDiscovers.clear();
    }

    @Override
    public void onCardFind(BaseCardDiscover discover) {
        // Only the first result counts: once mTheEnd is set, reports from other readers are
        // dropped.
        synchronized (this) {
            if (mTheEnd)
                return;

            mTheEnd = true;
            cancelInternal();
        }
        if (mListener != null) {
            mListener.onCardFind(discover.getType(), discover.getExtras());
        }
    }

    @Override
    public void onError(CardReadType type, int errCode) {
        synchronized (this) {
            if (mTheEnd)
                return;

            mTheEnd = true;
            cancelInternal();
        }
        if (mListener != null) {
            mListener.onError(type, errCode);
        }
    }

    public boolean isWork() {
        return !mTheEnd;
    }

    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CardReaderHelper.this) {
                if (mTheEnd) {
                    return;
                }
                cancelInternal();
            }
            if (mListener != null) {
                mListener.onTimeout();
            }
        }
    };
}

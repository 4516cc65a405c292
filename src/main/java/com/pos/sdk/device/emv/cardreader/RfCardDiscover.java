/*
 * RF card reader that, like the IC reader, polls the manager's state every 50 ms on the shared
 * pool until it reads 1 or stop sets mCanceled, then reports onCardFind. stop also resets and
 * halts the RF manager after its wait and ignores any exception from either call. getExtras always
 * returns null.
 */
package com.pos.sdk.device.emv.cardreader;

import android.content.Context;
import android.os.Bundle;

import com.lorrivia.dev.rfcard.RFLegacyManager;

/**
 * Rf卡读卡器
 */
public class RfCardDiscover extends BaseCardDiscover {
    private static final CardReadType mType = CardReadType.TYPE_RF_CARD;
    private RFLegacyManager mRFCardManager = null;
    private volatile boolean mCanceled;
    private OnCardStateChangeListener mListener;

    public RfCardDiscover(Context context) {
        try {
            mRFCardManager = RFLegacyManager.getManager(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CardReadType getType() {
        return mType;
    }

    @Override
    public void start() {
        mCanceled = false;
        CardReaderHelper.mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Releasing first lets start return as soon as the worker runs, instead of after
                // the full 100 ms wait.
                release();
                if (mRFCardManager == null)
                    return;
                // 轮询卡状态，直到状态为1（检测到卡）或被取消
                int state = 0;
                while (1 != state && !mCanceled) {
                    try {
                        state = mRFCardManager.state();
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mCanceled) {
                    release();
                    return;
                }
                mListener.onCardFind(RfCardDiscover.this);

            }
        });
        holdOn();
    }

    @Override
    public void stop() {
        mCanceled = true;
        holdOn();
        // reset and halt run after holdOn, so the polling loop has up to 100 ms to see mCanceled
        // first.
        try {
            mRFCardManager.reset();
            mRFCardManager.halt();
        } catch (Exception e) {
        }
    }

    @Override
    public void setOnCardStateChangeListener(OnCardStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }
}

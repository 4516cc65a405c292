/*
 * IC card reader that polls the manager's state every 50 ms on the shared pool until it reads 1 or
 * stop sets mCanceled, then reports onCardFind. start and stop each block for up to 100 ms in
 * holdOn; the worker releases start's wait as soon as it runs. getExtras always returns null.
 */
package com.pos.sdk.device.emv.cardreader;

import android.content.Context;
import android.os.Bundle;

import com.lorrivia.dev.iccard.ICCardManager;

/**
 * IC卡读卡器
 */
public class IcCardDiscover extends BaseCardDiscover {
    private static final CardReadType mType = CardReadType.TYPE_IC_CARD;
    private ICCardManager mICCardManager = null;
    private volatile boolean mCanceled;
    private OnCardStateChangeListener mListener;

    public IcCardDiscover(Context context) {
        // If getManager throws, the manager stays null and the worker returns at once, so no card
        // is ever reported.
        try {
            mICCardManager = ICCardManager.getManager(context);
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
                release();
                if (mICCardManager == null)
                    return;
                // 轮询卡状态，直到状态为1（检测到卡）或被取消
                int state = 0;
                // Exceptions from state are only logged, so polling continues until a card is seen
                // or stop is called.
                while (1 != state && !mCanceled) {
                    try {
                        state = mICCardManager.state();
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mCanceled) {
                    release();
                    return;
                }

                mListener.onCardFind(IcCardDiscover.this);
            }
        });
        holdOn();
    }

    @Override
    public void stop() {
        mCanceled = true;
        holdOn();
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

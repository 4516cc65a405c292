/*
 * Magnetic stripe reader that runs a blocking three-track swipe on the shared pool. On success it
 * copies the tracks into a TrackDataForParcelable, which getExtras exposes under the key "extra",
 * then reports onCardFind. A null result or a non-retryable exception reports ERROR_SWIPE_FAILED.
 * stop sets mCanceled and asks the manager to cancel.
 */
package com.pos.sdk.device.emv.cardreader;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lorrivia.dev.magcard.MagCardManager;
import com.lorrivia.dev.magcard.MagCardTrackData;
import com.lorrivia.dev.magcard.MagcardCmdBuilder;

/**
 * 磁条卡读卡器
 */
public class MagCardDiscover extends BaseCardDiscover {
    private static final CardReadType mType = CardReadType.TYPE_MAG_CARD;
    private MagCardManager mMagCardManager;
    private TrackDataForParcelable mMagCardBean;
    private boolean mCanceled;
    private OnCardStateChangeListener mListener;
    private static final String TAG = "MagCardDiscover";

    public MagCardDiscover(Context context) {
        try {
            mMagCardManager = MagCardManager.getManager(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bundle getExtras() {
        // Before a successful swipe mMagCardBean is null, so the bundle holds null under "extra".
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra",mMagCardBean);
        return bundle;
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
                swipe();
            }
        });
        holdOn();
    }

    public void swipe() {
        try {
            if (mMagCardManager == null) {
                Log.i(TAG, "don't support mag card");
                return;
            }

            Log.i(TAG, "qqq-->on start mag card");
            MagCardTrackData data = mMagCardManager.swipeSync(MagcardCmdBuilder.buildThreeTrackDataCmd());
            // A null result reports failure without calling release, so the caller of start waits
            // the full 100 ms in holdOn.
            if (data == null) {
                Log.i(TAG, "qqq-->onSwipeFailed");
                mListener.onError(mType, CardReaderConstants.ErrorCode.ERROR_SWIPE_FAILED);
                return;
            }

            Log.i(TAG, "qqq-->onSwipeSuccess");
            mMagCardBean = new TrackDataForParcelable(data.getFirstTrackData(), data.getSecondTrackData(), data.getThirdTrackData());
            if (mListener != null) {
                // release comes before the callback, so start's caller is unblocked before the
                // listener runs.
                release();
                mListener.onCardFind(this);
            }
            // The source track fields are cleared after copying, so the manager's object no longer
            // holds the card data.
            data.setFirstTrackData(null);
            data.setSecondTrackData(null);
            data.setThirdTrackData(null);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "qqq-->onSwipeFailed2" + e.getMessage());

            String message = e.getMessage();
            // A message containing "timeout" or "Cancelled" restarts the swipe by recursion unless
            // stop has set mCanceled. For example, a timeout during a live search swipes again,
            // while the cancel caused by stop ends with onError.
            boolean retry = message != null && (message.contains("timeout") || message.contains("Cancelled"));
            if (retry && !mCanceled) {
                //若非取消操作，继续启动刷卡
                swipe();
            } else {
                if (mListener != null) {
                    release();
                    mListener.onError(mType, CardReaderConstants.ErrorCode.ERROR_SWIPE_FAILED);
                }
            }
        }

    }

    @Override
    public void stop() {
        mCanceled = true;
        if (mMagCardManager != null) {
            mMagCardManager.cancel();
        }
        holdOn();
    }

    @Override
    public void setOnCardStateChangeListener(OnCardStateChangeListener listener) {
        mListener = listener;
    }

}

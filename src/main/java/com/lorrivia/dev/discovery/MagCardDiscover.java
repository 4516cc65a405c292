/*
 * Waits for a magnetic stripe swipe through MagCardManager's callbacks and turns the outcome into
 * discoverer events. start issues a swipe command and waits up to 100 ms. A successful swipe
 * stores the track data, releases any waiter and reports a find. Failure code -2 re-issues the
 * swipe, and other codes are reported as errors. stop cancels the swipe and waits for
 * onSwipeCanceled to release it.
 */
package com.lorrivia.dev.discovery;

import android.content.Context;
import android.os.Bundle;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.magcard.MagCardCmd;
import com.lorrivia.dev.magcard.MagCardManager;
import com.lorrivia.dev.magcard.MagCardTrackData;

/**
 * 磁条卡查找器
 */

public class MagCardDiscover extends CardDiscoverer implements MagCardManager.OnSwipedListener {

    private MagCardManager magCardManager;

    private OnCardStateChangeListener cardStateListener;

    private MagCardTrackData trackData;

    /**
     * 获取MagCardDiscovery
     */
    public MagCardDiscover(Context context) throws DeviceBaseException {
        magCardManager = MagCardManager.getManager(context);
    }

    @Override
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        // The track data is stored under the key "extras" and stays null until a swipe has
        // succeeded.
        bundle.putParcelable("extras", trackData);
        return bundle;
    }

    @Override
    public CardType getType() {
        return CardType.TYPE_MAGCARD;
    }

    @Override
    public void start() {
        swipeCard();
        holdOn();
    }

    private void swipeCard() {
        MagCardCmd magCardCmd = new MagCardCmd();
        magCardManager.swipe(magCardCmd, this);
    }

    @Override
    public void stop() {
        magCardManager.cancel();
        holdOn();
    }

    @Override
    public void setOnCardStateChangeListener(OnCardStateChangeListener cardStateChangeListener) {

        cardStateListener = cardStateChangeListener;
    }

    @Override
    public void onSwipeSuccess(MagCardTrackData trackData) {

        // Wakes a start or stop still waiting in holdOn before the data is stored and reported.
        release();
        this.trackData = trackData;
        // Unlike onSwipeFailed, this call does not check for a null listener, so one must be set
        // before a swipe succeeds.
        cardStateListener.onCardFind(this);
    }

    @Override
    public void onSwipeCanceled() {
        release();
    }

    @Override
    public void onSwipeFailed(int retCode, String filter) {
        // -2 is treated as a retryable read: a new swipe starts and nothing is reported.
        if (retCode == -2) { // 重新刷卡
            swipeCard();
        } else {
            if (cardStateListener != null) {
                cardStateListener.onSomethingWrong(getType(), retCode);
            }
        }
    }
}

/*
 * Plays three short effects through one SoundPool. init loads the raw resources and maps each
 * sound type to its SoundPool id. playSound looks that id up and plays it at the current
 * ring-stream volume. init must run before playSound, which throws otherwise.
 */
package com.pos.commonclassmodule.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.pos.commonclassmodule.R;

public class SoundManager {
    private static final String TAG = "SoundManager";
    private static volatile SoundManager sInstance;
    private Context mContext;
    private SoundPool mSoundPool;
    private AudioManager mAudioManager;

    private SparseIntArray sparseIntArray;

    /**
     * Double-checked singleton on a volatile field; the context from the first call is kept.
     */
    public static SoundManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SoundManager.class) {
                if (sInstance == null) {
                    sInstance = new SoundManager(context);
                }
            }
        }

        return sInstance;
    }

    private SoundManager(Context context) {
        mContext = context;
        mSoundPool = (new SoundPool.Builder()).setMaxStreams(3).build();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        sparseIntArray = new SparseIntArray(3);
    }

    private synchronized void addSound(int soundType, int resId) {
        // SoundPool loads asynchronously, so a sound played right after init may not be ready yet.
        int loadId = mSoundPool.load(mContext, resId, 1);
        sparseIntArray.put(soundType, loadId);
    }

    public void init() {
        Log.d(TAG, "初始化音效");
        // 0: 刷卡成功, 1: 刷卡失败, 2: 扫码成功
        addSound(0, R.raw.msr);
        addSound(1, R.raw.msr_err);
        addSound(2, R.raw.barcode);
    }

    public void playSound(int soundType) {
        // An empty map is the only check that init has run.
        if (sparseIntArray.size() == 0) {
            throw new RuntimeException("sound manager have not init yet");
        }
        // Volume follows the ring stream as a fraction. For example, at ring volume 5 of a maximum
        // 7, both channels play at about 0.71.
        float ratio = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_RING) /
                mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // An unmapped soundType returns SparseIntArray's default of 0, which is not a loaded sound
        // id, so nothing plays.
        mSoundPool.play(sparseIntArray.get(soundType), ratio, ratio, 1, 0, 1F);
    }
}

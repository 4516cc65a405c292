/*
 * Performs the first exchange on a worker thread: it connects the activity's IsoDep, sends the
 * intent's bytes, posts the reply as a ResponseEvent, then finishes the activity on the UI thread.
 */
package com.pos.sdk.device.desfire;

import android.util.Log;

import com.pos.util.HexUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

class TransceiveDataTask implements Runnable {
    final TransparentNfcActivity activity;
    final byte[] data;

    TransceiveDataTask(TransparentNfcActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            activity.isoDep.connect();
            Log.i("jdoe", "receive command: " + HexUtils.bytesToHexString(data));
            byte[] response = activity.isoDep.transceive(data);
            //发布回应事件
            EventBus.getDefault().post(new ResponseEvent(response));
            //结束该Activity
            activity.runOnUiThread(activity::finish);

        } catch (IOException e) {
            // On an I/O failure, a ResponseEvent without data is posted and the activity is finished.
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseEvent(null));
            activity.runOnUiThread(activity::finish);
        }
    }
}

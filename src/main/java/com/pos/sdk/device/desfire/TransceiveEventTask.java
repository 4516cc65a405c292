/*
 * Sends one CommandEvent's bytes through the activity's shared IsoDep on a worker thread and posts
 * the reply as a ResponseEvent, leaving the activity open.
 */
package com.pos.sdk.device.desfire;

import android.util.Log;

import com.pos.util.HexUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

class TransceiveEventTask implements Runnable {
    final TransparentNfcActivity activity;
    final CommandEvent event;

    TransceiveEventTask(TransparentNfcActivity activity, CommandEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            if (!activity.isoDep.isConnected()) {
                activity.isoDep.connect();
            }
            Log.i("jdoe", "receive command: " + HexUtils.bytesToHexString(event.command));
            byte[] response = activity.isoDep.transceive(event.command);
            //发布回应事件
            EventBus.getDefault().post(new ResponseEvent(response));
        } catch (IOException e) {
            // A failed exchange posts a ResponseEvent with no reply bytes, so the requester is not left waiting.
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseEvent((byte[]) null));
        }
    }
}

/*
 * Serves IDesfire through the phone's NFC reader: the first send after open starts
 * TransparentNfcActivity with the command, which waits for an ISO-DEP card and sends it; later
 * sends go to the same card as CommandEvents. Each reply (ResponseEvent on the EventBus) goes to
 * the listener of the latest send. close ends the session, so the next send waits for a card
 * again.
 */
package com.pos.sdk.device.desfire;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.pos.sdk.desfire.IDesfire;
import com.pos.sdk.desfire.IResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesfireBinder extends IDesfire.Stub {
    private static DesfireBinder sInstance;
    private final Context mContext;
    private IResultListener mListener;
    private boolean mStarted;

    private DesfireBinder(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
    }

    public static synchronized DesfireBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DesfireBinder(context);
        }
        return sInstance;
    }

    @Override
    public int open() throws RemoteException {
        return 0;
    }

    @Override
    public synchronized void send(byte[] data, IResultListener listener) throws RemoteException {
        mListener = listener;
        if (mStarted) {
            EventBus.getDefault().post(new CommandEvent(data));
            return;
        }
        mStarted = true;
        Intent intent = new Intent(mContext, TransparentNfcActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", data);
        mContext.startActivity(intent);
    }

    @Override
    public synchronized int close() throws RemoteException {
        mStarted = false;
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onResponse(ResponseEvent event) {
        IResultListener listener;
        synchronized (this) {
            listener = mListener;
        }
        if (listener == null) {
            return;
        }
        try {
            listener.onResult(event.response);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

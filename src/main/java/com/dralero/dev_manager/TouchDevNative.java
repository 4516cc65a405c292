/*
 * Wraps a native touch-device client and turns its asynchronous touch events into a blocking call.
 * monitorTouchEvent(int) resets monitorTouchEventSem, registers this instance through the native
 * monitorTouchEvent and waits. postEventFromNative receives the event, stores its payload in
 * monitorTouchEventResponse and releases the semaphore. Every event is also posted to an
 * EventHandler on the creating thread's looper, or on the main looper.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class TouchDevNative extends Utils {

    private static final String TAG = "TouchDevNative";
    private static Semaphore postEventSem;
    private static Semaphore monitorTouchEventSem;
    private static final Object monitorTouchEventLock = new Object();

    private static byte[] response;
    private static byte[] monitorTouchEventResponse;

    private Object mThis;
    private EventHandler mEventHandler;

    private static final int MSG0 = 0;
    private static final int MSG1 = 1;
    /**
     * Same value as MSG1; touch payloads arrive under this type.
     */
    private static final int TOUCH_EVENT_MSG = 1;
    /**
     * 60000 ms, the wait used when monitorTouchEvent is given zero.
     */
    private static final int OPERATE_TIME_OUT = 60 * 1000;

    static {
        loadJniLib("libdm_touch_dev_client.so");
        postEventSem = new Semaphore(0);
        monitorTouchEventSem = new Semaphore(0);
    }

    /**
     * mThis is a WeakReference, so registering it does not keep the instance reachable; events
     * arriving after collection are ignored.
     */
    public TouchDevNative() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else {
            mEventHandler = null;
        }
        mThis = new WeakReference<TouchDevNative>(this);
    }

    public static native int devOpen();

    public static native int devClose();

    public static native int doCmdAsync(Object mTouchDev_ref, byte[] response, int cmdId,
            byte[] data, int datalen, int offset, int length, int flag);

    public static native byte[] doCmdSync(int cmdId, byte[] data);

    public static native int monitorTouchEvent(Object mTouchDev_ref);

    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG0:
                    if (msg.arg2 != 0) {
                        int ret = msg.arg2;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Because it is static synchronized, events are handled one at a time. Each payload is logged
     * as hex before dispatch, and only TOUCH_EVENT_MSG wakes a monitorTouchEvent caller.
     */
    private static synchronized void postEventFromNative(Object TouchDev_ref,
            int Device_Port, int msg, int EventID, int detectCardFlag,
            Object mObjData) {
        TouchDevNative mDev = (TouchDevNative) ((WeakReference) TouchDev_ref)
                .get();
        if (mDev == null) {
            return;
        }
        if (mDev.mEventHandler != null) {
            Message m = mDev.mEventHandler.obtainMessage(msg, EventID,
                    detectCardFlag, mObjData);
            mDev.mEventHandler.sendMessage(m);

            byte[] data = (byte[]) mObjData;
            Log.w("postEventFromNative", "Response Data:\n" + formatHex(data, data.length));
            switch (msg) {
                case TOUCH_EVENT_MSG:
                    // The payload is stored before the release, so the woken caller reads this
                    // event's data.
                    monitorTouchEventResponse = data;
                    monitorTouchEventSem.release();
                    break;
                default:
                    Log.e("postEventFromNative", "Unknown message type " + msg);
                    break;
            }
            postEventSem.release();
        }
    }

    /**
     * Returns the next touch payload, or null after timeout milliseconds. The semaphore is
     * replaced before registering, so a release from an earlier call cannot satisfy this one,
     * while a touch that arrives after registration but before the wait still counts.
     */
    public synchronized byte[] monitorTouchEvent(int timeout) throws Exception {
        Log.w(TAG, "monitorTouchEvent");

        synchronized (monitorTouchEventLock) {
            Semaphore sem = new Semaphore(0);
            synchronized (TouchDevNative.class) {
                monitorTouchEventSem = sem;
            }
            int ret = monitorTouchEvent(mThis);
            Log.w(TAG, "monitorTouchEvent, ret: " + ret);
            if(timeout == 0) {
                timeout = OPERATE_TIME_OUT;
            }

            if (sem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
                return monitorTouchEventResponse;
            } else {
                return null;
            }
        }
    }
}

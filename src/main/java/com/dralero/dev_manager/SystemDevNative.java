/*
 * Wraps a native system-device client: static native methods run firmware, test, key, record and
 * device-control commands, and asynchronous replies return through postEventFromNative. That
 * callback posts each event to an EventHandler on the creating thread's looper, or on the main
 * looper. For MSG0 it also keeps the payload in the static response field, then releases
 * postEventSem. Instances exist to supply the weak reference that routes events back; the native
 * methods themselves are static.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;

public class SystemDevNative extends Utils{

    /**
     * Holds only the most recent MSG0 payload; each new event overwrites it, and all instances
     * share it.
     */
    private static byte[] response;

    private Object mThis;
    private EventHandler mEventHandler;
    private static Semaphore postEventSem;

    private static final int MSG0 = 0;
    private static final int MSG1 = 1;

    static {
        loadJniLib("libdm_system_dev_client.so");
        // The semaphore starts with no permits, so each permit stands for one delivered event.
        postEventSem = new Semaphore(0);
    }

    /**
     * mThis is a WeakReference, so passing it to doCmdAsync does not keep the instance reachable,
     * and events for a collected instance are ignored.
     */
    public SystemDevNative() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else {
            mEventHandler = null;
        }
        mThis = new WeakReference<SystemDevNative>(this);
    }


    public static native int devOpen();

    public static native int devClose();

    /**
     * The first argument is meant to be mThis; postEventFromNative casts the reference it receives
     * to a WeakReference of this class.
     */
    public static native int doCmdAsync(Object  mSysDev_ref, byte[] response, int cmdId,
                                        byte[] data, int datalen, int offset, int length, int flag);

    public static native byte[] doCmdSync(int cmdId, byte[] data);

    /**
     * Only logs each message and flags unknown types; the payload is stored by
     * postEventFromNative.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1
                    + " ,arg2: " + msg.arg2);
            switch (msg.what) {
                case MSG0:
                    if (msg.arg2 != 0) {
                        int ret = msg.arg2;
                    }
                    break;

                default:
                    Log.e("handleMessage", "Unknown message type " + msg.what);
                    break;
            }
        }
    }

    /**
     * Because it is static synchronized, events for all instances are processed one at a time.
     * Nothing is stored or signalled when the weak reference is cleared or the instance has no
     * handler. The handler message is sent before response is written, and postEventSem is
     * released last.
     */
    private static synchronized void postEventFromNative(Object SystemDev_ref,
            int Device_Port, int msg, int EventID, int detectCardFlag,
            Object mObjData) {
        SystemDevNative mDev = (SystemDevNative) ((WeakReference) SystemDev_ref)
                .get();
        if (mDev == null) {
            return;
        }
        if (mDev.mEventHandler != null) {
            Message m = mDev.mEventHandler.obtainMessage(msg, EventID,
                    detectCardFlag, mObjData);
            mDev.mEventHandler.sendMessage(m);

            switch (msg) {
                case MSG0:
                    byte[] data = (byte[]) mObjData;
                    Log.w("postEventFromNative","Response Data:\n"+formatHex(data,data.length));
                    response = data;
                    break;
                default:
                    Log.e("postEventFromNative", "Unknown message type " + msg);
                    break;
            }

            postEventSem.release();

        }
    }

    public static native int writeFirmwareData(byte[] binData);

    public static native int launchUpgrade();

    public static native int systemDevSleep();

    public static native int softReset();

    public static native byte[] readSystemEvent();

    public static native int systemDevBuzz(byte[] buzzTimes);

    public static native int readFirmwareData(byte[] version);
    public static native int eraseFirmwareData(byte[] appVersion);
    public static native int completeUpgrade();
    public static native int commTest();
    public static native int downloadKEKWK(byte[] downloadKekwkData);
    public static native int boardTest(byte[] status);
    public static native int manufactureTest(byte[] status);
    public static native int downloadLogo(byte[] data);
    public static native int authIdentity(byte[] authCodes);
    public static native byte[] getSystemVersion();
    public static native byte[] getVersion();
    public static native byte[] readStoreRecord(byte[] records);
    public static native int writeStoreRecord(byte[] records);
    public static native byte[] descrpyWKByStoreKey(byte[] desMode, byte[] data);
    public static native byte[] checkDeviceStatus(byte[] status);
    public static native int openPolling();
    public static native int closePolling();
    public static native int popCashBox();
    public static native int rfLed(byte[] status);
    public static native int storeKEY(byte[] keyIndex, byte[] data);
}

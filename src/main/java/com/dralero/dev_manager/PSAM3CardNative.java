/*
 * Bridges a native PSAM3 card client library into Java: most calls go straight to static native
 * methods, while resetCardExtend and operateCardExtend block around an asynchronous native
 * request. Each instance passes native code a WeakReference to itself (mThis). The native library
 * answers by calling postEventFromNative, which forwards a Message to this instance's
 * EventHandler, stores the card bytes in the static response field and releases postEventSem.
 * Because the semaphores and response are static, doExtendFuncSem's single permit lets only one
 * extended call run at a time across all instances.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PSAM3CardNative extends Utils {
    private static final int MSG0 = 0x00;
    private static final int MSG1 = 0x01;
    /**
     * Counted in seconds and used twice per extended call, once to wait for the call slot and once
     * for the callback, so a call can block for up to about 120 seconds.
     */
    private static final int OPERATE_CARD_TIME_OUT = 60;    //操作卡片超时时间
    private static int detectCardFlag;
    private static int eventID;
    /**
     * Written on the callback thread and read by the waiting caller only after it acquires
     * postEventSem; the semaphore release and acquire make the write visible to the reader.
     */
    private static byte[] response;        //卡片响应信息
    private static Semaphore postEventSem;
    private static Semaphore doExtendFuncSem;

    static {
        loadJniLib("libdm_psam3_card_client.so");
        // Zero initial permits make a waiter block until a callback releases one, while the single
        // permit of doExtendFuncSem makes it act as a mutex.
        postEventSem = new Semaphore(0);        //初始化信号
        doExtendFuncSem = new Semaphore(1);
    }

    /**
     * A WeakReference rather than the instance itself, so the reference held by native code does
     * not keep this object alive; callbacks return early once it is cleared.
     */
    private Object mThis;
    private EventHandler mEventHandler;

    // 复位SAM3卡
    public static native byte[] resetCard();
    // 操作SAM3卡
    public static native byte[] operateCard(byte[] bCmd);
    // 打开SAM3卡电源
    public static native int devOpen();
    // 关闭SAM3卡电源
    public static native int devClose();
    // 设置底层通信IO时序
    public static native  int devSetETU(byte bETU);
    // 异步接口
    public static native int doCmdAsync(Object objInstance,byte[] pbInputBuf,int uiInputLen,byte[] pbOutputBuf, int uiOutputSize, int uiTopLen,int uiFlag, int uiByPass);
    // 同步接口, 阻塞方式返回卡响应
    public static native byte[] doCmdSync(int uiInputLen, byte[] InputBuf);

    public static native int resetCardExtend(Object objInstance);

    public static native int operateCardExtend(Object objInstance, byte[] pbInputBuf);

    public PSAM3CardNative() {
        Looper looper;
        // Handler messages run on the creating thread's looper when it has one, otherwise on the
        // main looper.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else {
            mEventHandler = null;
        }
        mThis = new WeakReference<PSAM3CardNative>(this);
    }

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1 + " ,arg2: " + msg.arg2);

            switch (msg.what) {

                case MSG0:

                    if (msg.arg2 != 0) {

                    }
                    break;
                default:
                    Log.e("handleMessage", "Unknown message type " + msg.what);
                    break;
            }

        }
    }

    /**
     * Static and synchronized, so callbacks run one at a time. postEventSem is released only when
     * the instance is still reachable and has a handler, so otherwise a waiting extended call ends
     * by timeout with null.
     */
    private static synchronized void postEventFromNative(Object ref, int index, int eventID, int caredID, int retLen, Object obj) {
        PSAM3CardNative psam3CardNative = (PSAM3CardNative) ((WeakReference) ref).get();
        if (psam3CardNative == null) {
            return;
        }
        if (psam3CardNative.mEventHandler != null) {
            Message m = psam3CardNative.mEventHandler.obtainMessage(eventID, caredID, retLen, obj);
            psam3CardNative.mEventHandler.sendMessage(m);
        switch (eventID) {
            case MSG0:       //其他操作，主要负责传输数据

                // For event 0 the payload is expected to be the card response as a byte array.
                byte[] datas = (byte[]) obj;
                Log.w("postEventFromNative", "Response Data:\n" + formatHex(datas, datas.length));
                response = datas;
                break;
            default:
                Log.e("postEventFromNative", "Unknown message type " + eventID);
                break;
        }

            postEventSem.release();        //本地库发送信号量
        }
    }



    /**
     * 复杂接口
     *
     * @param commandBytes 发送数据
     * @return 卡片响应，失败或超时返回null
     * @throws Exception
     */
    public byte[] operateCardExtend(byte[] commandBytes) throws Exception {
        Log.w("operateCardExtend", "begin! ");

        // Waits for the one-permit slot; null is returned without calling native code if it is not
        // free within the timeout.
        if (!doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
            return null;

        }

        // Clears permits left by a callback that arrived after an earlier call had already timed
        // out, so a stale release cannot satisfy this wait.
        postEventSem.drainPermits();
        int ret = operateCardExtend(mThis, commandBytes);
        Log.w("operateCardExtend", "ret: " + ret);
        // A nonzero start code means no callback is expected, so the slot is handed back at once.
        if (ret != 0) {
            doExtendFuncSem.release();
            return null;
        }
        boolean acquire;
        try {
            acquire = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS);
        } finally {
            doExtendFuncSem.release();
        }
        return acquire ? response : null;
    }

    /**
     * 复杂接口
     *
     * @return 卡片响应，失败或超时返回null
     * @throws Exception
     */
    public byte[] resetCardExtend() throws Exception {
        Log.w("resetCardExtend", "begin! ");

        // Same flow as operateCardExtend: take the slot, clear stale permits, start the native
        // reset, then wait for the callback.
        if (!doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
            return null;

        }
        postEventSem.drainPermits();
        int ret = resetCardExtend(mThis);
        Log.w("resetCardExtend", "ret: " + ret);
        if (ret != 0) {
            doExtendFuncSem.release();
            return null;
        }

        boolean acquire;
        try {
            acquire = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS);
        } finally {
            doExtendFuncSem.release();
        }
        return acquire ? response : null;
    }

}

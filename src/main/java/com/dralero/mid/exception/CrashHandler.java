/*
 * Makes itself the process-wide handler for uncaught exceptions when constructed. It passes each
 * crash to the subclass's handleExc on a new Looper thread, then waits three seconds and kills the
 * process.
 */
package com.dralero.mid.exception;

import android.os.Looper;
import android.util.Log;

/**
 * 异常捕捉器
 *
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public CrashHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default is saved before replacing it, and constructing any subclass changes
        // the handler for every thread.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // handleException always returns true, so control always reaches the sleep-and-kill
        // branch.
        if (!handleException(e) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, e);
        } else {
            //等待3秒
            try {
                // The pause gives the handleExc thread time to run before the process ends.
                Thread.sleep(3000);
            } catch (InterruptedException ie) {
                Log.e(TAG, "error : ", ie);
            }
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 在带Looper的新线程中交由handleExc处理异常.
     *
     * @param ex 捕获到的异常
     * @return 始终返回true
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return true;
        }

        new Thread() {
            @Override
            public void run() {
                // handleExc can use code that needs a Looper on its thread; loop then keeps this
                // thread alive until the process is killed.
                Looper.prepare();
                handleExc(ex);
                Looper.loop();
            }
        }.start();
        return true;
    }

    /**
     * Runs on its own thread, and the process is killed about three seconds after the crash
     * whether or not it has finished.
     */
    public abstract void handleExc(final Throwable ex);
}

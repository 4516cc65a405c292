/*
 * Base for client-side proxies that call a remote service through a binder. Subclasses turn the
 * binder into their AIDL interface in replaceBinder and route each call through remoteExecute,
 * which pings the binder, runs the call and returns a default value on RemoteException. A dead
 * binder or a RemoteException is reported to the single connection listener, whose owner can hand
 * in a new binder through updateBinder.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

abstract class BaseManager {

    public interface OnConnectionChangedListener {
        public abstract void onConnectionChanged(boolean isAlive);
    }

    /**
     * The handler argument is the caller-thread CallBackHandler, for posting callbacks that arrive
     * later from the service.
     */
    protected interface RemoteExecutable<T> {
        public T execute(CallBackHandler handler) throws RemoteException;
    }

    protected Context mContext;
    private OnConnectionChangedListener mListener;
    private IBinder mBinder;

    /**
     * replaceBinder runs here, before subclass field initializers, so a subclass field set in
     * replaceBinder must have no initializer of its own or it would be reset once this constructor
     * returns.
     */
    public BaseManager(Context context, IBinder binder) {
        mBinder = binder;
        mContext = context.getApplicationContext();
        replaceBinder(binder);
    }

    protected void makeSureBinderAlive() {
        // A failed ping only notifies the listener; the remote call is still attempted afterwards.
        if (!mBinder.pingBinder()) {
            // Read into a local so a concurrent setOnConnectionChangedListener cannot make it null
            // between the check and the call.
            OnConnectionChangedListener listener = mListener;
            if (listener != null) {
                listener.onConnectionChanged(false);
            }
        }
    }

    protected void checkRemouteState(Throwable e) {
        e.printStackTrace();
        if (e instanceof RemoteException) {
            OnConnectionChangedListener listener = mListener;
            if (listener != null) {
                listener.onConnectionChanged(false);
            }
        }
    }

    protected <T> T remoteExecute(RemoteExecutable<T> executable) {
        return remoteExecute(executable, null);
    }

    /**
     * A new InvokeHelper per call captures the calling thread's Looper. Only RemoteException is
     * caught; any other exception reaches the caller.
     */
    protected <T> T remoteExecute(RemoteExecutable<T> executable, T defValue) {
        InvokeHelper helper = new InvokeHelper();
        return helper.execute(executable, defValue);
    }

    protected static class CallBackHandler {
        private Looper mLooper;
        private Handler mHandler;

        private CallBackHandler() {
            mLooper = Looper.myLooper();
            if (mLooper != null) {
                mHandler = new Handler(mLooper);
            }
        }

        /**
         * With no Looper on the thread that built this handler, the runnable runs inline on
         * whichever thread calls post, such as a binder thread.
         */
        public void post(final Runnable runnable) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                });
            } else {
                runnable.run();
            }
        }
    }

    public void updateBinder(IBinder binder) {
        mBinder = binder;
        replaceBinder(binder);
    }

    /**
     * Must rebuild the subclass's service interface from newBinder; it runs from the constructor
     * and from updateBinder.
     */
    public abstract void replaceBinder(IBinder newBinder);

    public abstract void unload();

    public void setOnConnectionChangedListener(OnConnectionChangedListener listener) {
        mListener = listener;
    }

    private class InvokeHelper {
        private CallBackHandler mHandler;

        public InvokeHelper() {
            mHandler = new CallBackHandler();
        }

        public <T> T execute(RemoteExecutable<T> executable) {
            return execute(executable, null);
        }

        public <T> T execute(RemoteExecutable<T> executable, T defValue) {
            T object = defValue;
            try {
                makeSureBinderAlive();
                object = executable.execute(mHandler);
            } catch (RemoteException e) {
                checkRemouteState(e);
            }
            return object;
        }
    }
}

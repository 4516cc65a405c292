/*
 * Base for device wrappers that hold a remote IBinder and report when it has gone away. The binder
 * is swapped through updateBinder, which stores it and then lets the subclass rebuild its
 * interface in replaceBinder. Loss is reported as onConnectionChanged(false) in two cases: when
 * pingBinder fails, or when a remote call throws RemoteException. Nothing here ever reports true.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 抽象设备类，IBinder死亡时回调。
 */

abstract class AbstractDevice {
    //监听设备连接状态的接口
    public interface OnConnectionChangedListener{
        void onConnectionChanged(boolean isConnected);
    }

    /**
     * May be null. Every notification is skipped in that case.
     */
    private OnConnectionChangedListener mListener;

    private IBinder mBinder;

    public AbstractDevice(Context context, IBinder token) {
        // Stores the token without calling replaceBinder, so a subclass interface built from it
        // needs updateBinder or its own setup.
        this.mBinder = token;
    }

    public AbstractDevice(Context context) {

    }

    protected void makeSureBinderAlive(){
        // pingBinder returns false once the hosting process has died.
        if(!mBinder.pingBinder()){//连接已失效
            if(mListener != null){
                mListener.onConnectionChanged(false);
            }
        }
    }

    /**
     * 当远程调用抛出异常时，检查远程的连接是否已经断开。
     */
    protected void checkRemouteState(Throwable t){
        t.printStackTrace();
        //如果远程调用抛出RemouteExection，则认为连接已失效（一般情况下连接已失效）
        if(t instanceof RemoteException){
            if(mListener != null){
                mListener.onConnectionChanged(false);
            }
        }
    }

    /**
     * 更新设备对应的Binder对象，当Binder失效后可调用此方法进行刷新。
     */
    public void updateBinder(IBinder binder) {
        mBinder = binder;
        // mBinder is set first so that later makeSureBinderAlive checks ping the new binder that
        // the subclass now uses.
        replaceBinder(mBinder);
    }

    /**
     * 在{@link #updateBinder(IBinder)}方法调用后，会调用子设备类的此方法。
     */
    public abstract void replaceBinder(IBinder binder);

    /**
     * 释放该设备占用的资源。
     */
    public abstract void unload();

    public void setOnConnectionChangedListener(OnConnectionChangedListener listener) {
        this.mListener = listener;
    }
}

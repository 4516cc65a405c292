/*
 * Wraps an INTag service handle in plain methods that pass every argument straight through.
 * Results therefore still arrive only through the IResultCallback, and a RemoteException reaches
 * the caller unchanged.
 */
package com.pos.sdk.ntag;

import android.os.RemoteException;

import java.util.Objects;

public class NtagDevice {
    private INTag mInTag;

    public NtagDevice(INTag iNTag) {
        // Failing fast on null here means every later method can call the service without a check.
        mInTag = Objects.requireNonNull(iNTag);
    }

    /**
     * 打开
     * @param cb 操作结果回调
     *
     * RemoteException
     */
    public void open(IResultCallback cb) throws RemoteException {
        mInTag.open(cb);
    }

    /**
     * 关闭
     * @param cb 操作结果回调
     *
     * RemoteException
     */
    public void close(IResultCallback cb) throws RemoteException {
        mInTag.close(cb);
    }

    /**
     * 设置参数
     * @param info  参数信息
     * @param cb 操作结果回调
     *
     * RemoteException
     */
    public void paramset(byte[] info, IResultCallback cb) throws RemoteException {
        mInTag.paramset(info, cb);
    }

    /**
     * 限定时间激活
     * @param rand  激活信息
     * @param timeout 超时时间
     * @param cb 操作结果回调
     *
     * RemoteException
     */
    public void activateTime(byte[] rand, long timeout, IResultCallback cb) throws RemoteException {
        // The timeout is passed unchanged, and this class applies no unit or bound to it.
        mInTag.activateTime(rand, timeout, cb);
    }

    /**
     * 激活
     * @param rand  激活信息
     * @param cb 操作结果回调
     *
     * RemoteException
     */
    public void activate(byte[] rand, IResultCallback cb) throws RemoteException {
        mInTag.activate(rand, cb);
    }

    /**
     * 同步激活
     * @param rand  激活信息
     * @param timeout 超时时间
     * @param cb 操作结果回调
     *
     * RemoteException
     */
    public void activateSync(byte[] rand, long timeout, IResultCallback cb) throws RemoteException {
        mInTag.activateSync(rand, timeout, cb);
    }
}

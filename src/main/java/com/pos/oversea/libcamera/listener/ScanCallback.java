package com.pos.oversea.libcamera.listener;

import java.io.Serializable;

/**
 * 接口回调
 */
public interface ScanCallback extends Serializable {

    /**
     * 捕获成功
     *
     * @param rawBytes 数据
     */
    void onCaptured(byte[] rawBytes) throws Exception;

    /**
     * 捕获失败
     *
     * @param errCode 错误代码
     * @param errStr  错误信息
     */
    void onFailed(int errCode, String errStr) throws Exception;
}

/*
 * Forwards watermark set, get and refresh calls to the shared SystemSeniorManager instance and
 * keeps no state of its own beyond that reference. Failures surface as that class's fallbacks:
 * null from getWaterMarkParams, and set and refresh calls that silently do nothing.
 */
package com.lorrivia.dev.system.external;

import android.content.Context;

import com.lorrivia.dev.error.DeviceBaseException;

/**
 * 水印的提供类，负责对水印相关功能的总结
 */
public class WaterMarkManager {

    private static WaterMarkManager mInstance;

    public static WaterMarkManager getManager(Context context)
            throws DeviceBaseException {
        if (mInstance == null) {
            mInstance = new WaterMarkManager(context);
        }
        return mInstance;
    }

    private WaterMarkManager(Context context) throws DeviceBaseException {
        // SystemTimeManager holds this same SystemSeniorManager instance, so both talk to the same
        // service binder.
        mSystemSeniorManager = SystemSeniorManager.getManager(context);
    }

    private SystemSeniorManager mSystemSeniorManager;

    /**
     * 设置相关的水印参数
     * @param params  水印参数
     */
    public void setWaterMarkParams(WaterMarkParams params) {
        mSystemSeniorManager.setWaterMarkParams(params);
    }

    /**
     * 获取设置的水印参数
     * @return  水印参数
     */
    public WaterMarkParams getWaterMarkParams() {
        return mSystemSeniorManager.getWaterMarkParams();
    }

    /**
     * 刷新水印的显示
     */
    public void refreshWaterMark() {
        mSystemSeniorManager.refreshWaterMark();
    }

}

/*
 * Exposes only system-time setting, by forwarding to the shared SystemSeniorManager instance; a
 * failed binder call therefore comes back as false.
 */
package com.lorrivia.dev.system.external;

import android.content.Context;

import com.lorrivia.dev.error.DeviceBaseException;

public class SystemTimeManager {

    private static SystemTimeManager mInstance;

    public static SystemTimeManager getManager(Context context)
            throws DeviceBaseException {
        if (mInstance == null) {
            mInstance = new SystemTimeManager(context);
        }
        return mInstance;
    }

    private SystemTimeManager(Context context) throws DeviceBaseException {
        // Reuses the one SystemSeniorManager instance. If creating it throws, this mInstance stays
        // null and a later getManager call retries.
        mSystemSeniorManager = SystemSeniorManager.getManager(context);
    }

    private SystemSeniorManager mSystemSeniorManager;

    /**
     * 设置修改系统时间
     * @param millis  当前时间戳
     * @return  修改是否成功
     */
    public boolean setSystemTime(long millis) {
        return mSystemSeniorManager.setSystemTime(millis);
    }
}

/*
 * Wraps the OLED Binder service for app code. One shared manager is created on the first
 * getManager call and receives the service binder through onServiceStart. It then converts string
 * lines to GBK bytes before forwarding show and clear. Remote and encoding failures are printed
 * and reported as -1 instead of being thrown.
 */
package com.lorrivia.dev.oled;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;

import java.io.UnsupportedEncodingException;

@DeviceName(bName = "xzf_device_oled_service",sName = "DeviceOledService")
public class OledManager extends AbstractDeviceManager {
    private IOled service;
    private Handler handler;

    private OledManager(Context context) throws DeviceBaseException {
        super(context);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onServiceStart(IBinder service) {
        // show and clear both call through this field, so they depend on this callback having run
        // first.
        this.service = IOled.Stub.asInterface(service);
    }

    private static OledManager instance;

    public static OledManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new OledManager(context);
        }
        return instance;
    }

    /**
     * 显示内容
     */
    public int show(final String line1, final String line2) {
        try {
            // A null line is sent as an empty string, so the service always receives two non-null
            // arrays.
            String tmpStr1 = line1 == null ? "" : line1;
            String tmpStr2 = line2 == null ? "" : line2;
            return service.show(tmpStr1.getBytes("GBK"), tmpStr2.getBytes("GBK"));
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 清屏
     */
    public int clear() {
        try {
            return service.clear();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

}

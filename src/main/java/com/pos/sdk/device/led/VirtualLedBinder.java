/*
 * Serves IVirtualLed: on terminals without reader LEDs the four LEDs (blue, yellow, green, red)
 * are drawn as a row of dots in an overlay window at the top of the screen. turnOn lights one dot
 * in its colour, turnOff greys it. The window is added on the first call; all view work runs on
 * the main thread.
 */
package com.pos.sdk.device.led;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pos.sdk.led.IVirtualLed;
import com.pos.sdk.led.LedColor;

public class VirtualLedBinder extends IVirtualLed.Stub {
    private static final int[] ON_COLORS = {Color.BLUE, Color.YELLOW, Color.GREEN, Color.RED};
    private static final int OFF_COLOR = Color.DKGRAY;
    private static final int DOT_SIZE = 24;
    private static VirtualLedBinder sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mLedRow;

    private VirtualLedBinder(Context context) {
        mContext = context;
    }

    public static synchronized VirtualLedBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VirtualLedBinder(context);
        }
        return sInstance;
    }

    @Override
    public void turnOn(LedColor ledColor) throws RemoteException {
        setColor(ledColor.getInnerType(), ON_COLORS[ledColor.getInnerType()]);
    }

    @Override
    public void turnOff(LedColor ledColor) throws RemoteException {
        setColor(ledColor.getInnerType(), OFF_COLOR);
    }

    private void setColor(final int index, final int color) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showLedRow();
                mLedRow.getChildAt(index).setBackgroundColor(color);
            }
        });
    }

    private void showLedRow() {
        if (mLedRow != null) {
            return;
        }
        mLedRow = new LinearLayout(mContext);
        for (int i = 0; i < ON_COLORS.length; i++) {
            View dot = new View(mContext);
            dot.setBackgroundColor(OFF_COLOR);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DOT_SIZE, DOT_SIZE);
            params.setMargins(DOT_SIZE / 2, DOT_SIZE / 2, DOT_SIZE / 2, DOT_SIZE / 2);
            mLedRow.addView(dot, params);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mLedRow, params);
    }
}

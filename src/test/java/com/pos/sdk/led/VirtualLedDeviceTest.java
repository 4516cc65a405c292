package com.pos.sdk.led;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pos.sdk.SdkConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The LEDs drawn on screen, switched through the client SDK. */
@RunWith(RobolectricTestRunner.class)
public class VirtualLedDeviceTest {

    private static int color(ViewGroup leds, LedColor led) {
        return ((ColorDrawable) leds.getChildAt(led.getInnerType()).getBackground()).getColor();
    }

    @Test
    public void ledsLightAndGoOutOnScreen() {
        VirtualLedDevice leds = SdkConnection.connect().getVirtualDevice();
        leds.turnOn(LedColor.RED);
        leds.turnOn(LedColor.GREEN);
        leds.turnOff(LedColor.GREEN);
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View row = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0);
        assertEquals(Color.RED, color((ViewGroup) row, LedColor.RED));
        assertEquals(Color.DKGRAY, color((ViewGroup) row, LedColor.GREEN));
        assertEquals(Color.DKGRAY, color((ViewGroup) row, LedColor.BLUE));
    }
}

package com.pos.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrivia.dev.serial.ISerialDev;
import com.lorrivia.service.SerialPortService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

/** The test activity binds the device service as it opens; its close button reaches the serial port. */
@RunWith(RobolectricTestRunner.class)
public class EmvTestActivityTest {
    @Test
    public void opensBoundAndClosesTheSerialPort() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_SERIAL_PORT");
        ShadowServiceManager.addBinderService("xzf_device_serial1", ISerialDev.class,
                ISerialDev.Stub.asInterface(new SerialPortService(0x81)));
        ComponentName service = new ComponentName("com.pos.smartposservice", "com.pos.sdk.CPaySDKService");
        Intent bind = new Intent("com.pos.sdk.device").setPackage("com.pos.smartposservice");
        CPaySDKService cPaySDKService = Robolectric.buildService(CPaySDKService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, cPaySDKService.onBind(bind));

        EmvTestActivity activity = Robolectric.buildActivity(EmvTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickClose(activity);
        assertTrue(closed());
    }

    @Test
    public void closeBeforeTheServiceConnectsClosesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.pos.sdk.device");
        clickClose(Robolectric.buildActivity(EmvTestActivity.class).setup().get());
        assertFalse(closed());
    }

    private static void clickClose(EmvTestActivity activity) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("close".contentEquals(((Button) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    private static boolean closed() {
        return ShadowLog.getLogsForTag("EmvTestActivity").stream().anyMatch(l -> l.msg.startsWith("close result: "));
    }
}

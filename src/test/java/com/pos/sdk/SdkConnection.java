package com.pos.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pos.sdk.callback.ResultCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests of the client SDK share: the host's part of the start (the bind of
 * com.pos.smartposservice/com.pos.sdk.CPaySDKService reaches the real service) and a client's
 * connection through DevicesFactory.create.
 */
public final class SdkConnection {
    private SdkConnection() {
    }

    public static DeviceManager connect() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.pos.smartposservice", "com.pos.sdk.CPaySDKService");
        Intent bind = new Intent("com.pos.sdk.device").setComponent(service).setPackage("com.pos.smartposservice");
        CPaySDKService cPaySDKService = Robolectric.buildService(CPaySDKService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, cPaySDKService.onBind(bind));
        List<DeviceManager> connected = new ArrayList<>();
        DevicesFactory.create(app, new ResultCallback<DeviceManager>() {
            @Override
            public void onFinish(DeviceManager deviceManager) {
                connected.add(deviceManager);
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return connected.get(0);
    }

    /** Waits up to 5 s, running the main looper, until something arrived in got. */
    public static void waitFor(List<?> got) throws InterruptedException {
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

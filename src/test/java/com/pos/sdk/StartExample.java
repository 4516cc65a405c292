package com.pos.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lorrivia.dev.magcard.IMagCard;
import com.lorrivia.service.MagCardService;
import com.pos.sdk.callback.ResultCallback;
import com.pos.sdk.device.emv.cardreader.TrackDataForParcelable;
import com.pos.sdk.magcard.MagCardDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's start under Robolectric, which plays Android: the platform's mag card reader
 * service is registered, the bind of com.pos.smartposservice/com.pos.sdk.CPaySDKService reaches
 * the real service, and a client connects through DevicesFactory.create and swipes a card.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MagCardService reader = new MagCardService();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_MSR");
        ShadowServiceManager.addBinderService("xzf_device_magcard", IMagCard.class, IMagCard.Stub.asInterface(reader));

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
                System.out.println("connect failed: " + code + " " + message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("bound " + service.flattenToShortString() + ": "
                + connected.get(0).getManager().getClass().getName());

        MagCardDevice magCard = connected.get(0).getMagneticDevice();
        reader.swipe("%B6222021234567890^DOE/J^2512?", ";6222021234567890=2512?", null);
        TrackDataForParcelable card = magCard.swipe();
        System.out.println("swiped: track 1 " + new String(card.getFirstTrackData())
                + ", track 2 " + new String(card.getSecondTrackData()) + ", card type " + card.getCardType());
    }
}

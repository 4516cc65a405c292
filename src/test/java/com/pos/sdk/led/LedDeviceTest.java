package com.pos.sdk.led;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.error.DevicePermissionDeny;
import com.lorrivia.dev.rfcard.IRFCard;
import com.lorrivia.service.RFCardService;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** The contactless reader's LEDs, switched through the client SDK. */
@RunWith(RobolectricTestRunner.class)
public class LedDeviceTest {
    private static final RFCardService reader = new RFCardService();

    @Test
    public void ledsNeedTheContactlessPermissionThenLightAndGoOut() {
        ShadowServiceManager.addBinderService("xzf_device_rfcard", IRFCard.class, IRFCard.Stub.asInterface(reader));
        DeviceManager deviceManager = SdkConnection.connect();
        try {
            deviceManager.getLedDevice();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof DevicePermissionDeny);
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD");
        LedDevice leds = deviceManager.getLedDevice();
        leds.turnOn(LedColor.RED);
        leds.turnOn(LedColor.GREEN);
        leds.turnOff(LedColor.GREEN);
        assertArrayEquals(new int[]{100, 0}, reader.led(LedColor.RED.getInnerType()));
        assertArrayEquals(new int[]{0, 500}, reader.led(LedColor.GREEN.getInnerType()));
    }
}

package com.pos.sdk.magcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.magcard.IMagCard;
import com.lorrivia.service.MagCardService;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.device.emv.cardreader.TrackDataForParcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Swiping cards through the client SDK's mag card device. */
@RunWith(RobolectricTestRunner.class)
public class MagCardDeviceTest {
    private static final MagCardService reader = new MagCardService();
    private DeviceManager deviceManager;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_MSR");
        ShadowServiceManager.addBinderService("xzf_device_magcard", IMagCard.class, IMagCard.Stub.asInterface(reader));
        deviceManager = SdkConnection.connect();
    }

    @Test
    public void swipeReturnsTheCardsTracks() {
        reader.swipe("%B6222021234567890^DOE/J^2512?", ";6222021234567890=2512?", "996222021234567890?");
        TrackDataForParcelable card = deviceManager.getMagneticDevice().swipe();
        assertEquals("B6222021234567890^DOE/J^2512", new String(card.getFirstTrackData()));
        assertEquals(";6222021234567890=2512?", new String(card.getWholeSecondTrackData()));
        assertEquals("996222021234567890", new String(card.getThirdTrackData()));
    }

    @Test
    public void failedOrCancelledSwipeGivesNoCard() throws Exception {
        MagCardDevice magCard = deviceManager.getMagneticDevice();
        reader.swipeFailed();
        assertNull(magCard.swipe());
        Future<TrackDataForParcelable> waiting = Executors.newSingleThreadExecutor().submit(magCard::swipe);
        Thread.sleep(100);
        magCard.cancel();
        assertNull(waiting.get());
    }
}

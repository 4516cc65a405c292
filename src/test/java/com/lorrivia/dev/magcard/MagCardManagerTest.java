package com.lorrivia.dev.magcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.MagCardException;
import com.lorrivia.service.MagCardService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagCardManagerTest {
    private static final MagCardService reader = new MagCardService();
    private MagCardManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_MSR");
        ShadowServiceManager.addBinderService("xzf_device_magcard", IMagCard.class, IMagCard.Stub.asInterface(reader));
        Singletons.clear(MagCardManager.class, "instance");
        manager = MagCardManager.getManager(app);
    }

    static void waitFor(List<?> got) throws InterruptedException {
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<Object> swipeAsync() throws InterruptedException {
        List<Object> got = new ArrayList<>();
        manager.swipe3(new MagCardManager.OnSwipedListener() {
            public void onSwipeCanceled() {
                got.add("canceled");
            }

            public void onSwipeFailed(int code, String reason) {
                got.add(code);
            }

            public void onSwipeSuccess(MagCardTrackData data) {
                got.add(data);
            }
        });
        return got;
    }

    @Test
    public void swipeSyncReturnsTracksOfSwipedCard() throws Exception {
        reader.swipe(null, ";6222021234567890=2512?", "996222021234567890");
        MagCardTrackData data = manager.swipeSync(MagcardCmdBuilder.buildDefaultCmd());
        assertEquals("6222021234567890", data.getCardNumber());
        assertEquals("996222021234567890", new String(data.getThirdTrackData()));
    }

    @Test
    public void trackDataKeepsItsBytesWhenParcelledAgain() throws Exception {
        reader.swipe(null, ";6222021234567890=2512?", null);
        MagCardTrackData data = manager.swipeSync(MagcardCmdBuilder.buildDefaultCmd());
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertArrayEquals(data.getRawTrackData(), MagCardTrackData.CREATOR.createFromParcel(parcel).getRawTrackData());
    }

    @Test
    public void swipeSpeedIsTheLastCardRead() throws Exception {
        reader.swipe(null, ";6222021234567890=2512?", null, 1500);
        manager.swipeSync(MagcardCmdBuilder.buildDefaultCmd());
        assertEquals(1500, manager.getSwipeCardSpeed());
        assertTrue(manager.setLRC(true));
    }

    @Test
    public void asyncSwipeDeliversAllThreeTracks() throws Exception {
        List<Object> got = swipeAsync();
        reader.swipe("%B6222021234567890^DOE/J^2512?", ";6222021234567890=2512?", null);
        waitFor(got);
        MagCardTrackData data = (MagCardTrackData) got.get(0);
        assertEquals("%B6222021234567890^DOE/J^2512?", new String(data.getFirstTrackData()));
        assertEquals("6222021234567890", data.getCardNumber());
    }

    @Test
    public void cancelEndsWaitingSwipe() throws Exception {
        List<Object> got = swipeAsync();
        manager.cancel();
        waitFor(got);
        assertEquals("canceled", got.get(0));
        manager.cancel();
        reader.swipe(null, ";6222021234567890=2512?", null);
        assertEquals("6222021234567890", manager.swipeSync(MagcardCmdBuilder.buildDefaultCmd()).getCardNumber());
    }

    @Test
    public void failedSwipeReachesCaller() throws Exception {
        reader.swipeFailed();
        try {
            manager.swipeSync(MagcardCmdBuilder.buildDefaultCmd());
            fail();
        } catch (MagCardException e) {
            assertEquals(MagCardException.EXP_MAGCARD_SWIP_FAILED, e.getErrorId());
        }
        List<Object> got = swipeAsync();
        reader.swipeFailed();
        waitFor(got);
        assertTrue(got.get(0) instanceof Integer);
    }
}

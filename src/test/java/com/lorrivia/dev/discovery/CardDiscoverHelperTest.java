package com.lorrivia.dev.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.iccard.ICCardManager;
import com.lorrivia.dev.iccard.IICCard;
import com.lorrivia.dev.magcard.IMagCard;
import com.lorrivia.dev.magcard.MagCardManager;
import com.lorrivia.dev.magcard.MagCardTrackData;
import com.lorrivia.dev.rfcard.IRFCard;
import com.lorrivia.dev.rfcard.RFLegacyManager;
import com.lorrivia.service.ICCardService;
import com.lorrivia.service.MagCardService;
import com.lorrivia.service.MifareCard;
import com.lorrivia.service.RFCardService;
import com.lorrivia.service.SmartCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardDiscoverHelperTest {
    private static final MagCardService magReader = new MagCardService();
    private static final ICCardService icSlot = new ICCardService(3);
    private static final RFCardService rfField = new RFCardService();
    private final List<Object> events = new ArrayList<>();
    private CardDiscoverHelper helper;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_MSR", "android.permission.CLOUDPOS_SMARTCARD",
                "android.permission.CLOUDPOS_CONTACTLESS_CARD");
        ShadowServiceManager.addBinderService("xzf_device_magcard", IMagCard.class, IMagCard.Stub.asInterface(magReader));
        ShadowServiceManager.addBinderService("xzf_device_iccard", IICCard.class, IICCard.Stub.asInterface(icSlot));
        ShadowServiceManager.addBinderService("xzf_device_rfcard", IRFCard.class, IRFCard.Stub.asInterface(rfField));
        clearManagers();
        helper = new CardDiscoverHelper(app);
        helper.addDiscoverer(new MagCardDiscover(app));
        helper.addDiscoverer(new ICCardDiscoverer(app));
        helper.addDiscoverer(new RFCardDiscoverer(app));
        helper.setTimeout(10000);
        helper.setOnCardDiscoveredListener(new OnCardDiscoverListener() {
            public void onCardFind(CardType cardType, Bundle extras) {
                events.add(cardType);
                events.add(extras);
            }

            public void onSomethingWrong(CardType cardType, int retCode) {
                events.add(retCode);
            }

            public void onTimeout() {
                events.add("timeout");
            }

            public void onCanceled() {
                events.add("canceled");
            }
        });
    }

    @After
    public void clearManagers() throws Exception {
        Singletons.clear(MagCardManager.class, "instance");
        Singletons.clear(ICCardManager.class, "normalManager");
        Singletons.clear(RFLegacyManager.class, "instance");
    }

    private Object next() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.remove(0);
    }

    // The finding discoverer reports first and then stops every discoverer while it holds the
    // helper's lock; a new search may start only after that.
    private void searchEnded() {
        synchronized (helper) {
            events.clear();
        }
    }

    @Test
    public void insertedTappedAndSwipedCardsAreReported() throws Exception {
        // Each contactless poll moves Robolectric's clock on 10 ms (SystemClock.sleep): no timeout here.
        helper.setTimeout(24 * 3600 * 1000);
        helper.doSearch();
        icSlot.insert(new SmartCard(new byte[]{0x3B, 0x00}));
        assertEquals(CardType.TYPE_ICCARD, next());
        next();
        searchEnded();
        icSlot.remove();

        helper.doSearch();
        rfField.tap(new MifareCard(new byte[]{1, 2, 3, 4}));
        assertEquals(CardType.TYPE_RFCARD, next());
        assertEquals(RFCardDiscoverer.RFCARD_MIFARE_ONE, ((Bundle) next()).getInt("type"));
        searchEnded();
        rfField.remove();

        helper.doSearch();
        magReader.swipe(null, ";6222021234567890=2512?", null);
        assertEquals(CardType.TYPE_MAGCARD, next());
        MagCardTrackData track = ((Bundle) next()).getParcelable("extras");
        assertEquals("6222021234567890", track.getCardNumber());
    }

    @Test
    public void searchWithoutCardTimesOut() throws Exception {
        helper.doSearch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("timeout", next());
    }
}

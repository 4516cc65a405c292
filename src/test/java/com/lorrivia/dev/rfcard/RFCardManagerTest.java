package com.lorrivia.dev.rfcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.service.RFCardHostService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RFCardManagerTest {
    private static final RFCardHostService host = new RFCardHostService();
    private RFCardManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD");
        ShadowServiceManager.addBinderService("xzf_device_rfcard_host", IRFCardHost.class, IRFCardHost.Stub.asInterface(host));
        Singletons.clear(RFCardManager.class, "instance");
        manager = RFCardManager.getManager(app);
    }

    @After
    public void tearDown() throws Exception {
        Singletons.clear(RFCardManager.class, "instance");
    }

    @Test
    public void hostListenerHearsCardsComeAndGo() throws Exception {
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        manager.registCardHostListener(new RFCardManager.RFCardHostListener() {
            public void onCardDetected(int state, Tag tag) {
                events.add(state);
                events.add(tag);
            }

            public void onCardLost() {
                events.add("lost");
            }
        });
        byte[] uid = {0x04, 0x55, 0x66, 0x77};
        host.tap(8, Tag.createMockTag(uid, new int[]{TagTechnology.MIFARE_CLASSIC}, new Bundle[]{new Bundle()}, 0L));
        assertEquals(8, events.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(uid, ((Tag) events.poll(5, TimeUnit.SECONDS)).getId());
        host.remove();
        assertEquals("lost", events.poll(5, TimeUnit.SECONDS));

        manager.setLed(new byte[]{0x01, 0x00, 0x64, 0x00, 0x64});
        assertArrayEquals(new byte[]{0x01, 0x00, 0x64, 0x00, 0x64}, host.led());
        manager.unRegistCardHostListener();
        host.tap(1, Tag.createMockTag(uid, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 0L));
        assertTrue(events.poll(200, TimeUnit.MILLISECONDS) == null);
    }

    @Test
    public void malformedBeepPatternIsRefused() throws Exception {
        manager.pwmBeep(new byte[]{0x01, 0x00, 0x01, 0x00});
        assertArrayEquals(new int[]{100, 100}, host.beep());
        try {
            manager.pwmBeep(new byte[]{0x01, 0x00, 0x01});
            fail();
        } catch (DeviceArgsException expected) {
        }
    }
}

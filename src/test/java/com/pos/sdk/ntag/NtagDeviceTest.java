package com.pos.sdk.ntag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.ntag.INtag;
import com.lorrivia.service.NtagService;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/** Activating NTAG tags through the client SDK. */
@RunWith(RobolectricTestRunner.class)
public class NtagDeviceTest {
    private static final NtagService reader = new NtagService();
    private NtagDevice ntag;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD");
        ShadowServiceManager.addBinderService("xzf_device_ntag", INtag.class, INtag.Stub.asInterface(reader));
        ntag = SdkConnection.connect().getNtagDevice();
    }

    private static IResultCallback into(List<Object> got) {
        return new IResultCallback.Stub() {
            public void onSuccess() {
                got.add("ok");
            }

            public void onFailed(int code, String message) {
                got.add(code);
            }
        };
    }

    @Test
    public void tagActivatedWithTheGivenData() throws Exception {
        List<Object> got = new ArrayList<>();
        ntag.open(into(got));
        ntag.paramset(new byte[]{0x01, 0x02}, into(got));
        reader.remove();
        ntag.activate(new byte[]{0x11}, into(got));
        reader.present("04A1B2C3");
        ntag.activate(new byte[]{0x22, 0x33}, into(got));
        assertEquals("ok", got.get(0));
        assertEquals("ok", got.get(1));
        assertEquals(Integer.class, got.get(2).getClass());
        assertEquals("ok", got.get(3));
        assertArrayEquals(new byte[]{0x22, 0x33}, reader.written("04A1B2C3"));
        ntag.close(into(got));
    }

    @Test
    public void timedActivationWaitsForTheTag() throws Exception {
        List<Object> got = new ArrayList<>();
        ntag.open(into(new ArrayList<>()));
        reader.remove();
        ntag.activateTime(new byte[]{0x44}, 3000, into(got));
        reader.present("04D4E5F6");
        SdkConnection.waitFor(got);
        assertEquals("ok", got.get(0));
        assertArrayEquals(new byte[]{0x44}, reader.written("04D4E5F6"));
    }
}

package com.lorrivia.dev.ntag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.error.RFCardException;
import com.lorrivia.service.NtagService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NtagManagerTest {
    private static final NtagService reader = new NtagService();
    private NtagManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD");
        ShadowServiceManager.addBinderService("xzf_device_ntag", INtag.class, INtag.Stub.asInterface(reader));
        manager = NtagManager.getManager(app);
    }

    @Test
    public void activatesTagInField() throws Exception {
        manager.open();
        manager.setParameters(new byte[]{0x01, 0x10});
        reader.remove();
        try {
            manager.active(new byte[]{0x11, 0x22});
            fail();
        } catch (RFCardException e) {
            assertEquals(RFCardException.FAILED_NOT_CONNECTED, e.getErrorId());
        }
        reader.present("04A1B2C3D4E5F6");
        manager.active(new byte[]{0x11, 0x22});
        assertArrayEquals(new byte[]{0x11, 0x22}, reader.written("04A1B2C3D4E5F6"));
        manager.close();
    }

    @Test
    public void activeAsyncWaitsForTag() throws Exception {
        final List<String> got = new ArrayList<>();
        manager.open();
        reader.remove();
        manager.activeAsync(new byte[]{0x33}, 5000, new NtagManager.NTagActiveListener() {
            public void onSuccess() {
                got.add("success");
            }

            public void onCancel() {
                got.add("cancel");
            }

            public void onFailed(int errorCode) {
                got.add("failed " + errorCode);
            }
        });
        Thread.sleep(50);
        assertEquals(0, got.size());
        reader.present("04FFEEDDCCBBAA");
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("[success]", got.toString());
        assertArrayEquals(new byte[]{0x33}, reader.written("04FFEEDDCCBBAA"));
    }
}

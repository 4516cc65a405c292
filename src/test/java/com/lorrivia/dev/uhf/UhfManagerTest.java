package com.lorrivia.dev.uhf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrivia.service.UhfService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UhfManagerTest {
    private static final UhfService reader = new UhfService();

    @Test
    public void readsAndWritesTagInField() throws Exception {
        ShadowServiceManager.addBinderService("xzf_uhf_idcard_service", IUhf.class, IUhf.Stub.asInterface(reader));
        UhfManager manager = UhfManager.getManager(RuntimeEnvironment.getApplication());
        final LinkedBlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
        IUhfCallback cb = new IUhfCallback.Stub() {
            public void onCallback(int type, TagInfo tagInfo, String errorMsg) {
                got.add(new Object[]{type, tagInfo, errorMsg});
            }
        };
        assertTrue(manager.open());
        manager.setReadPower(20);
        manager.setWritePower(25);

        manager.readTag(1, cb);
        Object[] noTag = got.poll(5, TimeUnit.SECONDS);
        assertEquals(-1, noTag[0]);
        assertNull(noTag[1]);
        assertEquals("no tag", noTag[2]);

        reader.present(new byte[]{(byte) 0xE2, 0x00, 0x34, 0x12}, -48);
        manager.readTag(1, cb);
        Object[] read = got.poll(5, TimeUnit.SECONDS);
        assertEquals(0, read[0]);
        TagInfo tag = (TagInfo) read[1];
        assertEquals("E2003412", tag.getEpcID());
        assertEquals(-48, tag.getRssi());
        assertEquals("1000", tag.getPcWord());

        manager.writeTag(new byte[]{0x01, 0x02}, 3, cb);
        assertEquals(0, got.poll(5, TimeUnit.SECONDS)[0]);
        assertArrayEquals(new byte[]{0x01, 0x02}, reader.bank(3));
        manager.close();
    }
}

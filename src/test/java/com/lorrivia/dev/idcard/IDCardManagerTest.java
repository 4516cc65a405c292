package com.lorrivia.dev.idcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrivia.dev.Singletons;
import com.lorrivia.service.IDCardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IDCardManagerTest {
    private static final IDCardService reader = new IDCardService();
    private static final int[] ENDS = {30, 32, 36, 52, 122, 158, 188, 204, 220};

    /** What a card's chip answers: text length, photo length, the UCS-2 text block, the photo. */
    private static byte[] card(byte[] photo, String... fields) {
        byte[] info = new byte[256];
        for (int i = 0; i < info.length; i += 2) {
            info[i] = ' ';
        }
        int start = 0;
        for (int i = 0; i < fields.length; i++) {
            byte[] text = fields[i].getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(text, 0, info, start, text.length);
            start = ENDS[i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(info.length >> 8);
        out.write(info.length);
        out.write(photo.length >> 8);
        out.write(photo.length);
        out.write(info, 0, info.length);
        out.write(photo, 0, photo.length);
        return out.toByteArray();
    }

    @Test
    public void searchReadsTheCardOnTheReader() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_idcard_service", IIDCard.class, IIDCard.Stub.asInterface(reader));
        Singletons.clear(IDCardManager.class, "instance");
        IDCardManager manager = IDCardManager.getManager(RuntimeEnvironment.getApplication());
        assertEquals(0, manager.getStatus());
        assertEquals(0, manager.reset());

        reader.takeCard();
        assertNull(manager.searchIDCard());

        byte[] photo = new byte[1024];
        Arrays.fill(photo, (byte) 0x5A);
        reader.putCard(card(photo, "张三", "1", "03", "19900101", "北京市东城区正义路1号", "110101199001011234",
                "北京市公安局东城分局", "20200101", "20400101"));
        IDCardInfo info = manager.searchIDCard();
        assertEquals("张三", info.getName());
        assertEquals("男", info.getSex());
        assertEquals("回", info.getMinority());
        assertEquals("19900101", info.getBirth());
        assertEquals("北京市东城区正义路1号", info.getAddress());
        assertEquals("110101199001011234", info.getId());
        assertEquals("北京市公安局东城分局", info.getIssuer());
        assertEquals("20200101", info.getValidatebegin());
        assertEquals("20400101", info.getValidateend());
        assertArrayEquals(photo, info.getPictureBytes());

        info.parseAppendInfo("北京市西城区1号".getBytes(StandardCharsets.UTF_16LE));
        assertEquals("北京市西城区1号", info.getNewAdd());
    }
}

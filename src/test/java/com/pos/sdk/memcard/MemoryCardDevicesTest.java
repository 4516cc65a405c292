package com.pos.sdk.memcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrivia.dev.memorycard.IMemoryCard4442;
import com.lorrivia.dev.memorycard.IMemoryCardAT24C02;
import com.lorrivia.service.MemoryCard4442Service;
import com.lorrivia.service.MemoryCardAT24C02Service;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

/** Memory cards through the client SDK: an SLE4442 card behind its PSC and an AT24C02 card. */
@RunWith(RobolectricTestRunner.class)
public class MemoryCardDevicesTest {
    private static final MemoryCard4442Service sle4442 = new MemoryCard4442Service(14);
    private static final MemoryCardAT24C02Service at24 = new MemoryCardAT24C02Service(19);
    private static final byte[] PSC = {0x12, 0x34, 0x56};
    private DeviceManager deviceManager;

    @Before
    public void setUp() {
        ShadowServiceManager.addBinderService("xzf_device_memorycard_4442_service", IMemoryCard4442.class,
                IMemoryCard4442.Stub.asInterface(sle4442));
        ShadowServiceManager.addBinderService("xzf_device_memorycard_2402_service", IMemoryCardAT24C02.class,
                IMemoryCardAT24C02.Stub.asInterface(at24));
        deviceManager = SdkConnection.connect();
    }

    @Test
    public void sle4442WrittenAfterThePscIsVerified() {
        sle4442.insert(new byte[256], PSC);
        Mem4442CardDevice card = deviceManager.getMem4442CardDevice();
        assertEquals(1, card.status());
        assertTrue(card.reset());
        assertArrayEquals(new byte[]{(byte) 0xA2, 0x13, 0x10, (byte) 0x91}, card.readAtrData());
        assertFalse(card.writeData((byte) 0x40, "4442".getBytes()));
        assertFalse(card.verify((byte) 0, new byte[]{0x65, 0x43, 0x21}));
        assertTrue(card.verify((byte) 0, PSC));
        assertTrue(card.writeData((byte) 0x40, "4442".getBytes()));
        assertArrayEquals("4442".getBytes(), card.readData((byte) 0x40, 4));
    }

    @Test
    public void at24c02PageWrittenAndRead() {
        at24.insert(new byte[256]);
        MemATMELCardDevice card = deviceManager.getMemATMELCardDevice();
        assertTrue(card.write((byte) 0x20, (byte) 8, "AT24C02!".getBytes()));
        assertArrayEquals("AT24C02!".getBytes(), card.read((byte) 0x20, (byte) 8));
    }
}

package com.lorrivia.dev.memorycard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.Memory102CardException;
import com.lorrivia.dev.error.Memory1608CardException;
import com.lorrivia.dev.error.Memory4442CardException;
import com.lorrivia.dev.error.MemoryAT24C02CardException;
import com.lorrivia.service.MemoryCard102Service;
import com.lorrivia.service.MemoryCard1608Service;
import com.lorrivia.service.MemoryCard4442Service;
import com.lorrivia.service.MemoryCardAT24C02Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class MemoryCardManagerTest {
    private static final MemoryCard4442Service sle4442 = new MemoryCard4442Service(14);
    private static final MemoryCard4442Service sle4442Vertical = new MemoryCard4442Service(20);
    private static final MemoryCard102Service at102 = new MemoryCard102Service(17);
    private static final MemoryCard102Service at102Vertical = new MemoryCard102Service(21);
    private static final MemoryCard1608Service at1608 = new MemoryCard1608Service(18);
    private static final MemoryCard1608Service at1608Vertical = new MemoryCard1608Service(22);
    private static final MemoryCardAT24C02Service at24 = new MemoryCardAT24C02Service(19);
    private static final MemoryCardAT24C02Service at24Vertical = new MemoryCardAT24C02Service(23);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String prefix = "xzf_device_memorycard_";
        ShadowServiceManager.addBinderService(prefix + "4442_service", IMemoryCard4442.class, IMemoryCard4442.Stub.asInterface(sle4442));
        ShadowServiceManager.addBinderService(prefix + "4442_service_vertical", IMemoryCard4442.class, IMemoryCard4442.Stub.asInterface(sle4442Vertical));
        ShadowServiceManager.addBinderService(prefix + "102_service", IMemoryCard102.class, IMemoryCard102.Stub.asInterface(at102));
        ShadowServiceManager.addBinderService(prefix + "102_service_vertical", IMemoryCard102.class, IMemoryCard102.Stub.asInterface(at102Vertical));
        ShadowServiceManager.addBinderService(prefix + "1608_service", IMemoryCard1608.class, IMemoryCard1608.Stub.asInterface(at1608));
        ShadowServiceManager.addBinderService(prefix + "1608_service_vertical", IMemoryCard1608.class, IMemoryCard1608.Stub.asInterface(at1608Vertical));
        ShadowServiceManager.addBinderService(prefix + "2402_service", IMemoryCardAT24C02.class, IMemoryCardAT24C02.Stub.asInterface(at24));
        ShadowServiceManager.addBinderService(prefix + "2402_service_vertical", IMemoryCardAT24C02.class, IMemoryCardAT24C02.Stub.asInterface(at24Vertical));
        clearManagers();
    }

    @After
    public void clearManagers() throws Exception {
        Singletons.clear(MemoryCard4442Manager.class, "instance", "verticalInstance");
        Singletons.clear(MemoryCard102Manager.class, "instance", "verticalInstance");
        Singletons.clear(MemoryCard1608Manager.class, "instance", "uprightInstance");
        Singletons.clear(MemoryCardAT24C02Manager.class, "instance", "verticalInstance");
    }

    private static void readWriteVerify4442(MemoryCard4442Service slot, MemoryCard4442Manager manager) throws Exception {
        slot.insert(new byte[256], new byte[]{0x12, 0x34, 0x56});
        assertEquals(1, manager.state());
        manager.reset();
        assertArrayEquals(new byte[]{(byte) 0xA2, 0x13, 0x10, (byte) 0x91}, manager.readAtrData());
        manager.verify((byte) 0, new byte[]{0x12, 0x34, 0x56});
        manager.write((byte) 0x40, "4442".getBytes());
        assertArrayEquals("4442".getBytes(), manager.read((byte) 0x40, 4));
    }

    @Test
    public void sle4442ReadWriteVerifyOnBothReaders() throws Exception {
        readWriteVerify4442(sle4442, MemoryCard4442Manager.getManager(app));
        readWriteVerify4442(sle4442Vertical, MemoryCard4442Manager.getVerticalManager(app));
    }

    private static void readWriteVerify102(MemoryCard102Service slot, MemoryCard102Manager manager) throws Exception {
        slot.insert(new byte[64], new byte[]{(byte) 0xF0, 0x0F});
        manager.reset();
        manager.verifyPassword(new byte[]{(byte) 0xF0, 0x0F});
        // addresses and lengths in bits, as the mid callers give them
        manager.write(16 * 8, 3 * 8, "102".getBytes());
        assertArrayEquals("102".getBytes(), manager.read(16 * 8, 3 * 8));
    }

    @Test
    public void at102ReadWriteVerifyOnBothReaders() throws Exception {
        readWriteVerify102(at102, MemoryCard102Manager.getManager(app));
        readWriteVerify102(at102Vertical, MemoryCard102Manager.getVertialManager(app));
    }

    private static void readWriteVerify1608(MemoryCard1608Service slot, MemoryCard1608Manager manager) throws Exception {
        slot.insert(new byte[8 * 256], new byte[]{1, 2, 3}, new byte[]{4, 5, 6});
        manager.reset();
        manager.verify((byte) 2, false, new byte[]{1, 2, 3});
        manager.write((byte) 2, (byte) 0x10, "1608".getBytes());
        assertArrayEquals("1608".getBytes(), manager.read((byte) 2, (byte) 0x10, 4));
    }

    @Test
    public void at1608ReadWriteVerifyOnBothReaders() throws Exception {
        readWriteVerify1608(at1608, MemoryCard1608Manager.getManager(app));
        readWriteVerify1608(at1608Vertical, MemoryCard1608Manager.getUprightManager(app));
    }

    private static void readWrite24C02(MemoryCardAT24C02Service slot, MemoryCardAT24C02Manager manager) throws Exception {
        slot.insert(new byte[256]);
        manager.write((byte) 0x20, (byte) 5, "24C02".getBytes());
        assertArrayEquals("24C02".getBytes(), manager.read((byte) 0x20, (byte) 5));
    }

    @Test
    public void at24c02ReadWriteOnBothReaders() throws Exception {
        readWrite24C02(at24, MemoryCardAT24C02Manager.getManager(app));
        readWrite24C02(at24Vertical, MemoryCardAT24C02Manager.getVerticalManager(app));
    }

    @Test
    public void wrongPasswordsAndMissingCardAreRefused() throws Exception {
        sle4442.insert(new byte[256], new byte[]{0x12, 0x34, 0x56});
        MemoryCard4442Manager card4442 = MemoryCard4442Manager.getManager(app);
        try {
            card4442.verify((byte) 0, new byte[]{0x65, 0x43, 0x21});
            fail();
        } catch (Memory4442CardException e) {
            assertEquals(MemoryCard4442Service.WRONG_PASSWORD, e.getErrorId());
        }
        try {
            card4442.write((byte) 0x40, new byte[]{1});
            fail();
        } catch (Memory4442CardException e) {
            assertEquals(MemoryCard4442Service.NOT_VERIFIED, e.getErrorId());
        }
        assertEquals(0x03, card4442.readSecureData()[0]);

        at102.insert(new byte[64], new byte[]{(byte) 0xF0, 0x0F});
        try {
            MemoryCard102Manager.getManager(app).verifyPassword(new byte[]{0, 0});
            fail();
        } catch (Memory102CardException e) {
            assertEquals(MemoryCard102Service.WRONG_PASSWORD, e.getErrorId());
        }

        at1608.insert(new byte[8 * 256], new byte[]{1, 2, 3}, new byte[]{4, 5, 6});
        MemoryCard1608Manager card1608 = MemoryCard1608Manager.getManager(app);
        try {
            card1608.verify((byte) 0, true, new byte[]{1, 2, 3});
            fail();
        } catch (Memory1608CardException e) {
            assertEquals(MemoryCard1608Service.WRONG_PASSWORD, e.getErrorId());
        }
        assertArrayEquals(new byte[]{7}, card1608.readPac((byte) 0, true));

        at24Vertical.remove();
        try {
            MemoryCardAT24C02Manager.getVerticalManager(app).read((byte) 0, (byte) 1);
            fail();
        } catch (MemoryAT24C02CardException e) {
            assertEquals(MemoryCardAT24C02Service.CARD_ABSENT, e.getErrorId());
        }
    }
}

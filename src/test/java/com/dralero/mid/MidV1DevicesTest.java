package com.dralero.mid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dralero.dev_manager.NativeShadows;
import com.dralero.mid.bean.MagCardCmd;
import com.dralero.mid.bean.TrackData;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.imp.socketimp.DeviceFactory;
import com.dralero.mid.inf.ICCardDevInf;
import com.dralero.mid.inf.MEMCardDevInf;
import com.dralero.mid.inf.MagCardDevInf;
import com.dralero.mid.inf.PSAMDevinf;
import com.dralero.mid.inf.RFIDDevInf;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.inf.SystemDevInf;

import com.lorrivia.service.SmartCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** The v1 devices (hardware version below 50) through DeviceFactory, over the JNI clients. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dralero.dev_manager", shadows = {NativeShadows.ShadowUtils.class,
        NativeShadows.ShadowMagCardNative.class, NativeShadows.ShadowSystemDevNative.class,
        NativeShadows.ShadowPrinterNative.class, NativeShadows.ShadowICCardNative.class,
        NativeShadows.ShadowPSAM1CardNative.class, NativeShadows.ShadowMEMCardNative.class,
        NativeShadows.ShadowRFCardNative.class})
public class MidV1DevicesTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override("ro.ct.hw.version.int", "30");
    }

    @Test
    public void magCardSwipeGivesTracksAndTimesOutWithoutCard() throws Exception {
        MagCardDevInf mag = DeviceFactory.getMagCardDev();
        mag.open();
        NativeShadows.ShadowMagCardNative.swipe(null, "6222021234567890=2512", "996222021234567890");
        assertEquals(0, mag.swipeCard());
        MagCardCmd cmd = new MagCardCmd();
        cmd.setMode(MagCardCmd.MODE_NONE_ENCRYPT);
        TrackData data = mag.getData(cmd);
        assertEquals("6222021234567890=2512", new String(data.getSecondTrackData()));
        assertEquals("996222021234567890", new String(data.getThirdTrackData()));

        mag.setTimeout(200);
        try {
            mag.swipeCard();
            fail();
        } catch (DraleroApiException.SocketReadTimeoutException expected) {
        }
        mag.close();
    }

    @Test
    public void systemDevKeepsSerialNumberAndRefusesReservedSlots() throws Exception {
        SystemDevInf sys = DeviceFactory.getSystemDev();
        assertEquals("M3-1.0.5", new String(sys.getSystemVersion()));
        sys.writeStorageLog((short) 0, "SN20240001".getBytes());
        assertEquals("SN20240001", sys.readSerialNum());
        sys.beeper((byte) 2);
        assertEquals(Byte.valueOf((byte) 2), NativeShadows.ShadowSystemDevNative.beeps.get(0));
        try {
            sys.writeStorageLog((short) 0x10, new byte[]{1});
            fail();
        } catch (Exception e) {
            assertEquals("Illegal Argument", e.getMessage());
        }
    }

    @Test
    public void printerPrintsTextAndReportsMissingPaper() throws Exception {
        PrinterDevInf printer = DeviceFactory.getPrinterDev();
        printer.open();
        printer.print("TOTAL 12.50\n".getBytes());
        assertArrayEquals("TOTAL 12.50\n".getBytes(), NativeShadows.ShadowPrinterNative.printed.toByteArray());
        NativeShadows.ShadowPrinterNative.paper = false;
        try {
            printer.print("again\n".getBytes());
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(0xF0, e.getEventId());
        }
        printer.close();
    }

    static final byte[] ATR = {0x3B, 0x02, 0x14, 0x50};
    static final byte[] AID = {(byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10};
    static final byte[] SELECT = {0, (byte) 0xA4, 4, 0, 7, (byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10};
    static final byte[] FCI_OK = {0x6F, 9, (byte) 0x84, 7, (byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10, (byte) 0x90, 0};

    @Test
    public void icCardAndPsamAnswerApdusAndReportAnEmptySlot() throws Exception {
        ICCardDevInf ic = DeviceFactory.getICCardDev();
        ic.open();
        try {
            ic.cardReset();
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(3, e.getDevId());
            assertEquals(0x81, e.getEventId());
        }
        NativeShadows.ShadowICCardNative.slot.insert(new SmartCard(ATR).app(AID, new byte[]{1, 2}));
        assertArrayEquals(ATR, ic.cardReset());
        assertArrayEquals(FCI_OK, ic.send(SELECT));
        ic.close();

        PSAMDevinf psam = DeviceFactory.getPSAMCardDev((byte) 1);
        psam.open();
        try {
            psam.cardReset();
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(4, e.getDevId());
        }
        NativeShadows.ShadowPSAM1CardNative.slot.insert(new SmartCard(ATR).app(AID, new byte[]{1, 2}));
        assertArrayEquals(ATR, psam.cardReset());
        assertArrayEquals(FCI_OK, psam.send(SELECT));
    }

    @Test
    public void memoryCard4442WritesAfterThePscAndRefusesAWrongOne() throws Exception {
        NativeShadows.ShadowMEMCardNative.insert(new byte[]{(byte) 0xA2, 0x13, 0x10, (byte) 0x91}, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        MEMCardDevInf card = DeviceFactory.getMEMCardDev();
        assertTrue(card.reset());
        assertFalse(card.verify((byte) 3, new byte[]{1, 2, 3}));
        assertFalse(card.write((byte) 0x40, (byte) 0x55));
        assertTrue(card.verify((byte) 3, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF}));
        assertTrue(card.write((byte) 0x40, (byte) 0x55));
        assertArrayEquals(new byte[]{(byte) 0xA2, 0x13}, card.read((byte) 0, (byte) 2));
        assertArrayEquals(new byte[]{0x55}, card.read((byte) 0x40, (byte) 1));
    }

    @Test
    public void rfCardAnswersApdusAndReportsAnEmptyField() throws Exception {
        RFIDDevInf rf = DeviceFactory.getRFIDDev();
        rf.open();
        try {
            rf.reset();
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(0x81, e.getEventId());
        }
        NativeShadows.ShadowRFCardNative.field.insert(new SmartCard(ATR).app(AID, new byte[]{1, 2}));
        assertArrayEquals(ATR, rf.reset());
        assertArrayEquals(FCI_OK, rf.send(SELECT));
        rf.close();
    }
}

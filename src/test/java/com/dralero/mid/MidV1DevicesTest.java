package com.dralero.mid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dralero.dev_manager.NativeShadows;
import com.dralero.mid.bean.MagCardCmd;
import com.dralero.mid.bean.TrackData;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.imp.socketimp.DeviceFactory;
import com.dralero.mid.inf.MagCardDevInf;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.inf.SystemDevInf;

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
        NativeShadows.ShadowPrinterNative.class})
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
}

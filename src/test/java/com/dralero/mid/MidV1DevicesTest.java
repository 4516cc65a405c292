package com.dralero.mid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.dralero.dev_manager.NativeShadows;
import com.dralero.mid.bean.MagCardCmd;
import com.dralero.mid.bean.TrackData;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.imp.socketimp.DeviceFactory;
import com.dralero.mid.imp.socketimp.DesfireDevSocketImp;
import com.dralero.mid.inf.DesfireDevInf;
import com.dralero.mid.inf.FelicaDevInf;
import com.dralero.mid.inf.ICCard2DevInf;
import com.dralero.mid.inf.ICCardDevInf;
import com.dralero.mid.inf.MEM1608CardDevInf;
import com.dralero.mid.inf.MEM4428CardDevInf;
import com.dralero.mid.inf.MEMAT24C02CardDevInf;
import com.dralero.mid.inf.MEMCard2DevInf;
import com.dralero.mid.inf.MEMCardDevInf;
import com.dralero.mid.inf.MagCardDevInf;
import com.dralero.mid.inf.MifareDevInf;
import com.dralero.mid.inf.PSAMDevinf;
import com.dralero.mid.inf.RFIDDevInf;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.inf.SystemDevInf;

import com.lorrivia.service.MifareCard;
import com.lorrivia.service.SmartCard;

import java.util.Arrays;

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
        NativeShadows.ShadowRFCardNative.class, NativeShadows.ShadowICCard2Native.class,
        NativeShadows.ShadowPSAM2CardNative.class, NativeShadows.ShadowPSAM3CardNative.class,
        NativeShadows.ShadowVICMEM4442CardNative.class, NativeShadows.ShadowMEMCard2Native.class,
        NativeShadows.ShadowVICMEM102CardNative.class, NativeShadows.ShadowMEM1608CardNative.class,
        NativeShadows.ShadowVICMEM1608CardNative.class, NativeShadows.ShadowMEMAT24C02CardNative.class,
        NativeShadows.ShadowVICMEMAT24C02CardNative.class, NativeShadows.ShadowMEM4428CardNative.class,
        NativeShadows.ShadowVICMEM4428CardNative.class})
public class MidV1DevicesTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override("ro.ct.hw.version.int", "30");
        NativeShadows.ShadowRFCardNative.field.insert(null);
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
        cmd.setMode(MagCardCmd.MODE_SENCOND_AND_ENCRYPT_ALL);
        assertEquals("6222021234567890=2512", new String(mag.getData(cmd).getSecondTrackData()));

        mag.setTimeout(200);
        try {
            mag.swipeCard();
            fail();
        } catch (DraleroApiException.SocketReadTimeoutException expected) {
        }
        mag.close();
    }

    @Test
    public void magCardTellsWhichTracksItReadAndTheSwipeSpeed() throws Exception {
        MagCardDevInf mag = DeviceFactory.getMagCardDev();
        mag.open();
        NativeShadows.ShadowMagCardNative.speed = 1500;
        NativeShadows.ShadowMagCardNative.swipe(null, "6222021234567890=2512", null);
        assertEquals(0, mag.swipeCard3());
        assertEquals(1500, mag.getSwipeCardSpeed());
        // no track read
        NativeShadows.ShadowMagCardNative.swipe(null, null, null);
        assertEquals(1, mag.swipeCard3());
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
        NativeShadows.ShadowPrinterNative.paper = true;
        NativeShadows.ShadowPrinterNative.printed.reset();
        printer.printBarCode(-1, -1, 16, -1, "123");
        assertArrayEquals(new byte[]{0x1D, 0x4C, 16, 0, 0x1D, 0x6B, 0x48, 3, '1', '2', '3'},
                NativeShadows.ShadowPrinterNative.printed.toByteArray());
        printer.printBMP(0, 64, 0, Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888));
        byte[] printed = NativeShadows.ShadowPrinterNative.printed.toByteArray();
        assertArrayEquals(new byte[]{0x1D, 0x2F, 0}, Arrays.copyOfRange(printed, printed.length - 3, printed.length));
        // a bitmap whose download the printer refuses fails instead of printing what it holds
        NativeShadows.ShadowPrinterNative.syncRefusal = 0xE1;
        try {
            printer.printBMP(Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888));
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(0xE1, e.getEventId());
        }
        try {
            printer.printBMP(0, 64, 0, Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888));
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(0xE1, e.getEventId());
        } finally {
            NativeShadows.ShadowPrinterNative.syncRefusal = 0;
        }
        printer.close();
    }

    static final byte[] ATR = {0x3B, 0x02, 0x14, 0x50};
    static final byte[] AID = {(byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10};
    static final byte[] SELECT = {0, (byte) 0xA4, 4, 0, 7, (byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10};
    static final byte[] FCI_OK = {0x6F, 9, (byte) 0x84, 7, (byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10, (byte) 0x90, 0};

    @Test
    public void icCardHaltPowersTheCardDownAndFailsOnAnEmptySlot() throws Exception {
        ICCardDevInf ic = DeviceFactory.getICCardDev();
        NativeShadows.ShadowICCardNative.slot.insert(new SmartCard(ATR).app(AID, new byte[]{1, 2}));
        ic.cardReset();
        ic.halt();
        // powered down, the card answers no more until a reset
        try {
            ic.send(SELECT);
            fail();
        } catch (DraleroApiException.SocketReadTimeoutException expected) {
        }
        assertArrayEquals(ATR, ic.cardReset());
        assertArrayEquals(FCI_OK, ic.send(SELECT));
        NativeShadows.ShadowICCardNative.slot.insert(null);

        ICCard2DevInf ic2 = DeviceFactory.getICCard2Dev();
        NativeShadows.ShadowICCard2Native.slot.insert(null);
        try {
            ic2.halt();
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(0x81, e.getEventId());
        }
    }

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

        ICCard2DevInf ic2 = DeviceFactory.getICCard2Dev();
        ic2.open();
        try {
            ic2.cardReset();
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(13, e.getDevId());
        }
        assertEquals(0, ic2.status());
        NativeShadows.ShadowICCard2Native.slot.insert(new SmartCard(ATR).app(AID, new byte[]{1, 2}));
        assertEquals(1, ic2.status());
        assertArrayEquals(ATR, ic2.cardReset());
        assertArrayEquals(FCI_OK, ic2.send(SELECT));
        assertArrayEquals(FCI_OK, ic2.senAsync(SELECT));

        NativeShadows.Slot[] slots = {NativeShadows.ShadowPSAM2CardNative.slot, NativeShadows.ShadowPSAM3CardNative.slot};
        for (byte no = 2; no <= 3; no++) {
            PSAMDevinf other = DeviceFactory.getPSAMCardDev(no);
            other.open();
            try {
                other.send(SELECT);
                fail();
            } catch (DraleroApiException.IndicationException e) {
                assertEquals(no + 3, e.getDevId());
            }
            slots[no - 2].insert(new SmartCard(ATR).app(AID, new byte[]{1, 2}));
            assertArrayEquals(ATR, other.cardReset());
            assertArrayEquals(FCI_OK, other.send(SELECT));
        }
    }

    @Test
    public void memoryCard4442WritesAfterThePscAndRefusesAWrongOne() throws Exception {
        check4442(DeviceFactory.getMEMCardDev(), NativeShadows.ShadowMEMCardNative.card);
        check4442(DeviceFactory.getVICMEM4442CardDev(), NativeShadows.ShadowVICMEM4442CardNative.card);
    }

    private static void check4442(MEMCardDevInf card, NativeShadows.MemCard slot) throws Exception {
        slot.insert(Arrays.copyOf(new byte[]{(byte) 0xA2, 0x13, 0x10, (byte) 0x91}, 256), new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        assertTrue(card.reset());
        assertEquals(1, card.status());
        assertFalse(card.verify((byte) 3, new byte[]{1, 2, 3}));
        assertFalse(card.write((byte) 0x40, (byte) 0x55));
        assertTrue(card.verify((byte) 3, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF}));
        assertTrue(card.write((byte) 0x40, (byte) 0x55));
        assertArrayEquals(new byte[]{(byte) 0xA2, 0x13}, card.read((byte) 0, (byte) 2));
        assertArrayEquals(new byte[]{0x55}, card.read((byte) 0x40, (byte) 1));
        assertArrayEquals(new byte[]{0x13, 0x10, (byte) 0x91}, card.readData((byte) 1, 3));
        assertArrayEquals(new byte[]{(byte) 0xA2, 0x13, 0x10, (byte) 0x91}, card.readAtrData());
        assertArrayEquals(new byte[]{7, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, card.readSecurityData());
        assertFalse(card.writeProtectData((byte) 1, (byte) 0x14));
        assertTrue(card.writeProtectData((byte) 1, (byte) 0x13));
        assertArrayEquals(new byte[]{(byte) 0xFD, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, card.readProtectData());
        assertFalse(card.write((byte) 1, (byte) 0x55));
        assertTrue(card.changePassword(new byte[]{1, 2, 3}));
        assertTrue(card.reset());
        assertArrayEquals(new byte[]{7, 0, 0, 0}, card.readSecurityData());
        assertTrue(card.verify((byte) 3, new byte[]{1, 2, 3}));
    }

    @Test
    public void memoryCard102WritesBitsAfterTheCodeErasesAndRefusesALongCode() throws Exception {
        check102(DeviceFactory.getMEM2CardDev(), NativeShadows.ShadowMEMCard2Native.card);
        check102(DeviceFactory.getVICMEM102CardDev(), NativeShadows.ShadowVICMEM102CardNative.card);
    }

    private static void check102(MEMCard2DevInf card, NativeShadows.MemCard slot) throws Exception {
        slot.insert(new byte[196], new byte[]{0x12, 0x34});
        card.open();
        assertTrue(card.reset());
        assertEquals(1, card.status());
        assertFalse(card.write((short) 176, new byte[]{(byte) 0xA5, 0x5A}));
        assertFalse(card.verifyPassword(new byte[]{0x12, 0x35}));
        assertTrue(card.verifyPassword(new byte[]{0x12, 0x34}));
        assertTrue(card.write((short) 176, new byte[]{(byte) 0xA5, 0x5A}));
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x5A}, card.read((short) 176, (short) 16));
        assertArrayEquals(new byte[]{0x55}, card.read((short) 180, (short) 8));
        assertTrue(card.eraseData((short) 176, (short) 8));
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x5A}, card.read((short) 176, (short) 16));
        try {
            card.verifyPassword(new byte[]{0x12, 0x34, 0x56});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void memoryCard1608WritesAZoneAfterItsPasswordAndCountsWrongOnes() throws Exception {
        check1608(DeviceFactory.getMEM1608CardDev(), NativeShadows.ShadowMEM1608CardNative.card);
        check1608(DeviceFactory.getVICMEM1608CardDev(), NativeShadows.ShadowVICMEM1608CardNative.card);
    }

    private static void check1608(MEM1608CardDevInf card, NativeShadows.Card1608 slot) throws Exception {
        byte[] write = {0x11, 0x22, 0x33};
        slot.insert(new byte[2048], write, new byte[]{0x44, 0x55, 0x66});
        byte[] data = "ZONE1".getBytes();
        assertTrue(card.reset());
        assertFalse(card.write((byte) 1, (byte) 0x10, data));
        assertFalse(card.verifyPsw((byte) 1, (byte) 1, write));
        assertArrayEquals(new byte[]{7}, card.readPswErrorCounter((byte) 1, (byte) 1));
        assertTrue(card.verifyPsw((byte) 1, (byte) 0, write));
        assertTrue(card.write((byte) 1, (byte) 0x10, data));
        assertArrayEquals(data, card.read((byte) 1, (byte) 0x10, (short) 5));
        assertArrayEquals(new byte[5], card.read((byte) 2, (byte) 0x10, (short) 5));
        assertArrayEquals(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1}, card.readAccessAuthority());
        try {
            card.verifyPsw((byte) 1, (byte) 0, new byte[6]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void memoryCardAT24C02WritesEightBytesAndRefusesFewer() throws Exception {
        checkAT24C02(DeviceFactory.getMEMAT24C02CardDev(), NativeShadows.ShadowMEMAT24C02CardNative.card);
        checkAT24C02(DeviceFactory.getVICMEMAT24C02CardDev(), NativeShadows.ShadowVICMEMAT24C02CardNative.card);
    }

    private static void checkAT24C02(MEMAT24C02CardDevInf card, NativeShadows.MemCard slot) throws Exception {
        slot.insert(new byte[256], null);
        assertEquals(1, card.status());
        assertTrue(card.write((byte) 0x20, (byte) 8, "EEPROM24".getBytes()));
        assertArrayEquals("PROM".getBytes(), card.read((byte) 0x22, (byte) 4));
        try {
            card.write((byte) 0x20, (byte) 4, "ABCD".getBytes());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void memoryCard4428VerifiesOnlyItsPscAndKeepsProtectedBytes() throws Exception {
        check4428(DeviceFactory.getMEM4428CardDev(), NativeShadows.ShadowMEM4428CardNative.card);
        check4428(DeviceFactory.getVICMEM4428CardDev(), NativeShadows.ShadowVICMEM4428CardNative.card);
    }

    private static void check4428(MEM4428CardDevInf card, NativeShadows.MemCard slot) throws Exception {
        byte[] psc = {(byte) 0xFF, (byte) 0xFF};
        assertFalse(card.verifyPassword(psc));
        slot.insert(new byte[1024], psc);
        assertTrue(card.reset());
        assertEquals(1, card.status());
        try {
            card.noProtectWrite((short) 0x100, new byte[]{1, 2});
            fail();
        } catch (DraleroApiException.IndicationException expected) {
        }
        assertTrue(card.verifyPassword(psc));
        assertTrue(card.noProtectWrite((short) 0x100, new byte[]{1, 2}));
        assertTrue(card.protectWrite((short) 0x102, new byte[]{3}));
        assertArrayEquals(new byte[]{1, 2, 3}, card.noProtectRead((short) 0x100, (short) 3));
        // each byte with its protection bit, 0 when protected
        assertArrayEquals(new byte[]{1, 1, 2, 1, 3, 0}, card.protectRead((short) 0x100, (short) 3));
        try {
            card.noProtectWrite((short) 0x102, new byte[]{4});
            fail();
        } catch (DraleroApiException.IndicationException expected) {
        }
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
        assertEquals(6, rf.presentCheck());
        NativeShadows.ShadowRFCardNative.field.insert(new SmartCard(ATR).app(AID, new byte[]{1, 2}));
        assertEquals(0, rf.presentCheck());
        assertArrayEquals(ATR, rf.reset());
        assertArrayEquals(FCI_OK, rf.send(SELECT));
        rf.pwmbeep(new byte[]{0, 100});
        rf.close();
    }

    @Test
    public void mifareM1AuthenticatesWritesAndKeepsValuesAndRefusesAWrongKey() throws Exception {
        MifareCard m1 = new MifareCard(new byte[]{0x1A, 0x2B, 0x3C, 0x4D});
        NativeShadows.ShadowRFCardNative.field.insert(m1);
        MifareDevInf mifare = DeviceFactory.getMifrareDev();
        mifare.open();
        byte[] card = mifare.reset();
        byte[] key = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        try {
            mifare.auth(MifareDevInf.TYPE_KEYA, (byte) 4, new byte[]{1, 2, 3, 4, 5, 6}, card);
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(8, e.getDevId());
        }
        mifare.auth(MifareDevInf.TYPE_KEYA, (byte) 4, key, card);
        byte[] block = "BLOCK FOUR DATA.".getBytes();
        mifare.writeBlock((byte) 4, block);
        assertArrayEquals(block, mifare.readBlock((byte) 4));

        mifare.makeValueBlock((byte) 5, new byte[]{100, 0, 0, 0});
        mifare.addValue((byte) 5, new byte[]{50, 0, 0, 0});
        mifare.delivery((byte) 5);
        mifare.reduceValue((byte) 5, new byte[]{30, 0, 0, 0});
        mifare.delivery((byte) 6);
        assertArrayEquals(new byte[]{(byte) 150, 0, 0, 0}, Arrays.copyOf(mifare.readBlock((byte) 5), 4));
        assertArrayEquals(new byte[]{120, 0, 0, 0}, Arrays.copyOf(mifare.readBlock((byte) 6), 4));
        mifare.halt();
        try {
            mifare.readBlock((byte) 4);
            fail();
        } catch (DraleroApiException.IndicationException expected) {
        }
        mifare.close();
    }

    @Test
    public void felicaWritesAndReadsABlockAndIgnoresAnotherIdm() throws Exception {
        byte[] idm = {1, 2, 3, 4, 5, 6, 7, 8};
        NativeShadows.ShadowRFCardNative.field.insert(new NativeShadows.FelicaCard(idm).service(0x090F, 4));
        FelicaDevInf felica = DeviceFactory.getFelicaDev();
        assertArrayEquals(Arrays.copyOf(idm, 9), felica.requestRespond(idm));
        byte[] service = {0x0F, 0x09};
        byte[] data = "FELICA BLOCK 01.".getBytes();
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 0, 0},
                felica.writeWithoutEncryption(idm, (byte) 1, service, (byte) 1, new byte[]{(byte) 0x80, 1}, data));
        byte[] read = felica.readWithoutEncryption(idm, (byte) 1, service, (byte) 1, new byte[]{(byte) 0x80, 1});
        assertArrayEquals(new byte[]{0, 0, 1}, Arrays.copyOfRange(read, 8, 11));
        assertArrayEquals(data, Arrays.copyOfRange(read, 11, read.length));
        try {
            felica.requestRespond(new byte[]{8, 7, 6, 5, 4, 3, 2, 1});
            fail();
        } catch (DraleroApiException.SocketReadTimeoutException expected) {
        }
        try {
            felica.requestRespond(Arrays.copyOf(idm, 7));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /** DesfireDevSocketImp has no DeviceFactory getter: the test uses the public class itself. */
    @Test
    public void desfireKeepsFilesValuesAndLogsBehindItsKey() throws Exception {
        byte[] aid = {1, 2, 3};
        byte[] key = "DESFIRE KEY 0000".getBytes();
        NativeShadows.ShadowRFCardNative.field.insert(new NativeShadows.DesfireCard().app(aid, key)
                .standardFile(aid, 1, 32).valueFile(aid, 2, 100).logFile(aid, 3, 8));
        DesfireDevInf desfire = new DesfireDevSocketImp();
        desfire.selcetApp(aid);
        try {
            desfire.auth((byte) 0, "WRONG KEY 000000".getBytes());
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(0xAE, e.getEventId());
        }
        desfire.auth((byte) 0, key);
        desfire.writeStandardFile((byte) 1, 4, "CARDDATA".getBytes());
        assertArrayEquals("CARDDATA".getBytes(), desfire.readStandardFile((byte) 1, 4, 8));
        desfire.addNumericFile((byte) 2, new byte[]{20, 0, 0, 0}, key);
        desfire.reduceNumericFile((byte) 2, new byte[]{50, 0, 0, 0}, key);
        assertArrayEquals(new byte[]{70, 0, 0, 0}, desfire.readNumericFile((byte) 2, key));
        desfire.writeLogFile((byte) 3, 0, "TXN00001".getBytes());
        desfire.writeLogFile((byte) 3, 0, "TXN00002".getBytes());
        assertArrayEquals("TXN00001TXN00002".getBytes(), desfire.readLogFile((byte) 3, 0, 0));
        desfire.clearLogFile((byte) 3);
        try {
            desfire.readLogFile((byte) 3, 0, 0);
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(0xBE, e.getEventId());
        }
    }
}

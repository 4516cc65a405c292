package com.dralero.mid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;

import com.dralero.mid.bean.MagCardCmd;
import com.dralero.mid.bean.PINPadUtil;
import com.dralero.mid.bean.TrackData;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.imp.socketimp.DeviceFactory;
import com.dralero.mid.inf.ICCardDevInf;
import com.dralero.mid.inf.MEMCardDevInf;
import com.dralero.mid.inf.MagCardDevInf;
import com.dralero.mid.inf.MifareDevInf;
import com.dralero.mid.inf.PINPadDevInf;
import com.dralero.mid.inf.PSAMDevinf;
import com.dralero.mid.inf.RFIDDevInf;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.inf.SystemDevInf;
import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.iccard.ICCardManager;
import com.lorrivia.dev.magcard.MagCardManager;
import com.lorrivia.dev.memorycard.MemoryCard4442Manager;
import com.lorrivia.dev.pinpad.PinPadManager;
import com.lorrivia.dev.printer.PrinterManager;
import com.lorrivia.dev.psamcard.PSAMCardManager;
import com.lorrivia.dev.rfcard.RFLegacyManager;
import com.lorrivia.dev.system.SystemDevManager;
import com.lorrivia.dev.iccard.IICCard;
import com.lorrivia.dev.magcard.IMagCard;
import com.lorrivia.dev.memorycard.IMemoryCard4442;
import com.lorrivia.dev.pinpad.IPinPad;
import com.lorrivia.dev.printer.IPrinter;
import com.lorrivia.dev.psamcard.IPSAMCard;
import com.lorrivia.dev.rfcard.IRFCard;
import com.lorrivia.dev.system.ISystemDev;
import com.lorrivia.service.ICCardService;
import com.lorrivia.service.MagCardService;
import com.lorrivia.service.MemoryCard4442Service;
import com.lorrivia.service.MifareCard;
import com.lorrivia.service.PSAMCardService;
import com.lorrivia.service.PinPadService;
import com.lorrivia.service.PrinterService;
import com.lorrivia.service.RFCardService;
import com.lorrivia.service.SmartCard;
import com.lorrivia.service.SystemDevService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;

/** The v2 devices (hardware version 50 and up) through DeviceFactory, over the com.lorrivia.dev managers. */
@RunWith(RobolectricTestRunner.class)
public class MidV8DevicesTest {
    private static final MagCardService reader = new MagCardService();
    private static final SystemDevService system = new SystemDevService("V8-2.1.0");
    private static final PrinterService printerService = new PrinterService();
    private static final ICCardService icSlot = new ICCardService(3);
    private static final PSAMCardService psamSlot = new PSAMCardService(4);
    private static final MemoryCard4442Service mem4442 = new MemoryCard4442Service(14);
    private static final RFCardService field = new RFCardService();
    private static final PinPadService pad = new PinPadService("PP-1.0");

    @Before
    public void setUp() throws Exception {
        Singletons.clear(MagCardManager.class, "instance");
        Singletons.clear(SystemDevManager.class, "instance");
        Singletons.clear(PrinterManager.class, "instance");
        Singletons.clear(ICCardManager.class, "normalManager", "verticalManager");
        Singletons.clear(PSAMCardManager.class, "manager1");
        Singletons.clear(MemoryCard4442Manager.class, "instance");
        Singletons.clear(RFLegacyManager.class, "instance");
        Singletons.clear(PinPadManager.class, "instance");
        ShadowSystemProperties.override("ro.ct.hw.version.int", "50");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_MSR", "android.permission.CLOUDPOS_SYSTEM_DEV",
                "android.permission.CLOUDPOS_PRINTER", "android.permission.CLOUDPOS_SMARTCARD",
                "android.permission.CLOUDPOS_CONTACTLESS_CARD", "android.permission.CLOUDPOS_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_magcard", IMagCard.class, IMagCard.Stub.asInterface(reader));
        ShadowServiceManager.addBinderService("xzf_device_system", ISystemDev.class, ISystemDev.Stub.asInterface(system));
        ShadowServiceManager.addBinderService("xzf_device_printer", IPrinter.class, IPrinter.Stub.asInterface(printerService));
        ShadowServiceManager.addBinderService("xzf_device_iccard", IICCard.class, IICCard.Stub.asInterface(icSlot));
        ShadowServiceManager.addBinderService("xzf_device_psamcard1", IPSAMCard.class, IPSAMCard.Stub.asInterface(psamSlot));
        ShadowServiceManager.addBinderService("xzf_device_memorycard_4442_service", IMemoryCard4442.class,
                IMemoryCard4442.Stub.asInterface(mem4442));
        ShadowServiceManager.addBinderService("xzf_device_rfcard", IRFCard.class, IRFCard.Stub.asInterface(field));
        ShadowServiceManager.addBinderService("xzf_device_pinpad", IPinPad.class, IPinPad.Stub.asInterface(pad));
        DeviceFactory.setCtx(app);
    }

    @Test
    public void magCardSwipeGivesTracksAndTimesOutWithoutCard() throws Exception {
        MagCardDevInf mag = DeviceFactory.getMagCardDev();
        reader.swipe(null, "6222021234567890=2512", "996222021234567890");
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

        // a swipe that fails before its timeout leaves no timer to cancel the next one
        mag.setTimeout(1000);
        new Thread(() -> {
            try {
                Thread.sleep(500);
                reader.swipeFailed();
                Thread.sleep(700);
                reader.swipe(null, "6222021234567890=2512", "996222021234567890");
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start();
        assertEquals(1, mag.swipeCard());
        assertEquals(0, mag.swipeCard());
    }

    @Test
    public void systemDevKeepsSerialNumberAndRefusesReservedSlots() throws Exception {
        SystemDevInf sys = DeviceFactory.getSystemDev();
        assertEquals("V8-2.1.0", new String(sys.getSystemVersion()));
        sys.writeStorageLog((short) 0, "SN20240001".getBytes());
        assertEquals("SN20240001", sys.readSerialNum());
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
        printer.print("TOTAL 12.50\n".getBytes());
        assertArrayEquals("TOTAL 12.50\n".getBytes(), printerService.printedBytes());
        printerService.outOfPaper();
        try {
            printer.print("again\n".getBytes());
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(7, e.getDevId());
        }
        printerService.loadPaper();
        int before = printerService.printedBytes().length;
        printer.printBarCode(-1, -1, 16, -1, "123");
        byte[] printed = printerService.printedBytes();
        assertArrayEquals(new byte[]{0x1D, 0x4C, 16, 0, 0x1D, 0x6B, 0x48, 3, '1', '2', '3'},
                Arrays.copyOfRange(printed, before, printed.length));
        printer.printBMP(0, 64, 0, Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888));
        printed = printerService.printedBytes();
        assertArrayEquals(new byte[]{0x1D, 0x2F, 0}, Arrays.copyOfRange(printed, printed.length - 3, printed.length));
    }

    @Test
    public void icCardAndPsamAnswerApdusAndReportAnEmptySlot() throws Exception {
        ICCardDevInf ic = DeviceFactory.getICCardDev();
        try {
            ic.cardReset();
            fail();
        } catch (DeviceBaseException e) {
            assertEquals(0x81, e.getErrorId());
        }
        icSlot.insert(new SmartCard(MidV1DevicesTest.ATR).app(MidV1DevicesTest.AID, new byte[]{1, 2}));
        assertArrayEquals(MidV1DevicesTest.ATR, ic.cardReset());
        assertArrayEquals(MidV1DevicesTest.FCI_OK, ic.send(MidV1DevicesTest.SELECT));

        PSAMDevinf psam = DeviceFactory.getPSAMCardDev((byte) 1);
        try {
            psam.cardReset();
            fail();
        } catch (DraleroApiException.IndicationException e) {
            assertEquals(4, e.getDevId());
        }
        psamSlot.insert(new SmartCard(MidV1DevicesTest.ATR).app(MidV1DevicesTest.AID, new byte[]{1, 2}));
        assertArrayEquals(MidV1DevicesTest.ATR, psam.cardReset());
        assertArrayEquals(MidV1DevicesTest.FCI_OK, psam.send(MidV1DevicesTest.SELECT));
    }

    @Test
    public void memoryCard4442WritesAfterThePscAndRefusesAWrongOne() throws Exception {
        mem4442.insert(new byte[]{(byte) 0xA2, 0x13, 0x10, (byte) 0x91}, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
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
    public void rfCardAnswersApdusAndRefusesThemWithAnEmptyField() throws Exception {
        RFIDDevInf rf = DeviceFactory.getRFIDDev();
        rf.open();
        try {
            rf.send(MidV1DevicesTest.SELECT);
            fail();
        } catch (DeviceBaseException expected) {
        }
        field.tap(new byte[]{1, 2, 3, 4}, new SmartCard(MidV1DevicesTest.ATR).app(MidV1DevicesTest.AID, new byte[]{1, 2}));
        byte[] reset = rf.reset();
        assertArrayEquals(MidV1DevicesTest.ATR, java.util.Arrays.copyOfRange(reset, reset.length - 4, reset.length));
        assertArrayEquals(MidV1DevicesTest.FCI_OK, rf.send(MidV1DevicesTest.SELECT));
        rf.close();
    }

    @Test
    public void mifareValueRestoredAndTransferredToABackupBlock() throws Exception {
        MifareDevInf mifare = DeviceFactory.getMifrareDev();
        mifare.open();
        field.tap(new MifareCard(new byte[]{0x21, 0x32, 0x43, 0x54}));
        byte[] cardSn = mifare.reset();
        mifare.auth(MifareDevInf.TYPE_KEYA, (byte) 8, new byte[]{-1, -1, -1, -1, -1, -1}, cardSn);
        mifare.makeValueBlock((byte) 9, new byte[]{100, 0, 0, 0});
        mifare.reduceValue((byte) 9, new byte[]{10, 0, 0, 0});
        mifare.recovery((byte) 9);
        mifare.delivery((byte) 10);
        assertArrayEquals(new byte[]{0x5A, 0, 0, 0, (byte) 0xA5, -1, -1, -1, 0x5A, 0, 0, 0, 9, (byte) 0xF6, 9, (byte) 0xF6},
                mifare.readBlock((byte) 10));
        try {
            mifare.delivery((byte) 10);
            fail();
        } catch (DeviceBaseException expected) {
        }
        mifare.writeM1Storage((byte) 3, (byte) 0x7E);
        assertArrayEquals(new byte[]{0x7E}, mifare.readM1Storage((byte) 3));
    }

    private static byte[] des3(int mode, String transformation, byte[] key, byte[] data) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(transformation);
        byte[] k24 = java.util.Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k24, 16, 8);
        javax.crypto.spec.SecretKeySpec ks = new javax.crypto.spec.SecretKeySpec(k24, "DESede");
        if (transformation.contains("CBC")) {
            c.init(mode, ks, new javax.crypto.spec.IvParameterSpec(new byte[8]));
        } else {
            c.init(mode, ks);
        }
        return c.doFinal(data);
    }

    @Test
    public void pinPadMacsWithTheLoadedWorkKeyAndRefusesAMissingOne() throws Exception {
        byte[] mainKey = "0123456789ABCDEF".getBytes();
        byte[] mak = "FEDCBA9876543210".getBytes();
        PINPadDevInf pinPad = DeviceFactory.getPINPadDev();
        // type 0xC0: not SM4, no check value; key index 1, key id 0xFF = main key; key from byte 5
        pinPad.downloadKEK_WK(cat(new byte[]{(byte) 0xC0, 1, (byte) 0xFF, 0, 0}, mainKey));
        byte[] encMak = des3(javax.crypto.Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", mainKey, mak);
        // type 0xC2: work key type 2 (MAC), index 2, under main key 1
        pinPad.downloadKEK_WK(cat(new byte[]{(byte) 0xC2, 2, 1, 0, 0}, encMak));

        byte[] data = "6222021234567890000012500".getBytes();
        PINPadUtil.GetMacCmd cmd = new PINPadUtil.GetMacCmd();
        cmd.setMode(PINPadUtil.GetMacCmd.MODE_DEFAULT);
        cmd.setType(PINPadUtil.GetMacCmd.TYPE_X9_9);
        cmd.setwKeyID((byte) 2);
        cmd.setData(data);
        byte[] cbc = des3(javax.crypto.Cipher.ENCRYPT_MODE, "DESede/CBC/NoPadding", mak, java.util.Arrays.copyOf(data, 32));
        assertArrayEquals(java.util.Arrays.copyOfRange(cbc, 24, 32), pinPad.getMac(cmd));

        cmd.setwKeyID((byte) 7);
        try {
            pinPad.getMac(cmd);
            fail();
        } catch (DraleroApiException.PINPadException expected) {
        }
    }

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}

package com.dralero.mid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dralero.dev_manager.FinancialShadows;
import com.dralero.dev_manager.NativeShadows;
import com.dralero.dev_manager.PeripheralShadows;
import com.dralero.mid.bean.PINPadUtil;
import com.dralero.mid.bean.XZF10PINpadUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.imp.socketimp.DeviceFactory;
import com.dralero.mid.inf.CashierSysInf;
import com.dralero.mid.inf.ExternalPINPadInf;
import com.dralero.mid.inf.ICCardFinancialAppCmdInf;
import com.dralero.mid.inf.ICCardFinancialKernelCmdInf;
import com.dralero.mid.inf.ICCardLoadToKernelRequstCmdInf;
import com.dralero.mid.inf.KeyEventInf;
import com.dralero.mid.inf.ModemInf;
import com.dralero.mid.inf.PINPadDevInf;
import com.dralero.mid.inf.PINPadGlobalNorKeyUtilInf;
import com.dralero.mid.inf.ScreenTouchListener;
import com.dralero.mid.inf.SerialPortInf;
import com.dralero.mid.inf.SystemDevInf;
import com.dralero.mid.inf.UpdateM3Inf;
import com.dralero.mid.inf.XZF10PINPadInf;

import com.lorrivia.service.SmartCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The v1 PIN pad, serial port, key and touch jobs through DeviceFactory, over the JNI clients. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dralero.dev_manager", shadows = {NativeShadows.ShadowUtils.class,
        PeripheralShadows.ShadowPinPadNative.class, PeripheralShadows.ShadowKeyDevNative.class,
        PeripheralShadows.ShadowTouchDevNative.class, PeripheralShadows.ShadowSerialPort2Native.class,
        PeripheralShadows.ShadowSerialPort7Native.class, PeripheralShadows.ShadowM3UpgradeNative.class,
        PeripheralShadows.ShadowModemNative.class, PeripheralShadows.ShadowPINPadGlobalNorKeyNative.class,
        PeripheralShadows.ShadowCashDrawerSystemDevNative.class, NativeShadows.ShadowICCardNative.class,
        FinancialShadows.ShadowFinancialAppNative.class, FinancialShadows.ShadowFinancialKernelNative.class,
        FinancialShadows.ShadowImportKernelRequestNative.class, PeripheralShadows.ShadowXZF10Native.class})
public class MidV1PeripheralsTest {
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final byte[] TMK = HEX.parseHex("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] PIK = HEX.parseHex("1111111111111111222222222222222A");
    private static final byte[] MAK = HEX.parseHex("3333333333333333444444444444444C");
    private static final byte[] MAC_DATA = "6222021234567890000012500".getBytes();

    @Before
    public void setUp() {
        ShadowSystemProperties.override("ro.ct.hw.version.int", "30");
    }

    private static byte[] des3(String transformation, byte[] key, byte[] data) throws Exception {
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        Cipher c = Cipher.getInstance(transformation);
        if (transformation.contains("CBC")) {
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
        } else {
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
        }
        return c.doFinal(data);
    }

    /** The X9.9 MAC of MAC_DATA under MAK: the last block of its 3DES CBC, zero-padded. */
    private static byte[] macOfData() throws Exception {
        byte[] cbc = des3("DESede/CBC/NoPadding", MAK, Arrays.copyOf(MAC_DATA, 32));
        return Arrays.copyOfRange(cbc, 24, 32);
    }

    private static byte[] checkValue(byte[] key) throws Exception {
        return Arrays.copyOf(des3("DESede/ECB/NoPadding", key, new byte[8]), 4);
    }

    /** The call's result, run on a thread of its own; fails when it has not ended within 5 s. */
    private static <T> T within5s(java.util.concurrent.Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get(5, TimeUnit.SECONDS);
    }

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Test
    public void pinPadMacsAndTakesAPinWithItsKeysAndTimesOutWithoutOne() throws Exception {
        PINPadDevInf pad = DeviceFactory.getPINPadDev();
        pad.open();
        // type 0xC0: no check value; key index 1, key id 0xFF = main key; key from byte 5
        pad.downloadKEK_WK(cat(new byte[]{(byte) 0xC0, 1, (byte) 0xFF, 0, 0}, TMK));
        // type 0xC1/0xC2: PIN/MAC key; work key index 1, under main key 1
        pad.downloadKEK_WK(cat(new byte[]{(byte) 0xC1, 1, 1, 0, 0}, des3("DESede/ECB/NoPadding", TMK, PIK)));
        pad.downloadKEK_WK(cat(new byte[]{(byte) 0xC2, 1, 1, 0, 0}, des3("DESede/ECB/NoPadding", TMK, MAK)));

        PINPadUtil.GetMacCmd mac = new PINPadUtil.GetMacCmd();
        mac.setMode(PINPadUtil.GetMacCmd.MODE_DEFAULT);
        mac.setType(PINPadUtil.GetMacCmd.TYPE_X9_9);
        mac.setwKeyID((byte) 1);
        mac.setData(MAC_DATA);
        assertArrayEquals(macOfData(), pad.getMac(mac));

        PINPadUtil.GetPINCmd pin = new PINPadUtil.GetPINCmd();
        pin.setwKeyId((byte) 1);
        pin.setEncryMode(PINPadUtil.GetPINCmd.MODE_ISO_ENCRYPT_TWO);
        pin.setMin((byte) 4);
        pin.setMax((byte) 12);
        final List<Integer> echoed = new CopyOnWriteArrayList<>();
        pad.setInputTimeOut(10_000);
        PeripheralShadows.ShadowPinPadNative.type("1234");
        assertArrayEquals(des3("DESede/ECB/NoPadding", PIK, HEX.parseHex("241234FFFFFFFFFF")),
                pad.getPin(pin, (len, text) -> echoed.add(len)));
        assertEquals(Arrays.asList(1, 2, 3, 4), echoed);
        // the PIN block is not written to the log
        String block = HEX.withDelimiter(" ").formatHex(
                des3("DESede/ECB/NoPadding", PIK, HEX.parseHex("241234FFFFFFFFFF")), 0, 4);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("postEventFromNative")) {
            assertFalse(item.msg, item.msg.contains(block));
        }

        // the customer keys nothing within the input timeout
        pad.setInputTimeOut(300);
        try {
            pad.getPin(pin, (len, text) -> echoed.add(len));
            fail();
        } catch (DraleroApiException.SocketReadTimeoutException expected) {
        }
        pad.close();
    }

    @Test
    public void pinPadGivesRandomsCheckValuesAndDataCipheredUnderItsKeysAndItsVersion() throws Exception {
        PINPadDevInf pad = DeviceFactory.getPINPadDev();
        pad.open();
        assertEquals(8, pad.getRandom().length);
        assertFalse(Arrays.equals(pad.getRandom(), pad.getRandom()));
        byte[] tdk = HEX.parseHex("5555555555555555666666666666666E");
        pad.downloadKEK_WK(cat(new byte[]{(byte) 0xC0, 2, (byte) 0xFF, 0, 0}, TMK));
        // type 0xC3: data key, index 2, under main key 2
        pad.downloadKEK_WK(cat(new byte[]{(byte) 0xC3, 2, 2, 0, 0}, des3("DESede/ECB/NoPadding", TMK, tdk)));
        assertArrayEquals(checkValue(tdk), pad.getCheckValue(3, 2, 0, null));
        byte[] plain = "0123456789ABCDEF".getBytes();
        // flags 0: ECB; 2: CBC from a zero IV; 0x41: decrypt, CBC from the IV given
        assertArrayEquals(des3("DESede/ECB/NoPadding", tdk, plain), pad.encryptData(cat(new byte[]{0, 2}, plain)));
        byte[] cbc = pad.encryptData(cat(new byte[]{2, 2}, plain));
        assertArrayEquals(des3("DESede/CBC/NoPadding", tdk, plain), cbc);
        assertArrayEquals(plain, pad.encryptData(cat(cat(new byte[]{0x41, 2}, new byte[8]), cbc)));

        PeripheralShadows.ShadowPinPadNative.version = new String[]{"B-1.0", "H-2", "20240101", "A-3.1", "H-3", "20240601"};
        PINPadUtil.GetPINPadVersion version = pad.getPinpadVer();
        assertEquals("B-1.0", version.getBootSoftVer());
        assertEquals("20240101", version.getBootBuildTime());
        assertEquals("H-3", version.getAppHardVer());
        assertEquals("A-3.1", version.getAppSoftVer());
        // no data key at index 9
        try {
            pad.getCheckValue(3, 9, 0, null);
            fail();
        } catch (DraleroApiException.PINPadException expected) {
        }
    }

    @Test
    public void externalPinPadTakesAMainKeyDecryptedUnderTheStoredKeyAndRefusesAWrongCheckValue() throws Exception {
        byte[] kek = HEX.parseHex("00112233445566778899AABBCCDDEEFF");
        DeviceFactory.getPINPadDev().downKEY(kek);
        ExternalPINPadInf pad = DeviceFactory.getExternalPINPadDev();
        pad.open();
        // algorithm 0: the main key in 3DES CBC under the stored key; the pad keeps it at index 0
        pad.downTMK(des3("DESede/CBC/NoPadding", kek, TMK), checkValue(TMK), (byte) 0);
        pad.updateWKey((byte) 0, (byte) 2, (byte) 1, des3("DESede/ECB/NoPadding", TMK, MAK), checkValue(MAK));
        try {
            pad.downTMK(des3("DESede/CBC/NoPadding", kek, TMK), checkValue(MAK), (byte) 0);
            fail();
        } catch (DraleroApiException.ExternalPINPadException expected) {
        }
        pad.close();
    }

    @Test
    public void serialPortSendsAndReceivesAndAnswersNullWhenNothingArrives() throws Exception {
        SerialPortInf port = DeviceFactory.getSerialPortDev();
        port.open((byte) 2, 9600, (byte) 8, (byte) 0, (byte) 1);
        port.send("AT\r".getBytes());
        assertArrayEquals("AT\r".getBytes(), PeripheralShadows.ShadowSerialPort2Native.sent.poll(5, TimeUnit.SECONDS));
        port.setTimeout(5000);
        PeripheralShadows.ShadowSerialPort2Native.farEnd("OK\r".getBytes());
        assertArrayEquals("OK\r".getBytes(), port.receive());
        port.setTimeout(200);
        assertNull(port.receive());
        // 5000 bytes arrive unread, more than the 4 KiB buffer holds: the newest 4095 are kept
        byte[] data = new byte[5000];
        new java.util.Random(7).nextBytes(data);
        PeripheralShadows.ShadowSerialPort2Native.farEnd(Arrays.copyOf(data, 4000));
        PeripheralShadows.ShadowSerialPort2Native.farEnd(Arrays.copyOfRange(data, 4000, 5000));
        Thread.sleep(500);
        assertArrayEquals(Arrays.copyOfRange(data, 905, 5000), port.receive());
        port.close();
    }

    @Test
    public void keyAndTouchEventsReachTheCallerUntilClosed() throws Exception {
        KeyEventInf keys = DeviceFactory.getKeyEventInf();
        FutureTask<Integer> key = new FutureTask<>(keys::readKeyEvent);
        new Thread(key).start();
        PeripheralShadows.ShadowKeyDevNative.press(0x010D);
        assertEquals(0x010D, (int) key.get(5, TimeUnit.SECONDS));
        keys.closeKeyEvent();
        // closed: a read answers 0 without waiting for a key
        assertEquals(0, keys.readKeyEvent());

        final ScreenTouchListener touch = DeviceFactory.getScreenTouchListener();
        final LinkedBlockingQueue<Integer> touches = new LinkedBlockingQueue<>();
        FutureTask<Object> listening = new FutureTask<>(() -> {
            touch.setOnTouchListsner(touches::add);
            return null;
        });
        new Thread(listening).start();
        PeripheralShadows.ShadowTouchDevNative.touch(0);
        PeripheralShadows.ShadowTouchDevNative.touch(1);
        assertEquals(0, (int) touches.poll(5, TimeUnit.SECONDS));
        assertEquals(1, (int) touches.poll(5, TimeUnit.SECONDS));
        touch.close();
        PeripheralShadows.ShadowTouchDevNative.touch(0);
        listening.get(5, TimeUnit.SECONDS);
        // closed: a touch after close does not reach the listener
        assertNull(touches.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void externalPinPadHandwritingStartsOnItsOwnLinkAndEndsWithoutAnAnswer() throws Exception {
        ExternalPINPadInf pad = DeviceFactory.getExternalPINPadDev();
        pad.open();
        try {
            pad.handWriting(new byte[3]);
            fail();
        } catch (Exception e) {
            assertEquals("invalid tag data...", e.getMessage());
        }
        // the pad does not answer the start frame: the exchange is ended and the default link is back
        try {
            pad.handWriting(null);
            fail();
        } catch (DraleroApiException.ExternalPINPadException expected) {
        }
        assertEquals("63@115200 020002A003A1", PeripheralShadows.ShadowSerialPort7Native.sent.poll());
        assertEquals("63@115200 020002A303A2", PeripheralShadows.ShadowSerialPort7Native.sent.poll());
        assertNull(PeripheralShadows.ShadowSerialPort7Native.sent.poll());
        assertEquals("01@9600", PeripheralShadows.ShadowSerialPort7Native.link);
        pad.close();
    }

    @Test
    public void m3UpgradeReportsProgressUntilFinishedAndAnErrorWithoutAnImage() throws Exception {
        UpdateM3Inf m3 = DeviceFactory.getUpdateM3Inf();
        m3.open();
        byte[] firmware = new byte[4096];
        Arrays.fill(firmware, (byte) 0x3C);
        PeripheralShadows.ShadowM3UpgradeNative.image = firmware;
        final List<String> steps = new CopyOnWriteArrayList<>();
        UpdateM3Inf.OnUpdateM3Listener listener = new UpdateM3Inf.OnUpdateM3Listener() {
            public void onStart() {
                steps.add("start");
            }

            public void onUpdate(int percent) {
                steps.add(percent + "%");
            }

            public void onFinished() {
                steps.add("finished");
            }

            public void onError(Exception e) {
                steps.add("error " + e.getMessage());
            }
        };
        m3.start(listener);
        assertEquals(Arrays.asList("start", "25%", "50%", "75%", "100%", "finished"), steps);
        assertArrayEquals(firmware, PeripheralShadows.ShadowM3UpgradeNative.flashed);

        // no firmware image to write
        steps.clear();
        PeripheralShadows.ShadowM3UpgradeNative.image = null;
        m3.start(listener);
        assertEquals(Arrays.asList("start", "error startM3Upgrade"), steps);
        m3.close();
    }

    @Test
    public void modemDialsAHostExchangesDataTellsItsVersionsAndRefusesToSendBeforeDialing() throws Exception {
        PeripheralShadows.ShadowModemNative.answer("95555", request -> ("ACK " + new String(request)).getBytes());
        ModemInf modem = DeviceFactory.getModemDev();
        modem.open();
        assertEquals("OK", modem.atcmd("AT"));
        try {
            modem.sendAndReceiveData("0800".getBytes(), "cmnet");
            fail();
        } catch (DraleroApiException.ModemUnConnectException expected) {
        }
        assertEquals(0, modem.dial("95555"));
        assertEquals(2, modem.getLinkState());
        assertEquals("ACK cmnet0800", new String(modem.sendAndReceiveData("0800".getBytes(), "cmnet")));
        modem.hangup();
        assertEquals(0, modem.getLinkState());
        PeripheralShadows.ShadowModemNative.version = new String[]{"1.203", "2.001", "3.045"};
        assertEquals("{v_boot=2.001, v_hadware=1.203, v_software=3.045}", new java.util.TreeMap<>(modem.getVersion()).toString());
        modem.close();
        try {
            modem.getVersion();
            fail();
        } catch (DraleroApiException.IndicationException expected) {
        }
    }

    @Test
    public void pinPadKeyboardOpensAndClosesAndRefusesToCloseTwice() throws Exception {
        PINPadGlobalNorKeyUtilInf keyboard = DeviceFactory.getPINPadGlobalNkeyUtil();
        keyboard.openPinpadKeyboard();
        assertEquals(1, keyboard.pinpadKeyboardState());
        keyboard.closePinpadKeyboard();
        assertEquals(0, keyboard.pinpadKeyboardState());
        try {
            keyboard.closePinpadKeyboard();
            fail();
        } catch (DraleroApiException.IndicationException expected) {
        }
    }

    @Test
    public void cashDrawerPopsAndTheSystemDeviceTellsItsVersionAndSetsALed() throws Exception {
        CashierSysInf cashier = DeviceFactory.getCashierSystem();
        cashier.popCashBox();
        assertEquals(1, PeripheralShadows.ShadowCashDrawerSystemDevNative.pops);
        SystemDevInf sys = DeviceFactory.getSystemDev();
        PeripheralShadows.ShadowCashDrawerSystemDevNative.version = "BOOT-2.1";
        assertEquals("BOOT-2.1", new String(sys.readVersion()));
        sys.comTest();
        sys.setLed((byte) 2, (short) 300, (short) 700);
        assertArrayEquals(new int[]{300, 700}, PeripheralShadows.ShadowCashDrawerSystemDevNative.leds.get(2));
    }

    @Test
    public void emvTransactionOnTheInsertedCardRunsToOnlineAndAnAnswerNotAskedForIsRefused() throws Exception {
        ICCardFinancialAppCmdInf app = DeviceFactory.getICCardFinancialAppDev();
        final ICCardFinancialKernelCmdInf kernel = DeviceFactory.getICCardFinancialKernelDev();
        final ICCardLoadToKernelRequstCmdInf answers = DeviceFactory.getICCardLoadToKernelRequstCmdInf();
        byte[] aid = HEX.parseHex("A0000003330101");
        app.updateAIDParams((byte) 1, HEX.parseHex("9F0607A0000003330101DF010100"));
        assertArrayEquals(new byte[]{1}, app.aidParamRead(new byte[]{1}));
        // the kernel has asked for no PIN yet
        try {
            answers.pinByUser(HEX.parseHex("041274EDCBA9876F"));
            fail();
        } catch (DraleroApiException.PBOCException expected) {
        }

        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report = (type, data) -> {
            events.add(Integer.toHexString(type) + (data.length == 0 ? "" : " " + HEX.formatHex(data)));
            try {
                if (type == 0) {
                    answers.amountByUser(HEX.parseHex("01000000001000")); // status 01, amount n12
                } else if (type == 1) {
                    answers.pinByUser(HEX.parseHex("041274EDCBA9876F"));
                }
            } catch (Exception e) {
                events.add(e.toString());
            }
        };
        NativeShadows.ShadowICCardNative.slot.insert(new SmartCard(HEX.parseHex("3B021450"))
                .app(aid, HEX.parseHex("5A0862220212345678905F2403271231")));
        // the kernel's steps wait for their final event with no end of their own
        within5s(() -> {
            kernel.standardDebitAndCreditStartProcInf(null, report);
            return null;
        });
        assertEquals("0", events.poll(5, TimeUnit.SECONDS));
        assertEquals("80", events.poll(5, TimeUnit.SECONDS));
        within5s(() -> {
            kernel.standardDebitAndCreditKernelProcInf(null, report);
            return null;
        });
        assertEquals("1", events.poll(5, TimeUnit.SECONDS));
        assertEquals("83 5A0862220212345678909F0206000000001000", events.poll(5, TimeUnit.SECONDS));
        within5s(() -> {
            kernel.inputOnlineRespDataInf(HEX.parseHex("018A023030"), report);
            return null;
        });
        assertEquals("80", events.poll(5, TimeUnit.SECONDS));
        assertEquals("9F02060000000010008A023030", HEX.formatHex(within5s(() -> kernel.readKernelData(HEX.parseHex("9F028A")))));
    }

    @Test
    public void aCardCheckWaitingForACardIsCancelled() throws Exception {
        final ICCardFinancialAppCmdInf app = DeviceFactory.getICCardFinancialAppDev();
        // the check waits up to 2 s for a card that does not come
        FutureTask<Void> check = new FutureTask<>(() -> {
            app.checkCard((byte) 0, (byte) 2, (type, data) -> {
            });
            return null;
        });
        new Thread(check).start();
        Thread.sleep(200);
        final LinkedBlockingQueue<Integer> cancelled = new LinkedBlockingQueue<>();
        app.cancelCheck((byte) 1, (type, data) -> cancelled.add(type));
        assertEquals(Integer.valueOf(0), cancelled.poll(1, TimeUnit.SECONDS));
        assertFalse("the cancel answered while the check still waited", check.isDone());
        check.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void externalPinPadKeysMacsAndTakesAPinAndRefusesAMacWithoutItsKey() throws Exception {
        ExternalPINPadInf pad = DeviceFactory.getExternalPINPadDev();
        pad.open();
        byte[] random = pad.getRandom();
        assertEquals(8, random.length);
        assertFalse(Arrays.equals(random, pad.getRandom()));
        PeripheralShadows.ShadowSerialPort7Native.sn = "EP20240001";
        PeripheralShadows.ShadowSerialPort7Native.firmware = "FW-2.3";
        assertArrayEquals(Arrays.copyOf("EP20240001".getBytes(), 16), pad.getVersion().getSn());
        assertArrayEquals(Arrays.copyOf("FW-2.3".getBytes(), 8), pad.getVersion().getFirm());

        // main key 1; PIN key (type 1) and MAC key (type 2) index 0 under it, with check values
        pad.downloadMkey((byte) 1, (byte) 1, TMK);
        pad.updateWKey((byte) 1, (byte) 1, (byte) 0, des3("DESede/ECB/NoPadding", TMK, PIK), checkValue(PIK));
        pad.updateWKey((byte) 1, (byte) 2, (byte) 0, des3("DESede/ECB/NoPadding", TMK, MAK), checkValue(MAK));

        assertArrayEquals(macOfData(), pad.getMac((byte) 1, MAC_DATA, (byte) 0, (byte) 0, null, true));
        PeripheralShadows.ShadowSerialPort7Native.type("1234");
        // ISO 9564 format 0: 041234FFFFFFFFFF xor 0000 and the PAN's 12 digits before the check digit
        assertArrayEquals(des3("DESede/ECB/NoPadding", PIK, HEX.parseHex("041214DEDCBA9876")),
                pad.getPinModeOne((byte) 0, 4, 12, "6222021234567890".getBytes(), "12.50".getBytes(), 30));
        // no MAC key at index 5
        try {
            pad.getMac((byte) 1, MAC_DATA, (byte) 5, (byte) 0, null, true);
            fail();
        } catch (DraleroApiException.ExternalPINPadException expected) {
        }
        pad.close();
    }

    @Test
    public void xzf10PadMacsAndTakesAPinWithItsKeysAndRefusesAPinShorterThanItsMinimum() throws Exception {
        XZF10PINPadInf pad = DeviceFactory.getXZF10PINPadDev();
        pad.open();
        for (byte type : new byte[]{XZF10PINpadUtil.KeyType.TYPE_PINBLOCK, XZF10PINpadUtil.KeyType.TYPE_MAC}) {
            byte[] key = type == XZF10PINpadUtil.KeyType.TYPE_MAC ? MAK : PIK;
            // main key 1 of each kind, work key 0 under it with its check value
            pad.downloadMkey(1, (byte) XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK, type, TMK);
            pad.updateWKey(1, 0, type, cat(des3("DESede/ECB/NoPadding", TMK, key), checkValue(key)));
        }
        assertArrayEquals(macOfData(),
                pad.getMac((byte) 1, (byte) 0, XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK, MAC_DATA, null, (byte) 0));

        final List<Integer> shown = new CopyOnWriteArrayList<>();
        byte[] pan = "6222021234567890".getBytes();
        PeripheralShadows.ShadowXZF10Native.press("1234\r");
        assertArrayEquals(des3("DESede/ECB/NoPadding", PIK, HEX.parseHex("041214DEDCBA9876")),
                pad.getPinBlockOne((byte) 1, (byte) 0, (byte) 4, XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK, 12, pan,
                        "12.50".getBytes(), 0, (len, title) -> shown.add(len)));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), shown);
        // enter after two digits
        PeripheralShadows.ShadowXZF10Native.press("12\r");
        try {
            pad.getPinBlockOne((byte) 1, (byte) 0, (byte) 4, XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK, 12, pan,
                    "12.50".getBytes(), 0, (len, title) -> shown.add(len));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(8, pad.getRandom().length);
        PeripheralShadows.ShadowXZF10Native.version = "X10-V1.2";
        assertEquals("X10-V1.2", pad.getX10Version());
        pad.close();
        try {
            pad.getRandom();
            fail();
        } catch (DraleroApiException.XZF10PinPadException expected) {
        }
    }
}

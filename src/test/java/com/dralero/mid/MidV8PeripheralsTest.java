package com.dralero.mid;

import static com.pos.sdk.pinpad.PinpadDeviceTest.x919;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dralero.frame.aidl.IDeviceServer;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.imp.socketimp.DeviceFactory;
import com.dralero.mid.inf.ExternalPINPadInf;
import com.dralero.mid.inf.ICCardFinancialAppCmdInf;
import com.dralero.mid.inf.ICCardFinancialKernelCmdInf;
import com.dralero.mid.inf.ICCardLoadToKernelRequstCmdInf;
import com.dralero.mid.inf.IdCardReader;
import com.dralero.mid.inf.KeyEventInf;
import com.dralero.mid.inf.ScreenTouchListener;
import com.dralero.mid.inf.UsbSerialPortInf;
import com.dralero.service.DeviceServer;
import com.lorrivia.dev.emv.IEmvServer;
import com.lorrivia.dev.error.SerialPortException;
import com.lorrivia.dev.externalpinpad.ExternalPinPadLegacyManager;
import com.lorrivia.dev.externalpinpad.ExternalPinPadManager;
import com.lorrivia.dev.externalpinpad.IExternalPinPad;
import com.lorrivia.dev.idcard.IIDCard;
import com.lorrivia.dev.serial.ISerialDev;
import com.lorrivia.dev.signpad.ISignaturePad;
import com.lorrivia.dev.signpad.OnSignListener;
import com.lorrivia.service.EmvService;
import com.lorrivia.service.ExternalPinPadService;
import com.lorrivia.service.IDCardService;
import com.lorrivia.service.SerialPortService;
import com.lorrivia.service.SignaturePadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The v2 EMV, external PIN pad, serial port, ID card, key and touch jobs through DeviceFactory. */
@RunWith(RobolectricTestRunner.class)
public class MidV8PeripheralsTest {
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final EmvService emv = new EmvService();
    private static final ExternalPinPadService exPad = new ExternalPinPadService(9600, "EP0098765432");
    private static final SignaturePadService signPad = new SignaturePadService(exPad);
    private static final SerialPortService serial1 = new SerialPortService(0x81);
    private static final SerialPortService serial2 = new SerialPortService(0x82);
    private static final IDCardService idReader = new IDCardService();
    private static final DeviceServer frame = new DeviceServer();

    static {
        SerialPortService.cable(serial1, serial2);
    }

    @Before
    public void setUp() {
        ShadowSystemProperties.override("ro.ct.hw.version.int", "50");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_EXTERNAL_PINPAD",
                "android.permission.CLOUDPOS_CONTACTLESS_CARD", "android.permission.CLOUDPOS_SERIAL_PORT");
        ShadowServiceManager.addBinderService("xzf_device_emv", IEmvServer.class, IEmvServer.Stub.asInterface(emv));
        ShadowServiceManager.addBinderService("xzf_device_externalpinpad_service", IExternalPinPad.class,
                IExternalPinPad.Stub.asInterface(exPad));
        ShadowServiceManager.addBinderService("xzf_device_signature_pad", ISignaturePad.class,
                ISignaturePad.Stub.asInterface(signPad));
        ShadowServiceManager.addBinderService("xzf_device_serial1", ISerialDev.class, ISerialDev.Stub.asInterface(serial1));
        ShadowServiceManager.addBinderService("xzf_device_serial2", ISerialDev.class, ISerialDev.Stub.asInterface(serial2));
        ShadowServiceManager.addBinderService("xzf_device_idcard_service", IIDCard.class, IIDCard.Stub.asInterface(idReader));
        ShadowServiceManager.addBinderService("dralero_device_service", IDeviceServer.class, IDeviceServer.Stub.asInterface(frame));
        DeviceFactory.setCtx(app);
    }

    @Test
    public void emvTransactionRunsToOnlineAndAnAidWithoutItsTagIsRefused() throws Exception {
        ICCardFinancialAppCmdInf app = DeviceFactory.getICCardFinancialAppDev();
        ICCardFinancialKernelCmdInf kernel = DeviceFactory.getICCardFinancialKernelDev();
        final ICCardLoadToKernelRequstCmdInf answers = DeviceFactory.getICCardLoadToKernelRequstCmdInf();
        assertEquals(0, app.updateAIDParams((byte) 1, HEX.parseHex("9F0607A0000003330101DF010100")));
        assertArrayEquals(new byte[]{1}, app.aidParamRead(new byte[]{1}));
        try {
            app.updateAIDParams((byte) 1, HEX.parseHex("DF010100"));
            fail();
        } catch (DraleroApiException.PBOCException expected) {
        }

        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report = (type, data) -> {
            try {
                if (type == EmvService.REQUEST_AMOUNT) {
                    answers.amountByUser(HEX.parseHex("01000000001000")); // status 01, amount n12
                } else if (type == EmvService.REQUEST_PIN) {
                    answers.pinByUser(HEX.parseHex("041274EDCBA9876F"));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            events.add(Integer.toHexString(type) + (data == null ? "" : " " + HEX.formatHex(data)));
        };
        emv.insertCard(HEX.parseHex("4F07A00000033301015A0862220212345678905F2403271231"));
        kernel.standardDebitAndCreditStartProcInf(null, report);
        assertEquals("0", events.poll(5, TimeUnit.SECONDS));
        assertEquals("80", events.poll(5, TimeUnit.SECONDS));
        kernel.standardDebitAndCreditKernelProcInf(null, report);
        assertEquals("1", events.poll(5, TimeUnit.SECONDS));
        assertEquals("83 5A0862220212345678909F0206000000001000", events.poll(5, TimeUnit.SECONDS));
        assertEquals("9F0206000000001000", HEX.formatHex(kernel.readKernelData(HEX.parseHex("9F02"))));
    }

    private static byte[] tdes(byte[] key, byte[] data) throws Exception {
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
        return cipher.doFinal(data);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void externalPinPadKeysPinMacSignatureAndAShortCheckValueRefused() throws Exception {
        byte[] tmk = HEX.parseHex("0123456789ABCDEFFEDCBA9876543210");
        byte[] pik = HEX.parseHex("1111111111111111222222222222222A");
        byte[] mak = HEX.parseHex("3333333333333333444444444444444C");
        ExternalPINPadInf pad = DeviceFactory.getExternalPINPadDev();
        pad.open();
        assertEquals("EP0098765432", new String(pad.getVersion().getSn(), StandardCharsets.US_ASCII).trim());
        pad.downloadMkey((byte) 1, (byte) 0, tmk);
        pad.updateWKey((byte) 1, (byte) 0, (byte) 0x82, tdes(tmk, pik), null);
        pad.updateWKey((byte) 1, (byte) 0, (byte) 0x81, tdes(tmk, mak), null);

        // algorithm 0x10: cancelable, format 0; PAN field 0000 + the 12 digits before the check digit
        exPad.type("123456");
        byte[] clear = HEX.parseHex("06123456FFFFFFFF");
        byte[] panField = HEX.parseHex("0000123456789012");
        for (int i = 0; i < 8; i++) {
            clear[i] ^= panField[i];
        }
        assertArrayEquals(tdes(pik, clear), pad.getPinBlockOne((byte) 1, (byte) 0x10, 4, 12,
                "0000123456789012".getBytes(StandardCharsets.US_ASCII), 0, null, "PIN".getBytes(), 5));

        byte[] message = "0200 6222021234567890 000000001200".getBytes(StandardCharsets.US_ASCII);
        byte[] mac = x919(mak, message);
        assertArrayEquals(mac, pad.getMac((byte) 1, message, (byte) 0, (byte) 0, null, true));

        try {
            pad.downloadKekEncryptedMKey((byte) 2, (byte) 1, new byte[48], new byte[4], 0);
            fail();
        } catch (Exception e) {
            assertEquals("invalid checkvalue data...", e.getMessage());
        }

        final List<Object> signed = new ArrayList<>();
        pad.startSign("6222021234567890", new OnSignListener() {
            public void onSignSucceed(String code, Bitmap bitmap) {
                signed.add(code);
                signed.add(bitmap);
            }

            public void onSignFailed(int errorCode) {
                signed.add(errorCode);
            }
        });
        Bitmap drawing = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        drawing.eraseColor(Color.WHITE);
        drawing.setPixel(39, 19, Color.BLACK);
        signPad.sign(drawing);
        for (int i = 0; i < 500 && signed.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("567890", signed.get(0));
        assertEquals(Color.BLACK, ((Bitmap) signed.get(1)).getPixel(39, 19));
        pad.close();
    }

    @Test
    public void externalPinPadMasterAndWorkKeysUnderAKek() throws Exception {
        byte[] kek = HEX.parseHex("00112233445566778899AABBCCDDEEFF");
        byte[] mak = HEX.parseHex("3333333333333333444444444444444C");
        ExternalPINPadInf pad = DeviceFactory.getExternalPINPadDev();
        pad.open();
        // the KEK in clear, as the platform manager loads it
        ExternalPinPadLegacyManager.getManager(RuntimeEnvironment.getApplication())
                .loadTekOrMKey(0, 5, ExternalPinPadManager.KeyType.TEK_TDES.getType(), 1, kek);
        byte[] checkValue = Arrays.copyOf(tdes(mak, new byte[8]), 4);
        try {
            pad.downloadKekEncryptedWKey((byte) 0, (byte) 2, (byte) 5, (byte) 3, tdes(kek, mak), Arrays.copyOf(checkValue, 3), 1);
            fail();
        } catch (Exception e) {
            assertEquals("invalid checkvalue data...", e.getMessage());
        }
        pad.downloadKekEncryptedWKey((byte) 0, (byte) 2, (byte) 5, (byte) 3, tdes(kek, mak), checkValue, 1);
        byte[] message = "0200 6222021234567890 000000001200".getBytes(StandardCharsets.US_ASCII);
        byte[] mac = x919(mak, message);
        assertArrayEquals(mac, pad.getMac((byte) 3, message, (byte) 0, (byte) 0, null, true));

        // master key 6 with its MAC and PIN keys, each with its check value
        byte[] tmk = HEX.parseHex("0123456789ABCDEFFEDCBA9876543210");
        byte[] pik = HEX.parseHex("1111111111111111222222222222222A");
        ByteArrayOutputStream keys = new ByteArrayOutputStream();
        ByteArrayOutputStream checkValues = new ByteArrayOutputStream();
        for (byte[] key : new byte[][]{tmk, mak, pik}) {
            keys.write(tdes(kek, key));
            checkValues.write(tdes(key, new byte[8]), 0, 4);
        }
        pad.downloadKekEncryptedMKey((byte) 6, (byte) 5, keys.toByteArray(), checkValues.toByteArray(), 1);
        assertArrayEquals(Arrays.copyOf(tdes(tmk, new byte[8]), 4), pad.getCheckValue((byte) 6, (byte) 0x80, (byte) 0));
        assertArrayEquals(mac, pad.getMac((byte) 6, message, (byte) 0, (byte) 0, null, true));
        pad.close();
    }

    @Test
    public void serialPortCarriesBytesToTheOtherEndAndRefusesASendWhenClosed() throws Exception {
        UsbSerialPortInf port1 = DeviceFactory.getUsbSerialPort(1);
        UsbSerialPortInf port2 = DeviceFactory.getUsbSerialPort(2);
        LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        port2.open(9600, received::add);
        port1.open(9600, data -> { });
        port1.send("AT+PING\r".getBytes());
        assertArrayEquals("AT+PING\r".getBytes(), received.poll(5, TimeUnit.SECONDS));
        port1.close();
        port2.close();
        try {
            port1.send("late".getBytes());
            fail();
        } catch (SerialPortException expected) {
        }
    }

    /** What the card's chip answers: text length, photo length, the UCS-2 text block, the photo. */
    private static byte[] idCard(byte[] photo, String... fields) {
        int[] ends = {30, 32, 36, 52, 122, 158, 188, 204, 220};
        byte[] info = new byte[256];
        for (int i = 0; i < info.length; i += 2) {
            info[i] = ' ';
        }
        for (int i = 0, start = 0; i < fields.length; start = ends[i++]) {
            byte[] text = fields[i].getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(text, 0, info, start, text.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x01);
        out.write(0x00);
        out.write(photo.length >> 8);
        out.write(photo.length);
        out.write(info, 0, info.length);
        out.write(photo, 0, photo.length);
        return out.toByteArray();
    }

    @Test
    public void idCardSearchFindsTheCardPutOnAndTimesOutWithoutOne() throws Exception {
        IdCardReader reader = DeviceFactory.getIdCardDev();
        reader.open();
        idReader.takeCard();
        final byte[] photo = new byte[256];
        Arrays.fill(photo, (byte) 0x5A);
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            idReader.putCard(idCard(photo, "张三", "1", "03", "19900101", "北京市东城区正义路1号",
                    "110101199001011234", "北京市公安局东城分局", "20200101", "20400101"));
        }).start();
        IdCardReader.IdCardInfo info = reader.searchIdCard(5000);
        assertEquals("张三", info.getName());
        assertEquals("男", info.getSex());
        assertEquals("110101199001011234", info.getId());
        assertEquals("北京市公安局东城分局", info.getCreateOrg());
        assertArrayEquals(photo, info.getPictureBytes());

        idReader.takeCard();
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        }).start();
        try {
            reader.searchIdCard(5000);
            fail();
        } catch (DraleroApiException.SocketReadTimeoutException expected) {
        }
        reader.close();
    }

    /** Waits until the thread blocks for the next event (or has ended). */
    private static void blocked(Thread thread) throws InterruptedException {
        Thread.sleep(20);
        while (thread.getState() != Thread.State.WAITING && thread.isAlive()) {
            Thread.sleep(5);
        }
    }

    @Test
    public void keyAndTouchEventsReachTheCallerUntilClosed() throws Exception {
        KeyEventInf keys = DeviceFactory.getKeyEventInf();
        FutureTask<Integer> key = new FutureTask<>(keys::readKeyEvent);
        Thread reading = new Thread(key);
        reading.start();
        blocked(reading);
        frame.system.pressKey(66);
        assertEquals(66, (int) key.get(5, TimeUnit.SECONDS));
        keys.closeKeyEvent();
        // closed: a read answers 0 without waiting for a key
        assertEquals(0, keys.readKeyEvent());

        final ScreenTouchListener touch = DeviceFactory.getScreenTouchListener();
        final LinkedBlockingQueue<Integer> touches = new LinkedBlockingQueue<>();
        FutureTask<Object> listening = new FutureTask<>(() -> {
            touch.setOnTouchListsner(touches::add);
            return null;
        });
        Thread listener = new Thread(listening);
        listener.start();
        blocked(listener);
        frame.system.touch(0).get();
        assertEquals(0, (int) touches.poll(5, TimeUnit.SECONDS));
        blocked(listener);
        frame.system.touch(2).get();
        frame.system.touch(1).get();
        assertEquals(1, (int) touches.poll(5, TimeUnit.SECONDS));
        touch.close();
        blocked(listener);
        frame.system.touch(1).get();
        listening.get(5, TimeUnit.SECONDS);
        // closed: the touch that ended the read did not reach the listener
        assertNull(touches.poll(100, TimeUnit.MILLISECONDS));
    }
}

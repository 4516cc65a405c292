package com.dralero.dev_manager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-ins for more JNI device clients (/data/ct/lib/libdm_*.so): the built-in PIN pad and its
 * keyboard, the XZF10 PIN pad, the key and touch devices, serial port 2, the external PIN pad on
 * serial port 7, the cash drawer with the rest of the system device, the M3 upgrade and the modem,
 * each a plain device answering in the layouts the Java side reads; asynchronous events arrive
 * through postEventFromNative from a worker thread after the start call returned.
 */
public class PeripheralShadows {

    /** Calls cls.postEventFromNative(ref, 0, msg, eventId, arg2, data) on the calling thread. */
    static void deliver(Class<?> cls, Object ref, int msg, int eventId, int arg2, byte[] data) {
        ReflectionHelpers.callStaticMethod(cls, "postEventFromNative",
                ClassParameter.from(Object.class, ref), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, msg), ClassParameter.from(int.class, eventId),
                ClassParameter.from(int.class, arg2), ClassParameter.from(Object.class, data));
    }

    /** {0, 8 random bytes}. */
    static byte[] random() {
        byte[] random = new byte[9];
        new java.security.SecureRandom().nextBytes(random);
        random[0] = 0;
        return random;
    }

    /**
     * Events of a device that only the reader registered last hears; events before any read wait.
     * A one-shot reader hears one event and must register again; a running one hears them all.
     */
    static class EventSource {
        private final Class<?> cls;
        private final int msg;
        private final boolean oneShot;
        private final long pause;
        private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        private final ArrayDeque<byte[]> pending = new ArrayDeque<>();
        private Object reader;

        EventSource(Class<?> cls, int msg, boolean oneShot) {
            this(cls, msg, oneShot, 20);
        }

        /** pause: the milliseconds before each event, as keys pressed by a hand come apart. */
        EventSource(Class<?> cls, int msg, boolean oneShot, long pause) {
            this.cls = cls;
            this.msg = msg;
            this.oneShot = oneShot;
            this.pause = pause;
        }

        synchronized void read(Object ref) {
            reader = ref;
            flush();
        }

        /** The reader registered last hears no more; later events wait for the next one. */
        synchronized void stop() {
            reader = null;
        }

        synchronized void event(byte[] data) {
            pending.add(data);
            flush();
        }

        private void flush() {
            while (reader != null && !pending.isEmpty()) {
                final Object ref = reader;
                final byte[] data = pending.poll();
                worker.execute(() -> {
                    try {
                        Thread.sleep(pause);
                    } catch (InterruptedException ignored) {
                    }
                    deliver(cls, ref, msg, 0, 0, data);
                });
                if (oneShot) {
                    reader = null;
                }
            }
        }
    }

    /** The key device: press(code) is a key going down; a monitor hears {low byte, high byte}. */
    @Implements(KeyDevNative.class)
    public static class ShadowKeyDevNative {
        static final EventSource keys = new EventSource(KeyDevNative.class, 0, true);

        public static void press(int code) {
            keys.event(new byte[]{(byte) code, (byte) (code >> 8)});
        }

        @Implementation
        protected static int monitorKeyEvent(Object ref) {
            keys.read(ref);
            return 0;
        }
    }

    /** The touch screen: touch(event) reports one touch event (one byte) under message 1. */
    @Implements(TouchDevNative.class)
    public static class ShadowTouchDevNative {
        static final EventSource touches = new EventSource(TouchDevNative.class, 1, true);

        public static void touch(int event) {
            touches.event(new byte[]{(byte) event});
        }

        @Implementation
        protected static int monitorTouchEvent(Object ref) {
            touches.read(ref);
            return 0;
        }
    }

    /**
     * Serial port 2 with a cable whose far end is the test: sent holds what the terminal sent;
     * farEnd(bytes) sends bytes towards the terminal, received once reception runs while open.
     */
    @Implements(SerialPort2Native.class)
    public static class ShadowSerialPort2Native {
        public static final LinkedBlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
        static final EventSource line = new EventSource(SerialPort2Native.class, 0, false);
        static volatile int baudrate;

        public static void farEnd(byte[] data) {
            if (baudrate != 0) {
                line.event(data.clone());
            }
        }

        @Implementation
        protected static int openDev(byte port, int speed, byte bit, byte verify, byte stop) {
            baudrate = speed;
            return 0;
        }

        @Implementation
        protected static int devClose() {
            baudrate = 0;
            return 0;
        }

        @Implementation
        protected static int sendData(byte[] data) {
            if (baudrate == 0) {
                return -1;
            }
            sent.add(data.clone());
            return 0;
        }

        /** Reception keeps running once started: each chunk goes to the last registered receiver. */
        @Implementation
        protected static int receiveData(Object ref) {
            line.read(ref);
            return 0;
        }
    }

    /**
     * Serial port 7 with the external PIN pad: link is the port and speed it was opened with, sent
     * holds each raw frame written as "port@speed HEX" (the pad answers no raw frame). While the
     * link is open the pad answers its commands: random numbers, its version (sn and firmware, put
     * there by the test), main keys by index, work keys (type 1 PIN, 2 MAC; index) encrypted under
     * a main key with a 4-byte check value, X9.9 MACs (calculation mode 0) and ISO 9564 format 0
     * PIN blocks: type(pin) is the customer keying a PIN and pressing enter. A failed command
     * answers the lone byte FF, a PIN entry without a PIN within its time FD.
     */
    @Implements(SerialPort7Native.class)
    public static class ShadowSerialPort7Native {
        public static final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();
        public static volatile String link = "";

        @Implementation
        protected static int openDev(byte comId, int speed, byte dataBits, byte parity, byte stopBits) {
            link = String.format("%02X@%d", comId, speed);
            return 0;
        }

        @Implementation
        protected static int devClose() {
            link = "";
            return 0;
        }

        @Implementation
        protected static int sendData(byte[] data) {
            sent.add(link + " " + java.util.HexFormat.of().withUpperCase().formatHex(data));
            return link.isEmpty() ? -1 : 0;
        }

        @Implementation
        protected static int receiveData(Object ref) {
            return 0;
        }

        private static final byte[] FAILED = {(byte) 0xFF};
        static final Map<Integer, byte[]> mainKeys = new HashMap<>();
        static final Map<Integer, byte[]> workKeys = new HashMap<>();
        static final LinkedBlockingQueue<String> keyed = new LinkedBlockingQueue<>();
        public static volatile String sn = "";
        public static volatile String firmware = "";

        public static void type(String pin) {
            keyed.add(pin);
        }

        @Implementation
        protected static byte[] pinPadGetRandomNum() {
            byte[] random = new byte[9];
            new java.security.SecureRandom().nextBytes(random);
            random[0] = (byte) (link.isEmpty() ? 1 : 0);
            return random;
        }

        /** {0, hardware 8, sn 16, id 8, ax 8, no 2, firm 8}. */
        @Implementation
        protected static byte[] pinPadGetHWSWVersion() {
            if (link.isEmpty()) {
                return new byte[]{1};
            }
            byte[] out = new byte[51];
            byte[] serial = sn.getBytes();
            byte[] firm = firmware.getBytes();
            System.arraycopy(serial, 0, out, 9, Math.min(16, serial.length));
            System.arraycopy(firm, 0, out, 43, Math.min(8, firm.length));
            return out;
        }

        /** key: 16 bytes, then a 4-byte check value or none. */
        @Implementation
        protected static synchronized byte[] downloadMkey(byte index, byte keyType, byte[] key) throws Exception {
            byte[] tmk = Arrays.copyOf(key, 16);
            if (link.isEmpty() || (key.length != 16 && key.length != 20)
                    || key.length == 20 && !ShadowPinPadNative.checks(tmk, Arrays.copyOfRange(key, 16, 20))) {
                return FAILED;
            }
            mainKeys.put(index & 0xff, tmk);
            return new byte[]{0};
        }

        @Implementation
        protected static synchronized byte[] updateWKey(byte mainIndex, byte type, byte index, byte[] encrypted,
                byte[] checkValue) throws Exception {
            byte[] main = mainKeys.get(mainIndex & 0xff);
            if (link.isEmpty() || main == null || encrypted.length != 16) {
                return FAILED;
            }
            byte[] key = ShadowPinPadNative.des3(Cipher.DECRYPT_MODE, main, encrypted, false);
            if (checkValue != null && checkValue.length == 4 && !ShadowPinPadNative.checks(key, checkValue)) {
                return FAILED;
            }
            workKeys.put((type & 0xff) << 8 | (index & 0xff), key);
            return new byte[]{0};
        }

        /** The MAC key's index comes third, the calculation mode fourth; the MAC answers alone. */
        @Implementation
        protected static synchronized byte[] getMac(byte channel, byte[] data, byte index, byte mode, byte[] first,
                boolean last) throws Exception {
            byte[] mak = workKeys.get(2 << 8 | (index & 0xff));
            return link.isEmpty() || mak == null || mode != 0 ? FAILED : ShadowPinPadNative.x99(mak, data);
        }

        /** The PIN key's index, min and max length, PAN (ASCII digits), prompt, seconds to wait. */
        @Implementation
        protected static byte[] getPinModeOne(byte index, int min, int max, byte[] pan, byte[] prompt, int seconds)
                throws Exception {
            byte[] pik = workKeys.get(1 << 8 | (index & 0xff));
            if (link.isEmpty() || pik == null) {
                return FAILED;
            }
            String pin = keyed.poll(seconds, TimeUnit.SECONDS);
            if (pin == null) {
                return new byte[]{(byte) 0xFD};
            }
            if (pin.length() < min || pin.length() > max) {
                return FAILED;
            }
            return ShadowPinPadNative.des3(Cipher.ENCRYPT_MODE, pik, format0(pin, new String(pan)), false);
        }

        /** ISO 9564 format 0: 0, length, digits, F fill, xor the PAN's 12 digits before its check digit. */
        static byte[] format0(String pin, String pan) {
            byte[] block = java.util.HexFormat.of().parseHex(
                    (String.format("%02X%s", pin.length(), pin) + "FFFFFFFFFFFFFF").substring(0, 16));
            byte[] account = java.util.HexFormat.of().parseHex(
                    "0000" + pan.substring(pan.length() - 13, pan.length() - 1));
            for (int i = 0; i < 8; i++) {
                block[i] ^= account[i];
            }
            return block;
        }
    }

    /**
     * The M3 module's firmware upgrade: image is the firmware it finds to write (null: none);
     * each 1 KiB written reports its percent (event arg1 and payload byte 0); no image reports an
     * error (arg2 1). flashed holds what was written.
     */
    @Implements(M3UpgradeNative.class)
    public static class ShadowM3UpgradeNative {
        public static volatile byte[] image;
        public static volatile byte[] flashed;
        static volatile boolean opened;

        @Implementation
        protected static int openM3Upgrade() {
            opened = true;
            return 0;
        }

        @Implementation
        protected static int closeM3Upgrade() {
            opened = false;
            return 0;
        }

        @Implementation
        protected static int startM3Upgrade(final Object ref) {
            if (!opened) {
                return -1;
            }
            final byte[] firmware = image;
            new Thread(() -> {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                if (firmware == null) {
                    deliver(M3UpgradeNative.class, ref, 0, 0, 1, new byte[]{1});
                    return;
                }
                java.io.ByteArrayOutputStream flash = new java.io.ByteArrayOutputStream();
                for (int done = 0; done < firmware.length; ) {
                    int n = Math.min(1024, firmware.length - done);
                    flash.write(firmware, done, n);
                    done += n;
                    flashed = flash.toByteArray();
                    int percent = done * 100 / firmware.length;
                    deliver(M3UpgradeNative.class, ref, 0, percent, 0, new byte[]{(byte) percent});
                }
            }).start();
            return 0;
        }
    }

    /**
     * A dial-up modem on a telephone line: answer(number, host) puts a host on the line at that
     * number; a dial of it connects (result 0, link state 2), of another number gives NO CARRIER
     * (3). "AT" answers OK in command mode, other commands ERROR, and any command while connected
     * answers 2 (data mode). Data sent while connected goes to the host as given; its answer comes
     * back as received data. Replies are {0, data}, under events C1 dial, B4 AT, B6 sent, B3 read.
     * While open it tells its hardware, boot and software versions (version, "1.203" each) as 18
     * BCD digits, six zeros first, bytes in reverse order; closed it answers {1}.
     */
    @Implements(ModemNative.class)
    public static class ShadowModemNative {
        static final Map<String, java.util.function.UnaryOperator<byte[]>> hosts = new HashMap<>();
        static volatile java.util.function.UnaryOperator<byte[]> connected;
        public static volatile String[] version = {"1.000", "1.000", "1.000"};
        static volatile boolean open;

        public static void answer(String number, java.util.function.UnaryOperator<byte[]> host) {
            hosts.put(number, host);
        }

        private static void later(Object ref, int eventId, byte[] data) {
            new Thread(() -> {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                deliver(ModemNative.class, ref, 0, eventId, 0, data);
            }).start();
        }

        private static byte[] reply(byte[] data) {
            byte[] out = new byte[data.length + 1];
            System.arraycopy(data, 0, out, 1, data.length);
            return out;
        }

        @Implementation
        protected static int devOpen() {
            open = true;
            return 0;
        }

        @Implementation
        protected static int devClose() {
            open = false;
            return 0;
        }

        @Implementation
        protected static byte[] getVersion() {
            if (!open) {
                return new byte[]{1};
            }
            byte[] bcd = java.util.HexFormat.of().parseHex(("000000" + String.join("", version)).replace(".", ""));
            byte[] out = new byte[bcd.length + 1];
            for (int i = 0; i < bcd.length; i++) {
                out[bcd.length - i] = bcd[i];
            }
            return out;
        }

        @Implementation
        protected static byte[] getLinkState() {
            return new byte[]{0, (byte) (connected != null ? 2 : 0)};
        }

        @Implementation
        protected static int shutdown() {
            connected = null;
            return 0;
        }

        @Implementation
        protected int ndial(Object ref, byte[] number) {
            connected = hosts.get(new String(number));
            later(ref, 0xC1, new byte[]{0, (byte) (connected != null ? 0 : 3)});
            return 0;
        }

        @Implementation
        protected int natcmd(Object ref, byte[] cmd) {
            String at = new String(cmd).trim();
            later(ref, 0xB4, connected != null ? new byte[]{0, 2} : reply((at.equalsIgnoreCase("AT") ? "OK" : "ERROR").getBytes()));
            return 0;
        }

        @Implementation
        protected int nsendata(final Object ref, final byte[] data) {
            final java.util.function.UnaryOperator<byte[]> host = connected;
            if (host == null) {
                return -1;
            }
            new Thread(() -> {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                deliver(ModemNative.class, ref, 0, 0xB6, 0, new byte[]{0});
                deliver(ModemNative.class, ref, 0, 0xB3, 0, reply(host.apply(data)));
            }).start();
            return 0;
        }
    }

    /**
     * The built-in PIN pad: main keys (downTMK frames: mode, index, FF FF FF, key, check value),
     * work keys encrypted under them (type: PIN 1, MAC 2, data 3; index; main key index; two
     * bytes; key; check value), ANSI X9.9 MACs in 3DES, and PIN entry: type(pin) is the customer
     * keying a PIN and pressing enter; the pad echoes the digits ({09, 2, count}) and answers the
     * PIN block encrypted under the PIN key ({09, 0, 8, block}). Also random numbers, a work key's
     * 4-byte check value, 3DES with a data key (frame: flags bit 6 decrypt, bit 1 CBC, bit 0 IV
     * given; key index; [IV]; data) and its version (version: boot software, hardware, build
     * time, then the application's, put there by the test).
     */
    @Implements(PinPadNative.class)
    public static class ShadowPinPadNative {
        private static final String CANCEL = "";
        static final Map<Integer, byte[]> mainKeys = new HashMap<>();
        static final Map<Integer, byte[]> workKeys = new HashMap<>();
        static final LinkedBlockingQueue<String> keyed = new LinkedBlockingQueue<>();
        public static volatile String[] version = {"", "", "", "", "", ""};

        public static void type(String pin) {
            keyed.add(pin);
        }

        static byte[] des3(int mode, byte[] key, byte[] data, boolean cbc) throws Exception {
            byte[] k = Arrays.copyOf(key, 24);
            if (key.length == 16) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            Cipher c = Cipher.getInstance(cbc ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding");
            if (cbc) {
                c.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
            } else {
                c.init(mode, new SecretKeySpec(k, "DESede"));
            }
            return c.doFinal(data);
        }

        static boolean checks(byte[] key, byte[] checkValue) throws Exception {
            return Arrays.equals(Arrays.copyOf(des3(Cipher.ENCRYPT_MODE, key, new byte[8], false), 4), checkValue);
        }

        @Implementation
        protected static int devOpen() {
            return 0;
        }

        @Implementation
        protected static int devClose() {
            return 0;
        }

        /** Mode bit 6 set: no check value to verify. */
        @Implementation
        protected static synchronized int downloadTmk(byte[] cmd) throws Exception {
            byte[] key = Arrays.copyOfRange(cmd, 5, 21);
            if ((cmd[0] & 0x40) == 0 && !checks(key, Arrays.copyOfRange(cmd, 21, 25))) {
                return 1;
            }
            mainKeys.put(cmd[1] & 0xff, key);
            return 0;
        }

        @Implementation
        protected static synchronized int downloadKey(byte[] cmd) throws Exception {
            byte[] main = mainKeys.get(cmd[2] & 0xff);
            if (main == null) {
                return 1;
            }
            int length = cmd.length > 29 ? 24 : 16;
            byte[] key = des3(Cipher.DECRYPT_MODE, main, Arrays.copyOfRange(cmd, 5, 5 + length), false);
            if ((cmd[0] & 0x40) == 0 && !checks(key, Arrays.copyOfRange(cmd, 5 + length, 9 + length))) {
                return 1;
            }
            workKeys.put((cmd[0] & 0x0f) << 8 | (cmd[1] & 0xff), key);
            return 0;
        }

        @Implementation
        protected static byte[] getRandomNum() {
            return random();
        }

        /** cmd: key type (1 PIN, 2 MAC, 3 data), key index, usage (not read: the code does not say what it picks). */
        @Implementation
        protected static synchronized byte[] getCheckValue(byte[] cmd) throws Exception {
            byte[] key = workKeys.get((cmd[0] & 0xff) << 8 | (cmd[1] & 0xff));
            return key == null ? new byte[]{1}
                    : NativeShadows.cat(new byte[1], Arrays.copyOf(des3(Cipher.ENCRYPT_MODE, key, new byte[8], false), 4));
        }

        /** Flags bit 7 (SM4) is not taken: the data keys here are 3DES keys. */
        @Implementation
        protected static synchronized byte[] TDKDataEncrypt(byte[] frame) throws Exception {
            byte[] key = frame.length < 2 ? null : workKeys.get(3 << 8 | (frame[1] & 0xff));
            int at = (frame[0] & 1) != 0 ? 10 : 2;
            if (key == null || (frame[0] & 0x80) != 0 || frame.length < at || (frame.length - at) % 8 != 0) {
                return new byte[]{1};
            }
            byte[] k = Arrays.copyOf(key, 24);
            System.arraycopy(key, 0, k, 16, 8);
            SecretKeySpec spec = new SecretKeySpec(k, "DESede");
            int mode = (frame[0] & 0x40) != 0 ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE;
            Cipher c;
            if ((frame[0] & 3) != 0) {
                c = Cipher.getInstance("DESede/CBC/NoPadding");
                c.init(mode, spec, new IvParameterSpec(at == 10 ? Arrays.copyOfRange(frame, 2, 10) : new byte[8]));
            } else {
                c = Cipher.getInstance("DESede/ECB/NoPadding");
                c.init(mode, spec);
            }
            return NativeShadows.cat(new byte[1], c.doFinal(frame, at, frame.length - at));
        }

        /** {0, boot software, hardware (16 bytes each), build time (32), then the application's}. */
        @Implementation
        protected static byte[] commTest() {
            byte[] out = new byte[129];
            int[] at = {1, 17, 33, 65, 81, 97};
            for (int i = 0; i < 6; i++) {
                byte[] v = version[i].getBytes();
                System.arraycopy(v, 0, out, at[i], Math.min(v.length, i % 3 == 2 ? 32 : 16));
            }
            return out;
        }

        /** cmd: mode, MAC key index, type (0 X9.9), random when mode bit 0 is set, data. */
        @Implementation
        protected static synchronized byte[] calcMAC(byte[] cmd) throws Exception {
            byte[] mak = workKeys.get(2 << 8 | (cmd[1] & 0xff));
            if (mak == null || cmd[2] != 0) {
                return new byte[]{1};
            }
            byte[] data = Arrays.copyOfRange(cmd, (cmd[0] & 1) == 1 ? 11 : 3, cmd.length);
            return NativeShadows.cat(new byte[1], x99(mak, data));
        }

        /** ANSI X9.9 in 3DES: the last block of the CBC over the data padded with zeros. */
        static byte[] x99(byte[] key, byte[] data) throws Exception {
            byte[] cbc = des3(Cipher.ENCRYPT_MODE, key, Arrays.copyOf(data, (data.length + 7) / 8 * 8), true);
            return Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length);
        }

        /**
         * cmd: PIN key index, mode (bits 4-5 the ISO format), min, max, then random, card number
         * and message. This pad knows format 2 (no card number): 2, length, digits, F fill.
         */
        @Implementation
        protected static int getPIN(final Object ref, final byte[] cmd) {
            keyed.remove(CANCEL);
            new Thread(() -> {
                try {
                    Thread.sleep(20);
                    String pin = keyed.poll(60, TimeUnit.SECONDS);
                    if (pin == null) {
                        deliver(PinPadNative.class, ref, 0, 0x89, 0, new byte[]{(byte) 0x89, 1, 0});
                        return;
                    }
                    if (pin == CANCEL) {
                        return;
                    }
                    for (int i = 1; i <= pin.length(); i++) {
                        deliver(PinPadNative.class, ref, 0, 0x09, 0, new byte[]{0x09, 2, (byte) i});
                    }
                    byte[] pik = workKeys.get(1 << 8 | (cmd[0] & 0xff));
                    int format = (cmd[1] >> 4) & 3;
                    if (pik == null || format != 2 || pin.length() < cmd[2] || pin.length() > cmd[3]) {
                        deliver(PinPadNative.class, ref, 0, 0x09, 0, new byte[]{0x09, 1, 0, 0x04});
                        return;
                    }
                    byte[] field = java.util.HexFormat.of().parseHex(
                            (String.format("2%X%s", pin.length(), pin) + "FFFFFFFFFFFFFFFF").substring(0, 16));
                    byte[] block = des3(Cipher.ENCRYPT_MODE, pik, field, false);
                    byte[] event = new byte[11];
                    event[0] = 0x09;
                    event[2] = 8;
                    System.arraycopy(block, 0, event, 3, 8);
                    deliver(PinPadNative.class, ref, 0, 0x09, 0, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            return 0;
        }

        /** The entry waiting for the customer ends without a PIN. */
        @Implementation
        protected static int cancelGetPIN(byte op) {
            keyed.add(CANCEL);
            return 0;
        }
    }

    /** The PIN pad's keyboard: opened or closed; closing a keyboard that is not open fails (1). */
    @Implements(PINPadGlobalNorKeyNative.class)
    public static class ShadowPINPadGlobalNorKeyNative {
        static volatile boolean open;

        @Implementation
        protected static int pinpadKeybordOpen() {
            open = true;
            return 0;
        }

        @Implementation
        protected static int pinpadKeybordClose() {
            if (!open) {
                return 1;
            }
            open = false;
            return 0;
        }

        /** {0, 1} open, {0, 0} closed. */
        @Implementation
        protected static byte[] pinpadKeybordState() {
            return new byte[]{0, (byte) (open ? 1 : 0)};
        }
    }

    /**
     * The system device of NativeShadows with the cash drawer (each pop counted in pops), the
     * link test, the M3 firmware version (version, put there by the test) and the reader LEDs (leds:
     * number to on and off times in ms, two bytes each, low byte first).
     */
    @Implements(SystemDevNative.class)
    public static class ShadowCashDrawerSystemDevNative extends NativeShadows.ShadowSystemDevNative {
        public static volatile int pops;
        public static volatile String version = "";
        public static final Map<Integer, int[]> leds = new HashMap<>();

        @Implementation
        protected static int popCashBox() {
            pops++;
            return 0;
        }

        @Implementation
        protected static int commTest() {
            return 0;
        }

        @Implementation
        protected static byte[] getVersion() {
            return NativeShadows.cat(new byte[]{0}, version.getBytes());
        }

        @Implementation
        protected static int rfLed(byte[] status) {
            leds.put(status[0] & 0xff, new int[]{(status[1] & 0xff) | (status[2] & 0xff) << 8,
                    (status[3] & 0xff) | (status[4] & 0xff) << 8});
            return 0;
        }
    }

    /**
     * The XZF10 metal PIN pad: main keys in slots (PIN 0-4, MAC 5-9, data 10-14), four work keys
     * under each, loaded encrypted under their main key and answered with their check value
     * ({0, 4 bytes}); X9.9 MACs in 3DES with the key made active; PIN entry: press(keys) is the
     * customer pressing keys 200 ms apart (digits, \b, \r enter, 27 escape): the pad sends '*'
     * for a digit and the other keys as they are to the scan running, and after enter answers the
     * ISO 9564 format 0 PIN block of the digits and the card number loaded, under the session's
     * PIN key. While open it gives random numbers and its version (version, as hex text); closed
     * it answers {1} and {-1}.
     */
    @Implements(XZF10Native.class)
    public static class ShadowXZF10Native {
        public static volatile String version = "";
        static volatile boolean open;
        static final EventSource keys = new EventSource(XZF10Native.class, 0, false, 200);
        static final Map<Integer, byte[]> mainKeys = new HashMap<>();
        static final Map<Integer, byte[]> workKeys = new HashMap<>();
        static final StringBuilder digits = new StringBuilder();
        static volatile String pin;
        static volatile String pan;
        static volatile byte[] active;
        static volatile byte[] pinKey;

        public static synchronized void press(String pressed) {
            for (char c : pressed.toCharArray()) {
                if (Character.isDigit(c)) {
                    digits.append(c);
                } else if (c == '\b' && digits.length() > 0) {
                    digits.setLength(digits.length() - 1);
                } else if (c == '\r' || c == 27) {
                    pin = c == '\r' ? digits.toString() : null;
                    digits.setLength(0);
                }
                keys.event(new byte[]{(byte) (Character.isDigit(c) ? '*' : c)});
            }
        }

        @Implementation
        protected static int openCom() {
            open = true;
            return 0;
        }

        @Implementation
        protected static int closeCom() {
            open = false;
            return 0;
        }

        @Implementation
        protected static byte[] getRandom() {
            return open ? random() : new byte[]{1};
        }

        @Implementation
        protected static byte[] getX10Version() {
            return open ? NativeShadows.cat(new byte[1], java.util.HexFormat.of().formatHex(version.getBytes()).getBytes())
                    : new byte[]{-1};
        }

        /** Slot: the main key's number (64 added in check mode). */
        @Implementation
        protected static byte[] loadMasterKey(byte slot, byte[] key) {
            if (key.length != 16) {
                return new byte[]{1};
            }
            mainKeys.put(slot & 0x3f, key.clone());
            return new byte[]{0};
        }

        /** id: the work key's number 0-3 (in check mode main * 4 + number + 64). */
        @Implementation
        protected static byte[] loadWorkKey(byte main, byte id, byte[] encrypted) throws Exception {
            byte[] tmk = mainKeys.get(main & 0x3f);
            if (tmk == null || encrypted.length != 16) {
                return new byte[]{1};
            }
            byte[] key = ShadowPinPadNative.des3(Cipher.DECRYPT_MODE, tmk, encrypted, false);
            workKeys.put((main & 0x3f) * 4 + (id & 3), key);
            byte[] check = ShadowPinPadNative.des3(Cipher.ENCRYPT_MODE, key, new byte[8], false);
            return NativeShadows.cat(new byte[1], Arrays.copyOf(check, 4));
        }

        @Implementation
        protected static byte[] activeKey(byte main, byte id) {
            active = workKeys.get((main & 0x3f) * 4 + (id & 3));
            return new byte[]{(byte) (active == null ? 1 : 0)};
        }

        @Implementation
        protected static byte[] makeMac(byte[] data) throws Exception {
            byte[] key = active;
            return key == null ? new byte[]{1} : NativeShadows.cat(new byte[1], ShadowPinPadNative.x99(key, data));
        }

        @Implementation
        protected static byte[] loadCardNumber(byte[] cardNumber) {
            pan = new String(cardNumber);
            return new byte[]{0};
        }

        /** Starts the entry with the PIN key (main key number, work key id). */
        @Implementation
        protected static int getPin(byte main, byte id, byte mode, byte max, byte min, byte[] card, byte press,
                byte[] prompt) {
            pinKey = workKeys.get((main & 0x3f) * 4 + (id & 3));
            return pinKey == null ? -1 : 0;
        }

        @Implementation
        protected static int scanKeyPressAsync(Object ref) {
            keys.read(ref);
            return 0;
        }

        @Implementation
        protected static int deleteMsgChainDevClient() {
            keys.stop();
            return 0;
        }

        @Implementation
        protected static byte[] readCypherPin() throws Exception {
            String entered = pin;
            pin = null;
            if (entered == null || pinKey == null || pan == null) {
                return new byte[]{1};
            }
            return NativeShadows.cat(new byte[1], ShadowPinPadNative.des3(Cipher.ENCRYPT_MODE, pinKey,
                    ShadowSerialPort7Native.format0(entered, pan), false));
        }
    }
}

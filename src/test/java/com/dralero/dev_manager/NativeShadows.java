package com.dralero.dev_manager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-ins for the JNI device clients (/data/ct/lib/libdm_*.so): the library load does nothing,
 * and the natives a job needs behave as a plain device, answering asynchronous starts through
 * postEventFromNative from a worker thread after the start returned.
 */
public class NativeShadows {

    /** Calls cls.postEventFromNative(ref, method, msg, eventId, arg2, data) from a new thread. */
    static void post(final Class<?> cls, final Object ref, final int msg, final int eventId, final int arg2, final byte[] data) {
        new Thread(() -> {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            ReflectionHelpers.callStaticMethod(cls, "postEventFromNative",
                    ClassParameter.from(Object.class, ref), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, msg), ClassParameter.from(int.class, eventId),
                    ClassParameter.from(int.class, arg2), ClassParameter.from(Object.class, data));
        }).start();
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    @Implements(Utils.class)
    public static class ShadowUtils {
        @Implementation
        protected static void loadJniLib(String libName) {
        }
    }

    /** The magnetic stripe reader: swipe(...) puts a card through it; detectCard waits for one. */
    @Implements(MagCardNative.class)
    public static class ShadowMagCardNative {
        private static final String[] CANCEL = {};
        static final LinkedBlockingQueue<String[]> swipes = new LinkedBlockingQueue<>();
        static String[] card;

        public static void swipe(String track1, String track2, String track3) {
            swipes.add(new String[]{track1, track2, track3});
        }

        @Implementation
        protected static int devOpen() {
            return 0;
        }

        @Implementation
        protected static int devClose() {
            return 0;
        }

        @Implementation
        protected static int detectCard(final Object ref) {
            new Thread(() -> {
                try {
                    String[] c = swipes.poll(5, TimeUnit.SECONDS);
                    if (c != null && c != CANCEL) {
                        card = c;
                        post(MagCardNative.class, ref, 0, 0, 0, new byte[]{0, 0});
                    }
                } catch (InterruptedException ignored) {
                }
            }).start();
            return 0;
        }

        @Implementation
        protected static int cancelDetectCard() {
            swipes.add(CANCEL);
            return 0;
        }

        /** datas {1}: tracks 2 and 3, {5}: tracks 1 to 3, each behind its length byte. */
        @Implementation
        protected static int readCard(Object ref, byte[] datas) {
            if (card == null) {
                return -1;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0);
            out.write(0);
            for (int i = datas[0] == 5 ? 0 : 1; i < 3; i++) {
                byte[] t = card[i] == null ? new byte[0] : card[i].getBytes();
                out.write(t.length);
                out.write(t, 0, t.length);
            }
            post(MagCardNative.class, ref, 0, 1, 0, out.toByteArray());
            return 0;
        }
    }

    /** The system device: version, beeper, storage slots (unwritten bytes read 0xFF), polling. */
    @Implements(SystemDevNative.class)
    public static class ShadowSystemDevNative {
        static final java.util.Map<Integer, byte[]> slots = new java.util.HashMap<>();
        public static final java.util.List<Byte> beeps = new java.util.ArrayList<>();

        @Implementation
        protected static byte[] getSystemVersion() {
            return cat(new byte[]{0}, "M3-1.0.5".getBytes());
        }

        @Implementation
        protected static int systemDevBuzz(byte[] times) {
            beeps.add(times[0]);
            return 0;
        }

        /** records: slot and length, two bytes each, low byte first. */
        @Implementation
        protected static byte[] readStoreRecord(byte[] records) {
            int slot = (records[0] & 0xff) | (records[1] & 0xff) << 8;
            int len = (records[2] & 0xff) | (records[3] & 0xff) << 8;
            byte[] out = new byte[len + 1];
            java.util.Arrays.fill(out, (byte) 0xff);
            out[0] = 0;
            byte[] data = slots.get(slot);
            if (data != null) {
                System.arraycopy(data, 0, out, 1, Math.min(len, data.length));
            }
            return out;
        }

        /** records: slot, two bytes low first, then the data. */
        @Implementation
        protected static int writeStoreRecord(byte[] records) {
            slots.put((records[0] & 0xff) | (records[1] & 0xff) << 8, java.util.Arrays.copyOfRange(records, 2, records.length));
            return 0;
        }

        @Implementation
        protected static int openPolling() {
            return 0;
        }

        @Implementation
        protected static int closePolling() {
            return 0;
        }
    }

    /** The thermal printer: keeps what it printed; without paper a print reports 0xF0. */
    @Implements(PrinterNative.class)
    public static class ShadowPrinterNative {
        public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        public static volatile boolean paper = true;

        @Implementation
        protected static int devOpen() {
            return 0;
        }

        @Implementation
        protected static int devClose() {
            return 0;
        }

        /** sync 0 answers at once; sync 1 answers through event 0, payload {0, result}. */
        @Implementation
        protected static int doPrint(Object ref, int sync, byte[] data) {
            int result = paper ? 0 : 0xF0;
            if (paper) {
                printed.write(data, 0, data.length);
            }
            if (sync == 0) {
                return result;
            }
            post(PrinterNative.class, ref, 0, 0, 0, new byte[]{0, (byte) result});
            return 0;
        }
    }

    /** A card slot holding a com.lorrivia.service.SmartCard; replies {0, data} or {1, devId, 0x81} when empty. */
    public static class Slot {
        private final int devId;
        private Object card;
        private boolean powered;

        Slot(int devId) {
            this.devId = devId;
        }

        public synchronized void insert(Object smartCard) {
            card = smartCard;
            powered = false;
        }

        synchronized byte[] reset() {
            if (card == null) {
                return new byte[]{1, (byte) devId, (byte) 0x81};
            }
            powered = true;
            return cat(new byte[]{0}, ReflectionHelpers.<byte[]>callInstanceMethod(card, "atr"));
        }

        synchronized byte[] apdu(byte[] cmd) {
            if (card == null || !powered) {
                return new byte[]{1, (byte) devId, (byte) (card == null ? 0x81 : 0x82)};
            }
            return cat(new byte[]{0}, ReflectionHelpers.<byte[]>callInstanceMethod(card, "apdu",
                    ClassParameter.from(byte[].class, cmd)));
        }
    }

    @Implements(ICCardNative.class)
    public static class ShadowICCardNative {
        public static final Slot slot = new Slot(3);

        @Implementation
        protected static int devOpen() {
            return 0;
        }

        @Implementation
        protected static int devClose() {
            return 0;
        }

        @Implementation
        protected static byte[] resetCard() {
            return slot.reset();
        }

        @Implementation
        protected static byte[] operateCard(byte[] params) {
            return slot.apdu(params);
        }
    }

    @Implements(PSAM1CardNative.class)
    public static class ShadowPSAM1CardNative {
        public static final Slot slot = new Slot(4);

        @Implementation
        protected static int devOpen() {
            return 0;
        }

        @Implementation
        protected static byte[] resetCard() {
            return slot.reset();
        }

        @Implementation
        protected static byte[] operateCard(byte[] cmd) {
            return slot.apdu(cmd);
        }
    }

    /** An SLE4442 slot: 256 bytes of memory, writes only after the 3-byte PSC was verified. */
    @Implements(MEMCardNative.class)
    public static class ShadowMEMCardNative {
        static byte[] memory;
        static byte[] psc;
        static boolean verified;
        static int tries = 3;

        public static synchronized void insert(byte[] mem, byte[] code) {
            memory = java.util.Arrays.copyOf(mem, 256);
            psc = code.clone();
            verified = false;
            tries = 3;
        }

        @Implementation
        protected static synchronized int resetCard() {
            verified = false;
            return memory == null ? 1 : 0;
        }

        @Implementation
        protected static synchronized byte[] readCard(byte addr, byte len) {
            if (memory == null) {
                return new byte[]{1, 14, (byte) 0x81};
            }
            int a = addr & 0xff;
            return cat(new byte[]{0}, java.util.Arrays.copyOfRange(memory, a, Math.min(256, a + (len & 0xff))));
        }

        @Implementation
        protected static synchronized int writeCard(byte addr, byte value) {
            if (memory == null || !verified) {
                return 1;
            }
            memory[addr & 0xff] = value;
            return 0;
        }

        @Implementation
        protected static synchronized int verify(byte vLen, byte[] vBuf) {
            if (memory == null || tries == 0) {
                return 1;
            }
            verified = java.util.Arrays.equals(psc, vBuf);
            tries = verified ? 3 : tries - 1;
            return verified ? 0 : 1;
        }
    }

    /** The contactless field: a CPU card held in it answers reset (its ATS) and APDUs. */
    @Implements(RFCardNative.class)
    public static class ShadowRFCardNative {
        public static final Slot field = new Slot(8);

        @Implementation
        protected static byte[] resetCard() {
            return field.reset();
        }

        @Implementation
        protected static byte[] operateCard(byte[] cmd) {
            return field.apdu(cmd);
        }
    }
}

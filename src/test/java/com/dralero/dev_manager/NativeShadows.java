package com.dralero.dev_manager;

import com.lorrivia.service.MifareCard;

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

    /**
     * The magnetic stripe reader: swipe(...) puts a card through it (a null track was not read)
     * at speed mm/s; detectCard waits for one.
     */
    @Implements(MagCardNative.class)
    public static class ShadowMagCardNative {
        private static final String[] CANCEL = {};
        static final LinkedBlockingQueue<String[]> swipes = new LinkedBlockingQueue<>();
        static String[] card;
        public static volatile int speed = 1000;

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

        /** {0, one flag per track 1 to 3: 1 when the track was not read}; {1} before a swipe. */
        @Implementation
        protected static byte[] readCardError() {
            String[] c = card;
            return c == null ? new byte[]{1}
                    : new byte[]{0, (byte) (c[0] == null ? 1 : 0), (byte) (c[1] == null ? 1 : 0), (byte) (c[2] == null ? 1 : 0)};
        }

        /** {0, the last swipe's speed in mm/s, 4 bytes low first}; {1} before a swipe. */
        @Implementation
        protected static byte[] getSwipeCardSpeed() {
            int v = speed;
            return card == null ? new byte[]{1} : new byte[]{0, (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
        }
    }

    /**
     * The system device: version, beeper, storage slots (unwritten bytes read 0xFF), polling, and
     * keys stored under a 2-byte identity that decrypt (3DES CBC) data of the length given.
     */
    @Implements(SystemDevNative.class)
    public static class ShadowSystemDevNative {
        static final java.util.Map<Integer, byte[]> slots = new java.util.HashMap<>();
        static final java.util.Map<Integer, byte[]> keys = new java.util.HashMap<>();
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

        /** The key, then its identity (two bytes). */
        @Implementation
        protected static synchronized int storeKEY(byte[] key, byte[] identity) {
            if (key.length != 16) {
                return 1;
            }
            keys.put((identity[0] & 0xff) | (identity[1] & 0xff) << 8, key.clone());
            return 0;
        }

        /**
         * The data (3DES CBC, zero IV: ExternalPINPadInf.downTMK's algorithm 0), then {identity
         * (two bytes), length (two bytes, low first)}; a failure answers FF.
         */
        @Implementation
        protected static synchronized byte[] descrpyWKByStoreKey(byte[] data, byte[] config) throws Exception {
            byte[] key = keys.get((config[0] & 0xff) | (config[1] & 0xff) << 8);
            if (key == null || data.length != ((config[2] & 0xff) | (config[3] & 0xff) << 8) || data.length % 8 != 0) {
                return new byte[]{(byte) 0xFF};
            }
            return PeripheralShadows.ShadowPinPadNative.des3(javax.crypto.Cipher.DECRYPT_MODE, key, data, true);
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
        /** While non-zero, sync calls answer this code without taking their data. */
        public static volatile int syncRefusal;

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
            if (sync == 0 && syncRefusal != 0) {
                return syncRefusal;
            }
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
        Object card;
        boolean powered;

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

        synchronized byte[] state() {
            return new byte[]{0, (byte) (card == null ? 0 : 1)};
        }

        /** Powers the card down: no reply, or {0x81} when the slot is empty. */
        synchronized byte[] powerOff() {
            if (card == null) {
                return new byte[]{(byte) 0x81};
            }
            powered = false;
            return null;
        }

        /** An APDU through the asynchronous path: its reply {0, 0, data}, or the error. */
        synchronized byte[] apduExtend(byte[] cmd) {
            byte[] r = apdu(cmd);
            return r[0] != 0 ? r : cat(new byte[]{0}, r);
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

        /** Command 9 powers the card down. */
        @Implementation
        protected static byte[] doCmdSync(int cmd, byte[] request) {
            return cmd == 9 ? slot.powerOff() : new byte[]{1};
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

    /**
     * A memory card slot: the card's bytes, addressed by bit (high bit first), behind a code with a
     * try counter (no code: writes are free); protected bytes take no more writes. Replies {0, data}
     * or {1, devId, 0x81} when empty ({1} where the device's id is not known); int results 0 or 1.
     */
    public static class MemCard {
        private final int devId;
        private final int maxTries;
        byte[] memory;
        boolean[] locked;
        byte[] code;
        int tries;
        boolean verified;

        MemCard(int devId, int maxTries) {
            this.devId = devId;
            this.maxTries = maxTries;
        }

        public synchronized void insert(byte[] mem, byte[] code) {
            memory = mem.clone();
            locked = new boolean[mem.length];
            this.code = code == null ? null : code.clone();
            tries = maxTries;
            verified = false;
        }

        synchronized int reset() {
            verified = false;
            return memory == null ? 1 : 0;
        }

        synchronized byte[] state() {
            return new byte[]{0, (byte) (memory == null ? 0 : 1)};
        }

        synchronized int verify(byte[] c) {
            if (memory == null || tries == 0) {
                return 1;
            }
            verified = java.util.Arrays.equals(code, c);
            tries = verified ? maxTries : tries - 1;
            return verified ? 0 : 1;
        }

        synchronized byte[] tries() {
            return memory == null ? absent() : new byte[]{0, (byte) tries};
        }

        synchronized int change(byte[] c) {
            if (memory == null || !verified) {
                return 1;
            }
            code = c.clone();
            return 0;
        }

        private byte[] absent() {
            return devId < 0 ? new byte[]{1} : new byte[]{1, (byte) devId, (byte) 0x81};
        }

        private static boolean bit(byte[] b, int i) {
            return (b[i >> 3] & (0x80 >> (i & 7))) != 0;
        }

        synchronized byte[] read(int from, int bits) {
            if (memory == null) {
                return absent();
            }
            bits = Math.max(0, Math.min(bits, memory.length * 8 - from));
            byte[] out = new byte[1 + (bits + 7) / 8];
            for (int k = 0; k < bits; k++) {
                if (bit(memory, from + k)) {
                    out[1 + (k >> 3)] |= (byte) (0x80 >> (k & 7));
                }
            }
            return out;
        }

        /** SLE4428 read with protect bit: {0, then each byte and its protection bit (0 protected)}. */
        synchronized byte[] readWithProtection(int from, int len) {
            if (memory == null) {
                return absent();
            }
            len = Math.max(0, Math.min(len, memory.length - from));
            byte[] out = new byte[1 + 2 * len];
            for (int i = 0; i < len; i++) {
                out[1 + 2 * i] = memory[from + i];
                out[2 + 2 * i] = (byte) (locked[from + i] ? 0 : 1);
            }
            return out;
        }

        /** Writes bits of data from byte offset on; protect locks the bytes written. */
        synchronized int write(int from, int bits, byte[] data, int offset, boolean protect) {
            if (memory == null || (code != null && !verified) || from < 0 || from + bits > memory.length * 8
                    || (data.length - offset) * 8 < bits) {
                return 1;
            }
            for (int k = 0; k < bits; k++) {
                if (locked[(from + k) >> 3]) {
                    return 1;
                }
            }
            for (int k = 0; k < bits; k++) {
                int i = from + k;
                memory[i >> 3] = (byte) (bit(data, offset * 8 + k) ? memory[i >> 3] | (0x80 >> (i & 7))
                        : memory[i >> 3] & ~(0x80 >> (i & 7)));
                locked[i >> 3] |= protect;
            }
            return 0;
        }

        synchronized int erase(int from, int bits) {
            byte[] ones = new byte[(bits + 7) / 8];
            java.util.Arrays.fill(ones, (byte) 0xff);
            return write(from, bits, ones, 0, false);
        }

        /** The reply of an asynchronous write: {0, 0}, or the empty slot's, or {0, 1} refused. */
        synchronized byte[] writeReply(byte[] f, boolean protect) {
            if (memory == null) {
                return absent();
            }
            return new byte[]{0, (byte) write(u16(f, 0) * 8, u16(f, 2) * 8, f, 4, protect)};
        }
    }

    /** Two bytes, high byte first, at i. */
    static int u16(byte[] f, int i) {
        return (f[i] & 0xff) << 8 | (f[i + 1] & 0xff);
    }

    /**
     * An SLE4442 card: 256 bytes, the first 4 its ATR; writes, a new PSC and protecting one of the
     * first 32 bytes (with its value again) only after the 3-byte PSC was verified, three tries.
     * Protection memory: 32 bits, byte 0 in the lowest bit, 0 = protected; security memory: the
     * error counter (a bit per try left) and the PSC, read as zeros until it is verified.
     */
    public static class Card4442 extends MemCard {
        Card4442(int devId) {
            super(devId, 3);
        }

        synchronized byte[] protection() {
            if (memory == null) {
                return read(0, 0);
            }
            byte[] out = new byte[5];
            for (int i = 0; i < 32; i++) {
                out[1 + i / 8] |= (byte) (locked[i] ? 0 : 1 << (i % 8));
            }
            return out;
        }

        synchronized int protect(byte addr, byte value) {
            int a = addr & 0xff;
            if (memory == null || !verified || a >= 32 || memory[a] != value) {
                return 1;
            }
            locked[a] = true;
            return 0;
        }

        synchronized byte[] security() {
            if (memory == null) {
                return read(0, 0);
            }
            return cat(new byte[]{0, (byte) ((1 << tries) - 1)}, verified ? code : new byte[3]);
        }
    }

    /** An SLE4442 slot (Card4442). */
    @Implements(MEMCardNative.class)
    public static class ShadowMEMCardNative {
        public static final Card4442 card = new Card4442(14);

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] readCard(byte addr, byte len) {
            return card.read((addr & 0xff) * 8, (len & 0xff) * 8);
        }

        @Implementation
        protected static int writeCard(byte addr, byte value) {
            return card.write((addr & 0xff) * 8, 8, new byte[]{value}, 0, false);
        }

        @Implementation
        protected static int verify(byte vLen, byte[] vBuf) {
            return card.verify(vBuf);
        }

        @Implementation
        protected static byte[] readAtrData() {
            return card.read(0, 32);
        }

        @Implementation
        protected static byte[] readProtectData() {
            return card.protection();
        }

        @Implementation
        protected static int writeProtectData(byte addr, byte value) {
            return card.protect(addr, value);
        }

        @Implementation
        protected static byte[] readSecurityData() {
            return card.security();
        }

        @Implementation
        protected static int changePsw(byte[] psc) {
            return card.change(psc);
        }

        /** {address, length (two bytes, high first)}. */
        @Implementation
        protected static byte[] readCardExtend(byte[] f) {
            return card.read((f[0] & 0xff) * 8, u16(f, 1) * 8);
        }
    }

    @Implements(VICMEM4442CardNative.class)
    public static class ShadowVICMEM4442CardNative {
        public static final Card4442 card = new Card4442(20);

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] readCard(byte addr, byte len) {
            return card.read((addr & 0xff) * 8, (len & 0xff) * 8);
        }

        @Implementation
        protected static int writeCard(byte addr, byte value) {
            return card.write((addr & 0xff) * 8, 8, new byte[]{value}, 0, false);
        }

        @Implementation
        protected static int verify(byte type, byte[] password) {
            return card.verify(password);
        }

        @Implementation
        protected static byte[] readAtrData() {
            return card.read(0, 32);
        }

        @Implementation
        protected static byte[] readProtectData() {
            return card.protection();
        }

        @Implementation
        protected static int writeProtectData(byte addr, byte value) {
            return card.protect(addr, value);
        }

        @Implementation
        protected static byte[] readSecurityData() {
            return card.security();
        }

        @Implementation
        protected static int changePsw(byte[] psc) {
            return card.change(psc);
        }

        /** {address, length (two bytes, high first)}. */
        @Implementation
        protected static byte[] readCardExtend(byte[] f) {
            return card.read((f[0] & 0xff) * 8, u16(f, 1) * 8);
        }
    }

    /**
     * An AT88SC102 slot (1568 bits; addresses and lengths in bits, high byte first): writes,
     * erases (bits back to 1) and a new code need the 2-byte security code verified, four tries.
     */
    @Implements(MEMCard2Native.class)
    public static class ShadowMEMCard2Native {
        public static final MemCard card = new MemCard(17, 4);

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] readCard(byte[] f) {
            return card.read(u16(f, 0), u16(f, 2));
        }

        @Implementation
        protected static int writeCard(byte[] f) {
            return card.write(u16(f, 0), u16(f, 2), f, 4, false);
        }

        @Implementation
        protected static int eraseData(byte[] f) {
            return card.erase(u16(f, 0), u16(f, 2));
        }

        @Implementation
        protected static int verifyPassword(byte[] code) {
            return card.verify(code);
        }

        @Implementation
        protected static int changePassword(byte[] code) {
            return card.change(code);
        }
    }

    @Implements(VICMEM102CardNative.class)
    public static class ShadowVICMEM102CardNative {
        public static final MemCard card = new MemCard(21, 4);

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] readCard(byte[] f) {
            return card.read(u16(f, 0), u16(f, 2));
        }

        @Implementation
        protected static int writeCard(byte[] f) {
            return card.write(u16(f, 0), u16(f, 2), f, 4, false);
        }

        @Implementation
        protected static int eraseData(byte[] f) {
            return card.erase(u16(f, 0), u16(f, 2));
        }

        @Implementation
        protected static int verifyPassword(byte[] code) {
            return card.verify(code);
        }

        @Implementation
        protected static int changePassword(byte[] code) {
            return card.change(code);
        }
    }

    /**
     * An AT88SC1608: 8 user zones of 256 bytes; a zone takes writes once the write password (3
     * bytes) of its set was verified; each set's write and read password has eight tries. Its
     * access registers AR0-AR7 are as on a new card (FF).
     */
    public static class Card1608 {
        final MemCard[] zones = new MemCard[8];
        final MemCard[] reads = new MemCard[8];
        final byte[] ar = new byte[8];

        Card1608(int devId) {
            for (int i = 0; i < 8; i++) {
                zones[i] = new MemCard(devId, 8);
                reads[i] = new MemCard(devId, 8);
            }
        }

        public void insert(byte[] memory, byte[] writePassword, byte[] readPassword) {
            for (int i = 0; i < 8; i++) {
                zones[i].insert(java.util.Arrays.copyOfRange(memory, i * 256, i * 256 + 256), writePassword);
                reads[i].insert(new byte[0], readPassword);
            }
            java.util.Arrays.fill(ar, (byte) 0xFF);
        }

        int reset() {
            int ret = 0;
            for (int i = 0; i < 8; i++) {
                ret |= zones[i].reset() | reads[i].reset();
            }
            return ret;
        }

        /** {set, 1 read password / 0 write password}. */
        MemCard password(byte[] f) {
            return (f[1] == 1 ? reads : zones)[f[0] & 7];
        }

        /** {zone, address, length (2 bytes)}. */
        byte[] read(byte[] f) {
            return zones[f[0] & 7].read((f[1] & 0xff) * 8, u16(f, 2) * 8);
        }

        int write(byte[] f) {
            return zones[f[0] & 7].write((f[1] & 0xff) * 8, u16(f, 2) * 8, f, 4, false);
        }

        /** {0, AR0-AR7}, or the empty slot's reply. */
        byte[] accessRegisters() {
            byte[] status = zones[0].read(0, 0);
            return status[0] != 0 ? status : cat(status, ar);
        }
    }

    @Implements(MEM1608CardNative.class)
    public static class ShadowMEM1608CardNative {
        public static final Card1608 card = new Card1608(18);

        @Implementation
        protected static byte[] detectCard() {
            return card.zones[0].state();
        }

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] readCard(byte[] f) {
            return card.read(f);
        }

        @Implementation
        protected static int writeCard(byte[] f) {
            return card.write(f);
        }

        @Implementation
        protected static int verifyPassword(byte[] f) {
            return card.password(f).verify(java.util.Arrays.copyOfRange(f, 2, f.length));
        }

        @Implementation
        protected static byte[] readPswErrorCounter(byte[] f) {
            return card.password(f).tries();
        }

        @Implementation
        protected static byte[] readAccessAuthority() {
            return card.accessRegisters();
        }
    }

    @Implements(VICMEM1608CardNative.class)
    public static class ShadowVICMEM1608CardNative {
        public static final Card1608 card = new Card1608(22);

        @Implementation
        protected static byte[] detectCard() {
            return card.zones[0].state();
        }

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] readCard(byte[] f) {
            return card.read(f);
        }

        @Implementation
        protected static int writeCard(byte[] f) {
            return card.write(f);
        }

        @Implementation
        protected static int verifyPassword(byte[] f) {
            return card.password(f).verify(java.util.Arrays.copyOfRange(f, 2, f.length));
        }

        @Implementation
        protected static byte[] readPswErrorCounter(byte[] f) {
            return card.password(f).tries();
        }

        @Implementation
        protected static byte[] readAccessAuthority() {
            return card.accessRegisters();
        }
    }

    /** An AT24C02 slot: 256 bytes, no code; reads {address, length}, writes {address, length, data}. */
    @Implements(MEMAT24C02CardNative.class)
    public static class ShadowMEMAT24C02CardNative {
        public static final MemCard card = new MemCard(19, 0);

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static byte[] readCard(byte[] f) {
            return card.read((f[0] & 0xff) * 8, (f[1] & 0xff) * 8);
        }

        @Implementation
        protected static int writeCard(byte[] f) {
            return card.write((f[0] & 0xff) * 8, (f[1] & 0xff) * 8, f, 2, false);
        }
    }

    @Implements(VICMEMAT24C02CardNative.class)
    public static class ShadowVICMEMAT24C02CardNative {
        public static final MemCard card = new MemCard(23, 0);

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static byte[] readCard(byte[] f) {
            return card.read((f[0] & 0xff) * 8, (f[1] & 0xff) * 8);
        }

        @Implementation
        protected static int writeCard(byte[] f) {
            return card.write((f[0] & 0xff) * 8, (f[1] & 0xff) * 8, f, 2, false);
        }
    }

    /**
     * An SLE4428 slot: 1024 bytes, writes (with or without protecting the bytes written) after the
     * 2-byte PSC was verified, eight tries; a write answers through event 0.
     */
    @Implements(MEM4428CardNative.class)
    public static class ShadowMEM4428CardNative {
        public static final MemCard card = new MemCard(-1, 8);

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static int verifyPassword(byte[] psc) {
            return card.verify(psc);
        }

        @Implementation
        protected static byte[] noProtectReadCard(byte[] f) {
            return card.read(u16(f, 0) * 8, u16(f, 2) * 8);
        }

        @Implementation
        protected static byte[] protectReadCard(byte[] f) {
            return card.readWithProtection(u16(f, 0), u16(f, 2));
        }

        @Implementation
        protected static int noProtectWriteCard(Object ref, byte[] f) {
            post(MEM4428CardNative.class, ref, 0, 0, 0, card.writeReply(f, false));
            return 0;
        }

        @Implementation
        protected static int protectWriteCard(Object ref, byte[] f) {
            post(MEM4428CardNative.class, ref, 0, 0, 0, card.writeReply(f, true));
            return 0;
        }
    }

    @Implements(VICMEM4428CardNative.class)
    public static class ShadowVICMEM4428CardNative {
        public static final MemCard card = new MemCard(-1, 8);

        @Implementation
        protected static int resetCard() {
            return card.reset();
        }

        @Implementation
        protected static byte[] detectCard() {
            return card.state();
        }

        @Implementation
        protected static int verifyPassword(byte[] psc) {
            return card.verify(psc);
        }

        @Implementation
        protected static byte[] noProtectReadCard(byte[] f) {
            return card.read(u16(f, 0) * 8, u16(f, 2) * 8);
        }

        @Implementation
        protected static byte[] protectReadCard(byte[] f) {
            return card.readWithProtection(u16(f, 0), u16(f, 2));
        }

        @Implementation
        protected static int noProtectWriteCard(Object ref, byte[] f) {
            post(VICMEM4428CardNative.class, ref, 0, 0, 0, card.writeReply(f, false));
            return 0;
        }

        @Implementation
        protected static int protectWriteCard(Object ref, byte[] f) {
            post(VICMEM4428CardNative.class, ref, 0, 0, 0, card.writeReply(f, true));
            return 0;
        }
    }

    /** The second contact slot: answers also its state and APDUs through event 0. */
    @Implements(ICCard2Native.class)
    public static class ShadowICCard2Native {
        public static final Slot slot = new Slot(13);

        @Implementation
        protected static byte[] detectCard() {
            return slot.state();
        }

        @Implementation
        protected static int operateCardExtend(Object ref, byte[] params) {
            post(ICCard2Native.class, ref, 0, 0, 0, slot.apduExtend(params));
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

        /** Command 9 powers the card down. */
        @Implementation
        protected static byte[] doCmdSync(int cmd, byte[] request) {
            return cmd == 9 ? slot.powerOff() : new byte[]{1};
        }
    }

    @Implements(PSAM2CardNative.class)
    public static class ShadowPSAM2CardNative {
        public static final Slot slot = new Slot(5);

        @Implementation
        protected static byte[] resetCard() {
            return slot.reset();
        }

        @Implementation
        protected static byte[] operateCard(byte[] cmd) {
            return slot.apdu(cmd);
        }
    }

    @Implements(PSAM3CardNative.class)
    public static class ShadowPSAM3CardNative {
        public static final Slot slot = new Slot(6);

        @Implementation
        protected static byte[] resetCard() {
            return slot.reset();
        }

        @Implementation
        protected static byte[] operateCard(byte[] cmd) {
            return slot.apdu(cmd);
        }
    }

    /**
     * The contactless field: a CPU card (SmartCard) answers reset with its ATS, and APDUs. A
     * MifareCard answers reset with type 3C, ATQA, UID and SAK, and the M1 frames: 01 auth (key
     * type, block, key, UID), 02 read, 03 write, 04 make value block, 05 increment, 06 decrement
     * (the value in the first 4 bytes, low first), 07 restore, 08 transfer; refused {1, 8, 0x83};
     * a halt ends its authentication.
     * A FelicaCard answers the FeliCa frames addressed to its IDm, {0, response code, IDm, ...};
     * to another IDm it gives no answer ({1, 8, 0x82}). A DesfireCard answers the DESFire frames.
     */
    public static class Field extends Slot {
        Field() {
            super(8);
        }

        @Override
        synchronized byte[] reset() {
            if (!(card instanceof MifareCard)) {
                return super.reset();
            }
            powered = true;
            ReflectionHelpers.callInstanceMethod(card, "halt");
            byte[] uid = ReflectionHelpers.getField(card, "uid");
            return cat(new byte[]{0, 0x3C, (byte) (uid.length == 4 ? 0x04 : uid.length == 10 ? 0x84 : 0x44), 0}, uid, new byte[]{0x08});
        }

        private boolean m1(String op, int block, Object... more) {
            ClassParameter<?>[] params = new ClassParameter<?>[1 + more.length];
            params[0] = ClassParameter.from(int.class, block);
            for (int i = 0; i < more.length; i++) {
                params[1 + i] = more[i] instanceof Integer ? ClassParameter.from(int.class, more[i])
                        : ClassParameter.from(byte[].class, more[i]);
            }
            return ReflectionHelpers.<Boolean>callInstanceMethod(card, op, params);
        }

        synchronized int halt() {
            if (card instanceof MifareCard) {
                ReflectionHelpers.callInstanceMethod(card, "halt");
            }
            powered = false;
            return 0;
        }

        synchronized byte[] operateM1(byte[] f) {
            if (!(card instanceof MifareCard) || !powered) {
                return new byte[]{1, 8, (byte) 0x81};
            }
            int block = f[f[0] == 1 ? 2 : 1] & 0xff;
            int value = f.length >= 6 ? (f[2] & 0xff) | (f[3] & 0xff) << 8 | (f[4] & 0xff) << 16 | f[5] << 24 : 0;
            boolean ok;
            switch (f[0]) {
                case 1:
                    byte[] uid = ReflectionHelpers.getField(card, "uid");
                    ok = f.length == 13 && java.util.Arrays.equals(java.util.Arrays.copyOfRange(f, 9, 13), java.util.Arrays.copyOf(uid, 4))
                            && m1("auth", f[1], block, java.util.Arrays.copyOfRange(f, 3, 9));
                    break;
                case 2:
                    byte[] data = ReflectionHelpers.callInstanceMethod(card, "read", ClassParameter.from(int.class, block));
                    return data == null ? new byte[]{1, 8, (byte) 0x83} : cat(new byte[]{0}, data);
                case 3:
                    ok = m1("write", block, java.util.Arrays.copyOfRange(f, 2, f.length));
                    break;
                case 4:
                    ok = m1("makeValue", block, value);
                    break;
                case 5:
                case 6:
                case 7:
                    ok = m1("load", block, f[0] == 5 ? value : f[0] == 6 ? -value : 0);
                    break;
                case 8:
                    ok = m1("transfer", block);
                    break;
                default:
                    ok = false;
            }
            return ok ? new byte[]{0} : new byte[]{1, 8, (byte) 0x83};
        }

        synchronized byte[] operateFelica(byte[] f) {
            byte[] answer = card instanceof FelicaCard ? ((FelicaCard) card).command(f) : null;
            return answer == null ? new byte[]{1, 8, (byte) 0x82} : cat(new byte[]{0}, answer);
        }

        synchronized byte[] operateDesfire(byte[] f) {
            return card instanceof DesfireCard ? ((DesfireCard) card).command(f) : new byte[]{1, 8, (byte) 0x81};
        }
    }

    /**
     * A MIFARE DESFire card: applications (3-byte AID) with 16-byte keys and files: standard
     * (bytes), value (never below 0) and log files (records of a fixed size, newest last). Frames:
     * 01 select (AID), 02 authenticate (key number, key), 03/04 read/write a standard file (file,
     * offset, length, 3 bytes each low first, [data]; length 0 reads to the end), 05/06/07 read,
     * credit, debit a value file (file, [4-byte value, low first], the key authenticated with),
     * 08 read records (file, records back from the newest, count, 0 all), 09 write a record (file,
     * offset in it, length, data), 0A clear a log file (file). Files need the selected application
     * authenticated. Answers {0, data}, or {1, 8, DESFire status}.
     */
    public static class DesfireCard {
        private final java.util.Map<String, byte[][]> keys = new java.util.HashMap<>();
        private final java.util.Map<String, java.util.Map<Integer, Object>> files = new java.util.HashMap<>();
        private String selected;
        private byte[] authKey;

        /** A log file: its record size and records. */
        private static class Log {
            final int size;
            final java.util.List<byte[]> records = new java.util.ArrayList<>();

            Log(int size) {
                this.size = size;
            }
        }

        public DesfireCard app(byte[] aid, byte[]... appKeys) {
            keys.put(java.util.Arrays.toString(aid), appKeys);
            files.put(java.util.Arrays.toString(aid), new java.util.HashMap<>());
            return this;
        }

        public DesfireCard standardFile(byte[] aid, int no, int size) {
            files.get(java.util.Arrays.toString(aid)).put(no, new byte[size]);
            return this;
        }

        public DesfireCard valueFile(byte[] aid, int no, int value) {
            files.get(java.util.Arrays.toString(aid)).put(no, new int[]{value});
            return this;
        }

        public DesfireCard logFile(byte[] aid, int no, int recordSize) {
            files.get(java.util.Arrays.toString(aid)).put(no, new Log(recordSize));
            return this;
        }

        private static byte[] status(int status) {
            return new byte[]{1, 8, (byte) status};
        }

        private static int u24(byte[] f, int i) {
            return (f[i] & 0xff) | (f[i + 1] & 0xff) << 8 | (f[i + 2] & 0xff) << 16;
        }

        synchronized byte[] command(byte[] f) {
            if (f.length < 2) {
                return status(0x7E);
            }
            if (f[0] == 1) {
                String aid = java.util.Arrays.toString(java.util.Arrays.copyOfRange(f, 1, f.length));
                if (!keys.containsKey(aid)) {
                    return status(0xA0);
                }
                selected = aid;
                authKey = null;
                return new byte[]{0};
            }
            if (f[0] == 2) {
                byte[][] appKeys = selected == null ? new byte[0][] : keys.get(selected);
                byte[] key = java.util.Arrays.copyOfRange(f, 2, f.length);
                authKey = f[1] < appKeys.length && java.util.Arrays.equals(appKeys[f[1]], key) ? key : null;
                return authKey == null ? status(0xAE) : new byte[]{0};
            }
            if (authKey == null) {
                return status(0xAE);
            }
            Object file = files.get(selected).get(f[1] & 0xff);
            if (file instanceof byte[] && (f[0] == 3 || f[0] == 4)) {
                byte[] data = (byte[]) file;
                int off = u24(f, 2);
                int len = f[0] == 3 && u24(f, 5) == 0 ? data.length - off : u24(f, 5);
                if (off + len > data.length) {
                    return status(0xBE);
                }
                if (f[0] == 3) {
                    return cat(new byte[]{0}, java.util.Arrays.copyOfRange(data, off, off + len));
                }
                System.arraycopy(f, 8, data, off, len);
                return new byte[]{0};
            }
            if (file instanceof int[] && f[0] >= 5 && f[0] <= 7) {
                int[] value = (int[]) file;
                int amount = f[0] == 5 ? 0 : u24(f, 2) | f[5] << 24;
                if (!java.util.Arrays.equals(authKey, java.util.Arrays.copyOfRange(f, f.length - 16, f.length))) {
                    return status(0xAE);
                }
                if (f[0] == 7 && amount > value[0]) {
                    return status(0xBE);
                }
                value[0] += f[0] == 6 ? amount : -amount;
                int v = value[0];
                return f[0] == 5 ? new byte[]{0, (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)} : new byte[]{0};
            }
            if (file instanceof Log && f[0] >= 8 && f[0] <= 10) {
                Log log = (Log) file;
                int n = log.records.size();
                if (f[0] == 10) {
                    log.records.clear();
                    return new byte[]{0};
                }
                int off = u24(f, 2);
                int len = u24(f, 5);
                if (f[0] == 9) {
                    if (off + len > log.size) {
                        return status(0xBE);
                    }
                    byte[] record = new byte[log.size];
                    System.arraycopy(f, 8, record, off, len);
                    log.records.add(record);
                    return new byte[]{0};
                }
                int count = len == 0 ? n - off : len;
                if (off >= n || count > n - off) {
                    return status(0xBE);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(0);
                for (int i = n - off - count; i < n - off; i++) {
                    out.write(log.records.get(i), 0, log.size);
                }
                return out.toByteArray();
            }
            return status(0xF0);
        }
    }

    /**
     * A FeliCa card: its IDm and services (service code, blocks of 16 bytes). Answers Request
     * Service (02), Request Response (04), Read and Write Without Encryption (06, 08); status flags
     * 01 A6 for a service it lacks, 01 A8 for a block beyond its service.
     */
    public static class FelicaCard {
        private final byte[] idm;
        private final java.util.Map<Integer, byte[][]> services = new java.util.HashMap<>();

        public FelicaCard(byte[] idm) {
            this.idm = idm.clone();
        }

        public FelicaCard service(int code, int blocks) {
            services.put(code, new byte[blocks][16]);
            return this;
        }

        synchronized byte[] command(byte[] f) {
            if (f.length < 9 || !java.util.Arrays.equals(idm, java.util.Arrays.copyOfRange(f, 1, 9))) {
                return null;
            }
            byte[] head = cat(new byte[]{(byte) (f[0] + 1)}, idm);
            switch (f[0]) {
                case 0x02: {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(f[9]);
                    for (int i = 0; i < f[9]; i++) {
                        int v = services.containsKey(code(f, 10 + 2 * i)) ? 0 : 0xFF;
                        out.write(v);
                        out.write(v);
                    }
                    return cat(head, out.toByteArray());
                }
                case 0x04:
                    return cat(head, new byte[]{0});
                case 0x06:
                case 0x08: {
                    int n = f[9];
                    int p = 10 + 2 * n;
                    int m = f[p++];
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    int[][] list = new int[m][2];
                    for (int i = 0; i < m; i++) {
                        boolean twoBytes = (f[p] & 0x80) != 0;
                        list[i][0] = f[p] & 0x0F;
                        list[i][1] = twoBytes ? f[p + 1] & 0xff : (f[p + 1] & 0xff) | (f[p + 2] & 0xff) << 8;
                        p += twoBytes ? 2 : 3;
                    }
                    for (int i = 0; i < m; i++) {
                        byte[][] blocks = list[i][0] < n ? services.get(code(f, 10 + 2 * list[i][0])) : null;
                        if (blocks == null || list[i][1] >= blocks.length) {
                            return cat(head, new byte[]{1, (byte) (blocks == null ? 0xA6 : 0xA8)});
                        }
                    }
                    for (int i = 0; i < m; i++) {
                        byte[][] blocks = services.get(code(f, 10 + 2 * list[i][0]));
                        if (f[0] == 0x08) {
                            blocks[list[i][1]] = java.util.Arrays.copyOfRange(f, p + 16 * i, p + 16 * i + 16);
                        } else {
                            data.write(blocks[list[i][1]], 0, 16);
                        }
                    }
                    return cat(head, new byte[]{0, 0}, f[0] == 0x06 ? cat(new byte[]{(byte) m}, data.toByteArray()) : new byte[0]);
                }
                default:
                    return null;
            }
        }

        /** A service code, low byte first, at i. */
        private static int code(byte[] f, int i) {
            return (f[i] & 0xff) | (f[i + 1] & 0xff) << 8;
        }
    }

    @Implements(RFCardNative.class)
    public static class ShadowRFCardNative {
        public static final Field field = new Field();

        @Implementation
        protected static byte[] resetCard() {
            return field.reset();
        }

        @Implementation
        protected static byte[] operateCard(byte[] cmd) {
            return field.apdu(cmd);
        }

        @Implementation
        protected static int disconnectCard() {
            return field.halt();
        }

        @Implementation
        protected static byte[] operateM1(byte[] data) {
            return field.operateM1(data);
        }

        @Implementation
        protected static byte[] operateFelica(byte[] data) {
            return field.operateFelica(data);
        }

        @Implementation
        protected static byte[] operateDesfire(byte[] data) {
            return field.operateDesfire(data);
        }

        /** {0, 0} with a card in the field, {0, 6} without. */
        @Implementation
        protected static byte[] presentCheck() {
            return new byte[]{0, (byte) (field.card == null ? 6 : 0)};
        }

        /** Command 10 beeps and answers status 0. */
        @Implementation
        protected static byte[] doCmdSync(int cmd, byte[] request) {
            return cmd == 10 ? new byte[]{0} : null;
        }
    }
}

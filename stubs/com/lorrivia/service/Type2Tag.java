/*
 * Stand-in for an NFC Forum Type 2 tag tapped on a contactless reader, answering per the NXP data
 * sheets: a MIFARE Ultralight C (MF0ICU2, 48 pages), a MIFARE Ultralight EV1 (MF0UL11, 20 pages)
 * or an NTAG213 (45 pages), with a 7-byte UID in pages 0-2. Commands: READ 30 (4 pages from the
 * address, rolling over to page 0), WRITE A2 (one page; lock and OTP bytes are ORed), GET_VERSION
 * 60 and PWD_AUTH 1B (EV1 and NTAG: the 32-bit password, answered with PACK), READ_CNT 39 (EV1: its
 * three counters; NTAG: the NFC counter 2, counting the first READ after each activation once
 * NFC_CNT_EN is set), and the Ultralight C's two-pass 3DES authentication 1A 00 / AF (2-key 3DES in
 * CBC mode, the key in pages 2C-2F, each half byte-reversed). Pages from AUTH0 on are write
 * protected, and read protected with PROT (EV1, NTAG) or AUTH1 bit 0 clear (Ultralight C), until
 * authenticated. Answers: data, ACK 0A, or NAK 00.
 */
package com.lorrivia.service;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Type2Tag {
    /** The kinds getType2 reports, numbered as IRFCard orders its three Type 2 calls. */
    public static final int ULTRALIGHT_C = 1, ULTRALIGHT_EV1 = 2, NTAG2XX = 3;
    private static final byte[] ACK = {0x0A}, NAK = {0x00};
    final int kind;
    final byte[] uid;
    private final byte[] memory;
    private final int config;
    private final int[] counters = new int[3];
    private boolean authenticated, counted;
    private byte[] rndB, iv;

    public Type2Tag(int kind, byte[] uid) {
        this.kind = kind;
        this.uid = uid.clone();
        memory = new byte[4 * (kind == ULTRALIGHT_C ? 48 : kind == ULTRALIGHT_EV1 ? 20 : 45)];
        config = kind == ULTRALIGHT_EV1 ? 0x10 : 0x29;
        System.arraycopy(uid, 0, memory, 0, 3);
        memory[3] = (byte) (0x88 ^ uid[0] ^ uid[1] ^ uid[2]);
        System.arraycopy(uid, 3, memory, 4, 4);
        memory[8] = (byte) (uid[3] ^ uid[4] ^ uid[5] ^ uid[6]);
        memory[9] = 0x48;
        if (kind == ULTRALIGHT_C) {
            memory[0x2A * 4] = 0x30;
            System.arraycopy(new byte[]{0x49, 0x45, 0x4D, 0x4B, 0x41, 0x45, 0x52, 0x42, 0x21, 0x4E, 0x41, 0x43, 0x55, 0x4F, 0x59, 0x46},
                    0, memory, 0x2C * 4, 16);
        } else {
            if (kind == NTAG2XX) {
                System.arraycopy(new byte[]{(byte) 0xE1, 0x10, 0x12, 0x00}, 0, memory, 12, 4);
                memory[config * 4] = 0x04;
            }
            memory[config * 4 + 3] = (byte) 0xFF;
            Arrays.fill(memory, (config + 2) * 4, (config + 3) * 4, (byte) 0xFF);
        }
    }

    synchronized void activate() {
        authenticated = false;
        counted = false;
        rndB = null;
    }

    private int pages() {
        return memory.length / 4;
    }

    private boolean isProtected(int page, boolean read) {
        if (authenticated) {
            return false;
        }
        if (kind == ULTRALIGHT_C) {
            return page >= (memory[0x2A * 4] & 0xff) && (!read || (memory[0x2B * 4] & 1) == 0);
        }
        return page >= (memory[config * 4 + 3] & 0xff) && (!read || (memory[(config + 1) * 4] & 0x80) != 0);
    }

    private boolean secret(int page) {
        return kind == ULTRALIGHT_C ? page >= 0x2C : page == config + 2 || page == config + 3;
    }

    synchronized byte[] transceive(byte[] cmd) {
        if (cmd == null || cmd.length == 0) {
            return NAK;
        }
        int code = cmd[0] & 0xff;
        if (code == 0xAF && rndB != null && cmd.length == 17) {
            return authenticate(Arrays.copyOfRange(cmd, 1, 17));
        }
        rndB = null;
        if (code == 0x30 && cmd.length == 2) {
            int page = cmd[1] & 0xff;
            if (page >= pages() || isProtected(page, true)) {
                return NAK;
            }
            if (kind == NTAG2XX && !counted && (memory[(config + 1) * 4] & 0x10) != 0) {
                counters[2]++;
                counted = true;
            }
            byte[] out = new byte[16];
            for (int i = 0; i < 4; i++) {
                int p = (page + i) % pages();
                if (!secret(p) && !isProtected(p, true)) {
                    System.arraycopy(memory, p * 4, out, i * 4, 4);
                }
            }
            return out;
        }
        if (code == 0xA2 && cmd.length == 6) {
            int page = cmd[1] & 0xff;
            if (page < 2 || page >= pages() || isProtected(page, false)) {
                return NAK;
            }
            for (int i = 0; i < 4; i++) {
                byte b = cmd[2 + i];
                if (page == 3 || (page == 2 && i >= 2)) {
                    memory[page * 4 + i] |= b;
                } else if (page != 2) {
                    memory[page * 4 + i] = b;
                }
            }
            return ACK;
        }
        if (kind == ULTRALIGHT_C) {
            if (code == 0x1A && cmd.length == 2 && cmd[1] == 0) {
                authenticated = false;
                byte[] rnd = new byte[8];
                new SecureRandom().nextBytes(rnd);
                byte[] ek = des(Cipher.ENCRYPT_MODE, new byte[8], rnd);
                rndB = rnd;
                iv = ek;
                byte[] out = new byte[9];
                out[0] = (byte) 0xAF;
                System.arraycopy(ek, 0, out, 1, 8);
                return out;
            }
            return NAK;
        }
        if (code == 0x60 && cmd.length == 1) {
            return kind == NTAG2XX ? new byte[]{0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x0F, 0x03}
                    : new byte[]{0x00, 0x04, 0x03, 0x01, 0x01, 0x00, 0x0B, 0x03};
        }
        if (code == 0x1B && cmd.length == 5) {
            if (!Arrays.equals(Arrays.copyOfRange(cmd, 1, 5), Arrays.copyOfRange(memory, (config + 2) * 4, (config + 3) * 4))) {
                authenticated = false;
                return NAK;
            }
            authenticated = true;
            return Arrays.copyOfRange(memory, (config + 3) * 4, (config + 3) * 4 + 2);
        }
        if (code == 0x39 && cmd.length == 2) {
            int n = cmd[1] & 0xff;
            if (kind == ULTRALIGHT_EV1 ? n > 2 : n != 2 || (memory[(config + 1) * 4] & 0x10) == 0) {
                return NAK;
            }
            return new byte[]{(byte) counters[n], (byte) (counters[n] >> 8), (byte) (counters[n] >> 16)};
        }
        return NAK;
    }

    /** Second pass of 1A: ek(RndA || RndB') from the reader, answered with 00 || ek(RndA'). */
    private byte[] authenticate(byte[] token) {
        byte[] plain = des(Cipher.DECRYPT_MODE, iv, token);
        byte[] rotated = Arrays.copyOfRange(rndB, 1, 9);
        rotated[7] = rndB[0];
        rndB = null;
        if (!Arrays.equals(rotated, Arrays.copyOfRange(plain, 8, 16))) {
            return NAK;
        }
        authenticated = true;
        byte[] rndA = Arrays.copyOfRange(plain, 1, 9);
        rndA[7] = plain[0];
        byte[] ek = des(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(token, 8, 16), rndA);
        byte[] out = new byte[9];
        System.arraycopy(ek, 0, out, 1, 8);
        return out;
    }

    private byte[] des(int mode, byte[] iv, byte[] data) {
        byte[] key = new byte[24];
        for (int i = 0; i < 8; i++) {
            key[i] = key[16 + i] = memory[0x2C * 4 + 7 - i];
            key[8 + i] = memory[0x2E * 4 + 7 - i];
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

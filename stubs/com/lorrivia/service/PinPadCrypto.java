/*
 * Part of the stand-ins for the platform's PIN pad services (xzf_device_pinpad,
 * xzf_device_newkey_system and the JH key service): the key arithmetic a PIN pad's secure processor
 * does - DES/3DES, SM4 and AES block encryption, check values, X9.9/X9.19/UnionPay/CMAC MACs, ISO
 * 9564 PIN blocks (formats 0, 1, 3, 4) and ANSI X9.24-1 (TDES) and X9.24-3 (AES) DUKPT key
 * derivation - done with Bouncy Castle.
 */
package com.lorrivia.service;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

final class PinPadCrypto {
    static final String DES = "DES", SM4 = "SM4", AES = "AES";

    private PinPadCrypto() {
    }

    private static BlockCipher engine(String algo, byte[] key) {
        if (SM4.equals(algo)) {
            return new SM4Engine();
        }
        if (AES.equals(algo)) {
            return AESEngine.newInstance();
        }
        return key.length == 8 ? new DESEngine() : new DESedeEngine();
    }

    /** ECB (iv null) or CBC over whole blocks; null when the data is not block aligned. */
    static byte[] crypt(String algo, boolean encrypt, byte[] key, byte[] data, byte[] iv) {
        BlockCipher cipher = engine(algo, key);
        int n = cipher.getBlockSize();
        if (data == null || data.length % n != 0 || (iv != null && iv.length != n)) {
            return null;
        }
        cipher.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[data.length];
        byte[] chain = iv == null ? null : iv.clone();
        for (int off = 0; off < data.length; off += n) {
            byte[] block = Arrays.copyOfRange(data, off, off + n);
            if (chain != null && encrypt) {
                xorInto(block, chain);
            }
            cipher.processBlock(block, 0, out, off);
            if (chain != null) {
                if (encrypt) {
                    chain = Arrays.copyOfRange(out, off, off + n);
                } else {
                    for (int i = 0; i < n; i++) {
                        out[off + i] ^= chain[i];
                    }
                    chain = Arrays.copyOfRange(data, off, off + n);
                }
            }
        }
        return out;
    }

    /** Classic check value: the key encrypts a zero block; the first len bytes. */
    static byte[] kcv(String algo, byte[] key, int len) {
        byte[] zero = new byte[engine(algo, key).getBlockSize()];
        return Arrays.copyOf(crypt(algo, true, key, zero, null), len);
    }

    /** CMAC over one zero block (AES) or 8 zero bytes (TDES); the first len bytes. */
    static byte[] cmacKcv(String algo, byte[] key, int len) {
        CMac mac = new CMac(engine(algo, key));
        mac.init(new KeyParameter(key));
        byte[] zero = new byte[mac.getMacSize()];
        mac.update(zero, 0, zero.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return Arrays.copyOf(out, len);
    }

    /** True when no check value was given or it matches either form of the key's check value. */
    static boolean checks(String algo, byte[] key, byte[] checkValue) {
        if (checkValue == null || checkValue.length == 0) {
            return true;
        }
        return Arrays.equals(checkValue, kcv(algo, key, checkValue.length))
                || Arrays.equals(checkValue, cmacKcv(algo, key, checkValue.length));
    }

    private static byte[] zeroPad(byte[] data, int n) {
        return Arrays.copyOf(data, (data.length + n - 1) / n * n);
    }

    /** X9.9: CBC-MAC with the whole key over zero-padded data. */
    static byte[] macX99(byte[] key, byte[] data) {
        byte[] c = crypt(DES, true, key, zeroPad(data, 8), new byte[8]);
        return Arrays.copyOfRange(c, c.length - 8, c.length);
    }

    /** X9.19 retail MAC: single-DES CBC with the left half, 3DES on the last block. */
    static byte[] macX919(byte[] key, byte[] data) {
        ISO9797Alg3Mac mac = new ISO9797Alg3Mac(new DESEngine());
        mac.init(new KeyParameter(key));
        byte[] padded = zeroPad(data, 8);
        mac.update(padded, 0, padded.length);
        byte[] out = new byte[8];
        mac.doFinal(out, 0);
        return out;
    }

    /**
     * The MAC of a GetMacCmd type with a DES/3DES key over zero-padded data: X9.9 (0), X9.19 (2,
     * and 4 and 6, whose padding the caller has done), UnionPay ECB (3: the XOR of all blocks in
     * hex, its halves through two encryptions, the first 8 hex digits), XOR then 3DES (7); null for
     * another type.
     */
    static byte[] desMac(int type, byte[] key, byte[] data) {
        if (type == 0) {
            return macX99(key, data);
        }
        if (type == 2 || type == 4 || type == 6) {
            return macX919(key, data);
        }
        if (type != 3 && type != 7) {
            return null;
        }
        byte[] padded = zeroPad(data, 8);
        byte[] x = new byte[8];
        for (int i = 0; i < padded.length; i += 8) {
            xorInto(x, Arrays.copyOfRange(padded, i, i + 8));
        }
        if (type == 7) {
            return desEnc(key, x);
        }
        byte[] hex = hexAscii(x);
        byte[] round = desEnc(key, Arrays.copyOf(hex, 8));
        round = desEnc(key, xor(round, Arrays.copyOfRange(hex, 8, 16)));
        return Arrays.copyOf(hexAscii(round), 8);
    }

    private static byte[] hexAscii(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** AES CMAC. */
    static byte[] cmac(byte[] key, byte[] data) {
        CMac mac = new CMac(AESEngine.newInstance());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }

    /**
     * ISO 9564 clear PIN block: format 0 or 2 (fill F), 1 or 3 (random fill A-F); formats 0 and 3
     * are XORed with the 16-digit PAN field.
     */
    static byte[] pinBlock(int format, String pin, String panField) {
        StringBuilder field = new StringBuilder().append(format).append(Integer.toHexString(pin.length())).append(pin);
        byte[] fill = new byte[16];
        new SecureRandom().nextBytes(fill);
        for (int i = 0; field.length() < 16; i++) {
            field.append(format == 0 || format == 2 ? 'F' : Character.forDigit(10 + (fill[i] & 0xff) % 6, 16));
        }
        byte[] block = hex(field.toString());
        if (format == 0 || format == 3) {
            xorInto(block, hex(panField));
        }
        return block;
    }

    /**
     * ISO 9564 format 4 under an AES key: the PIN field (4, length, PIN, fill A, 8 random bytes)
     * enciphered, XORed with the PAN field (PAN length - 12, PAN, 0 fill), enciphered again.
     */
    static byte[] pinBlock4(byte[] key, String pin, String pan) {
        StringBuilder field = new StringBuilder("4").append(Integer.toHexString(pin.length())).append(pin);
        while (field.length() < 16) {
            field.append('A');
        }
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        byte[] pinField = Arrays.copyOf(hex(field.toString()), 16);
        System.arraycopy(random, 0, pinField, 8, 8);
        String digits = pan.length() < 12 ? "000000000000".substring(pan.length()) + pan : pan;
        StringBuilder panField = new StringBuilder().append(digits.length() - 12).append(digits);
        while (panField.length() < 32) {
            panField.append('0');
        }
        byte[] block = crypt(AES, true, key, pinField, null);
        xorInto(block, hex(panField.toString()));
        return crypt(AES, true, key, block, null);
    }

    /**
     * A PIN block of the format given encrypted under key: formats 0, 1 and 3 with an 8-byte
     * block cipher, format 4 with AES; IllegalArgumentException for any other pairing.
     */
    static byte[] encryptPin(String algo, byte[] key, int format, String pin, String pan) {
        if (format == 4 && AES.equals(algo)) {
            return pinBlock4(key, pin, pan);
        }
        if ((format == 0 || format == 1 || format == 3) && DES.equals(algo)) {
            return crypt(algo, true, key, pinBlock(format, pin, format == 1 ? null : panField(pan)), null);
        }
        throw new IllegalArgumentException("unsupported PIN block");
    }

    private static byte[] hex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** The 16-digit PAN field: 0000 and the 12 rightmost digits without the check digit. */
    static String panField(String pan) {
        if (pan.length() == 16 && pan.startsWith("0000")) {
            return pan;
        }
        return "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
    }

    private static void xorInto(byte[] a, byte[] b) {
        for (int i = 0; i < a.length; i++) {
            a[i] ^= b[i];
        }
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] out = a.clone();
        xorInto(out, b);
        return out;
    }

    private static byte[] desEnc(byte[] key, byte[] block) {
        return crypt(DES, true, key, block, null);
    }

    private static byte[] nonReversible(byte[] key, byte[] ksnReg) {
        byte[] left = Arrays.copyOfRange(key, 0, 8), right = Arrays.copyOfRange(key, 8, 16);
        byte[] r = xor(desEnc(left, xor(ksnReg, right)), right);
        byte[] mask = {(byte) 0xc0, (byte) 0xc0, (byte) 0xc0, (byte) 0xc0, 0, 0, 0, 0};
        byte[] left2 = xor(left, mask), right2 = xor(right, mask);
        byte[] l = xor(desEnc(left2, xor(ksnReg, right2)), right2);
        byte[] out = Arrays.copyOf(l, 16);
        System.arraycopy(r, 0, out, 8, 8);
        return out;
    }

    /** X9.24-1 TDES DUKPT: the key of the transaction whose 10-byte KSN is given, from the IPEK. */
    static byte[] dukptKey(byte[] ipek, byte[] ksn) {
        long reg = 0;
        for (int i = 2; i < 10; i++) {
            reg = (reg << 8) | (ksn[i] & 0xff);
        }
        long counter = reg & 0x1fffff;
        reg &= ~0x1fffffL;
        byte[] key = ipek.clone();
        for (long bit = 0x100000; bit > 0; bit >>= 1) {
            if ((counter & bit) != 0) {
                reg |= bit;
                byte[] r = new byte[8];
                for (int i = 0; i < 8; i++) {
                    r[i] = (byte) (reg >>> (56 - 8 * i));
                }
                key = nonReversible(key, r);
            }
        }
        return key;
    }

    /** Variant of a DUKPT transaction key: byte 7 and 15 (PIN), 6 and 14 (MAC), 5 and 13 (data). */
    static byte[] dukptVariant(byte[] key, int byteIndex) {
        byte[] out = key.clone();
        out[byteIndex] ^= (byte) 0xff;
        out[byteIndex + 8] ^= (byte) 0xff;
        if (byteIndex == 5) {
            byte[] l = crypt(DES, true, out, Arrays.copyOfRange(out, 0, 8), null);
            byte[] r = crypt(DES, true, out, Arrays.copyOfRange(out, 8, 16), null);
            out = Arrays.copyOf(l, 16);
            System.arraycopy(r, 0, out, 8, 8);
        }
        return out;
    }

    /** X9.24-3 key usages. */
    static final int AES_DUKPT_PIN = 0x1000, AES_DUKPT_MAC = 0x2000, AES_DUKPT_ENCRYPT = 0x3000, AES_DUKPT_DECRYPT = 0x3001;
    private static final int AES_DUKPT_DERIVATION = 0x8000;
    /** Key bits per KeyAlgo value: 2TDEA, 3TDEA, AES-128, AES-192, AES-256. */
    private static final int[] AES_DUKPT_BITS = {128, 192, 128, 192, 256};

    /**
     * X9.24-3 DeriveKey: AES-ECB under key of the derivation data (version 1, block counter,
     * usage, algorithm, length in bits, the last 4 bytes of the initial key ID, the counter).
     */
    static byte[] aesDukptDerive(byte[] key, int usage, int algo, byte[] ksn, int counter) {
        int bits = AES_DUKPT_BITS[algo];
        byte[] data = {1, 1, (byte) (usage >> 8), (byte) usage, 0, (byte) algo, (byte) (bits >> 8), (byte) bits,
                ksn[4], ksn[5], ksn[6], ksn[7], (byte) (counter >>> 24), (byte) (counter >> 16), (byte) (counter >> 8), (byte) counter};
        byte[] out = new byte[bits / 8];
        for (int at = 0; at < out.length; at += 16) {
            byte[] block = crypt(AES, true, key, data, null);
            System.arraycopy(block, 0, out, at, Math.min(16, out.length - at));
            data[1]++;
        }
        return out;
    }

    /** X9.24-3: the derivation key of the transaction whose 12-byte KSN is given, from the initial key. */
    static byte[] aesDukptKey(byte[] initialKey, int algo, byte[] ksn) {
        int counter = (ksn[8] & 0xff) << 24 | (ksn[9] & 0xff) << 16 | (ksn[10] & 0xff) << 8 | (ksn[11] & 0xff);
        int working = 0;
        byte[] key = initialKey;
        for (int bit = 0x80000000; bit != 0; bit >>>= 1) {
            if ((counter & bit) != 0) {
                working |= bit;
                key = aesDukptDerive(key, AES_DUKPT_DERIVATION, algo, ksn, working);
            }
        }
        return key;
    }
}

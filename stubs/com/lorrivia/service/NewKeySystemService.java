/*
 * Stand-in for the platform's new key system service (bName xzf_device_newkey_system): a key store
 * in a PIN pad's secure processor. inject(...) stands for the keys put in at the factory (such as
 * the control key the customer's keys are loaded under). loadkey decrypts a key under the key it
 * names, checks its check value (type 1 classic, type 2 CMAC) and keeps it; a DUKPT IPEK keeps its
 * KSN. dupktDerivedKey moves a DUKPT key to its next transaction (X9.24-1 TDES, 10-byte KSN;
 * X9.24-3 AES, 12-byte KSN) and answers the KSN; getMac (the DES MACs of PinPadCrypto.desMac, AES
 * CMAC) and encryptByTDK (ECB/CBC; reversed: TDES keys from an AES IPEK) use a fixed key or the
 * keys of the current DUKPT transaction (TDES variants, AES working keys), and the PIN pad
 * (PinPadService) given this key store encrypts DUKPT PIN blocks under the PIN key. Calls reach
 * it through the Proxy and Parcels; what it does not have answers "not supported".
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.pinpad.DukptDerivedKeyInfo;
import com.lorrivia.dev.pinpad.GetEncryptDataCmd;
import com.lorrivia.dev.pinpad.GetMacCmd;
import com.lorrivia.dev.pinpad.INewKeySystem;
import com.lorrivia.dev.pinpad.KeyInfo;

import android.os.IInterface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewKeySystemService extends INewKeySystem.Stub {
    static final int DUKPT_PIK = 0x0B;
    private static final int FIXED_TDK = 0x08, FIXED_MAC = 0x09, DUKPT_IPEK = 0x0A, DUKPT_TDK = 0x0C, DUKPT_MAC = 0x0D;
    private static final int[] KEY_LENGTH = {16, 24, 16, 24, 32, 0, 16};

    private static class Key {
        final int algo;
        final byte[] value;
        byte[] ksn;
        byte[] current;

        Key(int algo, byte[] value) {
            this.algo = algo;
            this.value = value;
        }
    }

    private final Map<String, Key> keys = new ConcurrentHashMap<>();

    private static String slot(int type, int id) {
        return type + "/" + id;
    }

    private static String cipher(int algo) {
        return algo <= 1 ? PinPadCrypto.DES : algo <= 4 ? PinPadCrypto.AES : algo == 6 ? PinPadCrypto.SM4 : null;
    }

    /** A key put in at the factory: type and algo are the KeyType and KeyAlgo values. */
    public void inject(int type, int id, int algo, byte[] value) {
        keys.put(slot(type, id), new Key(algo, value.clone()));
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public int loadkey(KeyInfo keyInfo) {
        ByteBuffer cmd = ByteBuffer.wrap(keyInfo.toCmd()).order(ByteOrder.LITTLE_ENDIAN);
        int algo = cmd.get(), type = cmd.getShort(), id = cmd.get() & 0xff;
        int encryptAlgo = cmd.get(), encryptType = cmd.getShort(), encryptId = cmd.get() & 0xff;
        cmd.get();
        cmd.getShort();
        byte[] cipherText = new byte[cmd.getShort()];
        cmd.get(cipherText);
        int checkValueType = cmd.get();
        byte[] checkValue = new byte[cmd.get()];
        cmd.get(checkValue);
        Key under = keys.get(slot(encryptType, encryptId));
        if (under == null || under.algo != encryptAlgo) {
            return PinPadService.NO_KEY;
        }
        if (algo < 0 || algo >= KEY_LENGTH.length || KEY_LENGTH[algo] == 0) {
            return PinPadService.NOT_SUPPORTED;
        }
        byte[] plain = PinPadCrypto.crypt(cipher(encryptAlgo), false, under.value, cipherText, null);
        if (plain == null || plain.length < KEY_LENGTH[algo]) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        Key key = new Key(algo, Arrays.copyOf(plain, KEY_LENGTH[algo]));
        if (checkValueType == 1 && !Arrays.equals(checkValue, PinPadCrypto.kcv(cipher(algo), key.value, checkValue.length))
                || checkValueType == 2 && !Arrays.equals(checkValue, PinPadCrypto.cmacKcv(cipher(algo), key.value, checkValue.length))) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        if (type == DUKPT_IPEK) {
            cmd.get();
            key.ksn = new byte[cmd.get()];
            cmd.get(key.ksn);
        }
        keys.put(slot(type, id), key);
        return 0;
    }

    @Override
    public BinderRet dupktDerivedKey(DukptDerivedKeyInfo info) {
        ByteBuffer cmd = ByteBuffer.wrap(info.getCmd()).order(ByteOrder.LITTLE_ENDIAN);
        int algo = cmd.get(), id = cmd.get() & 0xff;
        cmd.getShort();
        cmd.get();
        int maxCounter = cmd.getInt();
        Key key = keys.get(slot(DUKPT_IPEK, id));
        if (key == null) {
            return new BinderRet(PinPadService.NO_KEY);
        }
        boolean aes = key.algo >= 2 && key.algo <= 4;
        if (algo != key.algo || key.ksn.length != (aes ? 12 : 10) || !aes && key.algo > 1) {
            return new BinderRet(PinPadService.NOT_SUPPORTED);
        }
        byte[] ksn = key.ksn;
        // TDES: a 21-bit counter with at most 10 one bits; AES (X9.24-3): 32 bits, at most 16.
        long counter = aes ? ByteBuffer.wrap(ksn, 8, 4).getInt() & 0xffffffffL
                : ((ksn[7] & 0x1f) << 16) | ((ksn[8] & 0xff) << 8) | (ksn[9] & 0xff);
        if (key.current != null || counter == 0) {
            do {
                counter++;
            } while (Long.bitCount(counter) > (aes ? 16 : 10));
        }
        if (counter > (maxCounter & 0xffffffffL) || counter > (aes ? 0xffffffffL : 0x1fffff)) {
            return new BinderRet(DeviceErrorHandler.ERROR_UNKOWN);
        }
        if (aes) {
            ByteBuffer.wrap(ksn, 8, 4).putInt((int) counter);
            key.current = PinPadCrypto.aesDukptKey(key.value, key.algo, ksn);
        } else {
            ksn[7] = (byte) ((ksn[7] & 0xe0) | (counter >> 16));
            ksn[8] = (byte) (counter >> 8);
            ksn[9] = (byte) counter;
            key.current = PinPadCrypto.dukptKey(key.value, ksn);
        }
        return new BinderRet(0, ksn.clone());
    }

    /** The key for a use: a fixed key, or the key of that use of the current DUKPT transaction. */
    private Key use(int type, int id) {
        return use(type, id, false, false);
    }

    /**
     * A fixed key, or for a DUKPT use the current transaction's key: TDES, its variant (byte 7 PIN,
     * 6 MAC, 5 data); AES, the X9.24-3 working key of that use (data: to encrypt or to decrypt), of
     * the IPEK's algorithm or, reversed, TDES (2TDEA from AES-128, else 3TDEA). Null without it.
     */
    private Key use(int type, int id, boolean decrypt, boolean reverse) {
        if (type == DUKPT_PIK || type == DUKPT_MAC || type == DUKPT_TDK) {
            Key dukpt = keys.get(slot(DUKPT_IPEK, id));
            if (dukpt == null || dukpt.current == null) {
                return null;
            }
            if (dukpt.algo <= 1) {
                return new Key(dukpt.algo, PinPadCrypto.dukptVariant(dukpt.current, type == DUKPT_PIK ? 7 : type == DUKPT_MAC ? 6 : 5));
            }
            int usage = type == DUKPT_PIK ? PinPadCrypto.AES_DUKPT_PIN : type == DUKPT_MAC ? PinPadCrypto.AES_DUKPT_MAC
                    : decrypt ? PinPadCrypto.AES_DUKPT_DECRYPT : PinPadCrypto.AES_DUKPT_ENCRYPT;
            int algo = !reverse ? dukpt.algo : dukpt.algo == 2 ? 0 : 1;
            int counter = ByteBuffer.wrap(dukpt.ksn, 8, 4).getInt();
            return new Key(algo, PinPadCrypto.aesDukptDerive(dukpt.current, usage, algo, dukpt.ksn, counter));
        }
        return keys.get(slot(type, id));
    }

    /** A PIN block (ISO 9564 format) under the PIN key of the current DUKPT transaction of key id; null without it. */
    byte[] encryptDukptPin(int id, int format, String pin, String pan) {
        Key key = use(DUKPT_PIK, id);
        return key == null ? null : PinPadCrypto.encryptPin(cipher(key.algo), key.value, format, pin, pan);
    }

    /** Frames: key algo, key type (2 bytes), option, key id, MAC type, data slice. */
    @Override
    public BinderRet getMac(GetMacCmd macCmd) {
        List<byte[]> frames = macCmd.getCmdList(true);
        byte[] first = frames.get(0);
        int type = (first[1] & 0xff) | (first[2] & 0xff) << 8;
        if ((first[3] & 0x0f) != GetMacCmd.MODE_DEFAULT || type != DUKPT_MAC && type != FIXED_MAC) {
            return new BinderRet(PinPadService.NOT_SUPPORTED);
        }
        Key key = use(type, first[4] & 0xff);
        if (key == null) {
            return new BinderRet(PinPadService.NO_KEY);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            data.write(frame, 6, frame.length - 6);
        }
        byte[] mac = key.algo <= 1 ? PinPadCrypto.desMac(first[5], key.value, data.toByteArray()) : null;
        if (mac != null) {
            return new BinderRet(0, mac);
        }
        if (first[5] == GetMacCmd.MacType.AES.getValue() && PinPadCrypto.AES.equals(cipher(key.algo))) {
            return new BinderRet(0, PinPadCrypto.cmac(key.value, data.toByteArray()));
        }
        return new BinderRet(PinPadService.NOT_SUPPORTED);
    }

    /** Command: algo, key type (2 bytes), mode (bit1 CBC, bit2 reversed, bit3 decrypt, bit4 IV), key id, IV, data. */
    @Override
    public BinderRet encryptByTDK(GetEncryptDataCmd dataCmd) {
        byte[] cmd = dataCmd.toCmd();
        int type = (cmd[1] & 0xff) | (cmd[2] & 0xff) << 8, mode = cmd[3];
        Key ipek = keys.get(slot(DUKPT_IPEK, cmd[4] & 0xff));
        // Reversed (the other algorithm family) only from an AES IPEK: X9.24-1 derives no AES keys.
        boolean reverse = (mode & 0x04) != 0;
        if ((mode & 0x01) != 0 || type != DUKPT_TDK && type != FIXED_TDK
                || reverse && (type == FIXED_TDK || ipek != null && ipek.algo <= 1)) {
            return new BinderRet(PinPadService.NOT_SUPPORTED);
        }
        Key key = use(type, cmd[4] & 0xff, (mode & 0x08) != 0, reverse);
        if (key == null) {
            return new BinderRet(PinPadService.NO_KEY);
        }
        String cipher = cipher(key.algo);
        int block = PinPadCrypto.DES.equals(cipher) ? 8 : 16;
        int at = 5;
        byte[] iv = null;
        if ((mode & 0x10) != 0) {
            iv = Arrays.copyOfRange(cmd, at, Math.min(cmd.length, at + block));
            at += block;
        } else if ((mode & 0x02) != 0) {
            iv = new byte[block];
        }
        byte[] out = PinPadCrypto.crypt(cipher, (mode & 0x08) == 0, key.value, Arrays.copyOfRange(cmd, Math.min(at, cmd.length), cmd.length), iv);
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }
}

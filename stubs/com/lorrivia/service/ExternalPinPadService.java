/*
 * Stand-in for the platform's external PIN pad service (bName xzf_device_externalpinpad_service):
 * a plain serial PIN pad that answers only on a link opened at its own baud rate (and not once it
 * has gone to deep sleep, until it is opened again). It keeps transport keys (TEK/KEK) and master
 * keys in slots and work keys (data 0x80, MAC 0x81, PIN 0x82) under a master key's index; a key
 * loaded in clear takes the algorithm its type names (KeyType: TDES, SM4, AES), a key that arrives
 * encrypted is decrypted under the key named and takes that key's algorithm, and an optional check
 * value (4 bytes appended or given) is checked against the key's (its zero block encrypted);
 * getKeyCheckValue answers a work key's of 4 or 8 bytes.
 * It computes ISO 9564 format 0 PIN blocks; MACs by ExMacType (X9.19 with zero padding for
 * X919 and X919_MP, for X919_00 after a 00 byte, UnionPay ECB, XOR of the blocks then 3DES,
 * SM4 CBC-MAC per ISO 9797-1 algorithm 1 whole or in 8 bytes, AES CMAC per NIST SP 800-38B);
 * ECB/CBC data encryption (CBC from the IV the caller gives as the random factor, zeros without
 * one); SM2 encryption per GB/T 32918.4
 * (C1C3C2). type(pin) is the user keying a PIN and pressing enter, key(digits) keying digits only,
 * pressCancel() the cancel key; screen() and qrCode() are what the pad shows. Failures answer the
 * pad's error numbers packed for device 131. Calls reach it through the Proxy and Parcels, as
 * across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.externalpinpad.ExEncryptDataInfo;
import com.lorrivia.dev.externalpinpad.ExMacInfo;
import com.lorrivia.dev.externalpinpad.ExPinInfo;
import com.lorrivia.dev.externalpinpad.ExternalPinpadVersion;
import com.lorrivia.dev.externalpinpad.IExGetPinListener;
import com.lorrivia.dev.externalpinpad.IExternalPinPad;
import com.lorrivia.dev.pinpad.GetMacCmd;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ExternalPinPadService extends IExternalPinPad.Stub {
    private static final int NOT_OPENED = 0x82;
    private static final int PARAM_ERROR = 0x03;
    private static final int MASTER_KEY_REPEATED = 0x08;
    private static final int INVALID_WORK_KEY = 0x0B;
    private static final int SAME_KEY_EXISTS = 0x11;
    private static final int INVALID_TRANSPORT_KEY = 0x13;
    private static final int KEY_MODE_ERROR = 0x16;
    private static final int PIN_TIMEOUT = 0x12;
    private static final int USER_CANCEL = 0x14;
    private static final int CANCELLED_BY_ORDER = 0xFA;
    private static final int MASTER_KEY_MISSING = 0xF1;
    private static final int CHECK_VALUE_ERROR = 0xF5;
    private static final String CANCEL_KEY = "\u001b";
    private static final String CANCEL_ORDER = "\u0018";
    private static final String ENTER_KEY = "\r";
    private static final int DATA = 0x80, MAC = 0x81, PIN = 0x82;
    private static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters SM2 = new ECDomainParameters(SM2_CURVE.getCurve(), SM2_CURVE.getG(),
            SM2_CURVE.getN(), SM2_CURVE.getH());

    /** A key and the algorithm it computes in (PinPadCrypto.DES, SM4 or AES). */
    private static final class Key {
        final String algo;
        final byte[] bytes;

        Key(String algo, byte[] bytes) {
            this.algo = algo;
            this.bytes = bytes;
        }
    }

    /** A call the pad answers with this error number. */
    private static final class Refused extends Exception {
        final int errorId;

        Refused(int errorId) {
            super(null, null, false, false);
            this.errorId = errorId;
        }
    }

    private final int baudrate;
    private final byte[] serialNumber;
    private final Map<Integer, byte[]> serialNumbers = new HashMap<>();
    private final Map<Integer, Key> transportKeys = new HashMap<>();
    private final Map<Integer, Key> masterKeys = new HashMap<>();
    private final Map<Integer, Key> workKeys = new HashMap<>();
    private final Map<Integer, byte[]> sm2Keys = new HashMap<>();
    private final LinkedBlockingQueue<String> keyed = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream macData = new ByteArrayOutputStream();
    private final Map<Integer, String> screen = new TreeMap<>();
    private volatile int linkBaudrate;
    private volatile long sleepsAt = Long.MAX_VALUE;
    private byte directory;
    private byte[] clock = new byte[8];
    private byte[] pinLengths = new byte[0];
    private byte[] qrCode;

    public ExternalPinPadService(int baudrate, String serialNumber) {
        this.baudrate = baudrate;
        this.serialNumber = serialNumber.getBytes(StandardCharsets.US_ASCII);
    }

    /** The user keys these digits and presses enter. */
    public void type(String pin) {
        keyed.add(pin);
        keyed.add(ENTER_KEY);
    }

    /** The user keys these digits, without pressing enter. */
    public void key(String digits) {
        keyed.add(digits);
    }

    /** The user presses the cancel key. */
    public void pressCancel() {
        keyed.add(CANCEL_KEY);
    }

    /** The lines on the pad's screen, top to bottom (empty: the welcome screen). */
    public synchronized String screen() {
        return String.join("\n", screen.values());
    }

    /** The QR code the pad shows, or null. */
    public synchronized byte[] qrCode() {
        return qrCode;
    }

    /** The link is open at the pad's own speed (the signature pad shares it) and the pad is awake. */
    boolean linked() {
        return linkBaudrate == baudrate && SystemClock.uptimeMillis() < sleepsAt;
    }

    private static int code(int errorId) {
        return -((errorId << 8) | 131);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    // ---- keys and crypto ----

    private static int workSlot(int masterIndex, int use) {
        return (masterIndex & 0xff) << 8 | (use & 0xff);
    }

    /** The algorithm a key type names (ExternalPinPadManager.KeyType): SM4 and AES types, TDES otherwise. */
    private static String algoOf(int type) {
        type &= 0xff;
        if (type >= 0x86 && type <= 0x88 || type == 0x8D || type >= 0x94 && type <= 0x96) {
            return PinPadCrypto.SM4;
        }
        if (type >= 0x89 && type <= 0x8B || type == 0x8E) {
            return PinPadCrypto.AES;
        }
        return PinPadCrypto.DES;
    }

    /** The work key a type names: KeyType codes, or the device's 1 PIN, 2 MAC, 3 data; -1 for none. */
    private static int useOf(int type) {
        switch (type & 0xff) {
            case 0x80: case 0x88: case 0x8B: case 0x93: case 0x96: case 0x83: case 0x03:
                return DATA;
            case 0x81: case 0x87: case 0x8A: case 0x91: case 0x94: case 0x02:
                return MAC;
            case 0x82: case 0x86: case 0x89: case 0x92: case 0x95: case 0x01:
                return PIN;
            default:
                return -1;
        }
    }

    static byte[] des(int mode, byte[] key, byte[] data, boolean cbc) throws GeneralSecurityException {
        return des(mode, key, data, cbc, new byte[8]);
    }

    /** DES/3DES in ECB, or in CBC from this IV. */
    static byte[] des(int mode, byte[] key, byte[] data, boolean cbc, byte[] iv) throws GeneralSecurityException {
        String alg = key.length == 8 ? "DES" : "DESede";
        byte[] k = key.length == 16 ? Arrays.copyOf(key, 24) : key;
        if (key.length == 16) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        Cipher cipher = Cipher.getInstance(alg + (cbc ? "/CBC/NoPadding" : "/ECB/NoPadding"));
        if (cbc) {
            cipher.init(mode, new SecretKeySpec(k, alg), new IvParameterSpec(iv));
        } else {
            cipher.init(mode, new SecretKeySpec(k, alg));
        }
        return cipher.doFinal(data);
    }

    private static byte[] pad(byte[] data, int n) {
        return Arrays.copyOf(data, data.length == 0 ? n : (data.length + n - 1) / n * n);
    }

    static byte[] checkValue(byte[] key) throws GeneralSecurityException {
        return Arrays.copyOf(des(Cipher.ENCRYPT_MODE, key, new byte[8], false), 4);
    }

    static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    /**
     * The key that data holds encrypted (ECB) under kek, to compute in algo; a check value of 4
     * bytes may follow the key in data, or come apart; it must be the key's.
     */
    private static byte[] unwrap(Key kek, String algo, byte[] data, byte[] checkValue) throws Refused {
        if (kek == null) {
            throw new Refused(INVALID_TRANSPORT_KEY);
        }
        if (data == null) {
            throw new Refused(PARAM_ERROR);
        }
        int keyLength = data.length / 8 * 8;
        if (checkValue == null && data.length - keyLength == 4) {
            checkValue = Arrays.copyOfRange(data, keyLength, data.length);
        }
        byte[] key = PinPadCrypto.crypt(kek.algo, false, kek.bytes, Arrays.copyOf(data, keyLength), null);
        if (key == null || !(key.length == 16 || key.length == 24 || key.length == 8 && PinPadCrypto.DES.equals(algo)
                || key.length == 32 && PinPadCrypto.AES.equals(algo))) {
            throw new Refused(PARAM_ERROR);
        }
        checkKey(algo, key, checkValue);
        return key;
    }

    private static void checkKey(String algo, byte[] key, byte[] checkValue) throws Refused {
        if (checkValue != null && checkValue.length > 0
                && !Arrays.equals(checkValue, PinPadCrypto.kcv(algo, key, Math.min(checkValue.length, 8)))) {
            throw new Refused(CHECK_VALUE_ERROR);
        }
    }

    static byte[] pinBlock(String pin, byte[] cardno) {
        byte[] pinField = new byte[8];
        String digits = String.format("0%X%s", pin.length(), pin) + "FFFFFFFFFFFFFFFF";
        byte[] panField = new byte[8];
        String pan = new String(cardno, StandardCharsets.US_ASCII);
        for (int i = 0; i < 8; i++) {
            pinField[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
            panField[i] = (byte) Integer.parseInt(pan.substring(2 * i, 2 * i + 2), 16);
        }
        return xor(pinField, panField);
    }

    private boolean lengthAllowed(int length) {
        if (pinLengths.length == 0) {
            return true;
        }
        for (byte allowed : pinLengths) {
            if (allowed == length) {
                return true;
            }
        }
        return false;
    }

    private BinderRet pinEntry(ExPinInfo info, IExGetPinListener listener) throws RemoteException {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        Key key = workKeys.get(workSlot(info.getWkeyID(), PIN));
        if (key == null) {
            return new BinderRet(code(INVALID_WORK_KEY));
        }
        if (info.getFormat() != 0 || info.getCardno() == null || info.getCardno().length != 16) {
            return new BinderRet(code(PARAM_ERROR));
        }
        StringBuilder pin = new StringBuilder();
        while (true) {
            String event;
            try {
                event = keyed.poll(info.getTimeout() > 0 ? info.getTimeout() : 30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                event = CANCEL_ORDER;
            }
            if (event == null) {
                return new BinderRet(code(PIN_TIMEOUT));
            }
            if (event.equals(CANCEL_KEY)) {
                return new BinderRet(code(USER_CANCEL));
            }
            if (event.equals(CANCEL_ORDER)) {
                return new BinderRet(code(CANCELLED_BY_ORDER));
            }
            if (event.equals(ENTER_KEY)) {
                break;
            }
            for (char digit : event.toCharArray()) {
                pin.append(digit);
                if (listener != null) {
                    listener.onInputChanged(pin.length(), 0);
                }
            }
        }
        if (pin.length() < info.getMin() || pin.length() > info.getMax() || !lengthAllowed(pin.length())) {
            return new BinderRet(code(PARAM_ERROR));
        }
        if (!PinPadCrypto.DES.equals(key.algo)) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
        try {
            return new BinderRet(0, des(Cipher.ENCRYPT_MODE, key.bytes, pinBlock(pin.toString(), info.getCardno()), false));
        } catch (GeneralSecurityException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    // ---- link ----

    @Override
    public int open(int baudrate) {
        linkBaudrate = baudrate;
        sleepsAt = Long.MAX_VALUE;
        return 0;
    }

    @Override
    public int close() {
        linkBaudrate = 0;
        return 0;
    }

    @Override
    public int reset() {
        return linked() ? 0 : code(NOT_OPENED);
    }

    @Override
    public int selectDirectory(byte scheme) {
        if (linkBaudrate == 0) {
            return code(NOT_OPENED);
        }
        if (!linked()) {
            // nothing answers at the wrong speed
            return DeviceErrorHandler.ERROR_TIMEOUT;
        }
        directory = scheme;
        return 0;
    }

    /** The pad goes to sleep this many milliseconds on; it answers again once the link is opened. */
    @Override
    public void deepSleep(int delayTime) {
        if (linked()) {
            sleepsAt = SystemClock.uptimeMillis() + Math.max(delayTime, 0);
        }
    }

    @Override
    public BinderRet getRandom() {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        return new BinderRet(0, random);
    }

    @Override
    public BinderRet getVersion() {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        ExternalPinpadVersion version = new ExternalPinpadVersion();
        version.setSn(Arrays.copyOf(serialNumber, 16));
        version.setHardware(Arrays.copyOf("HW-1.0".getBytes(StandardCharsets.US_ASCII), 8));
        version.setFirm(Arrays.copyOf(("FW-1.0").getBytes(StandardCharsets.US_ASCII), 8));
        return new BinderRet(0, null, version);
    }

    // ---- keys ----

    private interface Load {
        void run() throws Refused;
    }

    private synchronized int load(Load load) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        try {
            load.run();
            return 0;
        } catch (Refused e) {
            return code(e.errorId);
        }
    }

    @Override
    public int downloadMkey2(byte mKeyIndex, byte keyAlg, byte[] encMKeyData) {
        return load(() -> {
            if (encMKeyData == null || (encMKeyData.length != 8 && encMKeyData.length != 16 && encMKeyData.length != 24)) {
                throw new Refused(PARAM_ERROR);
            }
            masterKeys.put(mKeyIndex & 0xff, new Key(PinPadCrypto.DES, encMKeyData.clone()));
        });
    }

    /** A key of a KeyType in clear (isUsePlanText 1) or under the TEK of the same index: 0 a TEK, else a master key. */
    @Override
    public int loadTekOrMKey(byte isTekOrMKey, byte index, byte type, byte isUsePlanText, byte[] data) {
        return load(() -> {
            String algo = algoOf(type);
            byte[] key;
            if (isUsePlanText == 1) {
                if (data == null || data.length < 8) {
                    throw new Refused(PARAM_ERROR);
                }
                int keyLength = data.length / 8 * 8;
                key = Arrays.copyOf(data, keyLength);
                checkKey(algo, key, data.length - keyLength == 4 ? Arrays.copyOfRange(data, keyLength, data.length) : null);
            } else {
                key = unwrap(transportKeys.get(index & 0xff), algo, data, null);
            }
            (isTekOrMKey == 0 ? transportKeys : masterKeys).put(index & 0xff, new Key(algo, key));
        });
    }

    /** The TEK named by a TEK type (0x8C TDES, 0x8D SM4, 0x8E AES) in its slot. */
    private Key tek(byte flag, byte tekIndex) throws Refused {
        if ((flag & 0xff) < 0x8C || (flag & 0xff) > 0x8E) {
            throw new Refused(PARAM_ERROR);
        }
        Key tek = transportKeys.get(tekIndex & 0xff);
        if (tek == null || !tek.algo.equals(algoOf(flag))) {
            throw new Refused(INVALID_TRANSPORT_KEY);
        }
        return tek;
    }

    /** A master key under the TEK of this type and index. */
    @Override
    public int downloadTekEncryptMainkey3(byte flag, byte tekIndex, byte mainkIndex, byte[] encryptedTek) {
        return load(() -> {
            Key tek = tek(flag, tekIndex);
            masterKeys.put(mainkIndex & 0xff, new Key(tek.algo, unwrap(tek, tek.algo, encryptedTek, null)));
        });
    }

    /** The master key of the TEK's index, under that TEK (as downloadTek names one index for both). */
    @Override
    public int downloadTekEncryptMainkey(byte tekIndex, byte keyAlg, byte[] encTekData) {
        return load(() -> {
            Key tek = transportKeys.get(tekIndex & 0xff);
            byte[] key = unwrap(tek, tek == null ? null : tek.algo, encTekData, null);
            masterKeys.put(tekIndex & 0xff, new Key(tek.algo, key));
        });
    }

    /** A TEK (KEK) of this type under the TEK in mainkIndex, into slot kekIndex. */
    @Override
    public int downloadKekEncryptKek(byte kekFlag, byte kekIndex, byte mainkIndex, byte[] encryptedKek) {
        return load(() -> {
            Key kek = tek(kekFlag, mainkIndex);
            transportKeys.put(kekIndex & 0xff, new Key(kek.algo, unwrap(kek, kek.algo, encryptedKek, null)));
        });
    }

    /** A master key under the KEK in kekIndex; the flag's high nibble names the algorithm the manager was given. */
    @Override
    public int downloadKekEncryptMKey(byte kekIndex, byte mkeyIndex, byte flag, byte[] encryptedMainKey, byte[] checkValue) {
        return load(() -> {
            Key kek = transportKeys.get(kekIndex & 0xff);
            byte[] key = unwrap(kek, kek == null ? null : kek.algo, encryptedMainKey, checkValue);
            masterKeys.put(mkeyIndex & 0xff, new Key(kek.algo, key));
        });
    }

    private void kekWorkKey(int mkeyIndex, byte kekIndex, byte wkeyType, byte[] encryptedWorkKey, byte[] checkValue,
                            boolean overwrite) throws Refused {
        int use = useOf(wkeyType);
        if (use < 0) {
            throw new Refused(PARAM_ERROR);
        }
        Key kek = transportKeys.get(kekIndex & 0xff);
        byte[] key = unwrap(kek, kek == null ? null : kek.algo, encryptedWorkKey, checkValue);
        if (!overwrite && workKeys.containsKey(workSlot(mkeyIndex, use))) {
            throw new Refused(SAME_KEY_EXISTS);
        }
        workKeys.put(workSlot(mkeyIndex, use), new Key(kek.algo, key));
    }

    /** A work key (1 PIN, 2 MAC, 3 data, or a KeyType) under the KEK in kekIndex, kept under master index mkeyIndex. */
    @Override
    public int downloadKekEncryptWKey(int mkeyIndex, byte kekIndex, byte wkeyType, byte wkeyIndex, byte flag, byte[] encryptedWorkKey, byte[] checkValue) {
        return load(() -> kekWorkKey(mkeyIndex, kekIndex, wkeyType, encryptedWorkKey, checkValue, true));
    }

    @Override
    public int downloadKekEncryptedWorkKey(byte wkeyID, byte wkeyType, byte kekIndex, byte mkeyID, byte[] encryptData, byte[] checkValue, int forceOverwrite) {
        return load(() -> kekWorkKey(mkeyID, kekIndex, wkeyType, encryptData, checkValue, forceOverwrite != 0));
    }

    /**
     * The master key, its MAC key and its PIN key (16 bytes each, the 48 bytes v2 sends) under the
     * KEK in kekIndex, each with its 4 bytes of the 12-byte check value; an existing master key
     * stays unless forceOverwrite.
     */
    @Override
    public int downloadKekEncryptedMainKey(byte mkeyID, byte kekIndex, byte[] encryptData, byte[] checkValue, int forceOverwrite) {
        return load(() -> {
            Key kek = transportKeys.get(kekIndex & 0xff);
            if (encryptData == null || encryptData.length != 48 || checkValue == null || checkValue.length != 12) {
                throw new Refused(PARAM_ERROR);
            }
            byte[][] keys = new byte[3][];
            for (int i = 0; i < 3; i++) {
                keys[i] = unwrap(kek, kek == null ? null : kek.algo, Arrays.copyOfRange(encryptData, 16 * i, 16 * i + 16),
                        Arrays.copyOfRange(checkValue, 4 * i, 4 * i + 4));
            }
            if (forceOverwrite == 0 && masterKeys.containsKey(mkeyID & 0xff)) {
                throw new Refused(MASTER_KEY_REPEATED);
            }
            masterKeys.put(mkeyID & 0xff, new Key(kek.algo, keys[0]));
            workKeys.put(workSlot(mkeyID, MAC), new Key(kek.algo, keys[1]));
            workKeys.put(workSlot(mkeyID, PIN), new Key(kek.algo, keys[2]));
        });
    }

    @Override
    public int updateWKey(byte mKeyIndex, byte keyAlg, byte wKeyType, byte[] encWKeyData, byte[] encWKeyLen) {
        return load(() -> {
            Key master = masterKeys.get(mKeyIndex & 0xff);
            if (master == null) {
                throw new Refused(MASTER_KEY_MISSING);
            }
            int use = useOf(wKeyType);
            if (use < 0) {
                throw new Refused(PARAM_ERROR);
            }
            workKeys.put(workSlot(mKeyIndex, use), new Key(master.algo, unwrap(master, master.algo, encWKeyData, null)));
        });
    }

    @Override
    public int clearWKey1(byte mKeyIndex, byte keyAlg) {
        return load(() -> workKeys.keySet().removeIf(slot -> slot >> 8 == (mKeyIndex & 0xff)));
    }

    /** Every key the pad holds is erased. */
    @Override
    public int formatKeyArea(byte k, byte en, byte key) {
        return load(() -> {
            transportKeys.clear();
            masterKeys.clear();
            workKeys.clear();
            sm2Keys.clear();
        });
    }

    @Override
    public BinderRet getCheckValue(byte keyIndex, byte keyType, byte isWorkKey) {
        return checkValue(keyIndex, keyType, isWorkKey, 4);
    }

    private BinderRet checkValue(byte keyIndex, byte keyType, byte isWorkKey, int length) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        // isWorkKey 1: the work key of this type under the master key, 0: the master key (a TEK type: the TEK) itself
        Key key = isWorkKey != 0 ? workKeys.get(workSlot(keyIndex, useOf(keyType)))
                : (keyType & 0xff) >= 0x8C && (keyType & 0xff) <= 0x8E ? transportKeys.get(keyIndex & 0xff)
                : masterKeys.get(keyIndex & 0xff);
        if (key == null) {
            return new BinderRet(code(isWorkKey == 0 ? MASTER_KEY_MISSING : INVALID_WORK_KEY));
        }
        return new BinderRet(0, PinPadCrypto.kcv(key.algo, key.bytes, length));
    }

    /** The work key of type keyAlg under the master key keyIndex: calMode 0 its 4-byte check value, 1 its 8-byte one. */
    @Override
    public BinderRet getKeyCheckValue(byte keyIndex, byte keyAlg, byte calMode) {
        return checkValue(keyIndex, keyAlg, (byte) 1, calMode == 0 ? 4 : 8);
    }

    // ---- PIN ----

    @Override
    public BinderRet getPin(ExPinInfo pinInfo) throws RemoteException {
        return pinEntry(pinInfo, null);
    }

    @Override
    public void getPin2(final ExPinInfo pinInfo, final IExGetPinListener listener) {
        new Thread(() -> {
            try {
                BinderRet ret = pinEntry(pinInfo, listener);
                if (ret.getRet() == 0) {
                    listener.onSuccess(ret.getData());
                } else {
                    listener.onFailed(ret.getRet(), "PIN entry failed");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public int cancelGetPin() {
        keyed.add(CANCEL_ORDER);
        return 0;
    }

    /** The order to end the PIN entry with the digits keyed so far, as the enter key does. */
    @Override
    public BinderRet confirmGetPin() {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        keyed.add(ENTER_KEY);
        return new BinderRet(0);
    }

    /** The PIN lengths the pad accepts from now on, one a byte (empty: any within the request's bounds). */
    @Override
    public int setPinLengthFilter(byte[] filterPinLength) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        if (filterPinLength == null) {
            return code(PARAM_ERROR);
        }
        for (byte length : filterPinLength) {
            if (length < 0 || length > 12) {
                return code(PARAM_ERROR);
            }
        }
        pinLengths = filterPinLength.clone();
        return 0;
    }

    // ---- MAC and data ----

    private static byte[] x919(byte[] key, byte[] all) throws GeneralSecurityException {
        byte[] left = Arrays.copyOf(key, 8);
        byte[] cbc = des(Cipher.ENCRYPT_MODE, left, all, true);
        byte[] last = Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length);
        return des(Cipher.ENCRYPT_MODE, left, des(Cipher.DECRYPT_MODE,
                Arrays.copyOfRange(key, key.length == 8 ? 0 : 8, key.length == 8 ? 8 : 16), last, false), false);
    }

    private static byte[] mac(int method, Key key, byte[] data) throws GeneralSecurityException, Refused {
        boolean des = PinPadCrypto.DES.equals(key.algo);
        switch (method) {
            case 0: // X919
            case 2: // X919_MP: zeros to a multiple of 8
            case 4: // X919_00: 00 appended, then zeros to a multiple of 8
                if (!des) {
                    break;
                }
                // ANSI X9.19: single-DES CBC with the left key half, 3DES on the last block
                return x919(key.bytes, pad(method == 4 ? Arrays.copyOf(data, data.length + 1) : data, 8));
            case 1: // UnionPay ECB: XOR of all blocks, hex, two rounds, first 8 hex digits
            case 5: // XOR_3DES: XOR of the zero-padded blocks, encrypted with the whole key
                if (!des) {
                    break;
                }
                return PinPadCrypto.desMac(method == 1 ? GetMacCmd.TYPE_CUP_ECB : GetMacCmd.TYPE_XOR_3DES, key.bytes, pad(data, 8));
            case 6: // CUP_SM4CBC_16bit: SM4 CBC-MAC (ISO 9797-1 algorithm 1, padding 1), 16 bytes
            case 7: { // CUP_SM4CBC_8bit: the same, its first 8 bytes
                if (!PinPadCrypto.SM4.equals(key.algo)) {
                    break;
                }
                byte[] cbc = PinPadCrypto.crypt(PinPadCrypto.SM4, true, key.bytes, pad(data, 16), new byte[16]);
                return Arrays.copyOfRange(cbc, cbc.length - 16, cbc.length - (method == 7 ? 8 : 0));
            }
            case 12: // AES: CMAC, NIST SP 800-38B
                if (!PinPadCrypto.AES.equals(key.algo)) {
                    break;
                }
                return PinPadCrypto.cmac(key.bytes, data);
            default: // BOC (3) and any other: nothing defines them
                throw new Refused(PARAM_ERROR);
        }
        throw new Refused(KEY_MODE_ERROR);
    }

    @Override
    public synchronized BinderRet getMac2(ExMacInfo macInfo, byte[] data, boolean isLast) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        Key key = workKeys.get(workSlot(macInfo.getWkIndex(), MAC));
        if (key == null) {
            return new BinderRet(code(INVALID_WORK_KEY));
        }
        macData.write(data, 0, data.length);
        if (!isLast) {
            return new BinderRet(0, new byte[0]);
        }
        byte[] all = macData.toByteArray();
        macData.reset();
        try {
            return new BinderRet(0, mac(macInfo.getMethodType(), key, all));
        } catch (Refused e) {
            return new BinderRet(code(e.errorId));
        } catch (GeneralSecurityException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    private BinderRet crypt(boolean encrypt, ExEncryptDataInfo info, byte[] data) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        Key key = workKeys.get(workSlot(info.getKeyId(), DATA));
        if (key == null) {
            return new BinderRet(code(INVALID_WORK_KEY));
        }
        int block = PinPadCrypto.DES.equals(key.algo) ? 8 : 16;
        byte[] iv = !info.isUseCBC() ? null : info.getRandomFactor() == null ? new byte[block] : info.getRandomFactor();
        byte[] out = data == null || data.length == 0 ? null : PinPadCrypto.crypt(key.algo, encrypt, key.bytes, data, iv);
        return out == null ? new BinderRet(code(PARAM_ERROR)) : new BinderRet(0, out);
    }

    @Override
    public BinderRet encryptData2(ExEncryptDataInfo encryptDataInfo, byte[] data) {
        return crypt(true, encryptDataInfo, data);
    }

    @Override
    public BinderRet decryptData(byte[] data, ExEncryptDataInfo encryptDataInfo) {
        return crypt(false, encryptDataInfo, data);
    }

    /** ECB with the master key itself; algType 0 TDES, 1 SM4 (as the v2 interface numbers them). */
    @Override
    public BinderRet encryptOrDecryptData(byte isEncrypt, byte mainKeyIndex, byte algType, byte[] data) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        Key key = masterKeys.get(mainKeyIndex & 0xff);
        if (key == null) {
            return new BinderRet(code(MASTER_KEY_MISSING));
        }
        if (algType != 0 && algType != 1 || !key.algo.equals(algType == 0 ? PinPadCrypto.DES : PinPadCrypto.SM4)) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
        byte[] out = data == null ? null : PinPadCrypto.crypt(key.algo, isEncrypt != 0, key.bytes, data, null);
        return out == null ? new BinderRet(code(PARAM_ERROR)) : new BinderRet(0, out);
    }

    // ---- SM2 (GB/T 32918) ----

    private static ECPoint sm2Point(byte[] key) {
        if (key == null || key.length != 64 && !(key.length == 65 && key[0] == 4)) {
            return null;
        }
        byte[] xy = key.length == 65 ? Arrays.copyOfRange(key, 1, 65) : key;
        try {
            ECPoint point = SM2.getCurve().createPoint(new BigInteger(1, Arrays.copyOf(xy, 32)),
                    new BigInteger(1, Arrays.copyOfRange(xy, 32, 64)));
            return point.isValid() ? point : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BigInteger sm2Private(byte[] key) {
        BigInteger d = key == null || key.length != 32 ? BigInteger.ZERO : new BigInteger(1, key);
        return d.signum() > 0 && d.compareTo(SM2.getN()) < 0 ? d : null;
    }

    /** An SM2 key in its slot: 32 bytes a private key, 64 (or 04 and 64) a public key on sm2p256v1. */
    @Override
    public int loadSM2MKey(byte index, byte type, byte[] invalidDate) {
        return load(() -> {
            if (sm2Point(invalidDate) == null && sm2Private(invalidDate) == null) {
                throw new Refused(PARAM_ERROR);
            }
            sm2Keys.put(index & 0xff, invalidDate.clone());
        });
    }

    /** A new pair: the private key (32 bytes) then the public key (x and y, 64 bytes). */
    @Override
    public BinderRet getSM2KeyPair() {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        BigInteger d = BigIntegers.createRandomInRange(BigInteger.ONE, SM2.getN().subtract(BigInteger.ONE), new SecureRandom());
        ECPoint q = SM2.getG().multiply(d).normalize();
        ByteArrayOutputStream pair = new ByteArrayOutputStream();
        pair.write(BigIntegers.asUnsignedByteArray(32, d), 0, 32);
        pair.write(q.getEncoded(false), 1, 64);
        return new BinderRet(0, pair.toByteArray());
    }

    @Override
    public BinderRet encryptDataWithSM2(byte[] data, byte[] sm2Key) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        ECPoint q = sm2Point(sm2Key);
        if (q == null || data == null || data.length == 0) {
            return new BinderRet(code(PARAM_ERROR));
        }
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(q, SM2), new SecureRandom()));
        try {
            return new BinderRet(0, engine.processBlock(data, 0, data.length));
        } catch (InvalidCipherTextException e) {
            return new BinderRet(code(PARAM_ERROR));
        }
    }

    @Override
    public BinderRet decryptDataWithSM2(byte[] data, byte[] sm2Key) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        BigInteger d = sm2Private(sm2Key);
        if (d == null || data == null) {
            return new BinderRet(code(PARAM_ERROR));
        }
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(d, SM2));
        try {
            return new BinderRet(0, engine.processBlock(data, 0, data.length));
        } catch (InvalidCipherTextException | RuntimeException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    // ---- clock, serial numbers, display ----

    @Override
    public BinderRet getTime() {
        return linked() ? new BinderRet(0, clock.clone()) : new BinderRet(code(NOT_OPENED));
    }

    @Override
    public BinderRet setTime(byte year, byte month, byte day, byte hour, byte minute, byte second, byte dayOfWeek, byte format) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        clock = new byte[]{year, month, day, hour, minute, second, dayOfWeek, format};
        return new BinderRet(0, clock.clone());
    }

    @Override
    public BinderRet readAndWriteSN(byte flag, byte[] snData) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        if (flag == 0) {
            System.arraycopy(snData, 0, serialNumber, 0, Math.min(snData.length, serialNumber.length));
            return new BinderRet(0);
        }
        return new BinderRet(0, serialNumber.clone());
    }

    /** Serial number flag: 0 the pad's own (getVersion's), any other a number kept in that slot. */
    @Override
    public synchronized int writeSN(byte flag, byte[] key) {
        if (flag == 0) {
            return readAndWriteSN((byte) 0, key).getRet();
        }
        if (!linked()) {
            return code(NOT_OPENED);
        }
        serialNumbers.put(flag & 0xff, key.clone());
        return 0;
    }

    /** readFlag 0x80 reads (as readAndWriteSN), flag names the serial number as writeSN does. */
    @Override
    public synchronized BinderRet readSN(byte readFlag, byte flag) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        if (readFlag != (byte) 0x80) {
            return new BinderRet(code(PARAM_ERROR));
        }
        if (flag == 0) {
            return readAndWriteSN(readFlag, null);
        }
        byte[] sn = serialNumbers.get(flag & 0xff);
        return sn == null ? new BinderRet(code(0xF0)) : new BinderRet(0, sn.clone());
    }

    /** The terminal's unique serial number: the pad's own. */
    @Override
    public BinderRet readTusn(int type) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        if (type != 0) {
            return new BinderRet(code(PARAM_ERROR));
        }
        return new BinderRet(0, new String(serialNumber, StandardCharsets.US_ASCII).trim().getBytes(StandardCharsets.US_ASCII));
    }

    /** The serial number's MAC under the key given, type as ExMacType numbers them. */
    @Override
    public BinderRet getTusnMac(int type, byte[] key) {
        BinderRet tusn = readTusn(0);
        if (tusn.getRet() != 0) {
            return tusn;
        }
        if (key == null || key.length != 8 && key.length != 16 && key.length != 24) {
            return new BinderRet(code(PARAM_ERROR));
        }
        try {
            return new BinderRet(0, mac(type, new Key(PinPadCrypto.DES, key.clone()), tusn.getData()));
        } catch (Refused e) {
            return new BinderRet(code(e.errorId));
        } catch (GeneralSecurityException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    /** Line y shows these bytes (GBK). */
    @Override
    public synchronized int display(int y, byte[] data, byte locate) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        if (data == null || y < 0) {
            return code(PARAM_ERROR);
        }
        qrCode = null;
        screen.put(y, new String(data, Charset.forName("GBK")));
        return 0;
    }

    /** The screen shows this text alone. */
    @Override
    public synchronized int showText(int mode, String text) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        if (text == null) {
            return code(PARAM_ERROR);
        }
        qrCode = null;
        screen.clear();
        screen.put(0, text);
        return 0;
    }

    @Override
    public synchronized int backToWelcome() {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        qrCode = null;
        screen.clear();
        return 0;
    }

    @Override
    public synchronized int showQRCode(int configPin, byte[] configStable, byte[] data) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        if (data == null || data.length == 0) {
            return code(PARAM_ERROR);
        }
        screen.clear();
        qrCode = data.clone();
        return 0;
    }

    // ---- what nothing says the pad answers ----

    @Override
    public int downloadAukAndTek(int protectKeyIndex, byte[] protectedAuk, byte[] protectedTek) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int tranEncryptData(byte flag, byte length, byte[] buffer) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public BinderRet readLog(byte mode, byte d0, byte keyType, byte keyIndex, byte[] msg) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public int downTMK(int mode, byte[] key, byte[] checkValue, byte keyIndex) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

}

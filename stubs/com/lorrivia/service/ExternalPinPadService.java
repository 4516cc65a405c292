/*
 * Stand-in for the platform's external PIN pad service (bName xzf_device_externalpinpad_service):
 * a plain serial PIN pad that answers only on a link opened at its own baud rate. It keeps master
 * keys in slots and work keys (data 0x80, MAC 0x81, PIN 0x82) under them; a work key arrives
 * encrypted under its master key, with an optional 4-byte check value. It computes with them in
 * DES/3DES: ISO 9564 format 0 PIN blocks, ANSI X9.19 and UnionPay ECB MACs, ECB/CBC data
 * encryption (CBC from the IV the caller gives as the random factor, zeros without one).
 * type(pin) is the user keying a PIN and pressing enter, pressCancel() the cancel key. Failures
 * answer the pad's error numbers packed for device 131. Calls reach it through the Proxy and
 * Parcels, as across processes.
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

import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ExternalPinPadService extends IExternalPinPad.Stub {
    private static final int NOT_OPENED = 0x82;
    private static final int PARAM_ERROR = 0x03;
    private static final int INVALID_WORK_KEY = 0x0B;
    private static final int KEY_MODE_ERROR = 0x16;
    private static final int PIN_TIMEOUT = 0x12;
    private static final int USER_CANCEL = 0x14;
    private static final int CANCELLED_BY_ORDER = 0xFA;
    private static final int MASTER_KEY_MISSING = 0xF1;
    private static final int CHECK_VALUE_ERROR = 0xF5;
    private static final String CANCEL_KEY = "\u001b";
    private static final String CANCEL_ORDER = "\u0018";

    private final int baudrate;
    private final byte[] serialNumber;
    private final Map<Integer, byte[]> masterKeys = new HashMap<>();
    private final Map<Integer, byte[]> workKeys = new HashMap<>();
    private final LinkedBlockingQueue<String> keyed = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream macData = new ByteArrayOutputStream();
    private volatile int linkBaudrate;
    private byte directory;
    private byte[] clock = new byte[8];

    public ExternalPinPadService(int baudrate, String serialNumber) {
        this.baudrate = baudrate;
        this.serialNumber = serialNumber.getBytes(StandardCharsets.US_ASCII);
    }

    /** The user keys these digits and presses enter. */
    public void type(String pin) {
        keyed.add(pin);
    }

    /** The user presses the cancel key. */
    public void pressCancel() {
        keyed.add(CANCEL_KEY);
    }

    /** The link is open at the pad's own speed (the signature pad shares it). */
    boolean linked() {
        return linkBaudrate == baudrate;
    }

    private static int code(int errorId) {
        return -((errorId << 8) | 131);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    // ---- keys and crypto ----

    private static int workSlot(int masterIndex, int type) {
        return (masterIndex & 0xff) << 8 | (type & 0xff);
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

    private static byte[] pad8(byte[] data) {
        return Arrays.copyOf(data, (data.length + 7) / 8 * 8 == 0 ? 8 : (data.length + 7) / 8 * 8);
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

    private static byte[] hexAscii(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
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

    private BinderRet pinEntry(ExPinInfo info, IExGetPinListener listener) throws RemoteException {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        byte[] key = workKeys.get(workSlot(info.getWkeyID(), 0x82));
        if (key == null) {
            return new BinderRet(code(INVALID_WORK_KEY));
        }
        if (info.getFormat() != 0 || info.getCardno() == null || info.getCardno().length != 16) {
            return new BinderRet(code(PARAM_ERROR));
        }
        String pin;
        try {
            pin = keyed.poll(info.getTimeout() > 0 ? info.getTimeout() : 30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            pin = CANCEL_ORDER;
        }
        if (pin == null) {
            return new BinderRet(code(PIN_TIMEOUT));
        }
        if (pin.equals(CANCEL_KEY)) {
            return new BinderRet(code(USER_CANCEL));
        }
        if (pin.equals(CANCEL_ORDER)) {
            return new BinderRet(code(CANCELLED_BY_ORDER));
        }
        if (listener != null) {
            for (int i = 1; i <= pin.length(); i++) {
                listener.onInputChanged(i, 0);
            }
        }
        if (pin.length() < info.getMin() || pin.length() > info.getMax()) {
            return new BinderRet(code(PARAM_ERROR));
        }
        try {
            return new BinderRet(0, des(Cipher.ENCRYPT_MODE, key, pinBlock(pin, info.getCardno()), false));
        } catch (GeneralSecurityException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    // ---- link ----

    @Override
    public int open(int baudrate) {
        linkBaudrate = baudrate;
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

    @Override
    public int downloadMkey2(byte mKeyIndex, byte keyAlg, byte[] encMKeyData) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        if (encMKeyData == null || (encMKeyData.length != 8 && encMKeyData.length != 16 && encMKeyData.length != 24)) {
            return code(PARAM_ERROR);
        }
        masterKeys.put(mKeyIndex & 0xff, encMKeyData.clone());
        return 0;
    }

    @Override
    public int updateWKey(byte mKeyIndex, byte keyAlg, byte wKeyType, byte[] encWKeyData, byte[] encWKeyLen) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        byte[] master = masterKeys.get(mKeyIndex & 0xff);
        if (master == null) {
            return code(MASTER_KEY_MISSING);
        }
        int keyLength = encWKeyData.length / 8 * 8;
        try {
            byte[] key = des(Cipher.DECRYPT_MODE, master, Arrays.copyOf(encWKeyData, keyLength), false);
            if (encWKeyData.length - keyLength == 4
                    && !Arrays.equals(checkValue(key), Arrays.copyOfRange(encWKeyData, keyLength, keyLength + 4))) {
                return code(CHECK_VALUE_ERROR);
            }
            workKeys.put(workSlot(mKeyIndex, wKeyType), key);
            return 0;
        } catch (GeneralSecurityException e) {
            return code(KEY_MODE_ERROR);
        }
    }

    @Override
    public int clearWKey1(byte mKeyIndex, byte keyAlg) {
        if (!linked()) {
            return code(NOT_OPENED);
        }
        workKeys.keySet().removeIf(slot -> slot >> 8 == (mKeyIndex & 0xff));
        return 0;
    }

    @Override
    public BinderRet getCheckValue(byte keyIndex, byte keyType, byte isWorkKey) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        // isWorkKey 1: the work key of this type under the master key, 0: the master key itself
        byte[] key = isWorkKey == 0 ? masterKeys.get(keyIndex & 0xff) : workKeys.get(workSlot(keyIndex, keyType));
        if (key == null) {
            return new BinderRet(code(isWorkKey == 0 ? MASTER_KEY_MISSING : INVALID_WORK_KEY));
        }
        try {
            return new BinderRet(0, checkValue(key));
        } catch (GeneralSecurityException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    @Override
    public BinderRet getKeyCheckValue(byte keyIndex, byte keyAlg, byte calMode) {
        return getCheckValue(keyIndex, keyAlg, calMode);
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

    @Override
    public BinderRet confirmGetPin() {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public int setPinLengthFilter(byte[] filterPinLength) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    // ---- MAC and data ----

    @Override
    public synchronized BinderRet getMac2(ExMacInfo macInfo, byte[] data, boolean isLast) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        byte[] key = workKeys.get(workSlot(macInfo.getWkIndex(), 0x81));
        if (key == null) {
            return new BinderRet(code(INVALID_WORK_KEY));
        }
        macData.write(data, 0, data.length);
        if (!isLast) {
            return new BinderRet(0, new byte[0]);
        }
        byte[] all = pad8(macData.toByteArray());
        macData.reset();
        try {
            switch (macInfo.getMethodType()) {
                case 0: { // ANSI X9.19: single-DES CBC with the left key half, 3DES on the last block
                    byte[] left = Arrays.copyOf(key, 8);
                    byte[] cbc = des(Cipher.ENCRYPT_MODE, left, all, true);
                    byte[] last = Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length);
                    byte[] full = des(Cipher.ENCRYPT_MODE, left, des(Cipher.DECRYPT_MODE,
                            Arrays.copyOfRange(key, key.length == 8 ? 0 : 8, key.length == 8 ? 8 : 16), last, false), false);
                    return new BinderRet(0, full);
                }
                case 1: { // UnionPay ECB: XOR of all blocks, hex, two rounds, first 8 hex digits
                    byte[] x = new byte[8];
                    for (int i = 0; i < all.length; i += 8) {
                        x = xor(x, Arrays.copyOfRange(all, i, i + 8));
                    }
                    byte[] hex = hexAscii(x);
                    byte[] round = des(Cipher.ENCRYPT_MODE, key, Arrays.copyOf(hex, 8), false);
                    round = des(Cipher.ENCRYPT_MODE, key, xor(round, Arrays.copyOfRange(hex, 8, 16)), false);
                    return new BinderRet(0, Arrays.copyOf(hexAscii(round), 8));
                }
                default:
                    return new BinderRet(code(KEY_MODE_ERROR));
            }
        } catch (GeneralSecurityException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    private BinderRet crypt(int mode, ExEncryptDataInfo info, byte[] data) {
        if (!linked()) {
            return new BinderRet(code(NOT_OPENED));
        }
        byte[] key = workKeys.get(workSlot(info.getKeyId(), 0x80));
        if (key == null) {
            return new BinderRet(code(INVALID_WORK_KEY));
        }
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            return new BinderRet(code(PARAM_ERROR));
        }
        try {
            byte[] iv = info.getRandomFactor() == null ? new byte[8] : info.getRandomFactor();
            return new BinderRet(0, des(mode, key, data, info.isUseCBC(), iv));
        } catch (GeneralSecurityException e) {
            return new BinderRet(code(KEY_MODE_ERROR));
        }
    }

    @Override
    public BinderRet encryptData2(ExEncryptDataInfo encryptDataInfo, byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, encryptDataInfo, data);
    }

    @Override
    public BinderRet decryptData(byte[] data, ExEncryptDataInfo encryptDataInfo) {
        return crypt(Cipher.DECRYPT_MODE, encryptDataInfo, data);
    }

    // ---- clock, serial number, display ----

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

    @Override
    public int writeSN(byte flag, byte[] key) {
        return readAndWriteSN((byte) 0, key).getRet();
    }

    @Override
    public BinderRet readSN(byte readFlag, byte flag) {
        return readAndWriteSN((byte) 0x80, null);
    }

    @Override
    public int display(int y, byte[] data, byte locate) {
        return linked() ? 0 : code(NOT_OPENED);
    }

    @Override
    public int showText(int mode, String text) {
        return linked() ? 0 : code(NOT_OPENED);
    }

    @Override
    public int backToWelcome() {
        return linked() ? 0 : code(NOT_OPENED);
    }

    @Override
    public void deepSleep(int delayTime) {
    }

    // ---- schemes this pad does not offer ----

    @Override
    public int downloadKekEncryptMKey(byte kekIndex, byte mkeyIndex, byte flag, byte[] encryptedMainKey, byte[] checkValue) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int downloadKekEncryptWKey(int mkeyIndex, byte kekIndex, byte wkeyType, byte wkeyIndex, byte flag, byte[] encryptedWorkKey, byte[] checkValue) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int downloadAukAndTek(int protectKeyIndex, byte[] protectedAuk, byte[] protectedTek) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int downloadTekEncryptMainkey(byte tekIndex, byte keyAlg, byte[] encTekData) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int showQRCode(int configPin, byte[] configStable, byte[] data) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int downloadKekEncryptKek(byte kekFlag, byte kekIndex, byte mainkIndex, byte[] encryptedKek) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int downloadTekEncryptMainkey3(byte flag, byte tekIndex, byte mainkIndex, byte[] encryptedTek) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public BinderRet readTusn(int type) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public BinderRet getTusnMac(int type, byte[] key) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public int loadTekOrMKey(byte isTekOrMKey, byte index, byte type, byte isUsePlanText, byte[] data) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int formatKeyArea(byte k, byte en, byte key) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int loadSM2MKey(byte index, byte type, byte[] invalidDate) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public BinderRet encryptOrDecryptData(byte isEncrypt, byte mainKeyIndex, byte algType, byte[] data) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public BinderRet encryptDataWithSM2(byte[] data, byte[] sm2Key) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public BinderRet decryptDataWithSM2(byte[] data, byte[] sm2Key) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public BinderRet getSM2KeyPair() {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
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

    @Override
    public int downloadKekEncryptedMainKey(byte mkeyID, byte kekIndex, byte[] encryptData, byte[] checkValue, int forceOverwrite) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int downloadKekEncryptedWorkKey(byte wkeyID, byte wkeyType, byte kekIndex, byte mkeyID, byte[] encryptData, byte[] checkValue, int forceOverwrite) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }
}

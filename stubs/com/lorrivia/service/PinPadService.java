/*
 * Stand-in for the platform's PIN pad service (bName xzf_device_pinpad): a plain PIN pad that keeps
 * the keys loaded into it and computes with them. Main keys arrive in clear (loadMainkey) or under
 * a TEK (loadKekEncryptedMainKey), work keys encrypted under a main key (loadWorkKey: PIK 1, MAK 2,
 * TDK 3) or a TEK (loadTekEncryptedWorkkey), all checked against their check value; TEKs (DES or
 * SM4) come in clear (tekDownload). getCheckValue answers a work key's check value (mode 0: 4 bytes,
 * 1: 8). It encrypts data with a TDK (encryptData frames), computes MACs with a MAK (X9.9, X9.19,
 * UnionPay ECB, XOR-3DES, AES CMAC), and takes PIN entries: press(...) types keys on it, and getPin
 * turns the digits into an ISO 9564 format 0, 1 or 3 PIN block under the PIK, or for the key type
 * DUKPT PIK under the PIN key of the current DUKPT transaction of its new key system (the
 * NewKeySystemService it was given: one key store; format 4 under an AES DUKPT key), reporting
 * to the listener from its own thread; with a PIN length filter set, ENTER counts only at those
 * lengths. The key sound switch is kept (soundEffect()). It also hands
 * out its JH key service. Calls reach it through the Proxy and Parcels, as across processes; what
 * it does not have answers "not supported".
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.PinpadException;
import com.lorrivia.dev.pinpad.EDRSACmd;
import com.lorrivia.dev.pinpad.EDSCmd;
import com.lorrivia.dev.pinpad.GetMacCmd;
import com.lorrivia.dev.pinpad.GetPinCmd;
import com.lorrivia.dev.pinpad.IGetPinListener;
import com.lorrivia.dev.pinpad.IPinPad;
import com.lorrivia.dev.pinpad.IPinPadKeyEventListener;
import com.lorrivia.dev.pinpad.IProduceTestCallBack;
import com.lorrivia.dev.pinpad.LoadTmsCmd;
import com.lorrivia.dev.pinpad.PINPadVersion;
import com.lorrivia.dev.pinpad.PINSignCmd;
import com.lorrivia.dev.pinpad.TR31KeyInfo;
import com.lorrivia.dev.pinpad.TmsDataDesCmd;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PinPadService extends IPinPad.Stub {
    static final int NOT_SUPPORTED = DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    /** The key asked for is not loaded. */
    static final int NO_KEY = -((PinpadException.GET_PIN_ENCRYPT_FAILED << 8) | 1);
    public static final char ENTER = '\n', CANCEL = 'x';
    private final PINPadVersion version = new PINPadVersion();
    private final Map<Integer, byte[]> mainKeys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> workKeys = new ConcurrentHashMap<>();
    /** Transport keys (TEKs) by index, and the cipher of each (DES, or SM4 for an SM TEK). */
    private final Map<Integer, byte[]> teks = new ConcurrentHashMap<>();
    private final Map<Integer, String> tekCiphers = new ConcurrentHashMap<>();
    /** The PIN lengths a PIN entry accepts (setPinLengthFilter); null or empty: any within min..max. */
    private volatile byte[] pinLengths;
    private final LinkedBlockingQueue<Character> keys = new LinkedBlockingQueue<>();
    private final JHKeyService jhKeys = new JHKeyService();
    private final NewKeySystemService keySystem;
    private volatile boolean soundEffect, entering;

    public PinPadService(String appSoftVersion) {
        this(appSoftVersion, new NewKeySystemService());
    }

    /** A PIN pad whose secure processor holds the keys of this new key system. */
    public PinPadService(String appSoftVersion, NewKeySystemService keySystem) {
        version.setAppSoftVer(appSoftVersion.getBytes());
        this.keySystem = keySystem;
    }

    /** Whether the keys sound when pressed, as last set. */
    public boolean soundEffect() {
        return soundEffect;
    }

    /** Whether a PIN entry is waiting for keys (keys pressed before it are dropped). */
    public boolean entering() {
        return entering;
    }

    /** Keys pressed on the pad: digits, ENTER or CANCEL. */
    public void press(String pressed) {
        for (char c : pressed.toCharArray()) {
            keys.add(c);
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    private static String key(int type, int index) {
        return type + "/" + index;
    }

    @Override
    public int loadMainkey(int index, byte[] keyData, byte[] checkValue) {
        if (keyData == null || !PinPadCrypto.checks(PinPadCrypto.DES, keyData, checkValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        mainKeys.put(index, keyData.clone());
        return 0;
    }

    @Override
    public int loadWorkKey(int type, int index, int mainIndex, byte[] keyData, byte[] checkValue) {
        byte[] mainKey = mainKeys.get(mainIndex);
        if (mainKey == null) {
            return NO_KEY;
        }
        byte[] workKey = PinPadCrypto.crypt(PinPadCrypto.DES, false, mainKey, keyData, null);
        if (workKey == null || !PinPadCrypto.checks(PinPadCrypto.DES, workKey, checkValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        workKeys.put(key(type, index), workKey);
        return 0;
    }

    /** Frame: flags (bit7 SM4, not here; bit6 decrypt, bit1 CBC, bit0 IV follows), TDK index, IV, data. */
    @Override
    public BinderRet encryptData(byte[] frame) {
        if (frame == null || frame.length < 2) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        int flags = frame[0] & 0xff;
        if ((flags & 0x80) != 0) {
            return new BinderRet(NOT_SUPPORTED);
        }
        byte[] tdk = workKeys.get(key(3, frame[1]));
        if (tdk == null) {
            return new BinderRet(NO_KEY);
        }
        int block = 8;
        int at = 2;
        byte[] iv = null;
        if ((flags & 0x01) != 0) {
            iv = Arrays.copyOfRange(frame, at, Math.min(frame.length, at + block));
            at += block;
        } else if ((flags & 0x02) != 0) {
            iv = new byte[block];
        }
        byte[] out = PinPadCrypto.crypt(PinPadCrypto.DES, (flags & 0x40) == 0, tdk,
                Arrays.copyOfRange(frame, Math.min(at, frame.length), frame.length), iv);
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }

    /**
     * Frames: option (bit7 set: not SM4, low bits mode), MAK index, MAC type, data slice. The MAC
     * types of PinPadCrypto.desMac with the MAK as a DES key, and 12 an AES CMAC with it as an AES key.
     */
    @Override
    public BinderRet getMac(GetMacCmd cmd) {
        List<byte[]> frames = cmd.getCmdList();
        byte[] first = frames.get(0);
        if ((first[0] & 0x80) == 0 || (first[0] & 0x0f) != GetMacCmd.MODE_DEFAULT) {
            return new BinderRet(NOT_SUPPORTED);
        }
        byte[] mak = workKeys.get(key(2, first[1]));
        if (mak == null) {
            return new BinderRet(NO_KEY);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            data.write(frame, 3, frame.length - 3);
        }
        byte[] mac = first[2] == GetMacCmd.MacType.AES.getValue() ? PinPadCrypto.cmac(mak, data.toByteArray())
                : PinPadCrypto.desMac(first[2], mak, data.toByteArray());
        return mac == null ? new BinderRet(NOT_SUPPORTED) : new BinderRet(0, mac);
    }

    @Override
    public void getPin(final GetPinCmd cmd, final IGetPinListener listener) {
        keys.clear();
        entering = true;
        new Thread(() -> {
            try {
                enterPin(cmd, listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                entering = false;
            }
        }).start();
    }

    private void enterPin(GetPinCmd cmd, IGetPinListener listener) throws RemoteException {
        long deadline = System.currentTimeMillis() + cmd.getTimeout();
        StringBuilder pin = new StringBuilder();
        while (true) {
            Character c;
            try {
                c = keys.poll(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                c = null;
            }
            if (c == null) {
                listener.onFailed(PinpadException.GET_PIN_BLOCK_TIMEOUT, "timeout");
                return;
            }
            if (c == CANCEL && cmd.isCancelable()) {
                listener.onCancel();
                return;
            }
            if (c == ENTER) {
                byte[] lengths = pinLengths;
                if (lengths == null || lengths.length == 0 || contains(lengths, pin.length())) {
                    break;
                }
                continue;
            }
            if (Character.isDigit(c) && pin.length() < cmd.getMax()) {
                pin.append(c);
                listener.onInputChanged(pin.length());
            }
        }
        if (pin.length() < cmd.getMin()) {
            listener.onFailed(PinpadException.GET_PIN_NO_ENOUGH, "the PIN is too short");
            return;
        }
        int format = cmd.getEncryMode();
        if (format < 0 || format > 4 || format == 2 || format != 1 && cmd.getCardNo() == null) {
            listener.onFailed(PinpadException.GET_PIN_BLOCK_FAILED, "unsupported PIN block");
            return;
        }
        int keyType;
        try {
            // The command the secure processor gets: algo, format, flags, key type (2 bytes, low first), ...
            byte[] hw = cmd.getHwPinCmd();
            keyType = (hw[3] & 0xff) | (hw[4] & 0xff) << 8;
        } catch (IOException | RuntimeException e) {
            listener.onFailed(PinpadException.GET_PIN_BLOCK_FAILED, "bad PIN command");
            return;
        }
        // The card number: its digits, or (format 4 from DukptBinder) a length byte and the digits.
        byte[] cardNo = cmd.getCardNo();
        String pan = format == 1 ? null : (cardNo[0] & 0xff) < '0' ? new String(cardNo, 1, cardNo.length - 1) : new String(cardNo);
        byte[] pik = workKeys.get(key(1, cmd.getwKeyId()));
        byte[] pinBlock;
        try {
            pinBlock = keyType == NewKeySystemService.DUKPT_PIK ? keySystem.encryptDukptPin(cmd.getwKeyId(), format, pin.toString(), pan)
                    : pik == null ? null : PinPadCrypto.encryptPin(PinPadCrypto.DES, pik, format, pin.toString(), pan);
        } catch (IllegalArgumentException e) {
            listener.onFailed(PinpadException.GET_PIN_BLOCK_FAILED, e.getMessage());
            return;
        }
        if (pinBlock == null) {
            listener.onFailed(PinpadException.GET_PIN_ENCRYPT_FAILED, "no PIN key");
            return;
        }
        listener.onSuccess(pinBlock);
    }

    private static boolean contains(byte[] lengths, int length) {
        for (byte b : lengths) {
            if (b == length) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void confirmGetPin() {
        keys.add(ENTER);
    }

    @Override
    public void cancelGetPin() {
        keys.add(CANCEL);
    }

    @Override
    public BinderRet getRandom() {
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        return new BinderRet(0, random);
    }

    @Override
    public BinderRet getPinVersion() {
        return new BinderRet(0, null, version);
    }

    @Override
    public IBinder getJHServiceBinder() {
        return jhKeys.asBinder();
    }

    @Override
    public BinderRet sendCmd(byte[] command) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int firmwareSignAuth(PINSignCmd pINSignCmd) {
        return NOT_SUPPORTED;
    }

    @Override
    public long getRTCTime() {
        return NOT_SUPPORTED;
    }

    @Override
    public int setRTCTime(long rtcTime) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet encrypt(byte[] plainWithPadding) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet encryptAndDecryptAndStorage(EDSCmd edsCmd) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet encryptAndDecryptRSA(EDRSACmd edrsaCmd) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet getAuthCode(byte[] plainIn) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public void produceTest(byte testItem, IProduceTestCallBack iProduceTestCallBack) {
    }

    @Override
    public int loadEncryptedMainkey(int index, byte[] encryptedData, byte[] keyCheckValue) {
        return NOT_SUPPORTED;
    }

    /**
     * A TEK (PinPadManager.loadTek / loadSMTek): flags bit7 an SM4 TEK, bit6 no check value, else
     * bits 0-1 the check value's length (0: 4), its bytes at the start of the 4 given.
     */
    @Override
    public int tekDownload(byte flags, byte tekIndex, byte[] tek, byte[] keyCheckValue) {
        String cipher = (flags & 0x80) != 0 ? PinPadCrypto.SM4 : PinPadCrypto.DES;
        int checkLength = (flags & 0x03) == 0 ? 4 : flags & 0x03;
        byte[] checkValue = (flags & 0x40) != 0 || keyCheckValue == null ? null : Arrays.copyOf(keyCheckValue, checkLength);
        if (tek == null || tek.length != 16 && (PinPadCrypto.SM4.equals(cipher) || tek.length != 8 && tek.length != 24)
                || !PinPadCrypto.checks(cipher, tek, checkValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        teks.put((int) tekIndex, tek.clone());
        tekCiphers.put((int) tekIndex, cipher);
        return 0;
    }

    /** A key decrypted under the TEK tekIndex and checked against its check value; null when it fails. */
    private byte[] underTek(int tekIndex, byte[] encrypted, byte[] checkValue) {
        if (encrypted == null) {
            return null;
        }
        String cipher = tekCiphers.get(tekIndex);
        byte[] key = PinPadCrypto.crypt(cipher, false, teks.get(tekIndex), encrypted, null);
        return key != null && PinPadCrypto.checks(cipher, key, checkValue) ? key : null;
    }

    /** A main key encrypted under a TEK (PinPadBinder: main key type, TEK index, main key index). */
    @Override
    public int loadKekEncryptedMainKey(byte keyType, byte tekIndex, byte mainIndex, byte[] encryptedData, byte[] keyCheckValue) {
        if (!teks.containsKey((int) tekIndex)) {
            return NO_KEY;
        }
        byte[] mainKey = underTek(tekIndex, encryptedData, keyCheckValue);
        if (mainKey == null) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        mainKeys.put((int) mainIndex, mainKey);
        return 0;
    }

    @Override
    public int setSoftPinPadHeight(int height) {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadSm4Mainkey(int index, int algorithm, byte[] encryptedData, byte[] keyCheckValue) {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadSm4WorkKey(int keyUse, int keyAlg, int mainkeyId, byte[] workKeyData, byte[] checkValue) {
        return NOT_SUPPORTED;
    }

    @Override
    public int testGuomi() {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadEncryptedMainkey2(int index, int keyType, byte[] encryptedData, byte[] keyCheckValue) {
        return NOT_SUPPORTED;
    }

    /** A work key (type 1 PIK, 2 MAK, 3 TDK) encrypted under a TEK, kept where the work keys are. */
    @Override
    public int loadTekEncryptedWorkkey(int keyType, int keyId, int tekId, byte[] encryptedData, byte[] checkValue) {
        if (!teks.containsKey(tekId)) {
            return NO_KEY;
        }
        byte[] workKey = underTek(tekId, encryptedData, checkValue);
        if (workKey == null) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        workKeys.put(key(keyType, keyId), workKey);
        return 0;
    }

    @Override
    public BinderRet encyptAndDecryptDataByDEK(boolean flag, int algId, int type, byte[] data) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet getPinSync(GetPinCmd getPinCmd) {
        return new BinderRet(NOT_SUPPORTED);
    }

    /** The PIN lengths later PIN entries accept (ENTER at another length is ignored); empty: any. */
    @Override
    public int setPinLengthFilter(byte[] data) {
        pinLengths = data == null ? null : data.clone();
        return 0;
    }

    @Override
    public BinderRet getCheckValue(int fromKeyType, int fromKeyIndex, int cipher, byte[] fromData) {
        byte[] workKey = workKeys.get(key(fromKeyType, fromKeyIndex));
        if (workKey == null) {
            return new BinderRet(NO_KEY);
        }
        return new BinderRet(0, PinPadCrypto.kcv(PinPadCrypto.DES, workKey, cipher == 0 ? 4 : 8));
    }

    @Override
    public int setPinpadSoundEffectEnable(boolean enable) {
        soundEffect = enable;
        return 0;
    }

    @Override
    public int loadSerialNumMainkey(int index, int keyType, byte[] encryptedData, byte[] key) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet initPinpadViewForCB(byte[] coordinateBytes) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public void setOnKeyEventListener(IPinPadKeyEventListener keyEventListener) {
    }

    @Override
    public int loadSm4Mainkey2(int flag, int type, int index, byte[] encryptedData, byte[] keyCheckValue) {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadTms(LoadTmsCmd loadTmsCmd) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet encryptOrDecryptByTms(TmsDataDesCmd cmd) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int deleteKey(int keyId, int index, int algorithm) {
        return NOT_SUPPORTED;
    }

    @Override
    public int formatKeyArea() {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadOpenKey(int index, int algorithm, byte[] encryptedData, byte[] keyCheckValue) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet encryptOrDecryptByOpenKey(int index, int mode, int algorithm, byte[] inData) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int loadMainKeyByPkEncrypt(int index, int subIndex, int algorithm, byte[] encryptedData, byte[] keyCheckValue) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet testForKorea(byte[] data) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet genSM2Key(int index) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet encryptOrDecryptWithSM2(int mode, int index, byte[] inData) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet signWithSM2(int index, int algorithm, byte[] encryptedData, byte[] signData) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int verifySignatureWithSM2(int index, int algorithm, byte[] encryptedData, byte[] signature, byte[] publicKey, byte[] signData) {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadSM2OrRSAEncryptedWorkKey(int keyIndex, int workKeyId, int workKeyType, byte[] encryptedData, byte[] checkValue) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet encryptOrDecryptDataByDEK(int mode, int dekId, int algType, byte[] data) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int getDekSupport() {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadKey(int wkIndex, int pkType, int keyAlg, int wkId, byte[] data, byte[] cv) {
        return NOT_SUPPORTED;
    }

    @Override
    public int setViewCustomization(boolean enable) {
        return NOT_SUPPORTED;
    }

    @Override
    public int setViewParams(Bundle viewParams) {
        return NOT_SUPPORTED;
    }

    @Override
    public int setViewType(byte viewType) {
        return NOT_SUPPORTED;
    }

    @Override
    public int loadTR31Key(TR31KeyInfo tr31KeyInfo) {
        return NOT_SUPPORTED;
    }

    @Override
    public int forceApInputPin(boolean enable) {
        return NOT_SUPPORTED;
    }
}

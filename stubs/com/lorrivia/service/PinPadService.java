/*
 * Stand-in for the platform's PIN pad service (bName xzf_device_pinpad): a plain PIN pad that keeps
 * the keys loaded into it and computes with them. Main keys arrive in clear (loadMainkey) or under
 * a TEK (loadKekEncryptedMainKey; loadEncryptedMainkey, loadEncryptedMainkey2 and loadSm4Mainkey2
 * under the TEK of the main key's index, DES/TDES or SM4), work keys encrypted under a main key (loadWorkKey: PIK 1, MAK 2,
 * TDK 3) or a TEK (loadTekEncryptedWorkkey), all checked against their check value; TEKs (DES or
 * SM4) come in clear (tekDownload). getCheckValue answers a work key's check value (mode 0: 4 bytes,
 * 1: 8). It encrypts data with a TDK (encryptData frames), computes MACs with a MAK (X9.9, X9.19,
 * UnionPay ECB, XOR-3DES, AES CMAC), and takes PIN entries: press(...) types keys on it, and getPin
 * turns the digits into an ISO 9564 format 0, 1 or 3 PIN block under the PIK, or for the key type
 * DUKPT PIK under the PIN key of the current DUKPT transaction of its new key system (the
 * NewKeySystemService it was given: one key store; format 4 under an AES DUKPT key), reporting
 * to the listener from its own thread; with a PIN length filter set, ENTER counts only at those
 * lengths in the next entry. The key sound switch is kept (soundEffect()). It also hands
 * out its JH key service. Calls reach it through the Proxy and Parcels, as across processes; what
 * it does not have answers "not supported".
 * It also keeps its RTC clock; SM4 main keys (in clear, by type and index) and SM4 work keys (SM4
 * data with a TDK, SM4 CBC-MACs with a MAK); serial number keys under a main key (MAC mode 2); TMS
 * keys; DEKs (3DES or SM4); its RSA key pairs (made when first asked for: PKCS#1 v1.5, main keys
 * wrapped under them) and SM2 key pairs (genSM2Key; GB/T 32918 encryption C1||C3||C2, signatures
 * r||s); X9.143 (TR-31) key blocks B and D under a main key as KBPK. deleteKey and formatKeyArea
 * remove keys; keys pressed during a PIN entry reach the key event listener (Android key codes; a
 * key it takes is not entered); the production test passes.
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
import com.lorrivia.dev.pinpad.PinPadManager;
import com.lorrivia.dev.pinpad.TR31KeyInfo;
import com.lorrivia.dev.pinpad.TmsDataDesCmd;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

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
    /** The PIN lengths the next PIN entry accepts (setPinLengthFilter); null or empty: any within min..max. */
    private volatile byte[] pinLengths;
    private final LinkedBlockingQueue<Character> keys = new LinkedBlockingQueue<>();
    /** SM4 main keys by type and index (loadSm4Mainkey), serial number keys by main key index, TMS keys by type and id. */
    private final Map<String, byte[]> sm4MainKeys = new ConcurrentHashMap<>(), tmsKeys = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> serialKeys = new ConcurrentHashMap<>();
    /** The pad's own RSA and SM2 key pairs by index (RSA made when first asked for, SM2 by genSM2Key). */
    private final Map<Integer, KeyPair> rsaKeys = new ConcurrentHashMap<>();
    private final Map<Integer, AsymmetricCipherKeyPair> sm2Keys = new ConcurrentHashMap<>();
    private final JHKeyService jhKeys = new JHKeyService(sm2Keys);
    private final NewKeySystemService keySystem;
    private volatile boolean soundEffect, entering;
    private volatile IPinPadKeyEventListener keyListener;
    /** The pad's clock: seconds set by setRTCTime, counted on from the system clock. */
    private volatile long rtcOffset;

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

    /** Frame: flags (bit7 SM4 with an SM4 TDK, bit6 decrypt, bit1 CBC, bit0 IV follows), TDK index, IV, data. */
    @Override
    public BinderRet encryptData(byte[] frame) {
        if (frame == null || frame.length < 2) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        int flags = frame[0] & 0xff;
        boolean sm4 = (flags & 0x80) != 0;
        byte[] tdk = workKeys.get(key(sm4 ? PinPadManager.WKEY_TYPE_SM4_TDK : 3, frame[1]));
        if (tdk == null) {
            return new BinderRet(NO_KEY);
        }
        int block = sm4 ? 16 : 8;
        int at = 2;
        byte[] iv = null;
        if ((flags & 0x01) != 0) {
            iv = Arrays.copyOfRange(frame, at, Math.min(frame.length, at + block));
            at += block;
        } else if ((flags & 0x02) != 0) {
            iv = new byte[block];
        }
        byte[] out = PinPadCrypto.crypt(sm4 ? PinPadCrypto.SM4 : PinPadCrypto.DES, (flags & 0x40) == 0, tdk,
                Arrays.copyOfRange(frame, Math.min(at, frame.length), frame.length), iv);
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }

    /**
     * Frames: option (bit7 clear: SM4 with an SM4 MAK, low bits mode: the MAK or the serial number
     * key of that index), MAK index, MAC type, data slice. Not SM4: the MAC types of
     * PinPadCrypto.desMac with the MAK as a DES key, and 12 an AES CMAC with it as an AES key.
     */
    @Override
    public BinderRet getMac(GetMacCmd cmd) {
        List<byte[]> frames = cmd.getCmdList();
        if (frames.isEmpty()) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        byte[] first = frames.get(0);
        boolean serial = (first[0] & 0x0f) == GetMacCmd.MODE_SERIALNUM_KEY;
        if ((first[0] & 0x0f) != GetMacCmd.MODE_DEFAULT && !serial) {
            return new BinderRet(NOT_SUPPORTED);
        }
        boolean sm4 = (first[0] & 0x80) == 0;
        byte[] mak = serial ? serialKeys.get((int) first[1])
                : workKeys.get(key(sm4 ? PinPadManager.WKEY_TYPE_SM4_MAK : 2, first[1]));
        if (mak == null) {
            return new BinderRet(NO_KEY);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            data.write(frame, 3, frame.length - 3);
        }
        if (sm4) {
            // SM4 CBC-MAC (the X9.9 form with the 16-byte block): the last block of the zero-padded data.
            byte[] in = data.toByteArray();
            byte[] c = first[2] != 0 ? null
                    : PinPadCrypto.crypt(PinPadCrypto.SM4, true, mak, Arrays.copyOf(in, (in.length + 15) / 16 * 16), new byte[16]);
            return c == null ? new BinderRet(NOT_SUPPORTED) : new BinderRet(0, Arrays.copyOfRange(c, c.length - 16, c.length));
        }
        byte[] mac = first[2] == GetMacCmd.MacType.AES.getValue() ? PinPadCrypto.cmac(mak, data.toByteArray())
                : PinPadCrypto.desMac(first[2], mak, data.toByteArray());
        return mac == null ? new BinderRet(NOT_SUPPORTED) : new BinderRet(0, mac);
    }

    @Override
    public void getPin(final GetPinCmd cmd, final IGetPinListener listener) {
        keys.clear();
        entering = true;
        final byte[] lengths = pinLengths;
        pinLengths = null;
        new Thread(() -> {
            try {
                enterPin(cmd, listener, lengths);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                entering = false;
            }
        }).start();
    }

    private void enterPin(GetPinCmd cmd, IGetPinListener listener, byte[] lengths) throws RemoteException {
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
            IPinPadKeyEventListener keyEvents = keyListener;
            if (keyEvents != null && keyEvents.onKeyEvent(keyCode(c), KeyEvent.ACTION_DOWN)) {
                continue; // the listener took the key
            }
            if (c == CANCEL && cmd.isCancelable()) {
                listener.onCancel();
                return;
            }
            if (c == ENTER) {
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

    /** A key's Android key code: digits, ENTER and CANCEL (escape). */
    private static int keyCode(char c) {
        return c == ENTER ? KeyEvent.KEYCODE_ENTER : c == CANCEL ? KeyEvent.KEYCODE_ESCAPE
                : Character.isDigit(c) ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_UNKNOWN;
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
        return System.currentTimeMillis() / 1000 + rtcOffset;
    }

    @Override
    public int setRTCTime(long rtcTime) {
        if (rtcTime < 0) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        rtcOffset = rtcTime - System.currentTimeMillis() / 1000;
        return 0;
    }

    @Override
    public BinderRet encrypt(byte[] plainWithPadding) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet encryptAndDecryptAndStorage(EDSCmd edsCmd) {
        return new BinderRet(NOT_SUPPORTED);
    }

    /** The pad's RSA key pair of this index (2048 bits), made when first asked for. */
    private KeyPair rsaKey(int index) {
        return rsaKeys.computeIfAbsent(index, i -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                return generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** RSA with PKCS#1 v1.5 padding (type 2 with a public key, type 1 with a private key); null when it fails. */
    private static byte[] rsa(int mode, Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** Command: key id, mode (bit7 decrypt, low bits 0 public key, 1 private key), data. */
    @Override
    public BinderRet encryptAndDecryptRSA(EDRSACmd edrsaCmd) {
        byte[] cmd = edrsaCmd.getCmd();
        KeyPair pair = rsaKey(cmd[0]);
        Key key = (cmd[1] & 0x7f) == 0 ? pair.getPublic() : pair.getPrivate();
        byte[] out = rsa((cmd[1] & 0x80) == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key,
                Arrays.copyOfRange(cmd, 2, cmd.length));
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }

    @Override
    public BinderRet getAuthCode(byte[] plainIn) {
        return new BinderRet(NOT_SUPPORTED);
    }

    /** The pad's self test of the item asked for passes, reported from its own thread. */
    @Override
    public void produceTest(byte testItem, IProduceTestCallBack iProduceTestCallBack) {
        new Thread(() -> {
            try {
                iProduceTestCallBack.onSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** A DES/TDES main key encrypted under the TEK of its index (the one index the call names), kept as the main key of that index. */
    @Override
    public int loadEncryptedMainkey(int index, byte[] encryptedData, byte[] keyCheckValue) {
        return loadMainKeyUnderTek(index, false, 0, index, encryptedData, keyCheckValue);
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

    /**
     * A main key decrypted under the TEK tekIndex and checked against its check value as an SM4 or
     * a DES/TDES key: an SM4 one kept by type and index (as loadSm4Mainkey), a DES one by index (as
     * loadMainkey), where the work key loads find them.
     */
    private int loadMainKeyUnderTek(int tekIndex, boolean sm4, int type, int index, byte[] encrypted, byte[] checkValue) {
        String tekCipher = tekCiphers.get(tekIndex);
        if (tekCipher == null) {
            return NO_KEY;
        }
        byte[] mainKey = encrypted == null ? null : PinPadCrypto.crypt(tekCipher, false, teks.get(tekIndex), encrypted, null);
        if (mainKey == null || mainKey.length != 16 && (sm4 || mainKey.length != 8 && mainKey.length != 24)
                || !PinPadCrypto.checks(sm4 ? PinPadCrypto.SM4 : PinPadCrypto.DES, mainKey, checkValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        if (sm4) {
            sm4MainKeys.put(key(type, index), mainKey);
        } else {
            mainKeys.put(index, mainKey);
        }
        return 0;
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
        return height < 0 ? DeviceErrorHandler.ERROR_ARGS : 0;
    }

    /** An SM4 main key in clear (as loadMainkey), by its type (MAINKEY_TYPE_SM4_*) and index. */
    @Override
    public int loadSm4Mainkey(int keyType, int index, byte[] keyData, byte[] keyCheckValue) {
        if (keyData == null || keyData.length != 16 || !PinPadCrypto.checks(PinPadCrypto.SM4, keyData, keyCheckValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        sm4MainKeys.put(key(keyType, index), keyData.clone());
        return 0;
    }

    /** An SM4 work key (WKEY_TYPE_SM4_*) encrypted under the SM4 main key of its use at mainIndex. */
    @Override
    public int loadSm4WorkKey(int keyType, int index, int mainIndex, byte[] workKeyData, byte[] checkValue) {
        int mainType = keyType == PinPadManager.WKEY_TYPE_SM4_DEK ? PinPadManager.MAINKEY_TYPE_SM4_DEK : keyType - 3;
        byte[] mainKey = sm4MainKeys.get(key(mainType, mainIndex));
        if (mainKey == null) {
            return NO_KEY;
        }
        byte[] workKey = PinPadCrypto.crypt(PinPadCrypto.SM4, false, mainKey, workKeyData, null);
        if (workKey == null || !PinPadCrypto.checks(PinPadCrypto.SM4, workKey, checkValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        workKeys.put(key(keyType, index), workKey);
        return 0;
    }

    @Override
    public int testGuomi() {
        return NOT_SUPPORTED;
    }

    /**
     * A main key encrypted under the TEK of its index: of an SM4 main key type (MAINKEY_TYPE_SM4_*)
     * an SM4 key kept by type and index, of another type a DES/TDES key kept by index.
     */
    @Override
    public int loadEncryptedMainkey2(int index, int keyType, byte[] encryptedData, byte[] keyCheckValue) {
        boolean sm4 = keyType == PinPadManager.MAINKEY_TYPE_SM4_PIK || keyType == PinPadManager.MAINKEY_TYPE_SM4_MAK
                || keyType == PinPadManager.MAINKEY_TYPE_SM4_TDK || keyType == PinPadManager.MAINKEY_TYPE_SM4_DEK;
        return loadMainKeyUnderTek(index, sm4, keyType, index, encryptedData, keyCheckValue);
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

    /** The same DEK work with the direction given apart: flags bit1 CBC, bit2 SM4. */
    @Override
    public BinderRet encyptAndDecryptDataByDEK(boolean encrypt, int dekId, int flags, byte[] data) {
        return encryptOrDecryptDataByDEK((flags & 0x06) | (encrypt ? 0 : 1), dekId, 0, data);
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

    /** A serial number key encrypted under the main key of the index given (the first argument is always 0). */
    @Override
    public int loadSerialNumMainkey(int flags, int mainIndex, byte[] encryptedData, byte[] checkValue) {
        byte[] mainKey = mainKeys.get(mainIndex);
        if (mainKey == null) {
            return NO_KEY;
        }
        byte[] serialKey = PinPadCrypto.crypt(PinPadCrypto.DES, false, mainKey, encryptedData, null);
        if (serialKey == null || !PinPadCrypto.checks(PinPadCrypto.DES, serialKey, checkValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        serialKeys.put(mainIndex, serialKey);
        return 0;
    }

    @Override
    public BinderRet initPinpadViewForCB(byte[] coordinateBytes) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public void setOnKeyEventListener(IPinPadKeyEventListener keyEventListener) {
        keyListener = keyEventListener;
    }

    /**
     * As PinPadManager calls it: mode, index, type. A main key encrypted under the TEK of its
     * index; mode 1 an SM4 key kept by type and index, 0 a DES/TDES key kept by index (mid v2's
     * loadTekEncryptedMainkey: "0-DES/TDES or 1-SM4").
     */
    @Override
    public int loadSm4Mainkey2(int mode, int index, int type, byte[] encryptedData, byte[] keyCheckValue) {
        return loadMainKeyUnderTek(index, mode == 1, type, index, encryptedData, keyCheckValue);
    }

    /** A TMS key by type and TMS id: in clear, or encrypted (ECB or CBC, zero IV) under the main key named; checked unless header bit 6 says none. */
    @Override
    public int loadTms(LoadTmsCmd loadTmsCmd) {
        byte[] key = loadTmsCmd.getKey();
        if (loadTmsCmd.getKeyMode() == LoadTmsCmd.MODE_ENCRYPT) {
            byte[] mainKey = mainKeys.get((int) loadTmsCmd.getmKeyId());
            if (mainKey == null) {
                return NO_KEY;
            }
            key = PinPadCrypto.crypt(PinPadCrypto.DES, false, mainKey, key,
                    loadTmsCmd.getEcbOrCbc() == LoadTmsCmd.MODE_CBC ? new byte[8] : null);
        }
        boolean checked = (loadTmsCmd.getCmd()[0] & 0x40) == 0;
        if (key == null || key.length % 8 != 0
                || checked && !PinPadCrypto.checks(PinPadCrypto.DES, key, loadTmsCmd.getCheckValue())) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        tmsKeys.put(key(loadTmsCmd.getType(), loadTmsCmd.getTmsId()), key);
        return 0;
    }

    /** With the TMS key of the type and id: 3DES, or single DES with its first 8 bytes; ECB or CBC (zero IV). */
    @Override
    public BinderRet encryptOrDecryptByTms(TmsDataDesCmd cmd) {
        byte[] key = tmsKeys.get(key(cmd.getType(), cmd.getwKeyId()));
        if (key == null) {
            return new BinderRet(NO_KEY);
        }
        if (cmd.getMode_3des() == TmsDataDesCmd.MODE_DES) {
            key = Arrays.copyOf(key, 8);
        }
        byte[] out = PinPadCrypto.crypt(PinPadCrypto.DES, cmd.getEncryptOrDecrypt() == TmsDataDesCmd.MODE_ENCRYPT, key,
                cmd.getData(), cmd.getEcbOrCbc() == TmsDataDesCmd.MODE_CBC ? new byte[8] : null);
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }

    /** Area 0: the main keys, else the work keys of that type; the key of the index, or all of them when deleteAll is set. */
    @Override
    public int deleteKey(int keyArea, int index, int deleteAll) {
        if (keyArea == 0) {
            if (deleteAll != 0) {
                mainKeys.clear();
                return 0;
            }
            return mainKeys.remove(index) == null ? NO_KEY : 0;
        }
        if (deleteAll != 0) {
            workKeys.keySet().removeIf(k -> k.startsWith(keyArea + "/"));
            return 0;
        }
        return workKeys.remove(key(keyArea, index)) == null ? NO_KEY : 0;
    }

    @Override
    public int formatKeyArea() {
        mainKeys.clear();
        workKeys.clear();
        teks.clear();
        tekCiphers.clear();
        sm4MainKeys.clear();
        serialKeys.clear();
        tmsKeys.clear();
        sm2Keys.clear();
        rsaKeys.clear();
        return 0;
    }

    @Override
    public int loadOpenKey(int index, int algorithm, byte[] encryptedData, byte[] keyCheckValue) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet encryptOrDecryptByOpenKey(int index, int mode, int algorithm, byte[] inData) {
        return new BinderRet(NOT_SUPPORTED);
    }

    /** A main key encrypted under the public key of the pad's RSA key pair pkIndex (PKCS#1 v1.5). */
    @Override
    public int loadMainKeyByPkEncrypt(int mode, int pkIndex, int mainIndex, byte[] encryptedData, byte[] keyCheckValue) {
        byte[] mainKey = rsa(Cipher.DECRYPT_MODE, rsaKey(pkIndex).getPrivate(), encryptedData);
        if (mainKey == null || mainKey.length % 8 != 0 || !PinPadCrypto.checks(PinPadCrypto.DES, mainKey, keyCheckValue)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        mainKeys.put(mainIndex, mainKey);
        return 0;
    }

    @Override
    public BinderRet testForKorea(byte[] data) {
        return new BinderRet(NOT_SUPPORTED);
    }

    private static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters SM2_DOMAIN = new ECDomainParameters(SM2_CURVE.getCurve(), SM2_CURVE.getG(), SM2_CURVE.getN(), SM2_CURVE.getH());

    /** GB/T 32918.4 SM2 encryption (C1||C3||C2) under the pair's public key, or decryption with its private key; null when it fails. */
    static byte[] sm2(boolean encrypt, AsymmetricCipherKeyPair pair, byte[] data) {
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(encrypt, encrypt ? new ParametersWithRandom(pair.getPublic(), new SecureRandom()) : pair.getPrivate());
            return engine.processBlock(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** Makes the SM2 key pair of this index; answers its public key X||Y. */
    @Override
    public BinderRet genSM2Key(int index) {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(SM2_DOMAIN, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        sm2Keys.put(index, pair);
        byte[] q = ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false);
        return new BinderRet(0, Arrays.copyOfRange(q, 1, q.length));
    }

    /** As the manager calls it: the key index, then 0 to encrypt with its public key or 1 to decrypt. */
    @Override
    public BinderRet encryptOrDecryptWithSM2(int index, int mode, byte[] inData) {
        AsymmetricCipherKeyPair pair = sm2Keys.get(index);
        if (pair == null) {
            return new BinderRet(NO_KEY);
        }
        byte[] out = inData == null ? null : sm2(mode == 0, pair, inData);
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }

    private static SM2Signer sm2Signer(boolean sign, CipherParameters key, byte[] userId) {
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(sign, userId == null || userId.length == 0 ? key : new ParametersWithID(key, userId));
        return signer;
    }

    /** GB/T 32918.2 signature r||s of the data with the private key of this index and the signer id given. */
    @Override
    public BinderRet signWithSM2(int index, int sm3Digest, byte[] data, byte[] userId) {
        AsymmetricCipherKeyPair pair = sm2Keys.get(index);
        if (pair == null) {
            return new BinderRet(NO_KEY);
        }
        SM2Signer signer = sm2Signer(true, new ParametersWithRandom(pair.getPrivate(), new SecureRandom()), userId);
        signer.update(data, 0, data.length);
        try {
            return new BinderRet(0, signer.generateSignature());
        } catch (Exception e) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
    }

    /**
     * The data, signature and public key X||Y given (mode 0) or an empty key and the public key of
     * the index (mode 1).
     */
    @Override
    public int verifySignatureWithSM2(int mode, int index, byte[] data, byte[] signature, byte[] third, byte[] userId) {
        ECPublicKeyParameters key;
        if (mode == 0) {
            try {
                byte[] xy = third.length == 64 ? third : Arrays.copyOfRange(third, 1, third.length);
                byte[] point = new byte[65];
                point[0] = 4;
                System.arraycopy(xy, 0, point, 1, 64);
                key = new ECPublicKeyParameters(SM2_CURVE.getCurve().decodePoint(point), SM2_DOMAIN);
            } catch (RuntimeException e) {
                return DeviceErrorHandler.ERROR_ARGS;
            }
        } else {
            AsymmetricCipherKeyPair pair = sm2Keys.get(index);
            if (pair == null) {
                return NO_KEY;
            }
            key = (ECPublicKeyParameters) pair.getPublic();
        }
        SM2Signer signer = sm2Signer(false, key, userId);
        signer.update(data, 0, data.length);
        return signer.verifySignature(signature) ? 0 : DeviceErrorHandler.ERROR_ARGS;
    }

    @Override
    public int loadSM2OrRSAEncryptedWorkKey(int keyIndex, int workKeyId, int workKeyType, byte[] encryptedData, byte[] checkValue) {
        return NOT_SUPPORTED;
    }

    /** Mode: bit0 decrypt, bit1 CBC (zero IV), bit2 SM4 (an SM4 DEK, else a 3DES DEK); the key control flag keeps nothing. */
    @Override
    public BinderRet encryptOrDecryptDataByDEK(int mode, int dekId, int keyControl, byte[] data) {
        boolean sm4 = (mode & 0x04) != 0;
        byte[] dek = workKeys.get(key(sm4 ? PinPadManager.WKEY_TYPE_SM4_DEK : PinPadManager.WKEY_TYPE_DEK, dekId));
        if (dek == null) {
            return new BinderRet(NO_KEY);
        }
        byte[] out = PinPadCrypto.crypt(sm4 ? PinPadCrypto.SM4 : PinPadCrypto.DES, (mode & 0x01) == 0, dek, data,
                (mode & 0x02) == 0 ? null : new byte[sm4 ? 16 : 8]);
        return out == null ? new BinderRet(DeviceErrorHandler.ERROR_ARGS) : new BinderRet(0, out);
    }

    /** DEKs are supported (non-zero): 3DES and SM4 ones, as encryptOrDecryptDataByDEK. */
    @Override
    public int getDekSupport() {
        return 1;
    }

    @Override
    public int loadKey(int wkIndex, int pkType, int keyAlg, int wkId, byte[] data, byte[] cv) {
        return NOT_SUPPORTED;
    }

    @Override
    public int setViewCustomization(boolean enable) {
        return 0;
    }

    @Override
    public int setViewParams(Bundle viewParams) {
        return 0;
    }

    @Override
    public int setViewType(byte viewType) {
        return 0;
    }

    /** NIST SP 800-108 counter mode with CMAC, as X9.143 derives a key block's KBEK (usage 0) or KBMK (usage 1) from the KBPK. */
    private static byte[] tr31Derive(boolean aes, byte[] kbpk, int usage) {
        CMac mac = new CMac(aes ? AESEngine.newInstance() : new DESedeEngine());
        mac.init(new KeyParameter(kbpk));
        int algorithm = aes ? kbpk.length / 8 : kbpk.length == 16 ? 0 : 1, bits = kbpk.length * 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int counter = 1; out.size() < kbpk.length; counter++) {
            byte[] data = {(byte) counter, 0, (byte) usage, 0, 0, (byte) algorithm, (byte) (bits >> 8), (byte) bits};
            mac.update(data, 0, data.length);
            byte[] block = new byte[mac.getMacSize()];
            mac.doFinal(block, 0);
            out.write(block, 0, block.length);
        }
        return Arrays.copyOf(out.toByteArray(), kbpk.length);
    }

    /**
     * An ANSI X9.143 (TR-31) key block, version B (TDES) or D (AES), under the main key kbpkId as
     * KBPK: its MAC checked with the derived KBMK, its key decrypted with the KBEK (CBC, the MAC as
     * IV), checked against the check value given and kept as the work key of the type and id named.
     */
    @Override
    public int loadTR31Key(TR31KeyInfo tr31KeyInfo) {
        byte[] kbpk = mainKeys.get((int) tr31KeyInfo.getKbpkId());
        if (kbpk == null) {
            return NO_KEY;
        }
        try {
            String block = new String(tr31KeyInfo.getKey(), StandardCharsets.US_ASCII);
            char version = block.charAt(0);
            if ((version != 'B' && version != 'D') || Integer.parseInt(block.substring(1, 5)) != block.length()) {
                return DeviceErrorHandler.ERROR_ARGS;
            }
            boolean aes = version == 'D';
            int headerLength = 16;
            for (int i = Integer.parseInt(block.substring(12, 14)); i > 0; i--) {
                headerLength += Integer.parseInt(block.substring(headerLength + 2, headerLength + 4), 16);
            }
            int macLength = aes ? 16 : 8;
            byte[] header = block.substring(0, headerLength).getBytes(StandardCharsets.US_ASCII);
            byte[] encrypted = HexFormat.of().parseHex(block.substring(headerLength, block.length() - 2 * macLength));
            byte[] mac = HexFormat.of().parseHex(block.substring(block.length() - 2 * macLength));
            String algo = aes ? PinPadCrypto.AES : PinPadCrypto.DES;
            byte[] payload = PinPadCrypto.crypt(algo, false, tr31Derive(aes, kbpk, 0), encrypted, mac);
            CMac cmac = new CMac(aes ? AESEngine.newInstance() : new DESedeEngine());
            cmac.init(new KeyParameter(tr31Derive(aes, kbpk, 1)));
            cmac.update(header, 0, header.length);
            cmac.update(payload, 0, payload.length);
            byte[] expected = new byte[cmac.getMacSize()];
            cmac.doFinal(expected, 0);
            if (!MessageDigest.isEqual(expected, mac)) {
                return DeviceErrorHandler.ERROR_ARGS;
            }
            int keyLength = ((payload[0] & 0xff) << 8 | (payload[1] & 0xff)) / 8;
            byte[] key = Arrays.copyOfRange(payload, 2, 2 + keyLength);
            String keyAlgo = block.charAt(7) == 'A' ? PinPadCrypto.AES : PinPadCrypto.DES;
            if (!PinPadCrypto.checks(keyAlgo, key, tr31KeyInfo.getCheckValue())) {
                return DeviceErrorHandler.ERROR_ARGS;
            }
            workKeys.put(key(tr31KeyInfo.getKeyType(), tr31KeyInfo.getKeyId()), key);
            return 0;
        } catch (RuntimeException e) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
    }

    @Override
    public int forceApInputPin(boolean enable) {
        return 0;
    }
}

/*
 * Stand-in for the platform's C90 PIN pad service (bName xzf_device_c90pinpad_service): a plain
 * encrypting PIN pad that answers once opened. Keys (hex strings) are kept by id, in plain or
 * encrypted under another key, with an optional check value; it computes with them in DES/3DES:
 * data (ECB, or CBC with an IV), MACs (0 ANSI X9.19, 1 ANSI X9.9 CBC-MAC) and ISO 9564-1 PIN
 * blocks of formats 0 to 3 (the format number is the standard's; 0 and 3 with the card number).
 * Other data algorithms and MAC types, and format 4 (AES), answer "unsupported algorithm". type(pin) is the user keying a PIN and pressing enter. A PIN entry reports from the pad's
 * thread after getPin has returned. press(key) is the user pressing one key (its character, as
 * checkInputKey asks for it): while key listening is on it reaches IKeyListener.onKeyInput as
 * text; a key check counts the other keys (onInput) until the key asked for (onSuccess) or the
 * input time limit (onFailed), both from the pad's thread. The digital mode and the beep switch
 * are kept as they are set. Failures answer the pad's status numbers (C90PinPadException).
 * Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.c90pinpad.C90DataInfo;
import com.lorrivia.dev.c90pinpad.C90KeyInfo;
import com.lorrivia.dev.c90pinpad.C90MacInfo;
import com.lorrivia.dev.c90pinpad.C90PinInfo;
import com.lorrivia.dev.c90pinpad.C90Result;
import com.lorrivia.dev.c90pinpad.IC90PinListener;
import com.lorrivia.dev.c90pinpad.IC90PinPad;
import com.lorrivia.dev.c90pinpad.IKeyInputListener;
import com.lorrivia.dev.c90pinpad.IKeyListener;
import com.lorrivia.dev.util.HexUtil;

import android.os.IInterface;
import android.os.RemoteException;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

public class C90PinPadService extends IC90PinPad.Stub {
    private static final int OPEN_FAILED = 1001;
    private static final int USER_CANCEL = 1007;
    private static final int INVALID_DATA = 2006;
    private static final int UNSUPPORTED_ALGORITHM = 2009;
    private static final int KEY_TIMEOUT = 2014;
    private static final int INVALID_PIN_LENGTH = 2017;
    private static final int KEY_MISSING = 2029;
    private static final int INVALID_KEY_LENGTH = 2032;
    private static final int KCV_FAILED = 2048;
    private static final String CANCEL = "\u0018";

    private final Map<Integer, byte[]> keys = new HashMap<>();
    private final Map<Integer, Integer> attrs = new HashMap<>();
    private final LinkedBlockingQueue<String> keyed = new LinkedBlockingQueue<>();
    private volatile boolean opened;
    private int kcvLen = 4;
    private int macLen = 8;
    private int inputLimitSeconds = 30;
    private final ScheduledExecutorService padThread = Executors.newSingleThreadScheduledExecutor();
    private IKeyListener keyListener;
    private IKeyInputListener keyCheck;
    private int checkedKey;
    private int otherKeys;
    private boolean digitalMode;
    private boolean beep = true;

    /** The user keys these digits and presses enter. */
    public void type(String pin) {
        keyed.add(pin);
    }

    /** The user presses this key. */
    public void press(char key) {
        padThread.execute(() -> {
            IKeyListener listener;
            IKeyInputListener check;
            int others;
            synchronized (this) {
                listener = opened ? keyListener : null;
                check = opened ? keyCheck : null;
                others = key == checkedKey ? 0 : ++otherKeys;
                if (others == 0) {
                    keyCheck = null;
                }
            }
            try {
                if (listener != null) {
                    listener.onKeyInput(String.valueOf(key));
                }
                if (check != null && others == 0) {
                    check.onSuccess();
                } else if (check != null) {
                    check.onInput(others);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    private static byte[] hex(String text) {
        return text == null ? new byte[0] : HexUtil.hexStringToByte(text);
    }

    private static boolean keyLength(byte[] key) {
        return key.length == 8 || key.length == 16 || key.length == 24;
    }

    private int setting(Runnable set) {
        if (!opened) {
            return OPEN_FAILED;
        }
        set.run();
        return 0;
    }

    @Override
    public int open() {
        opened = true;
        return 0;
    }

    @Override
    public int close() {
        opened = false;
        return 0;
    }

    @Override
    public BinderRet getHardwareVersion() {
        return opened ? new BinderRet(0, null, new C90Result("C90-HW-1.0")) : new BinderRet(OPEN_FAILED);
    }

    @Override
    public int init() {
        return setting(() -> {
            keys.clear();
            attrs.clear();
        });
    }

    @Override
    public int reset() {
        return setting(keyed::clear);
    }

    @Override
    public int setBeepStatus(boolean isEnable) {
        return setting(() -> beep = isEnable);
    }

    @Override
    public int setKcvLen(byte kcvLen) {
        return setting(() -> this.kcvLen = kcvLen);
    }

    @Override
    public int setMacLen(byte macLen) {
        return setting(() -> this.macLen = macLen);
    }

    @Override
    public int setInputLimitTime(byte time) {
        return setting(() -> inputLimitSeconds = time);
    }

    @Override
    public BinderRet loadKey(C90KeyInfo keyInfo) {
        if (!opened) {
            return new BinderRet(OPEN_FAILED);
        }
        byte[] key = hex(keyInfo.getKey());
        if (!keyLength(key)) {
            return new BinderRet(INVALID_KEY_LENGTH);
        }
        try {
            if (keyInfo.getEncryptKeyId() >= 0) {
                byte[] kek = keys.get(keyInfo.getEncryptKeyId());
                if (kek == null) {
                    return new BinderRet(KEY_MISSING);
                }
                key = ExternalPinPadService.des(Cipher.DECRYPT_MODE, kek, key, false);
            }
            byte[] expected = hex(keyInfo.getCheckValue());
            byte[] kcv = Arrays.copyOf(ExternalPinPadService.des(Cipher.ENCRYPT_MODE, key, new byte[8], false), expected.length);
            if (expected.length > 0 && !Arrays.equals(kcv, expected)) {
                return new BinderRet(KCV_FAILED);
            }
        } catch (GeneralSecurityException e) {
            return new BinderRet(INVALID_KEY_LENGTH);
        }
        keys.put(keyInfo.getKeyId(), key);
        attrs.put(keyInfo.getKeyId(), keyInfo.getKeyAttr());
        return new BinderRet(0);
    }

    @Override
    public BinderRet getKeyAttr(int keyId, int keyType) {
        if (!opened) {
            return new BinderRet(OPEN_FAILED);
        }
        byte[] key = keys.get(keyId);
        if (key == null) {
            return new BinderRet(KEY_MISSING);
        }
        try {
            byte[] kcv = Arrays.copyOf(ExternalPinPadService.des(Cipher.ENCRYPT_MODE, key, new byte[8], false), kcvLen);
            return new BinderRet(0, new byte[]{(byte) (int) attrs.get(keyId)}, new C90Result(HexUtil.bcd2str(kcv)));
        } catch (GeneralSecurityException e) {
            return new BinderRet(INVALID_KEY_LENGTH);
        }
    }

    @Override
    public int deleteKey(int keyId) {
        if (!opened) {
            return OPEN_FAILED;
        }
        attrs.remove(keyId);
        return keys.remove(keyId) == null ? KEY_MISSING : 0;
    }

    @Override
    public BinderRet cryptData(C90DataInfo dataInfo) {
        if (!opened) {
            return new BinderRet(OPEN_FAILED);
        }
        byte[] key = keys.get(dataInfo.getKeyId());
        if (key == null) {
            return new BinderRet(KEY_MISSING);
        }
        byte[] data = hex(dataInfo.getData());
        if (data.length == 0 || data.length % 8 != 0) {
            return new BinderRet(INVALID_DATA);
        }
        int mode = dataInfo.isEncrypt() ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        try {
            if (dataInfo.getAlgType() == 0) {
                return new BinderRet(0, ExternalPinPadService.des(mode, key, data, false));
            }
            if (dataInfo.getAlgType() == 1) {
                return new BinderRet(0, cbc(mode, key, hex(dataInfo.getIv()), data));
            }
            return new BinderRet(UNSUPPORTED_ALGORITHM);
        } catch (GeneralSecurityException e) {
            return new BinderRet(INVALID_KEY_LENGTH);
        }
    }

    private static byte[] cbc(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        byte[] chain = iv.length == 8 ? iv : new byte[8];
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += 8) {
            byte[] block = Arrays.copyOfRange(data, i, i + 8);
            byte[] result;
            if (mode == Cipher.ENCRYPT_MODE) {
                result = ExternalPinPadService.des(mode, key, ExternalPinPadService.xor(block, chain), false);
                chain = result;
            } else {
                result = ExternalPinPadService.xor(ExternalPinPadService.des(mode, key, block, false), chain);
                chain = block;
            }
            System.arraycopy(result, 0, out, i, 8);
        }
        return out;
    }

    @Override
    public BinderRet getMac(C90MacInfo macInfo) {
        if (!opened) {
            return new BinderRet(OPEN_FAILED);
        }
        byte[] key = keys.get(macInfo.getKeyId());
        if (key == null) {
            return new BinderRet(KEY_MISSING);
        }
        byte[] data = hex(macInfo.getData());
        data = Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
        byte[] iv = hex(macInfo.getIv());
        try {
            byte[] mac;
            if (macInfo.getMacType() == 0) {
                byte[] left = Arrays.copyOf(key, 8);
                byte[] chain = cbc(Cipher.ENCRYPT_MODE, left, iv, data);
                byte[] last = Arrays.copyOfRange(chain, chain.length - 8, chain.length);
                byte[] right = key.length == 8 ? left : Arrays.copyOfRange(key, 8, 16);
                mac = ExternalPinPadService.des(Cipher.ENCRYPT_MODE, left,
                        ExternalPinPadService.des(Cipher.DECRYPT_MODE, right, last, false), false);
            } else if (macInfo.getMacType() == 1) {
                byte[] chain = cbc(Cipher.ENCRYPT_MODE, key, iv, data);
                mac = Arrays.copyOfRange(chain, chain.length - 8, chain.length);
            } else {
                return new BinderRet(UNSUPPORTED_ALGORITHM);
            }
            return new BinderRet(0, Arrays.copyOf(mac, macLen));
        } catch (GeneralSecurityException e) {
            return new BinderRet(INVALID_KEY_LENGTH);
        }
    }

    @Override
    public BinderRet getRandom(int len, int type) {
        if (!opened) {
            return new BinderRet(OPEN_FAILED);
        }
        if (len <= 0 || len > 256) {
            return new BinderRet(INVALID_DATA);
        }
        byte[] random = new byte[len];
        new SecureRandom().nextBytes(random);
        return new BinderRet(0, random);
    }

    @Override
    public BinderRet getPin(final C90PinInfo pinInfo, final IC90PinListener listener) {
        if (!opened) {
            return new BinderRet(OPEN_FAILED);
        }
        final byte[] key = keys.get(pinInfo.getKeyId());
        if (key == null) {
            return new BinderRet(KEY_MISSING);
        }
        final int format = pinInfo.getPinFormat();
        if (format < 0 || format > 3 || ((format == 0 || format == 3) && pinInfo.getCardNo() == null)) {
            return new BinderRet(UNSUPPORTED_ALGORITHM);
        }
        new Thread(() -> {
            try {
                int seconds = pinInfo.getTimeout() > 0 ? pinInfo.getTimeout() : inputLimitSeconds;
                String pin = keyed.poll(seconds, TimeUnit.SECONDS);
                if (pin == null) {
                    listener.onFailed(KEY_TIMEOUT, "timeout");
                    return;
                }
                if (pin.equals(CANCEL)) {
                    listener.onFailed(USER_CANCEL, "cancel");
                    return;
                }
                for (int i = 1; i <= pin.length(); i++) {
                    listener.onInputChanged(i);
                }
                if (pin.length() < pinInfo.getMinLen() || pin.length() > pinInfo.getMaxLen()) {
                    listener.onFailed(INVALID_PIN_LENGTH, "PIN length");
                    return;
                }
                // formats 0 and 3 with 0000 and the 12 rightmost card number digits before the check digit
                byte[] block = PinPadCrypto.pinBlock(format, pin, format == 0 || format == 3
                        ? PinPadCrypto.panField("000000000000000000" + pinInfo.getCardNo()) : null);
                listener.onSuccess(ExternalPinPadService.des(Cipher.ENCRYPT_MODE, key, block, false));
            } catch (InterruptedException | RemoteException | GeneralSecurityException e) {
                e.printStackTrace();
            }
        }).start();
        return new BinderRet(0);
    }

    @Override
    public void cancelPin() {
        keyed.add(CANCEL);
    }

    @Override
    public synchronized void checkInputKey(int keyValue, IKeyInputListener listener) {
        if (!opened) {
            padThread.execute(() -> failed(listener, OPEN_FAILED, "not opened"));
            return;
        }
        keyCheck = listener;
        checkedKey = keyValue;
        otherKeys = 0;
        padThread.schedule(() -> {
            synchronized (this) {
                if (keyCheck != listener) {
                    return;
                }
                keyCheck = null;
            }
            failed(listener, KEY_TIMEOUT, "timeout");
        }, inputLimitSeconds, TimeUnit.SECONDS);
    }

    private static void failed(IKeyInputListener listener, int code, String message) {
        try {
            listener.onFailed(code, message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void startKeyListening(IKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public synchronized void stopKeyListening() {
        keyListener = null;
    }

    @Override
    public void openDigitalMode() {
        digitalMode = true;
    }

    @Override
    public void closeDigitalMode() {
        digitalMode = false;
    }
}

/*
 * Adapts an IExternalPinPad service to the PinpadCommonDevice API. Each method checks its
 * arguments locally, narrows ids and key-type codes to bytes, and forwards the request to the
 * service. Invalid arguments throw RuntimeException or NullPointerException before any service
 * call. A RemoteException, by contrast, becomes a printed stack trace and a neutral result (false,
 * null or nothing), so callers see that failure only through the return value; getPin and
 * getPinWithTime also report it through the callback. The TMK work-key loaders that take a check value
 * load the key, then read back the stored key's check value from the service and compare the
 * bytes.
 */
package com.pos.sdk.pinpad;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.Objects;

public class ExternalPinpadDevice implements PinpadCommonDevice {
    /**
     * Error code reported when the service call fails.
     */
    private static final int ERR_DISCONNECTED = -9999;

    private final IExternalPinPad mAidlPinPad;

    public ExternalPinpadDevice(IExternalPinPad externalPinPad) {
        mAidlPinPad = Objects.requireNonNull(externalPinPad);
    }

    @Override
    public boolean loadTek(int tekId, byte[] tek) {
        // Delegates with a null check value, which skips the 4-byte length check.
        return loadTek(tekId, tek, null);
    }

    @Override
    public boolean loadTek(int tekId, byte[] tek, byte[] checkValue) {
        Objects.requireNonNull(tek);
        // A TEK accepts only a 4-byte check value; an 8-byte value throws here.
        if (checkValue != null && checkValue.length != 4) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
        // Zero is accepted; only negative ids throw.
        if (tekId < 0) {
            throw new RuntimeException("tekId should be > 0");
        }
        try {
            // The cast keeps the low 8 bits, so an id of 300 is sent as 44.
            return mAidlPinPad.downTek((byte) tekId, tek, checkValue);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] tek) {
        return loadTekEncryptedTmk(tekId, tmkId, tek, null);
    }

    @Override
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] tek, byte[] checkValue) {
        Objects.requireNonNull(tek);
        if (checkValue != null && checkValue.length != 4) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
        if (tekId < 0 || tmkId < 0) {
            throw new RuntimeException("tekId and tmkId should be > 0");
        }
        try {
            // This class always passes 0 as the first argument.
            return mAidlPinPad.loadTekEncryptedMainkey((byte) 0, (byte) tekId, (byte) tmkId, tek,
                    checkValue);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadTmkEncryptedPik(int tmkId, int workKeyId, byte[] workKey) {
        // On the TMK path the work-key type codes are 0 for PIK, 1 for TDK and 2 for MAK, which
        // matches the switch in the five-argument overload.
        return loadTmkEncryptedWorkKey(0, tmkId, workKeyId, workKey);
    }

    @Override
    public boolean loadTmkEncryptedTdk(int tmkId, int workKeyId, byte[] workKey) {
        return loadTmkEncryptedWorkKey(1, tmkId, workKeyId, workKey);
    }

    @Override
    public boolean loadTmkEncryptedMak(int tmkId, int workKeyId, byte[] workKey) {
        return loadTmkEncryptedWorkKey(2, tmkId, workKeyId, workKey);
    }

    @Override
    public boolean loadTmkEncryptedPik(int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(KeyType.PIK, 0, tmkId, workKeyId, workKey, checkValue);
    }

    @Override
    public boolean loadTmkEncryptedTdk(int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(KeyType.TDK, 1, tmkId, workKeyId, workKey, checkValue);
    }

    @Override
    public boolean loadTmkEncryptedMak(int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(KeyType.MAK, 2, tmkId, workKeyId, workKey, checkValue);
    }

    /**
     * Loads a work key under a TMK, then reads back that key's check value at the width of the
     * supplied value and compares the two.
     */
    public boolean loadTmkEncryptedWorkKey(KeyType keytype, int workKeyType, int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        Objects.requireNonNull(workKey);
        try {
            boolean result = mAidlPinPad.disperseWkey((byte) workKeyType, workKey, (byte) tmkId,
                    (byte) workKeyId);
            // Returns the load result when the load fails or no check value was supplied;
            // otherwise a true result means the check value matched.
            if (result == false || checkValue == null) {
                return result;
            }

            // if checkValue is set, need to calculate to check
            CheckValueType checkValueType = (checkValue.length == 4) ? CheckValueType.BYTE4 : CheckValueType.BYTE8;
            // A 4-byte value selects BYTE4, and any other length, such as 8, selects BYTE8. The
            // read-back uses keytype rather than workKeyType, so callers must keep the two
            // consistent.
            byte[] calcCheckValue = getCheckValue(checkValueType, keytype, workKeyId);

            // Compares byte by byte. A null read-back from a failed service call compares unequal,
            // which gives false.
            return Arrays.equals(calcCheckValue, checkValue);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadTmkEncryptedWorkKey(int workKeyTye, int tmkId, int workKeyId, byte[] workKey) {
        Objects.requireNonNull(workKey);
        if (workKeyId < 0 || tmkId < 0) {
            throw new RuntimeException("workKeyId and tmkId should be > 0");
        }
        try {
            // Unlike the overloads that take a check value, this one returns the service's load
            // result directly.
            return mAidlPinPad.disperseWkey((byte) workKeyTye, workKey, (byte) tmkId,
                    (byte) workKeyId);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadTmkEncryptedWorkKey(int workKeyTye, int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        Objects.requireNonNull(workKey);
        if (workKeyId < 0 || tmkId < 0) {
            throw new RuntimeException("workKeyId and tmkId should be > 0");
        }
        try {
            boolean result = mAidlPinPad.disperseWkey((byte) workKeyTye, workKey, (byte) tmkId,
                    (byte) workKeyId);
            if (result == false || checkValue == null) {
                return result;
            }

            KeyType keyType = KeyType.PIK;
            // Codes outside 0-2 keep the PIK default, so type 5 is checked against a PIK check
            // value.
            switch (workKeyTye) {
                case 0:
                    keyType = KeyType.PIK;
                    break;
                case 1:
                    keyType = KeyType.TDK;
                    break;
                case 2:
                    keyType = KeyType.MAK;
                    break;
            }

            // if checkValue is set, need to calculate to check
            CheckValueType checkValueType = (checkValue.length == 4) ? CheckValueType.BYTE4 : CheckValueType.BYTE8;
            byte[] calcCheckValue = getCheckValue(checkValueType, keyType, workKeyId);

            return Arrays.equals(calcCheckValue, checkValue);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadTekEncryptedPik(int tekId, int workKeyId, byte[] workKey) {
        // On the TEK path the codes differ from the TMK path: 1 is PIK, 2 is MAK and 3 is TDK.
        return loadTekEncryptedWorkKey(1, tekId, workKeyId, workKey, null);
    }

    @Override
    public boolean loadTekEncryptedTdk(int tekId, int workKeyId, byte[] workKey) {
        return loadTekEncryptedWorkKey(3, tekId, workKeyId, workKey, null);
    }

    @Override
    public boolean loadTekEncryptedMak(int tekId, int workKeyId, byte[] workKey) {
        return loadTekEncryptedWorkKey(2, tekId, workKeyId, workKey, null);
    }

    @Override
    public boolean loadTekEncryptedPik(int tekId, int workKeyId, byte[] workKey, byte[] checkValue) {
        return loadTekEncryptedWorkKey(1, tekId, workKeyId, workKey, checkValue);
    }

    @Override
    public boolean loadTekEncryptedTdk(int tekId, int workKeyId, byte[] workKey, byte[] checkValue) {
        return loadTekEncryptedWorkKey(3, tekId, workKeyId, workKey, checkValue);
    }

    @Override
    public boolean loadTekEncryptedMak(int tekId, int workKeyId, byte[] workKey, byte[] checkValue) {
        return loadTekEncryptedWorkKey(2, tekId, workKeyId, workKey, checkValue);
    }

    @Override
    public boolean loadTekEncryptedWorkKey(int workKeyTye, int tekId, int workKeyId,
                                           byte[] workKey, byte[] checkValue) {
        Objects.requireNonNull(workKey);
        if (checkValue != null && checkValue.length != 4) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
        if (workKeyId < 0 || tekId < 0) {
            throw new RuntimeException("workKeyId and tekId should be > 0");
        }
        try {
            // The type and both ids are each narrowed to one byte, and the check value, if any, is
            // forwarded as is.
            return mAidlPinPad.loadTekEncryptedWorkKey((byte) workKeyTye, (byte) tekId,
                    (byte) workKeyId, workKey, checkValue);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadTmk(int tmkId, byte[] tmk) {
        Objects.requireNonNull(tmk);
        if (tmkId < 0) {
            throw new RuntimeException("tmkId should be > 0");
        }
        try {
            // The key bytes come first and the narrowed id second, which is the reverse of this
            // method's parameter order.
            return mAidlPinPad.disperseMkey(tmk, (byte) tmkId);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void getPin(PinPadInfo pinInfo, IPinPadPinCallback pinCallback) {
        try {
            // pinInfo must be non-null, because its getPinInfo result is what gets sent. A service
            // failure is reported through the callback, as in getPinWithTime.
            mAidlPinPad.getPin(pinInfo.getPinInfo(), pinCallback);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            if (pinCallback != null) {
                try {
                    pinCallback.onError(ERR_DISCONNECTED, ex.getMessage());
                } catch (RemoteException exx) {
                    exx.printStackTrace();
                }
            }
        }
    }

    @Override
    public byte[] getMac(PinPadMacInfo macInfo) {
        try {
            return mAidlPinPad.getMac(macInfo.getMacInfo());
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void getPinWithTime(PinPadInfo pinInfo, IPinPadPinCallback pinCallback, int time) {
        try {
            mAidlPinPad.getPinWithTime(pinInfo.getPinInfo(), pinCallback, time);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            // Reports the failed call through the callback so the caller still gets a PIN result.
            // A failure of the callback itself is only printed.
            if (pinCallback != null) {
                try {
                    pinCallback.onError(ERR_DISCONNECTED, ex.getMessage());
                } catch (RemoteException exx) {
                    exx.printStackTrace();
                }
            }
        }
    }

    @Override
    public byte[] encryptDataByTdk(int tdkId, byte[] plain, boolean isUsingTek) {
        // The four-argument overload receives isUsingTek as isTwoKey, and the IV defaults to null.
        return encryptDataByTdk(tdkId, plain, isUsingTek, null);
    }

    @Override
    public byte[] encryptDataByTdk(int tdkId, byte[] plain, boolean isTwoKey, byte[] iv) {
        // The id is checked before plain, so a negative id throws RuntimeException even when plain
        // is null.
        if (tdkId < 0) {
            throw new RuntimeException("tdkId should be > 0");
        }
        Objects.requireNonNull(plain);
        try {
            return mAidlPinPad.encryptByTDK(isTwoKey, (byte) tdkId, plain, iv);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] decryptDataByTdk(int tdkId, byte[] cipher, boolean isUsingTek) {
        return decryptDataByTdk(tdkId, cipher, isUsingTek, null);
    }

    @Override
    public byte[] decryptDataByTdk(int tdkId, byte[] cipher, boolean isTwoKey, byte[] iv) {
        if (tdkId < 0) {
            throw new RuntimeException("tdkId should be > 0");
        }
        Objects.requireNonNull(cipher);
        try {
            return mAidlPinPad.decryptByTDK(isTwoKey, (byte) tdkId, cipher, iv);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Deprecated
    public void confirmGetPin() {
        //ignore
    }

    public void stopGetPin() {
        try {
            mAidlPinPad.stopGetPin();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public byte[] getRandom() {
        try {
            return mAidlPinPad.getRandom();
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getCheckValue(KeyType keyType, int keyIndex) {
        // Defaults to the 4-byte check value.
        return getCheckValue(CheckValueType.BYTE4, keyType, keyIndex);
    }

    @Override
    public byte[] getCheckValue(CheckValueType checkValueType, KeyType keyType, int keyIndex) {
        if (keyIndex < 0) {
            throw new RuntimeException("keyId should be > 0");
        }
        try {
            // Enum ordinals are the wire values, so reordering the CheckValueType or KeyType
            // constants changes what the service receives.
            return mAidlPinPad.getCheckValue((byte) checkValueType.ordinal(),
                    (byte) keyType.ordinal(), (byte) keyIndex);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void setViewType(byte type) {
        //ignore
    }

    @Deprecated
    public boolean setPinpadCancelMode(boolean isCancelMode) {
        // Always returns false without contacting the service.
        return false;
    }

    @Deprecated
    public boolean setKeyVoice(boolean str) {
        // Always returns false without contacting the service.
        return false;
    }

    public boolean isExist() {
        try {
            // A failed call reports the pin pad as absent.
            return mAidlPinPad.isExist();
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void startSign(String maskLine, IOnSignListener listener) {
        try {
            mAidlPinPad.startSign(maskLine, listener);
        } catch (RemoteException ex) {
            // A failed call is only printed, and the listener hears nothing from this class.
            ex.printStackTrace();
        }
    }

    public void reset() {
        try {
            mAidlPinPad.reset();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * The built-in PIN pad for client apps: the PinpadCommonDevice calls checked here and forwarded to
 * IPinPad, as ExternalPinpadDevice does for the external PIN pad. A failed binder call gives
 * false or null.
 */
package com.pos.sdk.pinpad;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.Objects;

public class PinpadDevice implements PinpadCommonDevice {
    private static final int ERR_DISCONNECTED = -9999;

    private final IPinPad mAidlPinPad;

    public PinpadDevice(IPinPad pinPad) {
        mAidlPinPad = Objects.requireNonNull(pinPad);
    }

    @Override
    public boolean loadTek(int tekId, byte[] tek) {
        return loadTek(tekId, tek, null);
    }

    @Override
    public boolean loadTek(int tekId, byte[] tek, byte[] checkValue) {
        Objects.requireNonNull(tek);
        if (checkValue != null && checkValue.length != 4) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
        if (tekId < 0) {
            throw new RuntimeException("tekId should be > 0");
        }
        try {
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
            return mAidlPinPad.loadTekEncryptedMainkey((byte) 0, (byte) tekId, (byte) tmkId, tek,
                    checkValue);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadTmkEncryptedPik(int tmkId, int workKeyId, byte[] workKey) {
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

        public boolean loadTmkEncryptedWorkKey(KeyType keytype, int workKeyType, int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        Objects.requireNonNull(workKey);
        try {
            boolean result = mAidlPinPad.disperseWkey((byte) workKeyType, workKey, (byte) tmkId,
                    (byte) workKeyId);
            if (result == false || checkValue == null) {
                return result;
            }
            CheckValueType checkValueType = (checkValue.length == 4) ? CheckValueType.BYTE4 : CheckValueType.BYTE8;
            byte[] calcCheckValue = getCheckValue(checkValueType, keytype, workKeyId);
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
            return mAidlPinPad.disperseMkey(tmk, (byte) tmkId);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void getPin(PinPadInfo pinInfo, IPinPadPinCallback pinCallback) {
        try {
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
        return encryptDataByTdk(tdkId, plain, isUsingTek, null);
    }

    @Override
    public byte[] encryptDataByTdk(int tdkId, byte[] plain, boolean isTwoKey, byte[] iv) {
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
        return getCheckValue(CheckValueType.BYTE4, keyType, keyIndex);
    }

    @Override
    public byte[] getCheckValue(CheckValueType checkValueType, KeyType keyType, int keyIndex) {
        if (keyIndex < 0) {
            throw new RuntimeException("keyId should be > 0");
        }
        try {
            return mAidlPinPad.getCheckValue((byte) checkValueType.ordinal(),
                    (byte) keyType.ordinal(), (byte) keyIndex);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void setViewType(byte type) {
    }
}

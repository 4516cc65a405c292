/*
 * What the built-in PIN pad (PinpadDevice) and the external one (ExternalPinpadDevice) both offer:
 * key loading (TEK, main keys, work keys with or without a check value), PIN entry, MAC, data
 * encryption with the TDK, random numbers and key check values.
 */
package com.pos.sdk.pinpad;

public interface PinpadCommonDevice {
    boolean loadTek(int tekId, byte[] tek);
    boolean loadTek(int tekId, byte[] tek, byte[] checkValue);
    boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] tek);
    boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] tek, byte[] checkValue);
    boolean loadTmkEncryptedPik(int tmkId, int workKeyId, byte[] workKey);
    boolean loadTmkEncryptedTdk(int tmkId, int workKeyId, byte[] workKey);
    boolean loadTmkEncryptedMak(int tmkId, int workKeyId, byte[] workKey);
    boolean loadTmkEncryptedPik(int tmkId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTmkEncryptedTdk(int tmkId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTmkEncryptedMak(int tmkId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTmkEncryptedWorkKey(int workKeyTye, int tmkId, int workKeyId, byte[] workKey);
    boolean loadTmkEncryptedWorkKey(int workKeyTye, int tmkId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTekEncryptedPik(int tekId, int workKeyId, byte[] workKey);
    boolean loadTekEncryptedTdk(int tekId, int workKeyId, byte[] workKey);
    boolean loadTekEncryptedMak(int tekId, int workKeyId, byte[] workKey);
    boolean loadTekEncryptedPik(int tekId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTekEncryptedTdk(int tekId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTekEncryptedMak(int tekId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTekEncryptedWorkKey(int workKeyTye, int tekId, int workKeyId, byte[] workKey, byte[] checkValue);
    boolean loadTmk(int tmkId, byte[] tmk);
    void getPin(PinPadInfo pinInfo, IPinPadPinCallback pinCallback);
    byte[] getMac(PinPadMacInfo macInfo);
    void getPinWithTime(PinPadInfo pinInfo, IPinPadPinCallback pinCallback, int time);
    byte[] encryptDataByTdk(int tdkId, byte[] plain, boolean isUsingTek);
    byte[] encryptDataByTdk(int tdkId, byte[] plain, boolean isTwoKey, byte[] iv);
    byte[] decryptDataByTdk(int tdkId, byte[] cipher, boolean isUsingTek);
    byte[] decryptDataByTdk(int tdkId, byte[] cipher, boolean isTwoKey, byte[] iv);
    byte[] getRandom();
    byte[] getCheckValue(KeyType keyType, int keyIndex);
    byte[] getCheckValue(CheckValueType checkValueType, KeyType keyType, int keyIndex);
    void setViewType(byte type);
}

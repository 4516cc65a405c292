/*
 * JNI bridge of libHsmAdvanceNative.so, the HSM driver that NativeHsmBackend falls back on when
 * the key server is absent; NativeHsmBackend loads the library. Counts and status codes come back
 * as int; calls that produce data fill the given buffer up to the given length and return the
 * number of bytes written (negative on failure). Label lists are comma-separated text.
 */
package com.lorrivia.dev.hsm;

class HsmNative
{
    static native int open();

    static native int close();

    static native int isTampered();

    static native int deleteAll();

    static native int queryPrivateKeyCount();

    static native int queryCertCount(int certType);

    static native int injectPrivateKey(String keyLabel, byte[] privateKey, int arg);

    static native int deleteCertificate(int certType, String certLabel);

    static native int deleteKeyPair(String keyLabel);

    static native int deletePrivateKey(String keyLabel);

    static native int generateKeyPair(String keyLabel, int type, int bits);

    static native int getCertificate(int certType, String certLabel, byte[] out, int outLen, int format);

    static native int injectPublicKeyCertificate(String keyLabel, String certLabel, byte[] cert, int certLen, int format);

    static native int injectRootCertificate(int certType, String certLabel, byte[] cert, int certLen, int format);

    static native int queryCertLabels(int certType, byte[] out, int outLen);

    static native int queryPrivateKeyLabels(byte[] out, int outLen);

    static native int doRSADecrypt(String keyLabel, byte[] input, byte[] out, int outLen);

    static native int doRSAEncrypt(String keyLabel, byte[] input, byte[] out, int outLen);

    static native int generateCSR(String keyLabel, String subjectName, byte[] out, int outLen);

    static native int getRandom(byte[] out, int len);

    static native int signCSR(byte[] csr, int csrLen, byte[] ca, int caLen, byte[] caKey, int caKeyLen, byte[] out, int outLen);
}

/*
 * Defines the operations HsmAdvanceManager forwards, so that either KeyStoreManager or
 * NativeHsmBackend can sit behind it. Methods report success as boolean, return produced data as
 * byte arrays and return counts or status codes as int.
 */
package com.lorrivia.dev.hsm;

interface HsmBackend
{
    int close();

    boolean injectPrivateKey(String keyLabel, byte[] privateKey, int algorithmType);

    boolean deleteCertificate(int certType, String certLabel);

    boolean deleteKeyPair(String keyLabel);

    boolean deleteAll();

    byte[] doRSADecrypt(String keyLabel, byte[] input);

    byte[] doRSAEncrypt(String keyLabel, byte[] input);

    byte[] generateCSR(String label, String subjectName);

    boolean generateKeyPair(String keyLabel);

    /**
     * format takes the manager's FORMAT_PEM or FORMAT_DER value, and certType takes its CERT_TYPE
     * values.
     */
    byte[] getCertificate(int certType, String certLabel, int format);

    byte[] getRandom(int size);

    boolean injectPublicKeyCertificate(byte[] certificateData, String keyLabel, String certLabel, int format);

    boolean injectPrivateKey(byte[] keyData, String keyLabel);

    boolean injectRootCertificate(int certType, byte[] certData, String certLabel, int format);


    boolean isTampered();

    int open();

    int queryCertCount(int type);

    String[] queryCertLabels(int certType);

    int queryPrivateKeyCount();

    String[] queryPrivateKeyLabels();

    boolean deletePrivateKey(String keyLabel);

    byte[] signCSR(byte[] csr, byte[] ca, byte[] caKey);


    boolean generateKeyPair(int algorithmType, String keyLabel);

    byte[] generateSM2CSR(String label, String subjectName);

    boolean deleteKeyPair(int algorithmType, String keyLabel);

    /**
     * mode takes the manager's MODE_C1_C2_C3 or MODE_C1_C3_C2 value.
     */
    byte[] doSM2Decrypt(String keyLabel, byte[] input, int mode);
    byte[] doSM2Sign(String keyLabel, byte[] input);
}

/*
 * Gives callers one entry point to key, certificate and cryptographic operations and forwards
 * every call unchanged to a backend chosen once in the constructor. It first tries
 * KeyStoreManager, and only if that constructor throws DeviceNotSupportException does it fall back
 * to NativeHsmBackend. Return values, including null arrays and false flags, come straight from
 * whichever backend was picked. The public constants are the values callers pass as mode, format,
 * certificate type and algorithm arguments.
 */
package com.lorrivia.dev.hsm;

import android.content.Context;

import com.lorrivia.dev.error.DeviceNotSupportException;

public class HsmAdvanceManager
{
    /**
     * Passed as the mode argument of doSM2Decrypt.
     */
    public static final int MODE_C1_C2_C3 = 0;
    public static final int MODE_C1_C3_C2 = 1;

    /**
     * Passed as the format argument of getCertificate, injectPublicKeyCertificate and
     * injectRootCertificate.
     */
    public static final int FORMAT_PEM = 0;
    public static final int FORMAT_DER = 1;

    /**
     * Passed as certType to the certificate query, fetch, inject and delete calls.
     */
    public static final int CERT_TYPE_OWNER = 1;
    public static final int CERT_TYPE_PUBLICKEY = 2;
    public static final int CERT_TYPE_APPROOT = 3;
    public static final int CERT_TYPE_COMMUNICATION = 4;
    public static final int CERT_TYPE_DEFAULT = 5;

    /**
     * Passed as algorithmType to the injectPrivateKey, generateKeyPair and deleteKeyPair overloads
     * that take one.
     */
    public static final int ALGORITHM_RSA = 0;
    public static final int ALGORITHM_GM = 1;

    /**
     * Set exactly once in the constructor and never replaced, so the backend chosen at start-up
     * serves the manager for its whole life.
     */
    private HsmBackend backend;
    public HsmAdvanceManager(Context context)
    {
        try
        {
            backend = new KeyStoreManager();
        }
        catch (DeviceNotSupportException e)
        {
            e.printStackTrace();
           // Creating NativeHsmBackend triggers its static library load; a missing library raises
           // UnsatisfiedLinkError, which this catch does not handle and which escapes the
           // constructor.
           backend = new NativeHsmBackend();
        }
    }

    public int close()
    {
        return backend.close();
    }

    public boolean injectPrivateKey(String keyLabel, byte[] privateKey, int algorithmType)
    {
        return backend.injectPrivateKey(keyLabel,privateKey,algorithmType);
    }

    public boolean deleteCertificate(int certType, String certLabel)
    {
        return backend.deleteCertificate(certType,certLabel);
    }

    public boolean deleteKeyPair(String keyLabel)
    {
        return backend.deleteKeyPair(keyLabel);
    }

    public boolean deleteAll()
    {
        return backend.deleteAll();
    }

    public byte[] doRSADecrypt(String keyLabel, byte[] input)
    {
        return backend.doRSADecrypt(keyLabel,input);
    }

    public byte[] doRSAEncrypt(String keyLabel, byte[] input)
    {
        return backend.doRSAEncrypt(keyLabel,input);
    }

    public byte[] generateCSR(String label, String subjectName)
    {
        return backend.generateCSR(label,subjectName);
    }

    public boolean generateKeyPair(String keyLabel)
    {
        return backend.generateKeyPair(keyLabel);
    }

    public byte[] getCertificate(int certType, String certLabel, int format)
    {
        return backend.getCertificate(certType,certLabel,format);
    }

    public byte[] getRandom(int size)
    {
        return backend.getRandom(size);
    }

    public boolean injectPublicKeyCertificate(byte[] certificateData, String keyLabel, String certLabel, int format)
    {
        return backend.injectPublicKeyCertificate(certificateData,keyLabel,certLabel,format);
    }

    /**
     * This overload has no algorithm type and reaches a different backend method than the
     * three-argument injectPrivateKey.
     */
    public boolean injectPrivateKey(byte[] keyData, String keyLabel)
    {
        return backend.injectPrivateKey(keyData,keyLabel);
    }

    public boolean injectRootCertificate(int certType, byte[] certData, String certLabel, int format)
    {
        return backend.injectRootCertificate(certType,certData,certLabel,format);
    }


    public boolean isTampered()
    {
        return backend.isTampered();
    }

    public int open()
    {
        return backend.open();
    }

    public int queryCertCount(int type)
    {
        return backend.queryCertCount(type);
    }

    public String[] queryCertLabels(int certType)
    {
        return backend.queryCertLabels(certType);
    }

    public int queryPrivateKeyCount()
    {
        return backend.queryPrivateKeyCount();
    }

    public String[] queryPrivateKeyLabels()
    {
        return backend.queryPrivateKeyLabels();
    }

    public boolean deletePrivateKey(String keyLabel)
    {
        return backend.deletePrivateKey(keyLabel);
    }

    /**
     * Hands the CSR, CA certificate and CA key straight to the backend; the manager does not check
     * them for null.
     */
    public byte[] signCSR(byte[] csr, byte[] ca, byte[] caKey)
    {
        return backend.signCSR(csr,ca,caKey);
    }

    public boolean generateKeyPair(int algorithmType, String keyLabel)
    {
        return backend.generateKeyPair(algorithmType,keyLabel);
    }
    public byte[] generateSM2CSR(String keyLabel, String subjectName)
    {
        return backend.generateSM2CSR(keyLabel,subjectName);
    }

    public boolean deleteKeyPair(int algorithmType, String keyLabel)
    {
        return backend.deleteKeyPair(algorithmType,keyLabel);
    }

    public byte[] doSM2Decrypt(String keyLabel, byte[] input, int mode){
        return backend.doSM2Decrypt(keyLabel,input,mode);
    }
    public byte[] doSM2Sign(String keyLabel, byte[] input){
        return backend.doSM2Sign(keyLabel,input);
    }
}

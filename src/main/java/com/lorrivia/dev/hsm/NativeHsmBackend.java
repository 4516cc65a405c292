/*
 * Implements the backend contract over the static HsmNative bridge and loads the native library
 * when the class is first initialized. Calls that only report a status map a native 0 to true, and
 * isTampered maps 1 to true. Calls that produce data pass a scratch array and its length, then
 * read back the number of bytes written. A non-positive count counts as failure; otherwise the
 * method returns a copy trimmed to that count. Label queries decode that output as comma-separated
 * text.
 */
package com.lorrivia.dev.hsm;

import java.util.Arrays;

class NativeHsmBackend implements HsmBackend
{

    /**
     * Runs once per class load, before the first instance exists; if the library cannot be found,
     * the class fails to initialize and no instance can be made.
     */
    static
    {
        System.loadLibrary("HsmAdvanceNative");
    }


    public NativeHsmBackend()
    {
    }

    @Override
    public int close()
    {
        return HsmNative.close();
    }

    @Override
    public boolean injectPrivateKey(String keyLabel, byte[] privateKey, int algorithmType)
    {
        return 0 == HsmNative.injectPrivateKey(keyLabel,privateKey,algorithmType);
    }

    @Override
    public boolean deleteCertificate(int certType, String certLabel)
    {
        return 0 == HsmNative.deleteCertificate(certType,certLabel);
    }

    @Override
    public boolean deleteKeyPair(String keyLabel)
    {
        return 0 == HsmNative.deleteKeyPair(keyLabel);
    }

    @Override
    public boolean deleteAll()
    {
        return 0 == HsmNative.deleteAll();
    }

    @Override
    public byte[] doRSADecrypt(String keyLabel, byte[] input)
    {
        // The output buffer is twice the input length with a floor of 1024 bytes: a 100-byte input
        // gets 1024, and a 700-byte input gets 1400.
        int bufferSize = input.length << 1;
        if (bufferSize < 1024)
            bufferSize = 1024;
        byte[] temp = new byte[bufferSize];
        int len = HsmNative.doRSADecrypt(keyLabel,input,temp,temp.length);
        // Zero and negative counts both mean failure, so an empty result is never returned.
        if (len <= 0)
            return null;
        byte[] output = new byte[len];
        System.arraycopy(temp,0,output,0,len);
        return output;
    }

    @Override
    public byte[] doRSAEncrypt(String keyLabel, byte[] input)
    {
        System.out.println("加密长度："+input.length);
        int bufferSize = input.length << 1;
        if (bufferSize < 1024)
            bufferSize = 1024;
        byte[] temp = new byte[bufferSize];
        int len = HsmNative.doRSAEncrypt(keyLabel,input,temp,temp.length);
        if (len <= 0)
            return null;
        byte[] output = new byte[len];
        System.arraycopy(temp,0,output,0,len);
        return output;
    }

    @Override
    public byte[] generateCSR(String label, String subjectName)
    {
        // The subject is prefixed with CN: unless it already starts with it: null becomes CN:
        // followed by a space, abc becomes CN:abc, and CN:abc stays as is. The check is
        // case-sensitive, so cn:abc becomes CN:cn:abc.
        String formatedName = null;
        if (null == subjectName)
            formatedName = "CN: ";
        else if (!subjectName.startsWith("CN:"))
            formatedName = "CN:" + subjectName;
        else
            formatedName = subjectName;
        // CSR output is limited by this fixed 2048-byte buffer, whatever the subject length.
        byte[] temp = new byte[2048];
        int len = HsmNative.generateCSR(label,formatedName,temp,temp.length);
        if (len <= 0)
            return null;
        byte[] output = new byte[len];
        System.arraycopy(temp,0,output,0,len);
        return output;
    }

    @Override
    public boolean generateKeyPair(String keyLabel)
    {
        return 0 == HsmNative.generateKeyPair(keyLabel,1,2048);
    }

    @Override
    public byte[] getCertificate(int certType, String certLabel, int format)
    {
        byte[] temp = new byte[10*1024];
        int len = HsmNative.getCertificate(certType,certLabel,temp,temp.length,format);
        if (len <= 0)
            return null;
        byte[] output = new byte[len];
        System.arraycopy(temp,0,output,0,len);
        return output;
    }

    @Override
    public byte[] getRandom(int size)
    {
        // Unlike the other buffer calls, only a negative count means failure and the array is not
        // trimmed, so a non-negative count still returns all size bytes; a negative size throws
        // NegativeArraySizeException.
        byte[] temp = new byte[size];
        int len = HsmNative.getRandom(temp,size);
        if (len < 0)
            return null;
        return temp;
    }

    @Override
    public boolean injectPublicKeyCertificate(byte[] certificateData, String keyLabel, String certLabel, int format)
    {
        // The native argument order differs from the interface: labels come first and the data
        // length is passed explicitly, so a null certificateData throws here before the native
        // call.
        return 0 == HsmNative.injectPublicKeyCertificate(keyLabel,certLabel,certificateData,certificateData.length,format);
    }

    @Override
    public boolean injectPrivateKey(byte[] keyData, String keyLabel)
    {
        return 0 == HsmNative.injectPrivateKey(keyLabel,keyData,keyData.length);
    }

    @Override
    public boolean injectRootCertificate(int certType, byte[] certData, String certLabel, int format)
    {
        return 0 == HsmNative.injectRootCertificate(certType,certLabel,certData,certData.length,format);
    }


    @Override
    public boolean isTampered()
    {
        return 1 == HsmNative.isTampered();
    }

    @Override
    public int open()
    {
        return HsmNative.open();
    }

    @Override
    public int queryCertCount(int type)
    {
        return HsmNative.queryCertCount(type);
    }

    @Override
    public String[] queryCertLabels(int certType)
    {
        // Labels arrive as one comma-separated byte string decoded with the platform default
        // charset; k1,k2 yields two labels, and split drops trailing empty entries.
        byte[] temp = new byte[10*1024];
        int len = HsmNative.queryCertLabels(certType,temp,temp.length);
        if (len <= 0)
            return null;
        byte[] output = new byte[len];
        System.arraycopy(temp,0,output,0,len);
        return new String(output).split(",");
    }

    @Override
    public int queryPrivateKeyCount()
    {
        return HsmNative.queryPrivateKeyCount();
    }

    @Override
    public String[] queryPrivateKeyLabels()
    {
        byte[] temp = new byte[10*1024];
        int len = HsmNative.queryPrivateKeyLabels(temp,temp.length);
        if (len <= 0)
            return null;
        byte[] output = new byte[len];
        System.arraycopy(temp,0,output,0,len);
        return new String(output).split(",");
    }

    @Override
    public boolean deletePrivateKey(String keyLabel)
    {
        return 0 == HsmNative.deletePrivateKey(keyLabel);
    }

    @Override
    public byte[] signCSR(byte[] csr, byte[] ca, byte[] caKey)
    {
        int signContentLen = 0;
        int bufferSize = 10 * 1024;
        byte[] temp = new byte[bufferSize];
        while (true)
        {
            // The loop body runs at most once: -1 returns null and any other count is copied out.
            // A count below -1 makes copyOfRange throw, and a count above 10240 is padded with
            // zeros.
            signContentLen = HsmNative.signCSR(csr,csr.length,ca,ca.length, caKey,caKey.length,temp,temp.length);
            if (signContentLen == -1)
                break;
            return Arrays.copyOfRange(temp,0,signContentLen);
        }
        return null;
    }

    @Override
    public byte[] doSM2Decrypt(String keyLabel, byte[] input, int mode)
    {
        return new byte[0];
    }

    @Override
    public boolean generateKeyPair(int algorithmType, String keyLabel)
    {
        return false;
    }

    @Override
    public byte[] generateSM2CSR(String label, String subjectName)
    {
        return new byte[0];
    }

    @Override
    public boolean deleteKeyPair(int algorithmType, String keyLabel)
    {
        return false;
    }


    @Override
    public byte[] doSM2Sign(String keyLabel, byte[] input)
    {
        return new byte[0];
    }
}

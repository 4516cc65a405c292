/*
 * Implements HsmBackend by forwarding key and certificate storage, RSA and SM2 operations, CSR
 * generation and CSR signing to a key server reached through a system binder service, and produces
 * random bytes locally with SecureRandom. The constructor looks up the binder once, and every
 * other method uses the resulting keyStoreBinder, so nothing works unless construction succeeded.
 * Certificates are stored under labels built by typePrefix from a numeric certificate flag plus
 * caller text, with ObjectProp type 2. Private keys use type 0 and a plain label. Every remote
 * call catches RemoteException, prints it and returns false, null or 0 instead of throwing.
 */
package com.lorrivia.dev.hsm;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.lorrivia.dev.error.DeviceNotSupportException;
import com.lorrivia.dev.keyserver.CertItem;
import com.lorrivia.dev.keyserver.IKeyStoreBinderNew;
import com.lorrivia.dev.keyserver.ObjectProp;
import com.lorrivia.dev.keyserver.SubjectNames;

import java.security.SecureRandom;

class KeyStoreManager implements HsmBackend  {
    /**
     * Set once in the constructor and shared by every method; it is the only state the class
     * keeps.
     */
    private IKeyStoreBinderNew keyStoreBinder;

    KeyStoreManager() throws DeviceNotSupportException {
        // ServiceManager.getService returns null when no service is registered under the name, so
        // construction fails with DeviceNotSupportException instead of leaving keyStoreBinder
        // null.
        IBinder binder = ServiceManager.getService("com_lorrivia_dev_keyserver");
        if (binder == null) {
            throw new DeviceNotSupportException();
        }

        keyStoreBinder = IKeyStoreBinderNew.Stub.asInterface(binder);
    }


    // Label prefix stored in the key server for the given certificate type
    String typePrefix(int type) {
        // Flags 1 to 4 map to distinct prefixes and flag 5 maps to an empty prefix, so flag 5
        // labels are the caller text alone; for example, flag 3 with info "abc" gives the label
        // "root_abc". Any other flag prints a message and leaves ret null.
        String ret = null;
        switch (type) {
            case 1:
                ret = "own_";
                break;
            case 2:
                ret = "pubk_";
                break;
            case 3:
                ret = "root_";
                break;
            case 4:
                ret = "communicate_";
                break;

            case 5:
                ret = "";
                break;
            default:
                System.err.println("not support type %d " + type);
                break;
        }

        return ret;
    }

    @Override
    public int open() {
        // There is nothing to open because the binder is obtained in the constructor, so this
        // always returns 0.
        return 0;
    }

    @Override
    public boolean injectPrivateKey(String label, byte[] priKey, int priKeyLen) {
        // Private keys are saved as type 0 under the caller's label with no typePrefix, so
        // deletePrivateKey and deleteKeyPair must be given the same raw label.
        ObjectProp objProp = new ObjectProp();
        objProp.setType(0);
        objProp.setLabel(label);

        CertItem certItem = new CertItem();
        certItem.setContens(priKey);
        certItem.setType(0);

        try {
            // saveObject signals success with 0; any other return value, or a RemoteException,
            // gives false.
            return keyStoreBinder.saveObject(objProp, certItem) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean injectRootCertificate(int certFlag, byte[] cert, String certInfo, int certType) {
        ObjectProp objProp = new ObjectProp();
        // getCertificate and deleteCertificate rebuild this label the same way, so all three must
        // receive the same certFlag and text to address one entry.
        objProp.setLabel(typePrefix(certFlag) + certInfo);
        objProp.setType(2);

        CertItem certItem = new CertItem();
        certItem.setContens(cert);
        // certType is stored on the CertItem here, while getCertificate passes it to loadObject as
        // a separate argument.
        certItem.setType(certType);

        try {
            return keyStoreBinder.saveObject(objProp, certItem) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean deleteAll() {
        try {
            // Unlike saveObject, success here is a positive count from deleteAll, so deleting
            // nothing returns false.
            return keyStoreBinder.deleteAll() > 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int queryCertCount(int certFlag) {
        // Counts by fetching the label list, so a RemoteException and a null list both give 0.
        String[] labels = queryCertLabels(certFlag);
        if (labels != null) {
            return labels.length;
        }
        return 0;
    }

    @Override
    public String[] queryCertLabels(int certFlag) {
        try {
            // Only the prefix is sent, and the server selects the matching labels; flag 5 sends an
            // empty prefix.
            return keyStoreBinder.queryCertLabels(typePrefix(certFlag));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public byte[] getCertificate(int certFlag, String CSRInfo, int certType) {
        ObjectProp objProp = new ObjectProp();
        objProp.setLabel(typePrefix(certFlag) + CSRInfo);
        objProp.setType(2);


        try {
            // A null item falls through to return null, which is the same result a RemoteException
            // gives.
            CertItem item =  keyStoreBinder.loadObject(objProp, certType);
            if (item != null) {
                return item.getContens();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int queryPrivateKeyCount() {
        // Like queryCertCount, this reports 0 whenever the label query fails.
        String[] labels = queryPrivateKeyLabels();
        if (labels != null) {
            return labels.length;
        }
        return 0;
    }

    @Override
    public String[] queryPrivateKeyLabels() {
        try {
            return keyStoreBinder.queryPrivateKeyLabels();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] getRandom(int len) {
        // Creates a fresh SecureRandom on each call; len 0 gives an empty array and a negative len
        // throws NegativeArraySizeException.
        byte[] bRand = new byte[len];
        new SecureRandom().nextBytes(bRand);
        return bRand;
    }

    @Override
    public boolean deleteCertificate(int certFlag, String CSRInfo) {
        String label = typePrefix(certFlag) + CSRInfo;
        ObjectProp objProp = new ObjectProp();
        objProp.setLabel(label);
        objProp.setType(2);
        try {
            // A single delete counts as success only when deleteObject returns exactly 1, whereas
            // the key-pair deletes accept any positive result.
            return keyStoreBinder.deleteObject(objProp) == 1;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deletePrivateKey(String label) {
        ObjectProp objProp = new ObjectProp();
        objProp.setLabel(label);
        objProp.setType(0);
        try {
            return keyStoreBinder.deleteObject(objProp) == 1;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteKeyPair(String label) {
        ObjectProp objProp = new ObjectProp();
        objProp.setLabel(label);
        objProp.setType(1);
        try {
            // Type 1 is removed first, and type 0 under the same label is removed only if that
            // succeeds; if the first delete returns 0, the type 0 object stays and the method
            // returns false.
            if(keyStoreBinder.deleteObject(objProp) > 0) {
                objProp.setType(0);
                return keyStoreBinder.deleteObject(objProp) > 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public byte[] doRSADecrypt(String label, byte[] cipher) {
        try {
            // This is the same server call family that the SM2 methods use, with 0 passed here and
            // 3 passed there.
            return keyStoreBinder.decrptDataByLable(label, 0, cipher);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] doRSAEncrypt(String label, byte[] plain) {
        try {
            return keyStoreBinder.encrptDataByLabel(label, 0, plain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] generateCSR(String label, String commonName) {
        SubjectNames subjectNames = new SubjectNames();
        // The subject holds only a CN entry built from commonName.
        subjectNames.add("CN", commonName);
        try {
            return keyStoreBinder.genCsr(label, subjectNames);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean generateKeyPair(String label) {
        try {
            // The size argument is fixed at 2048, and success is a 0 return.
            return keyStoreBinder.genKeyPair(label, 2048) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int close() {
        // Like open, this does not touch the binder and always returns 0.
        return 0;
    }

    @Override
    public boolean injectPrivateKey(byte[] priKey, String CSR) {
        // Stores the key the same way as the labelled overload, with the CSR string used directly
        // as the label.
        ObjectProp objProp = new ObjectProp();
        objProp.setType(0);
        objProp.setLabel(CSR);


        CertItem certItem = new CertItem();
        certItem.setContens(priKey);
        certItem.setType(0);

        try {
            return keyStoreBinder.saveObject(objProp, certItem) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean injectPublicKeyCertificate(byte[] certificate, String CSRInfo, String CSRInfoEncrtyt, int certType) {
        // Delegates with flag 2, so the label becomes "pubk_" plus CSRInfo and the entry is saved
        // as type 2, like root certificates.
        return injectRootCertificate(2, certificate, CSRInfo, certType);
    }

    @Override
    public boolean isTampered() {
        // Always reports that the device is not tampered.
        return false;
    }

    @Override
    public byte[] signCSR(byte[] csr, byte[] CAStringCert, byte[] CAstringPrivateKey) {
        try {
            // The CSR, CA certificate and CA private key bytes are passed to the server unchanged,
            // and its result is returned as is.
            return keyStoreBinder.signCsr(csr, CAStringCert, CAstringPrivateKey);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean generateKeyPair(int certFlag, String CSRInfo) {
        try {
            // certFlag is sent as a raw number here rather than turned into a label prefix by
            // typePrefix.
            return keyStoreBinder.genKeyPair2(certFlag, CSRInfo, 2048) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public byte[] generateSM2CSR(String label, String commonName) {
        SubjectNames subjectNames = new SubjectNames();
        subjectNames.add("CN", commonName);
        try {
            // Builds the same single-CN subject as generateCSR but calls genSM2Csr.
            return keyStoreBinder.genSM2Csr(label, subjectNames);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] doSM2Decrypt(String label, byte[] cipher, int dataLen) {
        try {
            // dataLen is forwarded to the server unchanged, together with the cipher buffer.
            return keyStoreBinder.decrptDataByLableWithSM2(label, 3, cipher, dataLen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] doSM2Sign(String label, byte[] data) {
        try {
            // Signing goes through encrptDataByLabel, the call doRSAEncrypt uses, with 3 in place
            // of 0.
            return keyStoreBinder.encrptDataByLabel(label, 3, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean deleteKeyPair(int algorithm, String label) {
        ObjectProp objProp = new ObjectProp();
        objProp.setLabel(label);
        // With algorithm 1 the pair is types 4 then 3, and any other value uses types 1 then 0,
        // like deleteKeyPair(String); for example, algorithm 1 deletes type 4 and then, only if
        // that succeeds, type 3.
        objProp.setType((algorithm == 1)?4 : 1);
        try {
            if(keyStoreBinder.deleteObject(objProp) > 0) {
                objProp.setType((algorithm == 1) ?3 : 0);
                return keyStoreBinder.deleteObject(objProp) > 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

}

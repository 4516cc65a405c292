package com.pos.sdk.mifare;

import android.os.RemoteException;

import java.util.Objects;

public class MifareDevice {
    private final IMifare mAidlMifare;

    public MifareDevice(final IMifare mifare) {
        mAidlMifare = Objects.requireNonNull(mifare);
    }

    /**
     * Verify sector's key
     *
     * @return result code, or Integer.MIN_VALUE if the remote call failed
     */
    public int auth(int sectorWordBlockDesc, byte keyType, byte[] pwd, byte[] snr) {
        try {
            return mAidlMifare.auth(sectorWordBlockDesc, keyType, pwd, snr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Be forced to use M1 style
     *
     * @return result code, or -1 if the remote call failed
     */
    public int forceM1Card() {
        try {
            return mAidlMifare.forceM1Style();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Read value from block
     *
     * @param out           read data will be filled here
     * @return result code, or Integer.MIN_VALUE if the remote call failed
     */
    public int readBlock(byte sectorWordBlockDesc, byte[] out) {
        try {
            return mAidlMifare.readBlock(sectorWordBlockDesc, out);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Write value to block
     *
     * @return result code, or Integer.MIN_VALUE if the remote call failed
     */
    public int writeBlock(byte sectorWordBlockDesc, byte[] data) {
        try {
            return mAidlMifare.writeBlock(sectorWordBlockDesc, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Reset Mifare card
     *
     * @return data returned by the service, or null if the remote call failed
     */
    public byte[] reset() {
        try {
            return mAidlMifare.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Query whether a Mifare card is present
     *
     * @return true if a card is present, false otherwise or if the remote call failed
     */
    public boolean exists() {
        try {
            return mAidlMifare.exists();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Read M1 storage space
     */
    public byte[] readM1Storage(byte addr) {
        try {
            return mAidlMifare.readM1Storage(addr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Write M1 storage space
     */
    public void writeM1Storage(byte addr, byte data) {
        try {
            mAidlMifare.writeM1Storage(addr, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int makeValue(byte addr, byte[] init) {
        try {
            return mAidlMifare.makeValue(addr, init);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
        }
    }

    public int addValuePure(byte addr, byte[] value) {
        try {
            return mAidlMifare.addValuePure(addr, value);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
        }
    }

    public int reduceValuePure(byte addr, byte[] value) {
        try {
            return mAidlMifare.reduceValuePure(addr, value);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
        }
    }

    public byte[] operaMifareUltralightC(byte[] pwd) {
        try {
            return mAidlMifare.operaMifareUltralightC(pwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] operaMifareUltralightEV1(byte[] pwd) {
        try {
            return mAidlMifare.operaMifareUltralightEV1(pwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] operaMifareNTAG2xx(byte[] data) {
        try {
            return mAidlMifare.operaMifareNTAG2xx(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Return the type of mifare card
     *
     * @return card type, or -1 if the remote call failed
     */
    public byte getType2(byte[] data) {
        try {
            return mAidlMifare.getType2(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

}

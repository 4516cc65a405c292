/*
 * Wraps a remote IMem4442Card object so that callers never see RemoteException: each public method
 * passes its arguments unchanged to the same-named method on the wrapped object and returns that
 * result. When the remote call throws RemoteException, the stack trace is printed and a fixed
 * fallback is returned instead: false for boolean methods, null for byte-array methods, 0 for
 * status, and nothing for open and close. The class holds no state besides the wrapped reference
 * and does not itself enforce any order between open, card operations and close.
 */
package com.pos.sdk.memcard;

import android.os.RemoteException;

import java.util.Objects;

public class Mem4442CardDevice {
    /**
     * Set once in the constructor and never null afterwards, because the constructor rejects null
     * with NullPointerException.
     */
    private final IMem4442Card mAidlMem4442Card;

    public Mem4442CardDevice(final IMem4442Card aidlMem4442Card) {
        mAidlMem4442Card = Objects.requireNonNull(aidlMem4442Card);
    }

    public boolean changePassword(byte[] pwd) {
        try {
            return mAidlMem4442Card.changePassword(pwd);
        } catch (RemoteException e) {
            // A false result can mean either that the service reported failure or that the call
            // never completed, and the caller cannot tell which from the return value alone.
            e.printStackTrace();
            return false;
        }
    }

    public void close() {
        try {
            mAidlMem4442Card.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void open() {
        try {
            mAidlMem4442Card.open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * offset and length are signed bytes passed through without range checks, so a value above 127
     * has to be given as its negative equivalent, e.g. (byte) 200 is -56.
     */
    public byte[] read(byte offset, byte length) {
        try {
            return mAidlMem4442Card.read(offset, length);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] readAtrData() {
        try {
            return mAidlMem4442Card.readAtrData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] readProtectData() {
        try {
            return mAidlMem4442Card.readProtectData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] readSecurityData() {
        try {
            return mAidlMem4442Card.readSecurityData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean reset() {
        try {
            return mAidlMem4442Card.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte status() {
        try {
            return mAidlMem4442Card.status();
        } catch (RemoteException e) {
            e.printStackTrace();
            // On a failed call this class returns 0, while MemATMELCardDevice.status returns -1 in
            // the same situation.
            return 0;
        }
    }

    public boolean verify(byte offset, byte[] pwd) {
        try {
            return mAidlMem4442Card.verify(offset, pwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean write(byte offset, byte data) {
        try {
            return mAidlMem4442Card.write(offset, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean writeProtectData(byte offset, byte data) {
        try {
            return mAidlMem4442Card.writeProtectData(offset, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] readData(byte addr, int readType) {
        try {
            return mAidlMem4442Card.readData(addr, readType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean writeData(byte addr, byte[] data) {
        try {
            return mAidlMem4442Card.writeData(addr, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}

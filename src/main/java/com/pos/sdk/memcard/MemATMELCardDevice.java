/*
 * Forwards each call to a remote IMemAT24C02Card object and turns RemoteException into a printed
 * stack trace plus a fallback result: false for open, close and write, null for read, and -1 for
 * status.
 */
package com.pos.sdk.memcard;

import android.os.RemoteException;

import java.util.Objects;

public class MemATMELCardDevice {
    private final IMemAT24C02Card mAidlMemAT24C02Card;

    public MemATMELCardDevice(final IMemAT24C02Card aidlMemAT24C02Card) {
        mAidlMemAT24C02Card = Objects.requireNonNull(aidlMemAT24C02Card);
    }

    public boolean close() {
        try {
            return mAidlMemAT24C02Card.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean open() {
        try {
            return mAidlMemAT24C02Card.open();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] read(byte pageIndex, byte offset) {
        try {
            return mAidlMemAT24C02Card.read(pageIndex, offset);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte status() {
        try {
            return mAidlMemAT24C02Card.status();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean write(byte pageIndex, byte offset, byte[] data) {
        try {
            // Arrays longer than 8 bytes are refused before the service is contacted, e.g. a
            // 9-byte array returns false while an 8-byte one is forwarded. data must be non-null,
            // because a null array throws NullPointerException here, which is not caught.
            if (data.length > 8) {
                return false;
            }
            return mAidlMemAT24C02Card.write(pageIndex, offset, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}

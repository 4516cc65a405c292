/*
 * Stand-in for the platform's UHF RFID reader service (bName xzf_uhf_idcard_service): a reader
 * that must be opened, with read and write powers, and a tag in its field (present(...)) whose
 * memory banks (0 reserved, 1 EPC, 2 TID, 3 user) it reads and writes. Results come through
 * IUhfCallback.onCallback from the reader's own thread: type 0 with the tag, or -1 with a message.
 */
package com.lorrivia.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.lorrivia.dev.uhf.IUhf;
import com.lorrivia.dev.uhf.IUhfCallback;
import com.lorrivia.dev.uhf.TagInfo;
import com.lorrivia.dev.util.HexUtil;

import java.util.HashMap;
import java.util.Map;

public class UhfService extends IUhf.Stub {
    private boolean opened;
    private int readPower;
    private int writePower;
    private int rssi;
    private int readCount;
    private Map<Integer, byte[]> tag;

    /** A tag with this EPC comes into the field at this signal strength. */
    public synchronized void present(byte[] epc, int rssi) {
        tag = new HashMap<>();
        tag.put(1, epc);
        this.rssi = rssi;
        readCount = 0;
    }

    public synchronized void remove() {
        tag = null;
    }

    public synchronized byte[] bank(int bank) {
        return tag == null ? null : tag.get(bank);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    private TagInfo info(int bank) {
        byte[] data = tag.get(bank);
        TagInfo info = new TagInfo();
        info.setReadCount(++readCount);
        info.setRssi(rssi);
        info.setAntennaID("1");
        info.setFrequency(920125);
        info.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        info.setEpcLen(data.length);
        info.setPcWord(hex(HexUtil.short2bytes((short) ((tag.get(1).length / 2) << 11), true)));
        info.setEpcID(hex(data));
        return info;
    }

    private String check(int power, int bank) {
        if (!opened) {
            return "reader not open";
        }
        if (bank < 0 || bank > 3) {
            return "bad bank " + bank;
        }
        if (tag == null || power <= 0) {
            return "no tag";
        }
        return null;
    }

    private void answer(final IUhfCallback cb, final TagInfo info, final String error) {
        new Thread(() -> {
            try {
                cb.onCallback(error == null ? 0 : -1, info, error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized boolean open() {
        opened = true;
        return true;
    }

    @Override
    public synchronized void close() {
        opened = false;
    }

    @Override
    public synchronized void setReadPower(int power) {
        readPower = power;
    }

    @Override
    public synchronized void setWritePower(int power) {
        writePower = power;
    }

    @Override
    public synchronized void readTag(int bank, IUhfCallback cb) {
        String error = check(readPower, bank);
        if (error == null && tag.get(bank) == null) {
            error = "bank " + bank + " empty";
        }
        answer(cb, error == null ? info(bank) : null, error);
    }

    @Override
    public synchronized void writeTag(byte[] data, int bank, IUhfCallback cb) {
        String error = check(writePower, bank);
        if (error == null && (data == null || data.length == 0 || data.length % 2 != 0)) {
            error = "data must be whole words";
        }
        if (error == null) {
            tag.put(bank, data);
        }
        answer(cb, error == null ? info(bank) : null, error);
    }
}

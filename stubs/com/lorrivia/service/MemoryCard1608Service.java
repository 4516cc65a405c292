/*
 * Stand-in for the platform's AT88SC1608 memory card service (bName
 * xzf_device_memorycard_1608_service, device id 18, and ..._vertical, device id 22): a plain card
 * slot. insert(memory, writePassword, readPassword) puts a card with 8 user zones of 256 bytes
 * into it, every zone's password set holding the given 3-byte write and read passwords. read
 * takes zone, address and length and is free; write takes zone, address and data and needs the
 * write password of that zone's set verified since the last reset. verify takes the set, true for
 * the read password or false for the write password, and the password; a wrong one costs one of
 * eight tries of that password, and readPac gives the tries left. The access registers read as
 * FF; fuses blow by writeFuse and read as a FUSE_* mask. initAuthentication and
 * verifyAuthentication answer "not supported": the card's authentication cipher is Atmel's own,
 * not published in its data sheet.
 * Failures come back as Memory1608CardException codes. Calls reach it through the Proxy and
 * Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.memorycard.IMemoryCard1608;

import android.os.IInterface;

import java.util.Arrays;

public class MemoryCard1608Service extends IMemoryCard1608.Stub {
    public static final short CARD_ABSENT = 0x81;
    public static final short WRONG_PASSWORD = 0x82;
    public static final short NOT_VERIFIED = 0x83;
    public static final short LOCKED = 0x85;
    private final int deviceId;
    private byte[][] zones;
    private final byte[][][] passwords = new byte[8][2][];
    private final int[][] tries = new int[8][2];
    private final boolean[] writeVerified = new boolean[8];
    private int fuses;

    public MemoryCard1608Service(int deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void insert(byte[] memory, byte[] writePassword, byte[] readPassword) {
        zones = new byte[8][];
        for (int i = 0; i < 8; i++) {
            zones[i] = Arrays.copyOfRange(memory, i * 256, i * 256 + 256);
            passwords[i][0] = writePassword.clone();
            passwords[i][1] = readPassword.clone();
            tries[i][0] = 8;
            tries[i][1] = 8;
        }
        Arrays.fill(writeVerified, false);
        fuses = 0;
    }

    private int code(short errorId) {
        return -((errorId << 8) | deviceId);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int state() {
        return zones == null ? 0 : 1;
    }

    @Override
    public synchronized int reset() {
        if (zones == null) {
            return code(CARD_ABSENT);
        }
        Arrays.fill(writeVerified, false);
        return 0;
    }

    @Override
    public synchronized BinderRet read(byte zone, byte address, int length) {
        if (zones == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        int start = address & 0xff;
        if (zone < 0 || zone > 7 || length < 0 || start + length > 256) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        return new BinderRet(0, Arrays.copyOfRange(zones[zone], start, start + length));
    }

    @Override
    public synchronized BinderRet readArData() {
        if (zones == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        byte[] registers = new byte[8];
        Arrays.fill(registers, (byte) 0xFF);
        return new BinderRet(0, registers);
    }

    @Override
    public synchronized BinderRet readPac(byte index, boolean readKey) {
        if (zones == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        if (index < 0 || index > 7) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        return new BinderRet(0, new byte[]{(byte) tries[index][readKey ? 1 : 0]});
    }

    @Override
    public synchronized int verify(byte index, boolean readKey, byte[] password) {
        if (zones == null) {
            return code(CARD_ABSENT);
        }
        if (index < 0 || index > 7) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        int kind = readKey ? 1 : 0;
        if (tries[index][kind] == 0) {
            return code(LOCKED);
        }
        if (!Arrays.equals(passwords[index][kind], password)) {
            tries[index][kind]--;
            return code(WRONG_PASSWORD);
        }
        tries[index][kind] = 8;
        if (!readKey) {
            writeVerified[index] = true;
        }
        return 0;
    }

    @Override
    public synchronized int write(byte zone, byte address, byte[] data) {
        if (zones == null) {
            return code(CARD_ABSENT);
        }
        int start = address & 0xff;
        if (zone < 0 || zone > 7 || data == null || start + data.length > 256) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        if (!writeVerified[zone]) {
            return code(NOT_VERIFIED);
        }
        System.arraycopy(data, 0, zones[zone], start, data.length);
        return 0;
    }

    @Override
    public int initAuthentication(byte[] data) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int verifyAuthentication(byte[] data) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public synchronized int writeFuse(byte fuse) {
        if (zones == null) {
            return code(CARD_ABSENT);
        }
        fuses |= fuse & 0x07;
        return 0;
    }

    @Override
    public synchronized int readFuse() {
        if (zones == null) {
            return code(CARD_ABSENT);
        }
        return fuses;
    }
}

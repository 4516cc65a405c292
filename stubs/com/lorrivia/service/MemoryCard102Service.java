/*
 * Stand-in for the platform's AT88SC102 memory card service (bName
 * xzf_device_memorycard_102_service, device id 17, and ..._vertical, device id 21): a plain card
 * slot. insert(memory, securityCode) puts a card with the given memory and a 2-byte security
 * code into it. Reads are free. Writes, erases (swipeData: start, length, bytes back to FF) and a
 * new code need the code verified since the last reset; a wrong code costs one of four tries and
 * the card locks when none is left. read, write and swipeData take a start address and a length
 * in bits, as the card is addressed, on whole bytes. Failures come back as Memory102CardException
 * codes. Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.memorycard.IMemoryCard102;

import android.os.IInterface;

import java.util.Arrays;

public class MemoryCard102Service extends IMemoryCard102.Stub {
    public static final short CARD_ABSENT = 0x81;
    public static final short WRONG_PASSWORD = 0x82;
    public static final short NOT_VERIFIED = 0x83;
    public static final short LOCKED = 0x85;
    private final int deviceId;
    private byte[] memory;
    private byte[] securityCode;
    private int tries;
    private boolean verified;

    public MemoryCard102Service(int deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void insert(byte[] memory, byte[] securityCode) {
        this.memory = memory.clone();
        this.securityCode = securityCode.clone();
        tries = 4;
        verified = false;
    }

    private int code(short errorId) {
        return -((errorId << 8) | deviceId);
    }

    /** Whether these bits are whole bytes of the card. */
    private boolean inCard(int address, int length) {
        return address >= 0 && length >= 0 && address % 8 == 0 && length % 8 == 0 && (address + length) / 8 <= memory.length;
    }

    private int writable(int address, int length) {
        if (memory == null) {
            return code(CARD_ABSENT);
        }
        if (!verified) {
            return code(NOT_VERIFIED);
        }
        if (!inCard(address, length)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        return 0;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int state() {
        return memory == null ? 0 : 1;
    }

    @Override
    public synchronized int reset() {
        if (memory == null) {
            return code(CARD_ABSENT);
        }
        verified = false;
        return 0;
    }

    @Override
    public synchronized BinderRet read(int address, int length) {
        if (memory == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        if (!inCard(address, length)) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        return new BinderRet(0, Arrays.copyOfRange(memory, address / 8, (address + length) / 8));
    }

    @Override
    public synchronized int verifyPassword(byte[] password) {
        if (memory == null) {
            return code(CARD_ABSENT);
        }
        if (tries == 0) {
            return code(LOCKED);
        }
        if (!Arrays.equals(securityCode, password)) {
            tries--;
            verified = false;
            return code(WRONG_PASSWORD);
        }
        tries = 4;
        verified = true;
        return 0;
    }

    @Override
    public synchronized int write(int address, int length, byte[] data) {
        int ret = writable(address, length);
        if (ret != 0) {
            return ret;
        }
        if (data == null || data.length < length / 8) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        System.arraycopy(data, 0, memory, address / 8, length / 8);
        return 0;
    }

    @Override
    public synchronized int swipeData(int address, int length) {
        int ret = writable(address, length);
        if (ret != 0) {
            return ret;
        }
        Arrays.fill(memory, address / 8, (address + length) / 8, (byte) 0xFF);
        return 0;
    }

    @Override
    public synchronized int changePassword(byte[] password) {
        int ret = writable(0, 0);
        if (ret != 0) {
            return ret;
        }
        securityCode = password.clone();
        return 0;
    }
}

/*
 * Stand-in for the platform's AT24C02/AT24C256 memory card service (bName
 * xzf_device_memorycard_2402_service, device id 19, and ..._vertical, device id 23): a plain card
 * slot. insert(memory) puts an EEPROM card of that size into it (256 bytes for an AT24C02, 32 KB
 * for an AT24C256); it has no password. read and write take a start address and a length; the
 * 24C256 calls take the address as low and high byte. Failures come back as
 * MemoryAT24C02CardException codes. Calls reach it through the Proxy and Parcels, as across
 * processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.memorycard.IMemoryCardAT24C02;

import android.os.IInterface;

import java.util.Arrays;

public class MemoryCardAT24C02Service extends IMemoryCardAT24C02.Stub {
    public static final short CARD_ABSENT = 0x81;
    private final int deviceId;
    private byte[] memory;

    public MemoryCardAT24C02Service(int deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void insert(byte[] memory) {
        this.memory = memory.clone();
    }

    public synchronized void remove() {
        memory = null;
    }

    private int code(short errorId) {
        return -((errorId << 8) | deviceId);
    }

    private synchronized BinderRet readAt(int address, int length) {
        if (memory == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        if (length < 0 || address + length > memory.length) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        return new BinderRet(0, Arrays.copyOfRange(memory, address, address + length));
    }

    private synchronized int writeAt(int address, int length, byte[] data) {
        if (memory == null) {
            return code(CARD_ABSENT);
        }
        if (length < 0 || data == null || data.length < length || address + length > memory.length) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        System.arraycopy(data, 0, memory, address, length);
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
    public BinderRet read(byte address, byte length) {
        return readAt(address & 0xff, length & 0xff);
    }

    @Override
    public int write(byte address, byte length, byte[] data) {
        return writeAt(address & 0xff, length & 0xff, data);
    }

    @Override
    public BinderRet read24C256(int addressLow, int addressHigh, int size) {
        return readAt((addressHigh & 0xff) << 8 | (addressLow & 0xff), size);
    }

    @Override
    public int write24C256(int addressLow, int addressHigh, byte[] data) {
        return writeAt((addressHigh & 0xff) << 8 | (addressLow & 0xff), data == null ? 0 : data.length, data);
    }
}

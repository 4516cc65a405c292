/*
 * Stand-in for the platform's SLE4442 memory card service (bName
 * xzf_device_memorycard_4442_service, device id 14, and ..._vertical, device id 20): a plain card
 * slot. insert(memory, psc) puts a card with 256 bytes of main memory and a 3-byte PSC into it.
 * Reads are free. Writes, protection and a new PSC need the PSC verified since the last reset; a
 * wrong PSC costs one of three tries and the card locks when none is left. Bytes 0-31 can be
 * protected, after which writes to them are refused; protection memory reads as 32 bits, 0 for a
 * protected byte. Security memory reads as the try counter bits and, once verified, the PSC. read
 * and write take a start address and a length. Failures come back as Memory4442CardException
 * codes. Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.memorycard.IMemoryCard4442;

import android.os.IInterface;

import java.util.Arrays;

public class MemoryCard4442Service extends IMemoryCard4442.Stub {
    public static final short CARD_ABSENT = 0x81;
    public static final short WRONG_PASSWORD = 0x82;
    public static final short NOT_VERIFIED = 0x83;
    public static final short PROTECTED = 0x84;
    public static final short LOCKED = 0x85;
    private static final byte[] ATR = {(byte) 0xA2, 0x13, 0x10, (byte) 0x91};
    private final int deviceId;
    private byte[] memory;
    private byte[] psc;
    private final boolean[] protect = new boolean[32];
    private int tries;
    private boolean verified;

    public MemoryCard4442Service(int deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void insert(byte[] memory, byte[] psc) {
        this.memory = Arrays.copyOf(memory, 256);
        this.psc = psc.clone();
        Arrays.fill(protect, false);
        tries = 3;
        verified = false;
    }

    private int code(short errorId) {
        return -((errorId << 8) | deviceId);
    }

    private int writable(int address, int length) {
        if (memory == null) {
            return code(CARD_ABSENT);
        }
        if (!verified) {
            return code(NOT_VERIFIED);
        }
        if (address < 0 || length < 0 || address + length > 256) {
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
    public synchronized BinderRet readAtrData() {
        return memory == null ? new BinderRet(code(CARD_ABSENT)) : new BinderRet(0, ATR.clone());
    }

    @Override
    public BinderRet read(byte mainAddr, byte length) {
        return read2(mainAddr, length & 0xff);
    }

    @Override
    public synchronized BinderRet read2(byte mainAddr, int length) {
        if (memory == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        int address = mainAddr & 0xff;
        if (length < 0 || address + length > 256) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        return new BinderRet(0, Arrays.copyOfRange(memory, address, address + length));
    }

    @Override
    public synchronized BinderRet readProtectData() {
        if (memory == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        byte[] bits = new byte[4];
        for (int i = 0; i < 32; i++) {
            if (!protect[i]) {
                bits[i / 8] |= 1 << (i % 8);
            }
        }
        return new BinderRet(0, bits);
    }

    @Override
    public synchronized BinderRet readSecureData() {
        if (memory == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        byte[] security = new byte[4];
        security[0] = (byte) ((1 << tries) - 1);
        if (verified) {
            System.arraycopy(psc, 0, security, 1, 3);
        }
        return new BinderRet(0, security);
    }

    @Override
    public synchronized int verify(byte passwordAddr, byte[] password) {
        if (memory == null) {
            return code(CARD_ABSENT);
        }
        if (tries == 0) {
            return code(LOCKED);
        }
        if (!Arrays.equals(psc, password)) {
            tries--;
            verified = false;
            return code(WRONG_PASSWORD);
        }
        tries = 3;
        verified = true;
        return 0;
    }

    @Override
    public int write(byte mainAddr, byte[] input) {
        return write2(mainAddr, input == null ? 0 : input.length, input);
    }

    @Override
    public synchronized int write2(byte mainAddr, int length, byte[] input) {
        int address = mainAddr & 0xff;
        int ret = writable(address, length);
        if (ret != 0) {
            return ret;
        }
        if (input == null || input.length < length) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        for (int i = address; i < Math.min(address + length, 32); i++) {
            if (protect[i]) {
                return code(PROTECTED);
            }
        }
        System.arraycopy(input, 0, memory, address, length);
        return 0;
    }

    @Override
    public synchronized int writeProtectData(byte mainAddr, byte[] input) {
        int address = mainAddr & 0xff;
        int ret = writable(address, input == null ? 0 : input.length);
        if (ret != 0) {
            return ret;
        }
        if (address + input.length > 32) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        // like the card, a byte is protected only when the data given matches its content
        for (int i = 0; i < input.length; i++) {
            if (memory[address + i] != input[i]) {
                return DeviceErrorHandler.ERROR_ARGS;
            }
        }
        for (int i = 0; i < input.length; i++) {
            protect[address + i] = true;
        }
        return 0;
    }

    @Override
    public synchronized int changePassword(byte[] betaPassword) {
        int ret = writable(0, 0);
        if (ret != 0) {
            return ret;
        }
        psc = betaPassword.clone();
        return 0;
    }
}

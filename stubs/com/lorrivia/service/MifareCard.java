/*
 * Stand-in for a Mifare Classic 1K card tapped on a contactless reader: a UID and 16 sectors of 4
 * blocks of 16 bytes, the last block of each sector holding key A, the access bits and key B
 * (FFFFFFFFFFFF on a new card). A block can be read or written once its sector is authenticated
 * with key A (type 0) or key B (type 1); a wrong key or a halt ends the authentication. A value
 * block holds a 4-byte value (low byte first), its inverse, the value again and an address byte
 * (its block's number when made); increment, decrement and restore put a value block's value,
 * changed, and its address byte into the transfer buffer, and transfer writes the buffer to a
 * block as a value block: only a write sets the address byte.
 */
package com.lorrivia.service;

import java.util.Arrays;

public class MifareCard {
    final byte[] uid;
    private final byte[][] blocks = new byte[64][16];
    private int authenticated = -1;
    private Integer buffer;
    private int address;

    public MifareCard(byte[] uid) {
        this.uid = uid.clone();
        for (int sector = 0; sector < 16; sector++) {
            byte[] trailer = blocks[sector * 4 + 3];
            Arrays.fill(trailer, (byte) 0xFF);
            trailer[6] = (byte) 0xFF;
            trailer[7] = 0x07;
            trailer[8] = (byte) 0x80;
            trailer[9] = 0x69;
        }
        System.arraycopy(uid, 0, blocks[0], 0, Math.min(uid.length, 16));
    }

    synchronized boolean auth(int keyType, int block, byte[] key) {
        authenticated = -1;
        if (block < 0 || block >= 64 || key == null || key.length != 6 || (keyType != 0 && keyType != 1)) {
            return false;
        }
        byte[] trailer = blocks[block / 4 * 4 + 3];
        int from = keyType == 0 ? 0 : 10;
        if (Arrays.equals(Arrays.copyOfRange(trailer, from, from + 6), key)) {
            authenticated = block / 4;
            return true;
        }
        return false;
    }

    synchronized byte[] read(int block) {
        if (block < 0 || block >= 64 || block / 4 != authenticated) {
            return null;
        }
        byte[] data = blocks[block].clone();
        if (block % 4 == 3) {
            Arrays.fill(data, 0, 6, (byte) 0);
            Arrays.fill(data, 10, 16, (byte) 0);
        }
        return data;
    }

    synchronized boolean write(int block, byte[] data) {
        if (block <= 0 || block >= 64 || block / 4 != authenticated || data == null || data.length != 16) {
            return false;
        }
        blocks[block] = data.clone();
        return true;
    }

    synchronized boolean makeValue(int block, int value) {
        return makeValue(block, value, block);
    }

    private boolean makeValue(int block, int value, int address) {
        byte[] data = new byte[16];
        for (int i = 0; i < 4; i++) {
            data[i] = data[8 + i] = (byte) (value >> (8 * i));
            data[4 + i] = (byte) ~data[i];
        }
        data[12] = data[14] = (byte) address;
        data[13] = data[15] = (byte) ~address;
        return block % 4 != 3 && write(block, data);
    }

    /** Restore (delta 0), increment or decrement: block's value plus delta into the transfer buffer. */
    synchronized boolean load(int block, int delta) {
        byte[] data = block % 4 == 3 ? null : read(block);
        if (data == null) {
            return false;
        }
        int value = 0;
        for (int i = 0; i < 4; i++) {
            if (data[i] != data[8 + i] || data[i] != (byte) ~data[4 + i]) {
                return false;
            }
            value |= (data[i] & 0xff) << (8 * i);
        }
        buffer = value + delta;
        address = data[12];
        return true;
    }

    synchronized boolean transfer(int block) {
        if (buffer == null || !makeValue(block, buffer, address)) {
            return false;
        }
        buffer = null;
        return true;
    }

    synchronized void halt() {
        authenticated = -1;
        buffer = null;
    }
}

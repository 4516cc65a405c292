/*
 * Stand-in for a Mifare Classic 1K card tapped on a contactless reader: a UID and 16 sectors of 4
 * blocks of 16 bytes, the last block of each sector holding key A, the access bits and key B
 * (FFFFFFFFFFFF on a new card). A block can be read or written once its sector is authenticated
 * with key A (type 0) or key B (type 1); a wrong key or a halt ends the authentication. A value
 * block holds a 4-byte value (low byte first), its inverse and the value again, then the block's
 * address, its inverse, the address and its inverse; adding to or subtracting from it writes the
 * result back into the block.
 */
package com.lorrivia.service;

import java.util.Arrays;

public class MifareCard {
    final byte[] uid;
    private final byte[][] blocks = new byte[64][16];
    private int authenticated = -1;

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

    synchronized boolean makeValue(int block, byte[] value) {
        if (value == null || value.length != 4) {
            return false;
        }
        byte[] data = new byte[16];
        putValue(data, toInt(value));
        data[12] = data[14] = (byte) block;
        data[13] = data[15] = (byte) ~block;
        return write(block, data);
    }

    /** Adds value (4 bytes, low byte first; subtracts it if sign is -1) to a value block. */
    synchronized boolean addValue(int block, byte[] value, int sign) {
        if (block < 0 || block >= 64 || block / 4 != authenticated || block % 4 == 3 || value == null || value.length != 4) {
            return false;
        }
        byte[] data = blocks[block];
        for (int i = 0; i < 4; i++) {
            if (data[i] != data[i + 8] || data[i] != (byte) ~data[i + 4]) {
                return false;
            }
        }
        if (data[12] != data[14] || data[13] != data[15] || data[12] != (byte) ~data[13]) {
            return false;
        }
        putValue(data, toInt(data) + sign * toInt(value));
        return true;
    }

    private static void putValue(byte[] data, int value) {
        for (int i = 0; i < 4; i++) {
            data[i] = data[i + 8] = (byte) (value >> (8 * i));
            data[i + 4] = (byte) ~data[i];
        }
    }

    private static int toInt(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    synchronized void halt() {
        authenticated = -1;
    }
}

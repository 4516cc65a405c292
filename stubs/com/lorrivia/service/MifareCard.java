/*
 * Stand-in for a Mifare Classic 1K card tapped on a contactless reader: a UID and 16 sectors of 4
 * blocks of 16 bytes, the last block of each sector holding key A, the access bits and key B
 * (FFFFFFFFFFFF on a new card). A block can be read or written once its sector is authenticated
 * with key A (type 0) or key B (type 1); a wrong key or a halt ends the authentication. Value
 * blocks are not modelled.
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

    synchronized void halt() {
        authenticated = -1;
    }
}

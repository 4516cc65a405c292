/*
 * Builds Mifare Classic command frames and sends them to the card. Each frame is a command byte,
 * the block address, then any payload. writeBlock, makeValueBlock, addValue and reduceValue all
 * pass through modifyBlock, which picks the command byte and checks the payload length. Every
 * frame goes out through the same branch: transceive on nfcCard cast to MifareClassic, or
 * rfLegacyManager when isLegacySupport() is true. nfcCard, rfLegacyManager and isLegacySupport
 * come from RFIDDevSocketImp. The card methods are synchronized, so frames sent on the one shared
 * card object never interleave.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import com.dralero.mid.inf.MifareDevInf;

import java.io.ByteArrayOutputStream;

class MifareDevSocketImp extends RFIDDevSocketImp implements MifareDevInf {

    public MifareDevSocketImp(Context context) throws Exception {
        super(context);
    }

    @Override
    public synchronized byte[] auth(int keyType, byte nBlockAddr, byte[] keyData, byte[] cardSn) throws Exception {
        // keyType goes into the frame as a single byte, so only 0 and 1 are allowed.
        if (keyType != 0 && keyType != 1) {
            throw new IllegalArgumentException("illegal key type");
        }

        if (keyData == null || keyData.length != 6) {
            throw new IllegalArgumentException("illegal keydata.");
        }

        // At least 7 bytes are needed because four bytes are copied from offsets 3 through 6.
        if (cardSn == null || cardSn.length < 7) {
            throw new IllegalArgumentException("illegal uid");
        }

        byte[] bout = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The frame is 13 bytes: 0x01, keyType, block, 6 key bytes, 4 uid bytes. For example, key
        // type 0 on block 4 gives 01 00 04, then the key, then cardSn[3..6].
        outputStream.write(0x01);
        outputStream.write(keyType);
        outputStream.write(nBlockAddr);
        outputStream.write(keyData);
        // the four bytes of the card serial number starting at offset 3
        byte[] uid = new byte[4];
        System.arraycopy(cardSn, 3, uid, 0, 4);
        outputStream.write(uid);
        bout = outputStream.toByteArray();
        outputStream.close();
        // Both branches return the raw response bytes unchanged.
        if (!isLegacySupport()) {
            // The cast throws ClassCastException if nfcCard is not a MifareClassic.
            return ((MifareClassic) nfcCard).transceive(bout);
        } else {
            return rfLegacyManager.operaM1(bout);
        }
    }

    @Override
    public synchronized byte[] readBlock(byte nBlockAddr) throws Exception {
        byte[] bout = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // This read frame is only two bytes: 0x02 and the block address, with no payload.
        outputStream.write(0x02);
        outputStream.write(nBlockAddr);
        bout = outputStream.toByteArray();
        if (!isLegacySupport()) {
            return ((MifareClassic) nfcCard).transceive(bout);
        } else {
            return rfLegacyManager.operaM1(bout);
        }
    }

    // opCode 0: write, 1: make value block, 2: add value, 3: reduce value
    private synchronized byte[] modifyBlock(int opCode, byte nBlockAddr, byte[] data) throws Exception {
        int cmd = 0;
        // Any opCode outside 0 to 3 is rejected before any frame is built.
        if (opCode != 2 && opCode != 1 && opCode != 3 && opCode != 0) {
            throw new IllegalArgumentException("illegal key type");
        }
        // Each op has its own command byte and payload length. Ops 1, 2 and 3 take 4 bytes, op 0
        // takes 16 bytes, and null is always rejected.
        if (opCode == 2) {
            cmd = 0x05;
            if (data == null || data.length != 4) {
                throw new IllegalArgumentException("illegal data");
            }
        } else if (opCode == 1) {
            cmd = 0x04;
            if (data == null || data.length != 4) {
                throw new IllegalArgumentException("illegal data");
            }
        } else if (opCode == 3) {
            cmd = 0x06;
            if (data == null || data.length != 4) {
                throw new IllegalArgumentException("illegal data");
            }
        } else if (opCode == 0) {
            cmd = 0x03;
            if (data == null || data.length != 16) {
                throw new IllegalArgumentException("illegal data");
            }
        }

        byte[] bout = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The frame length is 2 plus the data length. For example, writeBlock on block 4 sends 18
        // bytes: 03 04 and then the 16 data bytes.
        outputStream.write(cmd);
        outputStream.write(nBlockAddr);
        outputStream.write(data);
        bout = outputStream.toByteArray();
        outputStream.close();
        if (!isLegacySupport()) {
            return ((MifareClassic) nfcCard).transceive(bout);
        } else {
            return rfLegacyManager.operaM1(bout);
        }
    }

    @Override
    public synchronized byte[] recovery(byte nBlockAddr) throws Exception {
        byte[] bout = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Command 0x07 carries only the block address.
        outputStream.write(0x07);
        outputStream.write(nBlockAddr);
        bout = outputStream.toByteArray();
        if (!isLegacySupport()) {
            return ((MifareClassic) nfcCard).transceive(bout);
        } else {
            return rfLegacyManager.operaM1(bout);
        }
    }

    @Override
    public synchronized byte[] delivery(byte nBlockAddr) throws Exception {
        byte[] bout = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Command 0x08 carries only the block address.
        outputStream.write(0x08);
        outputStream.write(nBlockAddr);
        bout = outputStream.toByteArray();
        if (!isLegacySupport()) {
            return ((MifareClassic) nfcCard).transceive(bout);
        } else {
            return rfLegacyManager.operaM1(bout);
        }
    }

    @Override
    public synchronized byte[] writeBlock(byte nBlockAddr, byte[] data) throws Exception {
        // Maps to command 0x03 and needs exactly 16 data bytes.
        return modifyBlock(0, nBlockAddr, data);
    }

    @Override
    public synchronized byte[] makeValueBlock(byte nBlockAddr, byte[] data) throws Exception {
        // Maps to command 0x04 and needs exactly 4 data bytes.
        return modifyBlock(1, nBlockAddr, data);
    }

    @Override
    public synchronized byte[] addValue(byte nBlockAddr, byte[] value) throws Exception {
        // Maps to command 0x05 and needs exactly 4 data bytes.
        return modifyBlock(2, nBlockAddr, value);
    }

    @Override
    public synchronized byte[] reduceValue(byte nBlockAddr, byte[] value) throws Exception {
        // Maps to command 0x06 and needs exactly 4 data bytes.
        return modifyBlock(3, nBlockAddr, value);
    }

    @Override
    public byte[] readM1Storage(byte addr) throws Exception {
        // This always uses rfLegacyManager, whatever isLegacySupport() returns, and it is not
        // synchronized. Any failure is rethrown as a new Exception with no message or cause.
        try {
            return rfLegacyManager.readM1Storage(addr);
        } catch (Exception e) {
            throw new Exception();
        }
    }

    @Override
    public void writeM1Storage(byte addr, byte data) throws Exception {
        try {
            // Like readM1Storage, this always goes through rfLegacyManager and replaces any
            // failure with a bare Exception.
            rfLegacyManager.writeM1Storage(addr, data);
        } catch (Exception e) {
            throw new Exception();
        }
    }
}

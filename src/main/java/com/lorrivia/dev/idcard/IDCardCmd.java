/*
 * Builds a command frame from a one-byte command and its optional payload. getCmdByte writes a
 * fixed five-byte header, a two-byte big-endian length counting the command byte plus the data,
 * the command, the data, and an XOR checksum over everything after the header.
 */
package com.lorrivia.dev.idcard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class IDCardCmd {
    public static final int BAUD_RATE = 115200;
    public static final byte CMD_OPEN = 0x04;
    public static final byte CMD_CLOSE = 0x7F;
    private byte cmd = 0x00;
    private byte[] data = new byte[0];

    /**
     * The first byte becomes the command and the rest are copied into data; with no arguments, cmd
     * stays 0 and data stays empty.
     */
    public IDCardCmd(byte... bytes) {
        if (bytes.length >= 1) {
            cmd = bytes[0];
        }
        if (bytes.length > 1) {
            data = new byte[bytes.length - 1];
            for (int i = 1; i < bytes.length; i++) {
                data[i - 1] = bytes[i];
            }
        }
    }

    public IDCardCmd() {
    }


    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getCmdByte() {
        byte[] result = null;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            o.write(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, (byte) 0x69});//head flag
            byte crc = 0;
            // The length counts the command byte, so data must not be null; only the low 16 bits
            // are written.
            int len = data.length + 1;
            crc ^= (byte) (len >> 8);
            o.write((byte) (len >> 8));
            crc ^= (byte) (len & 0xFF);
            o.write((byte) (len & 0xFF));
            crc ^= cmd;
            o.write(cmd);
            o.write(data);
            for (byte d : data) {
                crc ^= d;
            }
            // For example, cmd 0x04 with no data gives len 1, and crc = 0x00 ^ 0x01 ^ 0x04 = 0x05,
            // so the frame is AA AA AA 96 69 00 01 04 05.
            o.write(crc);
        } catch (IOException e) {
            e.printStackTrace();
        }

        result = o.toByteArray();
        try {
            o.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}

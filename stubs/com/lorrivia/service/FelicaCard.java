/*
 * Stand-in for a FeliCa card (JIS X 6319-4) tapped on a contactless reader: its IDm, PMm, system
 * code and services, each a service code (sent low byte first) with its 16-byte blocks. Packets
 * begin with their length byte. Polling 00 (system code, FF bytes matching any; request code 01
 * adds the system code) is answered 01 IDm PMm; Read Without Encryption 06 and Write Without
 * Encryption 08 work on services without a key (attribute bit 0 set; writes need a read/write
 * service, attribute xx1001), with 2- or 3-byte block list elements, and are answered 07 / 09 IDm
 * with the status flags: 00 00, or FF and A1 (number of services), A2 (number of blocks), A6
 * (service code) or A8 (block number). A packet for another IDm gets no answer (null).
 */
package com.lorrivia.service;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FelicaCard {
    final byte[] idm;
    private final byte[] pmm;
    private final int systemCode;
    private final Map<Integer, byte[][]> services = new HashMap<>();

    public FelicaCard(byte[] idm, byte[] pmm, int systemCode) {
        this.idm = idm.clone();
        this.pmm = pmm.clone();
        this.systemCode = systemCode;
    }

    /** Adds a service with the given number of blocks, all zero. */
    public FelicaCard service(int code, int blocks) {
        services.put(code, new byte[blocks][16]);
        return this;
    }

    synchronized byte[] command(byte[] packet) {
        if (packet == null || packet.length < 2 || (packet[0] & 0xff) != packet.length) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        if (packet[1] == 0x00 && packet.length == 6) {
            if ((packet[2] != (byte) 0xFF && packet[2] != (byte) (systemCode >> 8))
                    || (packet[3] != (byte) 0xFF && packet[3] != (byte) systemCode)) {
                return null;
            }
            out.write(0x01);
            out.write(idm, 0, 8);
            out.write(pmm, 0, 8);
            if (packet[4] == 0x01) {
                out.write(systemCode >> 8);
                out.write(systemCode);
            }
        } else if ((packet[1] == 0x06 || packet[1] == 0x08) && packet.length > 11
                && Arrays.equals(idm, Arrays.copyOfRange(packet, 2, 10))) {
            boolean write = packet[1] == 0x08;
            out.write(packet[1] + 1);
            out.write(idm, 0, 8);
            byte[] data = exchange(packet, write);
            out.write(data, 0, data.length);
        } else {
            return null;
        }
        byte[] answer = out.toByteArray();
        answer[0] = (byte) answer.length;
        return answer;
    }

    /** Status flags, then for a read the blocks read. */
    private byte[] exchange(byte[] packet, boolean write) {
        int n = packet[10] & 0xff;
        int at = 11 + 2 * n;
        if (n < 1 || n > 16 || packet.length <= at) {
            return new byte[]{(byte) 0xFF, (byte) 0xA1};
        }
        int m = packet[at++] & 0xff;
        if (m < 1) {
            return new byte[]{(byte) 0xFF, (byte) 0xA2};
        }
        byte[][] targets = new byte[m][];
        for (int i = 0; i < m; i++) {
            if (packet.length < at + 2) {
                return new byte[]{(byte) 0xFF, (byte) 0xA2};
            }
            int order = packet[at] & 0x0F;
            boolean two = (packet[at] & 0x80) != 0;
            if (!two && packet.length < at + 3) {
                return new byte[]{(byte) 0xFF, (byte) 0xA2};
            }
            int block = two ? packet[at + 1] & 0xff : (packet[at + 1] & 0xff) | (packet[at + 2] & 0xff) << 8;
            at += two ? 2 : 3;
            int code = order < n ? (packet[11 + 2 * order] & 0xff) | (packet[12 + 2 * order] & 0xff) << 8 : -1;
            byte[][] blocks = services.get(code);
            if (blocks == null || (code & 1) == 0 || (write && (code & 0x3F) != 0x09)) {
                return new byte[]{(byte) 0xFF, (byte) 0xA6};
            }
            if (block >= blocks.length) {
                return new byte[]{(byte) 0xFF, (byte) 0xA8};
            }
            targets[i] = blocks[block];
        }
        if (write) {
            if (packet.length != at + 16 * m) {
                return new byte[]{(byte) 0xFF, (byte) 0xA2};
            }
            for (int i = 0; i < m; i++) {
                System.arraycopy(packet, at + 16 * i, targets[i], 0, 16);
            }
            return new byte[2];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        out.write(m);
        for (byte[] target : targets) {
            out.write(target, 0, 16);
        }
        return out.toByteArray();
    }
}

/*
 * Stand-in for a chip card put into a reader (contact IC, PSAM or contactless CPU card): its ATR
 * and its applications, each an AID with the data READ BINARY returns once it is selected. It
 * answers like an ISO 7816-4 card: SELECT by name (FCI with the AID, or 6A82), READ BINARY (offset
 * P1P2, length Le), GET CHALLENGE (Le random bytes); other instructions get 6D00. Powering it up
 * (atr) clears the selection.
 */
package com.lorrivia.service;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SmartCard {
    private final byte[] atr;
    private final Map<String, byte[]> apps = new HashMap<>();
    private byte[] selected;

    public SmartCard(byte[] atr) {
        this.atr = atr.clone();
    }

    /** Adds an application with the data its READ BINARY gives. */
    public SmartCard app(byte[] aid, byte[] data) {
        apps.put(Arrays.toString(aid), data.clone());
        return this;
    }

    synchronized byte[] atr() {
        selected = null;
        return atr.clone();
    }

    synchronized byte[] apdu(byte[] cmd) {
        if (cmd == null || cmd.length < 4) {
            return sw(null, 0x6700);
        }
        int le = cmd.length == 5 ? (cmd[4] & 0xff) : 0;
        switch (cmd[1] & 0xff) {
            case 0xA4: {
                if (cmd[2] != 0x04 || cmd.length < 5 || cmd.length < 5 + (cmd[4] & 0xff)) {
                    return sw(null, 0x6A86);
                }
                byte[] aid = Arrays.copyOfRange(cmd, 5, 5 + (cmd[4] & 0xff));
                byte[] data = apps.get(Arrays.toString(aid));
                if (data == null) {
                    return sw(null, 0x6A82);
                }
                selected = data;
                ByteArrayOutputStream fci = new ByteArrayOutputStream();
                fci.write(0x6F);
                fci.write(aid.length + 2);
                fci.write(0x84);
                fci.write(aid.length);
                fci.write(aid, 0, aid.length);
                return sw(fci.toByteArray(), 0x9000);
            }
            case 0xB0: {
                if (selected == null) {
                    return sw(null, 0x6986);
                }
                int offset = ((cmd[2] & 0x7f) << 8) | (cmd[3] & 0xff);
                if (offset > selected.length) {
                    return sw(null, 0x6B00);
                }
                int end = Math.min(selected.length, offset + (le == 0 ? 256 : le));
                return sw(Arrays.copyOfRange(selected, offset, end), 0x9000);
            }
            case 0x84: {
                byte[] challenge = new byte[le == 0 ? 8 : le];
                new SecureRandom().nextBytes(challenge);
                return sw(challenge, 0x9000);
            }
            default:
                return sw(null, 0x6D00);
        }
    }

    private static byte[] sw(byte[] data, int sw) {
        int n = data == null ? 0 : data.length;
        byte[] out = new byte[n + 2];
        if (data != null) {
            System.arraycopy(data, 0, out, 0, n);
        }
        out[n] = (byte) (sw >> 8);
        out[n + 1] = (byte) sw;
        return out;
    }
}

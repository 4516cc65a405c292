/*
 * Stand-in for a chip card put into a reader (contact IC, PSAM or contactless CPU card): its ATR
 * and its applications, each an AID with the data READ BINARY returns once it is selected. It
 * answers like an ISO 7816-4 card: SELECT by name (FCI with the AID, or 6A82; the log entries 9F4D
 * and DF4D of the application's data go in its issuer discretionary data BF0C, as EMV and PBOC
 * place them), READ BINARY (offset P1P2, length Le), GET DATA (the data object tagged P1P2 among
 * the application's data, or 6A88), READ RECORD (record P1 of short file P2 >> 3, or 6A83), GET
 * CHALLENGE (Le random bytes); other instructions get 6D00. Powering it up (atr) clears the
 * selection.
 */
package com.lorrivia.service;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartCard {
    private final byte[] atr;
    private final Map<String, byte[]> apps = new HashMap<>();
    private final Map<String, List<byte[]>> records = new HashMap<>();
    private byte[] selected;
    private byte[] selectedAid;

    public SmartCard(byte[] atr) {
        this.atr = atr.clone();
    }

    /** Adds an application with the data its READ BINARY gives. */
    public SmartCard app(byte[] aid, byte[] data) {
        apps.put(Arrays.toString(aid), data.clone());
        return this;
    }

    /** Adds the next record of an application's short file (record numbers from 1), as READ RECORD gives it. */
    public SmartCard record(byte[] aid, int sfi, byte[] data) {
        records.computeIfAbsent(Arrays.toString(aid) + sfi, k -> new ArrayList<>()).add(data.clone());
        return this;
    }

    synchronized byte[] atr() {
        selected = null;
        selectedAid = null;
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
                selectedAid = aid;
                Map<String, byte[]> objects = objects(data);
                ByteArrayOutputStream fci = new ByteArrayOutputStream();
                EmvService.write(fci, "84", aid);
                if (objects.containsKey("9F4D") || objects.containsKey("DF4D")) {
                    ByteArrayOutputStream entries = new ByteArrayOutputStream();
                    for (String tag : new String[]{"9F4D", "DF4D"}) {
                        if (objects.containsKey(tag)) {
                            EmvService.write(entries, tag, objects.get(tag));
                        }
                    }
                    ByteArrayOutputStream proprietary = new ByteArrayOutputStream();
                    EmvService.write(proprietary, "BF0C", entries.toByteArray());
                    EmvService.write(fci, "A5", proprietary.toByteArray());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                EmvService.write(out, "6F", fci.toByteArray());
                return sw(out.toByteArray(), 0x9000);
            }
            case 0xCA: {
                String tag = (cmd[2] == 0 ? "" : String.format("%02X", cmd[2])) + String.format("%02X", cmd[3]);
                byte[] value = selected == null ? null : objects(selected).get(tag);
                if (value == null) {
                    return sw(null, 0x6A88);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                EmvService.write(out, tag, value);
                return sw(out.toByteArray(), 0x9000);
            }
            case 0xB2: {
                if ((cmd[3] & 0x07) != 0x04) {
                    return sw(null, 0x6A86);
                }
                List<byte[]> file = selectedAid == null ? null : records.get(Arrays.toString(selectedAid) + ((cmd[3] & 0xff) >> 3));
                int number = cmd[2] & 0xff;
                if (file == null || number < 1 || number > file.size()) {
                    return sw(null, 0x6A83);
                }
                return sw(file.get(number - 1), 0x9000);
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

    /** The application's data objects; none where its data is not BER-TLV. */
    private static Map<String, byte[]> objects(byte[] data) {
        try {
            return EmvService.parse(data);
        } catch (RuntimeException e) {
            return new HashMap<>();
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

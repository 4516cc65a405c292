/*
 * Stand-in for the platform's contactless card reader service (bName xzf_device_rfcard, device id
 * 8): a plain reader field. tap(...) holds a card in the field (a SmartCard as a type A CPU card, a
 * MifareCard, a Type2Tag or a FelicaCard; tapIdCard a SmartCard as the type B ID card), tapToo adds
 * one more M1 card, remove() empties the field. reset polls as reset2 with way 01 does: bit 0 clear
 * finds idle cards only (REQA), set halted cards too (WUPA); bit 1 clear picks the largest UID, set
 * the smallest; halt puts the card in HALT. The card found is activated and its answer returned:
 * for type A the type byte (0x3B type A, 0x3C M1), ATQA (2 bytes, UID size in bits 7-6 of the
 * first), UID and SAK, then for a CPU card its ATS; for the ID card the PUPI's length and PUPI; with
 * no card, no data. wupaReset polls type A cards with WUPA; getATQA gives the active card's ATQA.
 * APDUs go to an active CPU card, sendApduToIDCard to the active ID card, operaFelica's packets to
 * the FeliCa card in the field and the three Type 2 calls' commands to an active Type2Tag, whose
 * kind getType2 gives. operaM1 takes the M1 frames 01 (auth: key type, block, key, UID), 02 (read
 * block), 03 (write block), 04 (make a value block), 05 (add to a value) and 06 (subtract from a
 * value; also a 16-byte block, the value in its first 4), the last three with a 4-byte value, 07
 * (restore) and 08 (transfer). forceM1Style selects a type A card without RATS (M1 mode: getType
 * 0, no APDUs) until the next reset. readM1Storage / writeM1Storage read and write the reader's
 * own storage, one byte at each address. stateWithECP / resetWithECP poll as reset2 (a card
 * ignores the ECP frame). setLed takes one byte, the LED mode (00/80 off, 01/81 on, 02/82 on while
 * a card is in the field), seen in state bit 1 beside the card bit 0; or five bytes, an LED's
 * number, its on time and its off time in ms (two bytes each, high byte first), which led(number)
 * gives back: on 0 is dark, off 0 steady light. pwmBeep keeps up to 50 on/off pairs, each two bytes
 * holding the ms as decimal digits (01 00: 100 ms), which beep() gives back. setFelicaParamaters
 * and paramsSettings check their options and keep nothing. Failures come back as RFCardException
 * codes; getVASData answers "not supported". Calls reach it through the Proxy and Parcels, as
 * across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.RFCardException;
import com.lorrivia.dev.rfcard.IRFCard;

import android.os.IInterface;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RFCardService extends IRFCard.Stub {
    public static final short M1_FAILED = 0x83;
    private static final int NOT_SUPPORTED = DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    /** The cards in the field, each with its UID (the PUPI of the type B ID card, the IDm of a FeliCa card). */
    private final Map<Object, byte[]> field = new LinkedHashMap<>();
    private final Set<Object> halted = Collections.newSetFromMap(new IdentityHashMap<>());
    private Object idCard;
    private Object card;
    private byte[] uid;
    private boolean active;
    private boolean m1Style;
    private final byte[] m1Storage = new byte[256];
    private int[] beep;
    private int led;
    private final Map<Integer, int[]> leds = new HashMap<>();

    public synchronized void tap(byte[] uid, SmartCard card) {
        remove();
        field.put(card, uid.clone());
    }

    public synchronized void tap(MifareCard card) {
        remove();
        tapToo(card);
    }

    /** Brings one more M1 card into the field, beside those already there. */
    public synchronized void tapToo(MifareCard card) {
        field.put(card, card.uid);
    }

    public synchronized void tap(Type2Tag tag) {
        remove();
        field.put(tag, tag.uid);
    }

    public synchronized void tap(FelicaCard card) {
        remove();
        field.put(card, card.idm);
    }

    /** Puts the type B ID card, answering APDUs, in the field. */
    public synchronized void tapIdCard(byte[] pupi, SmartCard card) {
        remove();
        field.put(card, pupi.clone());
        idCard = card;
    }

    public synchronized void remove() {
        field.clear();
        halted.clear();
        idCard = null;
        card = null;
        uid = null;
        active = false;
        m1Style = false;
    }

    /** The on and off times in ms of the last pwmBeep pattern, in turn, or null before any. */
    public synchronized int[] beep() {
        return beep == null ? null : beep.clone();
    }

    /**
     * The on and off times of a pwmBeep pattern: up to 50 pairs of two-byte times, each written as
     * the decimal digits of the ms (01 00 is 100 ms); null if malformed.
     */
    static int[] beepPattern(byte[] value) {
        if (value == null || value.length == 0 || value.length % 4 != 0 || value.length > 200) {
            return null;
        }
        int[] times = new int[value.length / 2];
        for (int i = 0; i < times.length; i++) {
            String digits = String.format("%02X%02X", value[2 * i], value[2 * i + 1]);
            if (!digits.matches("[0-9]{4}")) {
                return null;
            }
            times[i] = Integer.parseInt(digits);
        }
        return times;
    }

    private static int code(short errorId) {
        return -((errorId << 8) | 8);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    private static boolean typeA(Object card) {
        return card instanceof MifareCard || card instanceof Type2Tag || card instanceof SmartCard;
    }

    /**
     * Polls the field as the way bits say: bit 0 clear, idle cards only (REQA), set, halted cards
     * too (WUPA); bit 1 clear, the largest UID first, set, the smallest. Returns the card found.
     */
    private Object poll(int way, boolean onlyTypeA) {
        Object found = null;
        for (Map.Entry<Object, byte[]> entry : field.entrySet()) {
            Object each = entry.getKey();
            if ((way & 1) == 0 && halted.contains(each) || each instanceof FelicaCard
                    || (onlyTypeA && (each == idCard || !typeA(each)))) {
                continue;
            }
            int order = found == null ? 0 : Arrays.compareUnsigned(entry.getValue(), field.get(found));
            if (found == null || ((way & 2) != 0 ? order < 0 : order > 0)) {
                found = each;
            }
        }
        return found;
    }

    private static byte[] atqa(Object card, byte[] uid) {
        return new byte[]{(byte) (uid.length == 10 ? 0x84 : card instanceof Type2Tag || uid.length != 4 ? 0x44 : 0x04), 0x00};
    }

    /** Activates the card polled; its answer, or no data if none answered. */
    private BinderRet select(Object found) {
        card = found;
        active = found != null;
        m1Style = false;
        if (found == null) {
            uid = null;
            return new BinderRet(0);
        }
        halted.remove(found);
        uid = field.get(found);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (found == idCard) {
            out.write(uid.length);
            out.write(uid, 0, uid.length);
            ((SmartCard) found).atr();
            return new BinderRet(0, out.toByteArray());
        }
        out.write(found instanceof MifareCard ? 0x3C : 0x3B);
        byte[] atqa = atqa(found, uid);
        out.write(atqa, 0, 2);
        out.write(uid, 0, uid.length);
        out.write(found instanceof MifareCard ? 0x08 : found instanceof Type2Tag ? 0x00 : 0x20);
        if (found instanceof SmartCard) {
            byte[] ats = ((SmartCard) found).atr();
            out.write(ats, 0, ats.length);
        } else if (found instanceof MifareCard) {
            ((MifareCard) found).halt();
        } else {
            ((Type2Tag) found).activate();
        }
        return new BinderRet(0, out.toByteArray());
    }

    @Override
    public synchronized BinderRet reset() {
        return select(poll(1, false));
    }

    @Override
    public synchronized BinderRet reset2(byte way) {
        return select(poll(way, false));
    }

    @Override
    public synchronized int halt() {
        if (card instanceof MifareCard) {
            ((MifareCard) card).halt();
        }
        if (card != null && active) {
            halted.add(card);
        }
        active = false;
        return 0;
    }

    @Override
    public synchronized int state() {
        int state = !field.isEmpty() ? 1 : 0;
        if ((led & 0x7F) == 1 || ((led & 0x7F) == 2 && !field.isEmpty())) {
            state |= 2;
        }
        return state;
    }

    @Override
    public synchronized int presentCheck() {
        return !field.isEmpty() ? 1 : 0;
    }

    @Override
    public synchronized BinderRet sendApdu(byte[] cmd) {
        if (!(card instanceof SmartCard) || card == idCard || !active || m1Style) {
            return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
        }
        return new BinderRet(0, ((SmartCard) card).apdu(cmd));
    }

    @Override
    public synchronized BinderRet operaM1(byte[] cmd) {
        if (!(card instanceof MifareCard) || !active) {
            return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
        }
        MifareCard m1Card = (MifareCard) card;
        if (cmd == null || cmd.length < 2) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        int block = cmd[1] & 0xff;
        switch (cmd[0]) {
            case 0x01: {
                // 01 keyType block key(6) uid(4)
                if (cmd.length != 13 || !Arrays.equals(Arrays.copyOfRange(cmd, 9, 13), Arrays.copyOf(uid, 4))
                        || !m1Card.auth(cmd[1], cmd[2] & 0xff, Arrays.copyOfRange(cmd, 3, 9))) {
                    return new BinderRet(code(M1_FAILED));
                }
                return new BinderRet(0, new byte[0]);
            }
            case 0x02: {
                byte[] data = m1Card.read(block);
                return data == null ? new BinderRet(code(M1_FAILED)) : new BinderRet(0, data);
            }
            case 0x03: {
                if (!m1Card.write(block, Arrays.copyOfRange(cmd, 2, cmd.length))) {
                    return new BinderRet(code(M1_FAILED));
                }
                return new BinderRet(0, new byte[0]);
            }
            case 0x04:
            case 0x05:
            case 0x06: {
                // value: 4 bytes, low byte first (06 also takes a 16-byte block, the value in its first
                // 4); add and subtract go through the transfer buffer
                if (cmd.length != 6 && !(cmd[0] == 0x06 && cmd.length == 18)) {
                    return new BinderRet(code(M1_FAILED));
                }
                int value = (cmd[2] & 0xff) | (cmd[3] & 0xff) << 8 | (cmd[4] & 0xff) << 16 | (cmd[5] & 0xff) << 24;
                if (!(cmd[0] == 0x04 ? m1Card.makeValue(block, value)
                        : m1Card.load(block, cmd[0] == 0x05 ? value : -value) && m1Card.transfer(block))) {
                    return new BinderRet(code(M1_FAILED));
                }
                return new BinderRet(0, new byte[0]);
            }
            case 0x07:
            case 0x08: {
                // restore a value block into the transfer buffer, transfer the buffer to a block
                if (cmd.length != 2 || !(cmd[0] == 0x07 ? m1Card.load(block, 0) : m1Card.transfer(block))) {
                    return new BinderRet(code(M1_FAILED));
                }
                return new BinderRet(0, new byte[0]);
            }
            default:
                return new BinderRet(NOT_SUPPORTED);
        }
    }

    /** The on and off times in ms last set for LED number, or null if it was never set. */
    public synchronized int[] led(int number) {
        int[] times = leds.get(number);
        return times == null ? null : times.clone();
    }

    @Override
    public synchronized int setLed(byte[] value) {
        if (value != null && value.length == 5) {
            leds.put(value[0] & 0xff, new int[]{((value[1] & 0xff) << 8) | (value[2] & 0xff),
                    ((value[3] & 0xff) << 8) | (value[4] & 0xff)});
            return 0;
        }
        if (value == null || value.length != 1) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        led = value[0] & 0xff;
        return 0;
    }

    @Override
    public synchronized int pwmBeep(byte[] value) {
        int[] times = beepPattern(value);
        if (times == null) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        beep = times;
        return 0;
    }

    @Override
    public synchronized int getType() {
        if (!active) {
            return 7;
        }
        if (m1Style || card instanceof MifareCard) {
            return 0;
        }
        return card instanceof Type2Tag ? 1 : card == idCard ? 3 : 2;
    }

    @Override
    public synchronized BinderRet wupaReset() {
        return select(poll(1, true));
    }

    @Override
    public synchronized BinderRet operaFelica(byte[] cmd) {
        for (Object each : field.keySet()) {
            if (each instanceof FelicaCard) {
                byte[] answer = ((FelicaCard) each).command(cmd);
                return answer == null ? new BinderRet(DeviceErrorHandler.ERROR_TIMEOUT) : new BinderRet(0, answer);
            }
        }
        return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
    }

    @Override
    public synchronized BinderRet sendApduToIDCard(byte[] cmd) {
        if (idCard == null || card != idCard || !active) {
            return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
        }
        return new BinderRet(0, ((SmartCard) idCard).apdu(cmd));
    }

    @Override
    public synchronized BinderRet getATQA() {
        if (!active || !typeA(card) || card == idCard) {
            return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
        }
        return new BinderRet(0, atqa(card, uid));
    }

    /** Option 1 takes one byte, on (1) or off (0); option 2 the two-byte protocol list. Nothing reads them back. */
    @Override
    public int setFelicaParamaters(int option, byte[] selections) {
        if (selections == null || !(option == 1 && selections.length == 1 && (selections[0] & 0xfe) == 0
                || option == 2 && selections.length == 2)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        return 0;
    }

    /** Modes 01 to 05, each switched on (1) or off (0). Nothing reads them back. */
    @Override
    public int paramsSettings(byte mode, byte status) {
        if (mode < 1 || mode > 5 || (status & 0xfe) != 0) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        return 0;
    }

    private BinderRet type2(byte[] cmd) {
        if (!(card instanceof Type2Tag) || !active) {
            return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
        }
        return new BinderRet(0, ((Type2Tag) card).transceive(cmd));
    }

    @Override
    public synchronized BinderRet operaMifareUltralightC(byte[] pAPDU) {
        return type2(pAPDU);
    }

    @Override
    public synchronized BinderRet operaMifareUltralightEV1(byte[] pAPDU) {
        return type2(pAPDU);
    }

    @Override
    public synchronized BinderRet operaMifareNTAG2xx(byte[] pAPDU) {
        return type2(pAPDU);
    }

    @Override
    public synchronized int getType2() {
        if (!(card instanceof Type2Tag) || !active) {
            return code(RFCardException.FAILED_NOT_CONNECTED);
        }
        return ((Type2Tag) card).kind;
    }

    /** Anticollision and select (93 20, 93 70) of a type A card, without RATS: the card stays in M1 mode. */
    @Override
    public synchronized int forceM1Style() {
        Object found = poll(1, true);
        if (found == null) {
            return code(RFCardException.FAILED_NOT_CONNECTED);
        }
        select(found);
        m1Style = true;
        return 0;
    }

    /** The reader's own M1 storage: one byte at each address. */
    @Override
    public synchronized BinderRet readM1Storage(byte bBlock) {
        return new BinderRet(0, new byte[]{m1Storage[bBlock & 0xff]});
    }

    @Override
    public synchronized int writeM1Storage(byte bBlock, byte bOffset) {
        m1Storage[bBlock & 0xff] = bOffset;
        return 0;
    }

    /**
     * Polls as reset2 does, the ECP frame (halt, authentication and VAS styles) sent ahead for a
     * phone; a card ignores it. 1 if a card answered, else 0.
     */
    @Override
    public synchronized int stateWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) {
        return poll(way, false) != null ? 1 : 0;
    }

    @Override
    public synchronized BinderRet resetWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) {
        return select(poll(way, false));
    }

    @Override
    public BinderRet getVASData(int vasStyle, int signFlags, int count, byte[] tx, byte[] appidGbk) {
        return new BinderRet(NOT_SUPPORTED);
    }
}

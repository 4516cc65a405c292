/*
 * Stand-in for the platform's contactless card reader service (bName xzf_device_rfcard, device id
 * 8): a plain reader field. tap(...) holds a card in the field (a SmartCard as a type A CPU card,
 * or a MifareCard) and remove() takes it away. reset activates the card and returns its type byte
 * (0x3B type A, 0x3C M1), ATQA (2 bytes, UID size in bits 7-6 of the first), UID and SAK, then for
 * a CPU card its ATS; with no card it returns no data. APDUs go to an active CPU card; operaM1 takes the M1 frames 01 (auth:
 * key type, block, key, UID), 02 (read block), 03 (write block), 04 (make a value block), 05 (add to
 * a value) and 06 (subtract from a value), the last three with a 4-byte value. setLed takes one byte, the
 * LED mode (00/80 off, 01/81 on, 02/82 on while a card is in the field), seen in state bit 1 beside
 * the card bit 0; or five bytes, an LED's number, its on time and its off time in ms (two bytes
 * each, high byte first), which led(number) gives back: on 0 is dark, off 0 steady light. pwmBeep takes up to 50 on/off pairs of two bytes each. Failures come back as
 * RFCardException codes; functions this reader lacks answer "not supported". Calls reach it
 * through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.RFCardException;
import com.lorrivia.dev.rfcard.IRFCard;

import android.os.IInterface;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RFCardService extends IRFCard.Stub {
    public static final short M1_FAILED = 0x83;
    private static final int NOT_SUPPORTED = DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    private byte[] uid;
    private SmartCard cpuCard;
    private MifareCard m1Card;
    private boolean active;
    private int led;
    private final Map<Integer, int[]> leds = new HashMap<>();

    public synchronized void tap(byte[] uid, SmartCard card) {
        this.uid = uid.clone();
        cpuCard = card;
        m1Card = null;
        active = false;
    }

    public synchronized void tap(MifareCard card) {
        uid = card.uid;
        cpuCard = null;
        m1Card = card;
        active = false;
    }

    public synchronized void remove() {
        uid = null;
        cpuCard = null;
        m1Card = null;
        active = false;
    }

    private static int code(short errorId) {
        return -((errorId << 8) | 8);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized BinderRet reset() {
        if (uid == null) {
            active = false;
            return new BinderRet(0);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(m1Card != null ? 0x3C : 0x3B);
        out.write(uid.length == 4 ? 0x04 : 0x44);
        out.write(0x00);
        out.write(uid, 0, uid.length);
        out.write(m1Card != null ? 0x08 : 0x20);
        if (cpuCard != null) {
            byte[] ats = cpuCard.atr();
            out.write(ats, 0, ats.length);
        } else {
            m1Card.halt();
        }
        active = true;
        return new BinderRet(0, out.toByteArray());
    }

    @Override
    public BinderRet reset2(byte way) {
        return reset();
    }

    @Override
    public synchronized int halt() {
        if (m1Card != null) {
            m1Card.halt();
        }
        active = false;
        return 0;
    }

    @Override
    public synchronized int state() {
        int state = uid != null ? 1 : 0;
        if ((led & 0x7F) == 1 || ((led & 0x7F) == 2 && uid != null)) {
            state |= 2;
        }
        return state;
    }

    @Override
    public synchronized int presentCheck() {
        return uid != null ? 1 : 0;
    }

    @Override
    public synchronized BinderRet sendApdu(byte[] cmd) {
        if (cpuCard == null || !active) {
            return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
        }
        return new BinderRet(0, cpuCard.apdu(cmd));
    }

    @Override
    public synchronized BinderRet operaM1(byte[] cmd) {
        if (m1Card == null || !active) {
            return new BinderRet(code(RFCardException.FAILED_NOT_CONNECTED));
        }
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
                // value: 4 bytes, low byte first; add and subtract go through the transfer buffer
                if (cmd.length != 6) {
                    return new BinderRet(code(M1_FAILED));
                }
                int value = (cmd[2] & 0xff) | (cmd[3] & 0xff) << 8 | (cmd[4] & 0xff) << 16 | (cmd[5] & 0xff) << 24;
                if (!(cmd[0] == 0x04 ? m1Card.makeValue(block, value)
                        : m1Card.load(block, cmd[0] == 0x05 ? value : -value) && m1Card.transfer(block))) {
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
    public int pwmBeep(byte[] value) {
        if (value == null || value.length == 0 || value.length % 4 != 0 || value.length > 200) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        return 0;
    }

    @Override
    public synchronized int getType() {
        if (!active) {
            return 7;
        }
        return m1Card != null ? 0 : 2;
    }

    @Override
    public BinderRet wupaReset() {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet operaFelica(byte[] cmd) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet sendApduToIDCard(byte[] cmd) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet getATQA() {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int setFelicaParamaters(int option, byte[] selections) {
        return NOT_SUPPORTED;
    }

    @Override
    public int paramsSettings(byte mode, byte status) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet operaMifareUltralightC(byte[] pAPDU) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet operaMifareUltralightEV1(byte[] pAPDU) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet operaMifareNTAG2xx(byte[] pAPDU) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int getType2() {
        return NOT_SUPPORTED;
    }

    @Override
    public int forceM1Style() {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet readM1Storage(byte bBlock) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public int writeM1Storage(byte bBlock, byte bOffset) {
        return NOT_SUPPORTED;
    }

    @Override
    public int stateWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) {
        return NOT_SUPPORTED;
    }

    @Override
    public BinderRet resetWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) {
        return new BinderRet(NOT_SUPPORTED);
    }

    @Override
    public BinderRet getVASData(int vasStyle, int signFlags, int count, byte[] tx, byte[] appidGbk) {
        return new BinderRet(NOT_SUPPORTED);
    }
}

/*
 * Stand-in for the platform's external contactless reader service (bName xzf_device_ex_rfcard,
 * device id 133), the reader on the external PIN pad: a field holding the card tapped, a
 * SmartCard as a CPU card or a MifareCard, until remove(). reset activates the card and returns
 * the CPU card's ATS or the M1 card's UID; APDUs go to an active CPU card; auth, readBlock,
 * writeBlock, makeValue, addValue, reduceValue (a 4-byte value, low byte first, through the card's
 * transfer buffer) and haltM1 work on an M1 card; state is 1 with a card in the field. The LED
 * state, screen and beeper are accepted. Failures answer the reader's
 * status words (6200 no card, 6FF0 card failure) packed for device 133.
 * Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.rfcard.IExternalRFCard;

import android.os.IInterface;

public class ExternalRFCardService extends IExternalRFCard.Stub {
    public static final short NO_CARD = 0x6200;
    public static final short CARD_FAILURE = 0x6FF0;
    private SmartCard cpuCard;
    private MifareCard m1Card;
    private boolean active;

    public synchronized void tap(SmartCard card) {
        cpuCard = card;
        m1Card = null;
        active = false;
    }

    public synchronized void tap(MifareCard card) {
        cpuCard = null;
        m1Card = card;
        active = false;
    }

    public synchronized void remove() {
        cpuCard = null;
        m1Card = null;
        active = false;
    }

    private static int code(short errorId) {
        return -(((errorId & 0xffff) << 8) | 133);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized BinderRet reset() {
        if (cpuCard == null && m1Card == null) {
            return new BinderRet(code(NO_CARD));
        }
        active = true;
        if (m1Card != null) {
            m1Card.halt();
            return new BinderRet(0, m1Card.uid.clone());
        }
        return new BinderRet(0, cpuCard.atr());
    }

    @Override
    public synchronized int state() {
        return cpuCard != null || m1Card != null ? 1 : 0;
    }

    @Override
    public synchronized int halt() {
        active = false;
        return 0;
    }

    @Override
    public synchronized BinderRet sendApdu(byte[] apdu) {
        if (cpuCard == null || !active) {
            return new BinderRet(code(NO_CARD));
        }
        return new BinderRet(0, cpuCard.apdu(apdu));
    }

    @Override
    public int setLed(int state, int inary, int blinkCount, int period) {
        return 0;
    }

    @Override
    public int cleanScreen(byte[] data) {
        return 0;
    }

    @Override
    public int beep(int tune, int duration, int repeat) {
        return 0;
    }

    @Override
    public synchronized int auth(int type, byte block, byte[] psw) {
        if (m1Card == null || !active) {
            return code(NO_CARD);
        }
        return m1Card.auth(type, block & 0xff, psw) ? 0 : code(CARD_FAILURE);
    }

    @Override
    public synchronized BinderRet readBlock(byte block) {
        if (m1Card == null || !active) {
            return new BinderRet(code(NO_CARD));
        }
        byte[] data = m1Card.read(block & 0xff);
        return data == null ? new BinderRet(code(CARD_FAILURE)) : new BinderRet(0, data);
    }

    @Override
    public synchronized int writeBlock(byte block, byte[] data) {
        if (m1Card == null || !active) {
            return code(NO_CARD);
        }
        return m1Card.write(block & 0xff, data) ? 0 : code(CARD_FAILURE);
    }

    @Override
    public synchronized int makeValue(byte block, byte[] value) {
        return value(0, block, value);
    }

    @Override
    public synchronized int addValue(byte block, byte[] value) {
        return value(1, block, value);
    }

    @Override
    public synchronized int reduceValue(byte block, byte[] value) {
        return value(-1, block, value);
    }

    /** Makes a value block (sign 0), or adds / subtracts through the transfer buffer; value low byte first. */
    private int value(int sign, byte block, byte[] value) {
        if (m1Card == null || !active) {
            return code(NO_CARD);
        }
        if (value == null || value.length != 4) {
            return code(CARD_FAILURE);
        }
        int v = (value[0] & 0xff) | (value[1] & 0xff) << 8 | (value[2] & 0xff) << 16 | (value[3] & 0xff) << 24;
        int b = block & 0xff;
        boolean done = sign == 0 ? m1Card.makeValue(b, v) : m1Card.load(b, sign * v) && m1Card.transfer(b);
        return done ? 0 : code(CARD_FAILURE);
    }

    @Override
    public synchronized int haltM1() {
        if (m1Card != null) {
            m1Card.halt();
        }
        return 0;
    }
}

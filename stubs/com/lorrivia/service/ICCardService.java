/*
 * Stand-in for the platform's contact IC card reader service (bName xzf_device_iccard, device id
 * 3, and xzf_device_iccard_vertical, device id 13): a plain card slot. insert(card) puts a
 * SmartCard into it and remove() takes it out; reset powers the card and returns its ATR, APDUs
 * go to the powered card, halt powers it off. state is 1 with a card in the slot, 0 without.
 * Without a card, or to an unpowered card, calls fail with an ICCardException code. Card info,
 * volume and signal rate settings are acknowledged (nothing reads them back). readSheBaoCard
 * answers "not supported": nothing says what the reader answers for its command words. Calls
 * reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.iccard.IICCard;

import android.os.IInterface;

public class ICCardService extends IICCard.Stub {
    public static final short CARD_ABSENT = 0x81;
    public static final short CARD_NOT_POWERED = 0x82;
    private final int deviceId;
    private SmartCard card;
    private boolean powered;

    public ICCardService(int deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void insert(SmartCard card) {
        this.card = card;
        powered = false;
    }

    public synchronized void remove() {
        card = null;
        powered = false;
    }

    private int code(short errorId) {
        return -((errorId << 8) | deviceId);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int state() {
        return card == null ? 0 : 1;
    }

    @Override
    public synchronized BinderRet reset() {
        if (card == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        powered = true;
        return new BinderRet(0, card.atr());
    }

    @Override
    public synchronized BinderRet sendApdu(byte[] apdu) {
        if (card == null) {
            return new BinderRet(code(CARD_ABSENT));
        }
        if (!powered) {
            return new BinderRet(code(CARD_NOT_POWERED));
        }
        return new BinderRet(0, card.apdu(apdu));
    }

    @Override
    public BinderRet sendApdu2(byte[] apdu) {
        return sendApdu(apdu);
    }

    @Override
    public synchronized int halt() {
        if (card == null) {
            return code(CARD_ABSENT);
        }
        powered = false;
        return 0;
    }

    @Override
    public BinderRet readSheBaoCard(byte cmdWord, byte arg0) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public int setInfo(byte[] info) {
        return info == null || info.length == 0 ? DeviceErrorHandler.ERROR_ARGS : 0;
    }

    @Override
    public int setSignalRate(byte rate) {
        return 0;
    }

    @Override
    public int setVol(byte grade) {
        return 0;
    }
}

/*
 * Stand-in for the platform's PSAM card service of one slot (bNames xzf_device_psamcard1..7,
 * device ids 4, 5, 6, 45, 46, 47, 48): a plain card slot. insert(card) puts a SmartCard into it;
 * reset powers the card and returns its ATR, APDUs go to the powered card, close powers it off.
 * ETU and clock settings are accepted (nothing reads them back); getCoverVersion answers "not
 * supported": nothing says what cover it names or what its version looks like. Without a card, or to an unpowered card, calls fail with a
 * PSAMCardException code. Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.psamcard.IPSAMCard;

import android.os.IInterface;

public class PSAMCardService extends IPSAMCard.Stub {
    public static final short CARD_ABSENT = 0x81;
    public static final short CARD_NOT_POWERED = 0x82;
    private final int deviceId;
    private SmartCard card;
    private boolean powered;

    public PSAMCardService(int deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void insert(SmartCard card) {
        this.card = card;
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
    public int setETU(byte etu) {
        return 0;
    }

    @Override
    public int setCLK(byte clk) {
        return 0;
    }

    @Override
    public int open() {
        return 0;
    }

    @Override
    public synchronized int close() {
        powered = false;
        return 0;
    }

    @Override
    public BinderRet getCoverVersion() {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }
}

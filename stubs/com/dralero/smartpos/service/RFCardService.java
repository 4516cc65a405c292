/*
 * Stand-in for the smart POS contactless card reader (AidlRFCard, device 8199 of the device
 * service). insert(atqb) puts a type B card in the field and remove() takes it out. reset()
 * answers with the card's ATQB, or null with no card. The card answers GET CHALLENGE
 * (00 84 00 00 Le) with Le random bytes and 90 00, a command shorter than 4 bytes with 67 00 and
 * any other command with 6D 00. The reader keeps the commands it passed to the card.
 */
package com.dralero.smartpos.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.smartpos.aidl.rfcard.AidlRFCard;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RFCardService extends AidlRFCard.Stub {
    private volatile byte[] atqb;
    private volatile boolean opened;
    private final List<byte[]> commands = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public void insert(byte[] atqb) {
        this.atqb = atqb.clone();
    }

    public void remove() {
        atqb = null;
    }

    public List<byte[]> commands() {
        return commands;
    }

    /** Null: calls go through the Proxy and Parcels as across processes. */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public boolean open() {
        opened = true;
        return true;
    }

    @Override
    public boolean close() {
        opened = false;
        return true;
    }

    @Override
    public int halt() {
        return opened && atqb != null ? 0 : -1;
    }

    @Override
    public int status() {
        return opened && atqb != null ? 1 : 0;
    }

    @Override
    public int readCardType() {
        return opened && atqb != null ? 'B' : -1;
    }

    @Override
    public byte[] reset() {
        return opened && atqb != null ? atqb.clone() : null;
    }

    @Override
    public byte[] operaIDCard(byte[] apdu) throws RemoteException {
        if (!opened || atqb == null || apdu == null) {
            return null;
        }
        commands.add(apdu.clone());
        if (apdu.length < 4) {
            return new byte[]{0x67, 0x00};
        }
        if (apdu[0] == 0x00 && apdu[1] == (byte) 0x84 && apdu.length == 5) {
            int le = apdu[4] & 0xff;
            byte[] r = new byte[le + 2];
            random.nextBytes(r);
            r[le] = (byte) 0x90;
            r[le + 1] = 0x00;
            return r;
        }
        return new byte[]{0x6D, 0x00};
    }

    @Override
    public byte[] send(byte[] apdu) throws RemoteException {
        return operaIDCard(apdu);
    }

    @Override
    public void pwmbeep(byte[] param) {
    }

    @Override
    public void setLed(byte led, int onTime, int offTime) {
    }
}

/*
 * Stand-in for the platform's ID card reader service (bName xzf_device_idcard_service): a plain
 * reader. putCard(raw) places a card whose chip answers with raw (2-byte text length, 2-byte photo
 * length, the UCS-2 text block, the photo); takeCard() removes it. A search answers the record
 * read from the card on the reader, or none while the reader is empty. Calls reach it through the
 * Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.idcard.IDCardInfo;
import com.lorrivia.dev.idcard.IIDCard;

import android.os.IInterface;

public class IDCardService extends IIDCard.Stub {
    private volatile byte[] card;

    public void putCard(byte[] raw) {
        card = raw.clone();
    }

    public void takeCard() {
        card = null;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int reset() {
        return 0;
    }

    @Override
    public BinderRet searchIDCard() {
        byte[] raw = card;
        if (raw == null) {
            return new BinderRet(0);
        }
        IDCardInfo info = new IDCardInfo();
        info.parseBaseInfo(raw);
        return new BinderRet(0, null, info);
    }
}

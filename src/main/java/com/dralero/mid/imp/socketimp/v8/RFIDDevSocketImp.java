/*
 * Reads and drives contactless cards through one of two device paths, chosen once per process by
 * isLegacySupport and cached in a static field. On the legacy path, RFLegacyManager handles each
 * call itself. On the listener path, RFCardManager's host listener records the detected card in
 * nfcCard and mState. There, open must run first, and reset, send, halt, readCardType, getATQA and
 * pwmbeep refuse unless nfcCard is set and mState is non-zero. If connecting or exchanging data
 * fails, open runs again to re-register the listener before the error is rethrown.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.TagTechnology;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.rfcard.RFCardManager;
import com.lorrivia.dev.rfcard.RFLegacyManager;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.RFIDDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

/**
 * 射频类的socket实现类
 */
class RFIDDevSocketImp implements RFIDDevInf {
    /**
     * Card type written by the listener: 0 when no card is present, otherwise 1, 2, 144 or 16 as
     * set in onCardDetected. readCardType returns it as is.
     */
    public int mState = 0;
    /**
     * Technology object for the detected card (NfcA, NfcB, NfcF or MifareClassic); set to null
     * when the card is lost.
     */
    public TagTechnology nfcCard;
    public RFCardManager rfCardManager;


    public RFLegacyManager rfLegacyManager;

    /**
     * Stays -1 until probed, then becomes 1 for the legacy path or 0 for the listener path.
     * Because the field is static, the first instance's probe decides the path for every later
     * instance in the process.
     */
    private static int supportLegacy = -1;

    public RFIDDevSocketImp(Context context) throws Exception {
        rfCardManager = RFCardManager.getManager(context);

        rfLegacyManager = RFLegacyManager.getManager(context);
        // Runs the probe at construction, so the first instance issues a legacy reset call.
        this.isLegacySupport();
    }

    @Override
    public void open() throws Exception {
        if (!isLegacySupport()) {
            try {
                // The state is cleared before registering, so the card checks refuse until the
                // listener reports a card.
                mState = 0;
                rfCardManager.registCardHostListener(new myRFCardHostListener());
            } catch (DeviceBaseException e) {
                e.printStackTrace();
                throw new DraleroApiException.IndicationException();
            }
        }
    }

    @Override
    public byte[] reset() throws Exception {
        if (!isLegacySupport()) {

            if (nfcCard == null || (mState == 0)) {
                throw new Exception("RF Card should be opened first|RF Card must be exit");
            }

            try {
                // A tag that is already connected gets reconnect instead of connect.
                if (nfcCard.isConnected()) {
                    nfcCard.reconnect();
                } else {
                    nfcCard.connect();
                }
            } catch (Exception e) {
                // open re-registers the listener and sets mState to 0, then the original error is
                // rethrown. Operations stay refused until the listener reports a card again.
                open();
                throw e;
            }
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

            // For type A the answer is ATQA, then the tag id, then SAK. write(int) keeps one byte
            // of the SAK, so a 2-byte ATQA and a 4-byte id give 7 bytes.
            if (nfcCard instanceof NfcA) {// 如果是typea
                NfcA nfcA = (NfcA) nfcCard;
                byteStream.write(nfcA.getAtqa());
                byteStream.write(nfcA.getTag().getId());
                byteStream.write(nfcA.getSak());
            } else if (nfcCard instanceof NfcB) {// 如果是typeb
                NfcB nfcB = (NfcB) nfcCard;
                // Type B and Mifare reset data come from the tag's technology extras under the
                // keys b_reset and m1_reset.
                byteStream.write(nfcB.getTag().getTechExtras(2)
                        .getByteArray("b_reset"));
            } else if (nfcCard instanceof NfcF) {// 如果是typef
                NfcF nfcF = (NfcF) nfcCard;
                // For type F only the manufacturer bytes are returned.
                byteStream.write(nfcF.getManufacturer());
            } else if (nfcCard instanceof MifareClassic) {// 如果是M1卡
                MifareClassic mifareClassic = (MifareClassic) nfcCard;
                byteStream.write(mifareClassic.getTag().getTechExtras(0x08)
                        .getByteArray("m1_reset"));
            }

            return byteStream.toByteArray();
        } else {
            return rfLegacyManager.reset();
        }
    }

    @Override
    public byte[] send(byte[] dataIn) throws Exception {
        byte[] response = null;
        // The legacy path passes the data straight to the manager's apdu call, with no card check.
        if (!isLegacySupport()) {
            if (nfcCard == null || (mState == 0)) {
                throw new Exception("RF Card should be opened first|RF Card must be exit");
            }
            try {
                if (nfcCard instanceof NfcA) {
                    response = ((NfcA) nfcCard).transceive(dataIn);
                } else if (nfcCard instanceof NfcB) {
                    response = ((NfcB) nfcCard).transceive(dataIn);
                } else if (nfcCard instanceof NfcF) {
                    response = ((NfcF) nfcCard).transceive(dataIn);
                } else if (nfcCard instanceof MifareClassic) {
                    response = ((MifareClassic) nfcCard).transceive(dataIn);
                }
            } catch (Exception e) {
                e.printStackTrace();
                open();
                throw e;
            }
        } else {
            response = rfLegacyManager.apdu(dataIn);
        }
        return response;
    }

    @Override
    public void close() throws Exception {
        if (!isLegacySupport()) {
            // nfcCard is left as it is; clearing mState alone is enough to make the card checks
            // fail.
            rfCardManager.unRegistCardHostListener();
            mState = 0;
        }
    }

    @Override
    public byte[] halt() throws Exception {

        // Every failure in this block, including the card check, is reported as a plain
        // IndicationException. A successful halt returns null.
        try {
            if (!isLegacySupport()) {
                if (nfcCard == null || (mState == 0)) {
                    throw new Exception("RF Card should be opened first|RF Card must be exit");
                }
                nfcCard.close();
            } else {
                rfLegacyManager.halt();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException();
        }
        return null;
    }

    @Override
    public byte status() throws Exception {
        if (!isLegacySupport()) {
            // The listener path reports presence only: 0 for no card, 1 for any card type.
            return (byte) (mState == 0 ? 0 : 1);
        } else {
            return (byte) rfLegacyManager.state();
        }
    }

    @Override
    public void setLed(byte color, short flashSpan, short quietSpan) throws Exception {
        // The payload is the color byte followed by both spans as converted by
        // M3HexUtil.shortToBytes, and both paths receive the same bytes.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byteStream.write(color);
        byteStream.write(M3HexUtil.shortToBytes(flashSpan));
        byteStream.write(M3HexUtil.shortToBytes(quietSpan));

        if (!isLegacySupport()) {
            rfCardManager.setLed(byteStream.toByteArray());
        } else {
            rfLegacyManager.setLed(byteStream.toByteArray());
        }
        byteStream.close();
    }

    @Override
    public void setLedNew(int color, int mode, int flashSpan, int quietSpan) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void pwmbeep(byte[] args) throws Exception {
        try {
            if (!isLegacySupport()) {
                // A failed card check throws a plain Exception that passes through uncaught. Only
                // a DeviceBaseException becomes IndicationException, with category 8.
                if (nfcCard == null || (mState == 0)) {
                    throw new Exception("RF Card should be opened first|RF Card must be exit");
                }
                rfCardManager.pwmBeep(args);
            } else {
                rfLegacyManager.pwmBeep(args);
            }

        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException(8, e.getErrorId());
        }

    }

    @Override
    public int readCardType() throws Exception {
        if (!isLegacySupport()) {
            if (nfcCard == null || (mState == 0)) {
                throw new Exception("RF Card should be opened first|RF Card must be exit");
            }
            return mState;
        } else {
            return rfLegacyManager.getType();
        }
    }

    @Override
    public byte[] getATQA() throws Exception {
        try {
            if (!isLegacySupport()) {
                if (nfcCard == null || (mState == 0)) {
                    throw new Exception("RF Card should be opened first|RF Card must be exit");
                }
                if (nfcCard instanceof NfcA) {
                    NfcA nfcA = (NfcA) nfcCard;
                    return nfcA.getAtqa();

                }
                // A card of any type other than type A yields null instead of an error.
                return null;
            } else {
                return rfLegacyManager.getATQA();
            }
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException(8, e.getErrorId());
        }
    }

    @Override
    public byte[] sendAsync(byte[] DataIn) throws Exception {
        // Runs the synchronous send on the calling thread.
        return send(DataIn);
    }

    @Override
    public byte[] operaIDCard(byte[] args) throws Exception {
        if (!isLegacySupport()) {
            // The listener path returns null here instead of throwing.
            return null;
        } else {
            return rfLegacyManager.operaIDCard(args);
        }
    }

    @Override
    public void forceM1Style() throws Exception {
        // forceM1Style and presentCheck work only on the legacy path and throw on the other one.
        if (!isLegacySupport()) {
            throw new Exception("The interface is nonsupport");
        }
        boolean flag = rfLegacyManager.forceM1Style();
        // A false result from the manager is reported as IndicationException.
        if (!flag) {
            throw new DraleroApiException.IndicationException();
        }

    }

    @Override
    public int presentCheck() throws Exception {
        if (!isLegacySupport()) {
            throw new Exception("The interface is nonsupport");
        }
        return rfLegacyManager.presentCheck();
    }

    /**
     * Registered by open. Its callbacks write nfcCard and mState, which the operations above read.
     */
    class myRFCardHostListener implements RFCardManager.RFCardHostListener {
        @Override
        public void onCardDetected(int state, Tag tag) {
            // Map the detected card type to the reported state and tag technology
            switch (state) {
                // Detection code 4 is stored as 144 and code 8 as 16, so a code-8 card makes
                // readCardType return 16.
                case 1:
                    mState = 1;
                    nfcCard = NfcA.get(tag);
                    break;
                case 2:
                    mState = 2;
                    nfcCard = NfcB.get(tag);
                    break;
                case 4:
                    mState = 144;
                    nfcCard = NfcF.get(tag);
                    break;
                case 8:
                    mState = 16;
                    nfcCard = MifareClassic.get(tag);
                    break;
                // Any other code leaves the previous card and state unchanged.
                default:
                    break;
            }


        }

        @Override
        public void onCardLost() {

            mState = 0;
            nfcCard = null;
        }
    }

    // A NullPointerException from the legacy manager means the legacy path is unavailable
    protected boolean isLegacySupport() {
        if (supportLegacy == -1) {
            try {
                // The probe is a real reset on the legacy manager, and its result is discarded.
                rfLegacyManager.reset();
                supportLegacy = 1;
            } catch (Exception e) {
                if (e instanceof NullPointerException) {
                    supportLegacy = 0;
                } else {
                    // Any other exception, like a successful reset, selects the legacy path; only
                    // a NullPointerException selects the listener path.
                    supportLegacy = 1;
                }
            }
        }

        return supportLegacy == 1;
    }
}

/*
 * Forwards PSAM card reset, APDU exchange and ETU setting to a PSAMCardManager that is fetched
 * once, for the given device id, in the constructor. Each call first checks that the manager is
 * present and throws IndicationException(0, 6) if it is not. Reset and APDU turn any
 * DeviceBaseException into IndicationException(devid + 3, 16) after printing its stack trace.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.psamcard.PSAMCardManager;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.PSAMDevinf;

class PSAMDevSocketImp implements PSAMDevinf {

    private PSAMCardManager psamCardManager;
    private byte PSAMCardDevid = (byte) 0x00;

    public PSAMDevSocketImp(Context context, byte devid) throws Exception {
        psamCardManager = PSAMCardManager.getManager(context, devid);
        PSAMCardDevid = devid;
    }

    @Override
    public void open() throws Exception {
    }

    @Override
    public void close() throws Exception {
    }

    @Override
    public byte[] cardReset() throws Exception {
        try {
            byte[] resByte = null;
            if (psamCardManager != null) {
                resByte = psamCardManager.reset();
            } else {
                throw new DraleroApiException.IndicationException(0, 6);
            }
            return resByte;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException(PSAMCardDevid + 3, 16);
        }
    }

    @Override
    public byte[] send(byte[] Apdu) throws Exception {
        try {
            if (psamCardManager != null) {
                return psamCardManager.apdu(Apdu);
            } else {
                throw new DraleroApiException.IndicationException(0, 6);
            }
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException(PSAMCardDevid + 3, 16);
        }
    }

    @Override
    public void setETU(byte speed) throws Exception {
        if (psamCardManager != null) {
            psamCardManager.setETU(speed);
        } else {
            throw new DraleroApiException.IndicationException(0, 6);
        }
    }

}

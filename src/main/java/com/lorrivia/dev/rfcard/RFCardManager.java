/*
 * Contactless cards through the NFC host, for terminals without the legacy reader service: the
 * app's RFCardHostListener hears of each card found (state 1 type A, 2 type B, 4 Felica, 8 M1,
 * with its Tag) and lost, through an ICardStateListener registered with the platform's card host
 * service. LED and beeper go to the same service. Status codes pass through DeviceErrorHandler.
 */
package com.lorrivia.dev.rfcard;

import android.content.Context;
import android.nfc.Tag;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.error.RFCardException;

@DeviceName(bName = "xzf_device_rfcard_host", sName = "DeviceRFCardService")
@Permission("android.permission.CLOUDPOS_CONTACTLESS_CARD")
public class RFCardManager extends AbstractDeviceManager {

    private static RFCardManager instance;

    private IRFCardHost cardHost;

    private RFCardManager(Context context) throws DeviceBaseException {
        super(context);
    }

    public static RFCardManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new RFCardManager(context);
        }
        return instance;
    }

    @Override
    protected void onServiceStart(IBinder service) {
        cardHost = IRFCardHost.Stub.asInterface(service);
    }

    public void registCardHostListener(final RFCardHostListener listener) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardHost.registCardStateListener(new ICardStateListener.Stub() {
                @Override
                public void onCardDetected(int nTagType, Tag tag) {
                    listener.onCardDetected(nTagType, tag);
                }

                @Override
                public void onCardLost() {
                    listener.onCardLost();
                }
            }));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RFCardException(RFCardException.REGIST_FAILED);
        }
    }

    public void unRegistCardHostListener() throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardHost.unRegistCardStateListener());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void setLed(byte[] value) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardHost.setLed(value));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void pwmBeep(byte[] value) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardHost.pwmBeep(value));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public interface RFCardHostListener {
        void onCardDetected(int state, Tag tag);

        void onCardLost();
    }
}

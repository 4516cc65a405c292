/*
 * Stand-in for the smart POS device service (AidlDeviceManager): hands out the contactless card
 * reader as device 8199 and nothing for other numbers.
 */
package com.dralero.smartpos.service;

import android.os.IBinder;
import android.os.IInterface;

import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

public class DeviceService extends AidlDeviceManager.Stub {
    public static final int RF_CARD = 8199;
    private final RFCardService rfCard;

    public DeviceService(RFCardService rfCard) {
        this.rfCard = rfCard;
    }

    /** Null: calls go through the Proxy and Parcels as across processes. */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public IBinder getDevice(int deviceType) {
        return deviceType == RF_CARD ? rfCard : null;
    }
}

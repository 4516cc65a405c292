/*
 * Hands out one PSAMCardManager per slot number 1 to 7, cached in static fields, and forwards card
 * operations to an IPSAMCard service. Building a manager creates the matching inner device object;
 * the device classes differ only in their DeviceName annotation. Each device's onServiceStart
 * wraps the delivered binder with Stub.asInterface and stores it in the outer manager's service
 * field. Each operation passes the returned status to DeviceErrorHandler.throwException and then
 * returns data or true; a RemoteException is printed and turned into a null or false result.
 */
package com.lorrivia.dev.psamcard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceNotFoundException;
import com.lorrivia.dev.error.DeviceNotSupportException;

public class PSAMCardManager {

    /**
     * Slot identifiers accepted by getManager; any other value is rejected there.
     */
    public static final int PSAMCARD_1 = 1;
    public static final int PSAMCARD_2 = 2;
    public static final int PSAMCARD_3 = 3;
    public static final int PSAMCARD_4 = 4;
    public static final int PSAMCARD_5 = 5;
    public static final int PSAMCARD_6 = 6;
    public static final int PSAMCARD_7 = 7;

    /**
     * One cached manager per slot, filled on first request and reused from then on.
     */
    private static PSAMCardManager manager1;
    private static PSAMCardManager manager2;
    private static PSAMCardManager manager3;
    private static PSAMCardManager manager4;
    private static PSAMCardManager manager5;
    private static PSAMCardManager manager6;
    private static PSAMCardManager manager7;

    /**
     * Selects the device class for the slot. The device object is not kept in a field; only its
     * onServiceStart callback reaches back to set service. An unknown type throws
     * DeviceNotFoundException.
     */
    private PSAMCardManager(Context context, int type) throws DeviceBaseException {
        if (type == PSAMCARD_2) {
            new PSAMCard2Device(context);
        } else if (type == PSAMCARD_1) {
            new PSAMCard1Device(context);
        } else if (type == PSAMCARD_3) {
            new PSAMCard3Device(context);
        } else if (type == PSAMCARD_4) {
            new PSAMCard4Device(context);
        } else if (type == PSAMCARD_5) {
            new PSAMCard5Device(context);
        } else if (type == PSAMCARD_6) {
            new PSAMCard6Device(context);
        } else if (type == PSAMCARD_7) {
            new PSAMCard7Device(context);
        } else {
            throw new DeviceNotFoundException();
        }
    }

    /**
     * Creates the manager for a slot on first use; two calls with type 3 return the same object,
     * and the context passed on the first call is the one used. If the constructor throws, the
     * field stays null and a later call tries again. Type 8 throws DeviceNotSupportException with
     * the message "PSAM8".
     */
    public static PSAMCardManager getManager(Context context, int type) throws DeviceBaseException {
        if (type == PSAMCARD_1) {
            if (manager1 == null)
                manager1 = new PSAMCardManager(context, type);
            return manager1;
        }
        if (type == PSAMCARD_2) {
            if (manager2 == null)
                manager2 = new PSAMCardManager(context, type);
            return manager2;
        }
        if (type == PSAMCARD_3) {
            if (manager3 == null)
                manager3 = new PSAMCardManager(context, type);
            return manager3;
        }
        if (type == PSAMCARD_4) {
            if (manager4 == null)
                manager4 = new PSAMCardManager(context, type);
            return manager4;
        }
        if (type == PSAMCARD_5) {
            if (manager5 == null)
                manager5 = new PSAMCardManager(context, type);
            return manager5;
        }
        if (type == PSAMCARD_6) {
            if (manager6 == null)
                manager6 = new PSAMCardManager(context, type);
            return manager6;
        }
        if (type == PSAMCARD_7) {
            if (manager7 == null)
                manager7 = new PSAMCardManager(context, type);
            return manager7;
        }
        throw new DeviceNotSupportException("PSAM" + String.valueOf(type));
    }

    public void open() throws DeviceBaseException {
        try {
            // The int status from the service goes to DeviceErrorHandler.throwException, which may
            // raise a DeviceBaseException to the caller.
            if (service == null)
                throw new DeviceNotFoundException();
            DeviceErrorHandler.throwException(service.open());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays null until an inner device's onServiceStart runs; the null-checked methods below
     * return null or false while it is unset.
     */
    private IPSAMCard service;

    public void close() throws DeviceBaseException {
        try {
            if (service != null)
                DeviceErrorHandler.throwException(service.close());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the BinderRet status to the error handler, then returns its data part; returns null
     * when no service is set or the binder call failed.
     */
    public byte[] reset() throws DeviceBaseException {
        try {
            if (service != null) {
                BinderRet ret = service.reset();
                DeviceErrorHandler.throwException(ret.getRet());
                return ret.getData();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the command bytes unchanged and follows the same status-then-data path as reset.
     */
    public byte[] apdu(byte[] apdu) throws DeviceBaseException {
        try {
            if (service != null) {
                BinderRet ret = service.sendApdu(apdu);
                DeviceErrorHandler.throwException(ret.getRet());
                return ret.getData();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True means the service was reached and its status passed the error handler without an
     * exception; false means no service was set or a RemoteException occurred.
     */
    public boolean setETU(byte etu) throws DeviceBaseException {
        try {
            if (service != null) {
                DeviceErrorHandler.throwException(service.setETU(etu));
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same path and return rule as setETU, with the clock byte sent instead.
     */
    public boolean setCLK(byte clk) throws DeviceBaseException {
        try {
            if (service != null) {
                DeviceErrorHandler.throwException(service.setCLK(clk));
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same status-then-data path as reset; null means no service was set or the binder call
     * failed.
     */
    public byte[] getCoverVersion() throws DeviceBaseException {
        try {
            if (service != null) {
                BinderRet ret = service.getCoverVersion();
                DeviceErrorHandler.throwException(ret.getRet());
                return ret.getData();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each slot class carries its own bName and the shared sName; adding a slot needs a new
     * constant, cache field, branches in the constructor and getManager, and a class like this
     * one.
     */
    @DeviceName(
            bName = "xzf_device_psamcard1",
            sName = "DevicePSAMCardService")
    private class PSAMCard1Device extends AbstractDeviceManager {

        public PSAMCard1Device(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder service) {
            // Stores the wrapped binder in the enclosing manager, so every later operation on that
            // manager goes to this service.
            PSAMCardManager.this.service = IPSAMCard.Stub.asInterface(service);
        }
    }

    @DeviceName(
            bName = "xzf_device_psamcard2",
            sName = "DevicePSAMCardService")
    private class PSAMCard2Device extends AbstractDeviceManager {

        public PSAMCard2Device(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder service) {
            PSAMCardManager.this.service = IPSAMCard.Stub.asInterface(service);
        }
    }

    @DeviceName(
            bName = "xzf_device_psamcard3",
            sName = "DevicePSAMCardService")
    private class PSAMCard3Device extends AbstractDeviceManager {

        public PSAMCard3Device(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder service) {
            PSAMCardManager.this.service = IPSAMCard.Stub.asInterface(service);
        }
    }

    @DeviceName(
            bName = "xzf_device_psamcard4",
            sName = "DevicePSAMCardService")
    private class PSAMCard4Device extends AbstractDeviceManager {

        public PSAMCard4Device(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder service) {
            PSAMCardManager.this.service = IPSAMCard.Stub.asInterface(service);
        }
    }

    @DeviceName(
            bName = "xzf_device_psamcard5",
            sName = "DevicePSAMCardService")
    private class PSAMCard5Device extends AbstractDeviceManager {

        public PSAMCard5Device(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder service) {
            PSAMCardManager.this.service = IPSAMCard.Stub.asInterface(service);
        }
    }

    @DeviceName(
            bName = "xzf_device_psamcard6",
            sName = "DevicePSAMCardService")
    private class PSAMCard6Device extends AbstractDeviceManager {

        public PSAMCard6Device(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder service) {
            PSAMCardManager.this.service = IPSAMCard.Stub.asInterface(service);
        }
    }

    @DeviceName(
            bName = "xzf_device_psamcard7",
            sName = "DevicePSAMCardService")
    private class PSAMCard7Device extends AbstractDeviceManager {

        public PSAMCard7Device(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder service) {
            PSAMCardManager.this.service = IPSAMCard.Stub.asInterface(service);
        }
    }
}

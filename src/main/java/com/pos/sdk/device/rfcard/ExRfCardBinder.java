package com.pos.sdk.device.rfcard;

import android.content.Context;
import android.os.RemoteException;

import com.pos.sdk.rfcard.IExRFCard;
import com.lorrivia.dev.rfcard.ExternalRFCardManager;

import java.util.Objects;

/**
 * Binder stub that serves the external RF card interface by handing each call to
 * ExternalRFCardManager; no method lets a manager exception escape, and failures surface only as
 * false, null or a silent no-op.
 */
public class ExRfCardBinder extends IExRFCard.Stub {
    private Context mContext;

    /**
     * Stays null if the constructor's lookup throws; every later call then fails inside its try
     * block and takes the same failure path as a manager error.
     */
    private ExternalRFCardManager externalRFCardManager = null;
    private static ExRfCardBinder sInstance = null;

    public ExRfCardBinder(Context context) {
        // A null context fails here with NullPointerException before any manager lookup is
        // attempted.
        mContext = Objects.requireNonNull(context, "Context can't be null");
        try {
            externalRFCardManager = ExternalRFCardManager.getManager(
                    context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param context
     * @return ExRfCardBinder
     * @description 外置射频卡服务
     */
    public static ExRfCardBinder getInstance(Context context) {
        // Only the first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (sInstance == null) {
            sInstance = new ExRfCardBinder(context);
        }
        return sInstance;
    }

    @Override
    public boolean open() throws RemoteException {
        try {
            externalRFCardManager.open();
            // True means only that the manager's open returned without throwing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void close() throws RemoteException {
        try {
            // Close failures are just printed, so the caller cannot tell whether the reader was
            // closed.
            externalRFCardManager.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the card to HLTA(Halt) state.
     *
     * @throws RemoteException
     */
    @Override
    public void halt() throws RemoteException {
        try {
            // Errors are swallowed here too, so a failed halt looks the same as a successful one.
            externalRFCardManager.halt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset ATR(Answer to Reset)
     *
     * @return ATR information, return null if failed.
     * @throws RemoteException
     */
    @Override
    public byte[] reset() throws RemoteException {
        try {
            return externalRFCardManager.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the manager throws, so null marks a failed reset.
        return null;
    }

    /**
     * Send APDU,return the response contents.
     *
     * @param APDU APDU to be sent
     * @return response
     * @throws RemoteException
     */
    @Override
    public byte[] send(byte[] APDU) throws RemoteException {
        // Starts as null so a thrown apdu call yields null instead of a partial response.
        byte[] data = null;
        try {
            data = externalRFCardManager.apdu(APDU);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Check if the card is ready.
     *
     * @return true: ready, false: invalid.
     * @throws RemoteException
     */
    @Override
    public boolean exists() throws RemoteException {
        try {
            // Only a state value of exactly 1 counts as ready; any other value, or an exception,
            // gives false.
            return externalRFCardManager.state() == 1 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

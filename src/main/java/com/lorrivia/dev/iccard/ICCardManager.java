/*
 * Gives apps a singleton front end to an IC card reader service, with one instance for the normal
 * reader and one for the upright reader. Each instance's private constructor creates an inner
 * AbstractDeviceManager subclass whose onServiceStart stores an IICCard proxy in cardService, and
 * every public operation calls through that field. Each operation passes the service's return code
 * to DeviceErrorHandler.throwException, which may raise a DeviceBaseException, and then returns
 * the data or true. A RemoteException is printed and turned into 0, null or false.
 */
package com.lorrivia.dev.iccard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;

/**
 * @brief IC card device manager
 * <p>The class provides IC card related
 * operation interface.
 * <p>There are two card reader managers, normal and upright,
 * bound through two different device names.
 */
public class ICCardManager {

    /**
     * Created lazily by getNormalManager and reused afterwards; getManager returns the same
     * instance.
     */
    private static ICCardManager normalManager = null;

    /**
     * A separate instance for the upright reader, created lazily by getVerticalManager.
     */
    private static ICCardManager verticalManager = null;

    /**
     * Only the inner managers' onServiceStart writes this field, and every operation reads it, so
     * operations need that callback to have run first.
     */
    private IICCard cardService;

    /**
     * Returns the same object as getNormalManager, so this entry point always selects the normal
     * reader.
     */
    public static ICCardManager getManager(Context context) throws DeviceBaseException {
        return getNormalManager(context);
    }

    /**
     * Get normal IC card reader manager
     * @param context Application's context
     * @return The Manager object. The manager is a singleton,
     * the later called API will return the same object.
     * @throws DeviceBaseException
     */
    public static ICCardManager getNormalManager(Context context) throws DeviceBaseException {
        // A context passed after the first call is ignored, because the existing instance is
        // returned.
        if (normalManager == null) {
            normalManager = new ICCardManager(context ,
                    3);
        }
        return normalManager;
    }

    /**
     * Get upright IC card reader manager
     * @param context Application's context
     * @return The Manager object. The manager is a singleton,
     * the later called API will return the same object.
     * @throws DeviceBaseException
     */
    public static ICCardManager getVerticalManager(Context context) throws DeviceBaseException {
        if (verticalManager == null) {
            // Type 13 picks the upright inner manager; later calls return this instance regardless
            // of the context passed.
            verticalManager = new ICCardManager(context ,
                    13);
        }
        return verticalManager;
    }

    // type 3: normal reader, type 13: upright reader
    private ICCardManager(Context context, int type) throws DeviceBaseException {
        // Only types 3 and 13 create an inner manager, and the created object is not stored; its
        // effect is the cardService assignment made in its onServiceStart.
        if (type == 3) {
            new NormalICManager(context);
        } else if(type == 13) {
            new UpRightICManager(context);
        }
    }

    /**
     * Get the IC card insert state
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     * @return IC state
     */
    public int state() throws DeviceBaseException {
        try {
            // The state value doubles as an error code: throwException checks it, and if that
            // returns, the value is returned unchanged; a RemoteException yields 0.
            int state = cardService.state();
            DeviceErrorHandler.throwException(state);
            return state;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reset IC card
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     * @return Reset data
     */
    public byte[] reset() throws DeviceBaseException {
        try {
            // BinderRet carries a return code and data, and the code is checked before the data is
            // read, so a code that makes throwException throw never returns reset data.
            BinderRet binderRet = cardService.reset();
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Send APDU commands to inserted IC card
     * @param command Command to send to IC card
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     * @return APDU result going back from the IC card
     */
    public byte[] apdu(byte[] command) throws DeviceBaseException {
        try {
            // This uses sendApdu, while sendApduDirectly uses sendApdu2; both unwrap the BinderRet
            // in the same way.
            BinderRet binderRet = cardService.sendApdu(command);
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set IC card information
     * @param info Info to be set
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     * @return true if operate successfully or throw device error
     */
    public boolean set(byte[] info) throws DeviceBaseException {
        try {
            // setInfo returns only a code, so true is returned once throwException has returned
            // normally.
            DeviceErrorHandler.throwException(cardService.setInfo(info));
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @brief Close IC card
     * <p>Closes the IC card session
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     * @return true if operate successfully or throw device error
     */
    public boolean halt() throws DeviceBaseException {
        try {
            // A RemoteException returns false rather than throwing, so false means the service
            // call itself failed.
            DeviceErrorHandler.throwException(cardService.halt());
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Set volume
     * @param grade Grade for volume
     * @return true if operate successfully
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     */
    public boolean setVol(byte grade) throws DeviceBaseException  {
        try {
            // grade is passed to the service as given, with no range check here.
            DeviceErrorHandler.throwException(cardService.setVol(grade));
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Send IC card APDU command directly
     * @param apdu Command to send to IC card
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     * @return APDU result going back from the IC card
     */
    public byte[] sendApduDirectly(byte[] apdu) throws DeviceBaseException {
        try {
            // Handles the BinderRet like apdu; null comes back from this method on a
            // RemoteException.
            BinderRet binderRet =  cardService.sendApdu2(apdu);
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set information signal rate
     * @param rate Signal rate value
     * @throws DeviceBaseException may throw different error code,
     * it depends on the reason that the card reader doesn't support
     * the API: not support or maybe comm error
     * @return true if operate successfully
     */
    public boolean setSignalRate(byte rate) throws DeviceBaseException {
        try {
            // rate is forwarded unchanged, with no range check here.
            DeviceErrorHandler.throwException(cardService.setSignalRate(rate));
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取社保卡数据
     * @param cmdWord 命令字
     * @param arg0  参数
     * @return 卡片返回的数据
     * @throws DeviceBaseException
     */
    public byte[] readSheBaoCard(byte cmdWord, byte arg0) throws DeviceBaseException {
        try {
            // Both bytes go to the service unchanged, and the BinderRet is handled as in reset and
            // apdu.
            BinderRet binderRet =  cardService.readSheBaoCard(cmdWord, arg0);
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * As a non-static inner class, it writes the enclosing ICCardManager's cardService; it is
     * bound to the service names given in its annotation.
     */
    @DeviceName(
            bName = "xzf_device_iccard_vertical",
            sName = "DeviceICCardServiceUpRight"
    )
    @Permission("android.permission.CLOUDPOS_SMARTCARD")
    public class UpRightICManager extends AbstractDeviceManager {
        public UpRightICManager(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder binder) {
            // Sets the enclosing instance's cardService, which is what makes the reader operations
            // usable.
            cardService = IICCard.Stub.asInterface(binder);
        }
    }

    /**
     * The counterpart created for type 3; it differs from UpRightICManager only in the service
     * names in its annotation.
     */
    @DeviceName(
            bName = "xzf_device_iccard",
            sName = "DeviceICCardService"
    )
    @Permission("android.permission.CLOUDPOS_SMARTCARD")
    public class NormalICManager extends AbstractDeviceManager {
        public NormalICManager(Context context) throws DeviceBaseException {
            super(context);
        }

        @Override
        protected void onServiceStart(IBinder binder) {
            // Makes the same assignment as the upright manager, so whichever inner manager an
            // instance created supplies that instance's proxy.
            cardService = IICCard.Stub.asInterface(binder);
        }
    }
}

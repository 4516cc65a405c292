/*
 * Wraps a contactless card reader on an external pinpad behind blocking calls. One shared instance
 * is created through getManager, which also obtains the pinpad manager. The base class binds the
 * remote service and hands its binder to onServiceStart, which stores the card interface that
 * every card operation calls. open brings up the pinpad link before card work, and close shuts it
 * down. Each card call passes the service's result code to DeviceErrorHandler, maps a binder
 * failure to DeviceUnkownException, and unwraps a BinderRet when data comes back.
 */
package com.lorrivia.dev.rfcard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.error.ExternalPinpadException;
import com.lorrivia.dev.externalpinpad.ExternalPinPadManager;

@DeviceName(bName = "xzf_device_ex_rfcard", sName = "DeviceRFCardService")
@Permission("android.permission.CLOUDPOS_CONTACTLESS_CARD")
public class ExternalRFCardManager extends AbstractDeviceManager {
   
    /**
     * Created lazily by getManager, then reused for every context passed in later.
     */
    private static ExternalRFCardManager instance;
    /**
     * Set only in onServiceStart, so card operations called before the service binds would
     * dereference null.
     */
    private IExternalRFCard cardService;
    private ExternalPinPadManager pinPadManager;
    
    private ExternalRFCardManager(Context ctx) throws Exception {
        super(ctx);
        pinPadManager = ExternalPinPadManager.getManager(ctx);
    }
    
    /**
     * Throws an unchecked exception carrying the cause when the constructor throws. Since
     * instance then stays null, a later call tries to construct it again.
     */
    public static ExternalRFCardManager getManager(Context ctx) {
        if (instance == null) {
            try {
                instance = new ExternalRFCardManager(ctx);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    @Override
    protected void onServiceStart(IBinder service) {
        cardService = IExternalRFCard.Stub.asInterface(service);
    }
    
    /**
     * Makes up to three attempts to open the pinpad at 115200 baud and select directory 0x01. An
     * exception from either step counts as one failed attempt, and the next attempt starts again
     * from the open.
     */
    public void open() throws DeviceBaseException {
        int retry = 0;
        while (retry < 3) {
            try {
                pinPadManager.open(115200);
                pinPadManager.selectDirectory((byte) 0x01);
                break;
            } catch (Exception ex) {
                retry++;
            }
        }
        // retry only reaches 3 when every attempt failed, because a success breaks out with retry
        // at 0, 1 or 2. In that case ExternalPinpadException is thrown with code 129.
        if (retry >= 3) {
            throw new ExternalPinpadException((short) 129);
        }
    }
    
    public void close() {
        pinPadManager.close();
    }
    
    /**
     * Returns the data from the service's reset reply after its result code has been handed to the
     * error handler.
     */
    public byte[] reset() throws DeviceBaseException {
        try {
            BinderRet ret = cardService.reset();
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    /**
     * Returns the service's raw state code unchanged; unlike the other calls, it does not go
     * through DeviceErrorHandler.
     */
    public int state() throws DeviceBaseException {
        try {
            return cardService.state();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void halt() throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.halt());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public byte[] apdu(byte[] data) throws DeviceBaseException {
        try {
            BinderRet ret = cardService.sendApdu(data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    /**
     * Builds the LED state with the chosen LED bits in the low nibble and, when on is true, sets
     * the high nibble as well. For example, RED (0x08) switched on sends 0xF8 and switched off
     * sends 0x08. inary, blinkCount and period are passed through unchanged.
     */
    public void setLed(ExRFLed led, boolean on, int inary, int blinkCount, int period) throws DeviceBaseException {
        int state = led.getValue();
        if (on) {
            state |= 0xF0;
        }
        try {
            DeviceErrorHandler.throwException(cardService.setLed(state, inary, blinkCount, period));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void cleanAndShowQuickPassView() throws DeviceBaseException {
        try {
            // A fixed three-byte command; no caller input reaches it.
            byte[] data = new byte[]{0x00, 0x00, 0x01};
            DeviceErrorHandler.throwException(cardService.cleanScreen(data));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void beep(int tune, int duration, int repeat) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.beep(tune, duration, repeat));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * From here to haltM1 the block-level calls forward their arguments unchanged and differ only
     * in the service method they call; readBlock alone returns data.
     */
    public void auth(int type, byte block, byte[] psw) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.auth(type, block, psw));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public byte[] readBlock(byte block) throws DeviceBaseException {
        try {
            BinderRet ret = cardService.readBlock(block);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void writeBlock(byte block, byte[] data) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.writeBlock(block, data));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void makeValue(byte block, byte[] value) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.makeValue(block, value));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void addValue(byte block, byte[] value) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.addValue(block, value));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void reduceValue(byte block, byte[] value) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.reduceValue(block, value));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    public void haltM1() throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(cardService.haltM1());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }
    
    /**
     * Bit masks for the reader's LEDs, one bit each in the low nibble; ALL combines the four.
     */
    public enum ExRFLed {
        NONE(0x00),
        ALL(0x0F),
        RED(0x08),
        GREEN(0x04),
        YELLOW(0x02),
        BLUE(0x01);

        /**
         * Not final, so append and remove change this value for the constant everywhere it is
         * used.
         */
        int value = 0;

        ExRFLed(int value) {
            this.value = value;
        }

        /**
         * ORs the other LED's bits into this constant's own value and returns the same constant.
         * For example, RED.append(GREEN) leaves RED holding 0x0C from then on.
         */
        public ExRFLed append(ExRFLed led) {
            this.value |= led.getValue();
            return this;
        }

        /**
         * Clears the other LED's bits from this constant's value in place. For example,
         * ALL.remove(BLUE) leaves ALL at 0x0E.
         */
        public ExRFLed remove(ExRFLed led) {
            this.value &= ~led.getValue();
            return this;
        }

        public int getValue() {
            return value;
        }
    }
}

/*
 * Acts as the single entry point that hands out a device's binder for a requested EnumDevice.
 * getInstance creates one process-wide manager, and its constructor stores the Context and passes
 * it to DeviceFactory. getDevice then maps each enum constant to a binder from that device class's
 * factory method, giving it the stored Context, and returns null for constants it does not handle.
 * Because getDevice overrides an IDeviceManager.Stub method and declares RemoteException, it
 * serves callers of that interface.
 */
package com.pos.sdk.device;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.commonclassmodule.authority.MethodAuthBinder;
import com.pos.miphascanner.MiphaScanBinder;
import com.pos.smartposservice.binder.useless.industrycard.AidlMem4442CardService;
import com.pos.smartposservice.binder.useless.industrycard.AidlMemAT24C02Service;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.IDeviceManager;
import com.pos.sdk.device.beep.BeepBinder;
import com.pos.sdk.device.desfire.DesfireBinder;
import com.pos.sdk.device.dock.DockBinder;
import com.pos.sdk.device.dukpt.DukptBinder;
import com.pos.sdk.device.emv.EmvKernelBinder;
import com.pos.sdk.device.exserialport.ExSerialPortBinder;
import com.pos.sdk.device.face.FaceBinder;
import com.pos.sdk.device.fingerprint.FingerPrintBinder;
import com.pos.sdk.device.iccard.IcCardBinder;
import com.pos.sdk.device.led.LedBinder;
import com.pos.sdk.device.led.VirtualLedBinder;
import com.pos.sdk.device.magcard.MagCardBinder;
import com.pos.sdk.device.mifare.MifareBinder;
import com.pos.sdk.device.ntag.NtagBinder;
import com.pos.sdk.device.pinpad.ExternalPinPadBinder;
import com.pos.sdk.device.pinpad.PersistStorageBinder;
import com.pos.sdk.device.pinpad.PinPadBinder;
import com.pos.sdk.device.printer.MsExPrinterBinder;
import com.pos.sdk.device.printer.PrinterBinder;
import com.pos.sdk.device.psam.PsamBinder;
import com.pos.sdk.device.rfcard.ExRfCardBinder;
import com.pos.sdk.device.rfcard.RfCardBinder;
import com.pos.sdk.device.scanner.ScanBinder;
import com.pos.sdk.device.scanpro.ScanProBinder;
import com.pos.sdk.device.serialport.SerialPortBinder;
import com.pos.sdk.device.system.SystemOreoBinder;

import org.apache.log4j.Logger;

/**
 * IDeviceManager.Stub 实现，按 EnumDevice 返回对应设备的 Binder
 */
public class DeviceBinderManager extends IDeviceManager.Stub {
    private Logger mLogger = Logger.getLogger(DeviceBinderManager.class);
    /**
     * Context given at construction and passed to every device factory except DockBinder's.
     */
    private Context mContext;

    /**
     * Holds the one manager for the process; it is set once by getInstance and never cleared.
     */
    private static DeviceBinderManager mInstance;

    /**
     * Synchronized so two threads cannot both see null and create two managers; the Context from
     * the first call is kept and later arguments are ignored.
     */
    public static synchronized DeviceBinderManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeviceBinderManager(context);
        }
        return mInstance;
    }

    private DeviceBinderManager(Context ctx) {
        mContext = ctx;
        // Hands the Context to DeviceFactory, which keeps its application context rather than this
        // one.
        DeviceFactory.setCtx(ctx);
    }

    @Override
    public IBinder getDevice(EnumDevice enumDevice) throws RemoteException {
        IBinder iBinder = null;
        // Switching on a null enumDevice throws NullPointerException before any case runs.
        switch (enumDevice) {
            case PERSIST_STORAGE:
                iBinder = PersistStorageBinder.getInstance(mContext);
                break;
            case SCANNER:
                iBinder = ScanBinder.getInstance(mContext);
                break;
            case SCANPRO:
                iBinder = ScanProBinder.getInstance(mContext);
                break;
            case PRINTER:
                iBinder = PrinterBinder.getInstance(mContext);
                break;
            case MS_EXPRINTER:
                iBinder = MsExPrinterBinder.getInstance(mContext);
                break;
            case IC_CARD:
                iBinder = IcCardBinder.getInstance(mContext);
                break;
            case EXTERNAL_RF_CARD:
                iBinder = ExRfCardBinder.getInstance(mContext);
                break;
            case EMV:
                iBinder = EmvKernelBinder.getInstance(mContext);
                break;
            case BEEP:
                iBinder = BeepBinder.getInstance(mContext);
                break;
            case METHOD_AUTH:
                // METHOD_AUTH is served by MethodAuthBinder from com.pos.commonclassmodule,
                // outside the device package.
                iBinder = MethodAuthBinder.getInstance(mContext);
                break;
            case DUKPT:
                iBinder = DukptBinder.getInstance(mContext);
                break;
            case SYSTEM:
                iBinder = SystemOreoBinder.getInstance(mContext);
                break;
            case SERIAL_PORT:
                iBinder = SerialPortBinder.getInstance(mContext);
                break;
            case NTAG://Ntag
                iBinder = NtagBinder.getInstance(mContext);
                break;
            case K9DOCK://Dock
                // DockBinder is the only factory here that takes no Context.
                iBinder = DockBinder.getInstance();
                break;
            case PINPAD://Pin pad
                iBinder = PinPadBinder.getInstance(mContext);
                break;
            case EXTERNAL_PINPAD:
                iBinder = ExternalPinPadBinder.getInstance(mContext);
                break;
            case RF_CARD:
                iBinder = RfCardBinder.getInstance(mContext);
                break;
            // Each PSAM constant passes its own integer to the same factory: PSAM1 and PSAM2 pass
            // 1 and 2, and PSAM3 to PSAM6 pass 4 to 7, so no case passes 3.
            case PSAM1:
                iBinder = PsamBinder.getInstance(mContext, 1);
                break;
            case PSAM2:
                iBinder = PsamBinder.getInstance(mContext, 2);
                break;
            case PSAM3:
                iBinder = PsamBinder.getInstance(mContext, 4);
                break;
            case PSAM4:
                iBinder = PsamBinder.getInstance(mContext, 5);
                break;
            case PSAM5:
                iBinder = PsamBinder.getInstance(mContext, 6);
                break;
            case PSAM6:
                iBinder = PsamBinder.getInstance(mContext, 7);
                break;
            // The three external serial ports come from three separate ExSerialPortBinder factory
            // methods, not from one method with an index.
            case EX_SERIAL_PORT_1:
                iBinder = ExSerialPortBinder.getmSerialPortNormal(mContext);
                break;
            case EX_SERIAL_PORT_2:
                iBinder = ExSerialPortBinder.getmSerialPortExpand(mContext);
                break;
            case EX_SERIAL_PORT_3:
                iBinder = ExSerialPortBinder.getmSerialPortPower(mContext);
                break;
            case FACE:
                iBinder = FaceBinder.getInstance(mContext);
                break;
            case LED:
                iBinder = LedBinder.getInstance(mContext);
                break;
            case FINGER_PRINT:
                iBinder = FingerPrintBinder.getInstance(mContext);
                break;
            case VirtualLED:
                iBinder = VirtualLedBinder.getInstance(mContext);
                break;
            case MIPHA_SCAN:
                // MIPHA_SCAN comes from com.pos.miphascanner, separate from SCANNER and SCANPRO.
                iBinder=MiphaScanBinder.getInstance(mContext);
                break;
            case MAG_CARD: //刷卡
                iBinder=MagCardBinder.getsInstance(mContext);
                break;
            case MIFARE:
                iBinder=MifareBinder.getInstance(mContext);
                break;
            case DESFIRE:
                iBinder = DesfireBinder.getInstance(mContext);
                break;
            case MEM4442CARD:
                iBinder = AidlMem4442CardService.getInstance(mContext);
                break;
            case MEMATMEL:
                iBinder = AidlMemAT24C02Service.getInstance(mContext);
                break;
            // Any constant without a case lands here; it is only logged at debug level, and null
            // is returned.
            default:
                Log.d("error", "getDevice: " + enumDevice.name() + " illegal");
                break;
        }
        // The caller receives null for an unhandled device, so it must check the result before
        // using it.
        return iBinder;
    }
}

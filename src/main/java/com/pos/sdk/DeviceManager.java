/*
 * Wraps the remote IDeviceManager and turns each kind of hardware into a typed device object.
 * Every getter follows one path: getDevice asks the remote service for the IBinder behind an
 * EnumDevice key, Stub.asInterface turns it into the AIDL proxy, and the proxy is wrapped in a new
 * device object. Nothing is cached, so each call makes a remote call and returns a fresh wrapper.
 * Remote failures reach callers as unchecked RuntimeException from getDevice.
 */
package com.pos.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.authority.IMethodAuth;
import com.pos.sdk.authority.MethodAuthDevice;
import com.pos.sdk.beep.BeepDevice;
import com.pos.sdk.beep.IBeep;
import com.pos.sdk.desfire.DesfireDevice;
import com.pos.sdk.desfire.IDesfire;
import com.pos.sdk.dock.DockDevice;
import com.pos.sdk.dock.IDock;
import com.pos.sdk.dukpt.DukptDevice;
import com.pos.sdk.dukpt.IDukpt;
import com.pos.sdk.emv.EmvKernelDevice;
import com.pos.sdk.emv.IEmvKernel;
import com.pos.sdk.exserialport.ExSerialPortDevice;
import com.pos.sdk.exserialport.IExSerialPort;
import com.pos.sdk.face.AidlFaceRecog;
import com.pos.sdk.face.FaceDevice;
import com.pos.sdk.fingerprint.FingerprintDevice;
import com.pos.sdk.fingerprint.IFingerprint;
import com.pos.sdk.iccard.IIcCard;
import com.pos.sdk.iccard.IcCardDevice;
import com.pos.sdk.led.ILed;
import com.pos.sdk.led.IVirtualLed;
import com.pos.sdk.led.LedDevice;
import com.pos.sdk.led.VirtualLedDevice;
import com.pos.sdk.magcard.IMagCard;
import com.pos.sdk.magcard.MagCardDevice;
import com.pos.sdk.memcard.IMem4428Card;
import com.pos.sdk.memcard.IMem4442Card;
import com.pos.sdk.memcard.IMemAT24C02Card;
import com.pos.sdk.memcard.Mem4428CardDevice;
import com.pos.sdk.memcard.Mem4442CardDevice;
import com.pos.sdk.memcard.MemATMELCardDevice;
import com.pos.sdk.mifare.IMifare;
import com.pos.sdk.mifare.MifareDevice;
import com.pos.sdk.miphascan.IMiphaScanner;
import com.pos.sdk.miphascan.MiphaScannerDevice;
import com.pos.sdk.ntag.INTag;
import com.pos.sdk.ntag.NtagDevice;
import com.pos.sdk.pinpad.ExternalPinpadDevice;
import com.pos.sdk.pinpad.IExternalPinPad;
import com.pos.sdk.pinpad.IPersistStorage;
import com.pos.sdk.pinpad.IPinPad;
import com.pos.sdk.pinpad.PersistStorageDevice;
import com.pos.sdk.pinpad.PinpadDevice;
import com.pos.sdk.printer.IPrinter;
import com.pos.sdk.printer.MsExPrinterDevice;
import com.pos.sdk.printer.PrinterDevice;
import com.pos.sdk.psam.IPsam;
import com.pos.sdk.psam.PsamDevice;
import com.pos.sdk.rfcard.ExRfCardDevice;
import com.pos.sdk.rfcard.IExRFCard;
import com.pos.sdk.rfcard.IRFCard;
import com.pos.sdk.rfcard.RfCardDevice;
import com.pos.sdk.scan.IScanner;
import com.pos.sdk.scan.ScanDevice;
import com.pos.sdk.scan.ScanProDevice;
import com.pos.sdk.scanpro.IScanPro;
import com.pos.sdk.serialport.ISerialPort;
import com.pos.sdk.serialport.SerialPortDevice;
import com.pos.sdk.sys.ISystemSettingService;
import com.pos.sdk.sys.SystemDevice;

public class DeviceManager{

    /**
     * Set only by the constructor. getManager exposes it so that DevicesFactory can test whether a
     * usable connection exists.
     */
    private volatile IDeviceManager manager;

    public DeviceManager(IDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Standard AIDL Stub.asInterface returns null for a null binder, so if the service has no
     * binder for a key, the wrapper holds a null proxy rather than failing here.
     */
    public DukptDevice getDukptDevice() {
        IBinder binder = getDevice(EnumDevice.DUKPT);
        return new DukptDevice(IDukpt.Stub.asInterface(binder));
    }

    public PinpadDevice getPinpadDevice() {
        IBinder binder = getDevice(EnumDevice.PINPAD);
        return new PinpadDevice(IPinPad.Stub.asInterface(binder));
    }

    public ExternalPinpadDevice getExternalPinpadDevice() {
        IBinder binder = getDevice(EnumDevice.EXTERNAL_PINPAD);
        return new ExternalPinpadDevice(IExternalPinPad.Stub.asInterface(binder));
    }

    public PersistStorageDevice getPersistStorageDevice() {
        // Same path as the other getters, written inline.
        return new PersistStorageDevice(IPersistStorage.Stub.asInterface(getDevice(EnumDevice.PERSIST_STORAGE)));
    }

    public SystemDevice getSystemDevice() {
        IBinder binder = getDevice(EnumDevice.SYSTEM);
        return new SystemDevice(ISystemSettingService.Stub.asInterface(binder));
    }

    public NtagDevice getNtagDevice() {
        IBinder binder = getDevice(EnumDevice.NTAG);
        return new NtagDevice(INTag.Stub.asInterface(binder));
    }

    public MethodAuthDevice getMethodAuthDevice() {
        IBinder binder = getDevice(EnumDevice.METHOD_AUTH);
        return new MethodAuthDevice(IMethodAuth.Stub.asInterface(binder));
    }

    public BeepDevice getBeepDevice() {
        IBinder binder = getDevice(EnumDevice.BEEP);
        return new BeepDevice(IBeep.Stub.asInterface(binder));
    }

    public ScanDevice getScanDevice() {
        IBinder binder = getDevice(EnumDevice.SCANNER);
        return new ScanDevice(IScanner.Stub.asInterface(binder));
    }

    public ScanProDevice getScanProDevice() {
        // Uses the SCANPRO key with the IScanPro interface. It is separate from getScanDevice,
        // which uses SCANNER and IScanner.
        return new ScanProDevice(IScanPro.Stub.asInterface(getDevice(EnumDevice.SCANPRO)));
    }

    public LedDevice getLedDevice() {
        IBinder binder = getDevice(EnumDevice.LED);
        return new LedDevice(ILed.Stub.asInterface(binder));
    }

    public VirtualLedDevice getVirtualDevice() {
        // Uses the VirtualLED key, which is distinct from the LED key used by getLedDevice.
        IBinder binder = getDevice(EnumDevice.VirtualLED);
        return new VirtualLedDevice(IVirtualLed.Stub.asInterface(binder));
    }

    public PrinterDevice getPrintDevice() {
        IBinder binder = getDevice(EnumDevice.PRINTER);
        return new PrinterDevice(IPrinter.Stub.asInterface(binder));
    }

    public EmvKernelDevice getEmvKernelDevice() {
        IBinder binder = getDevice(EnumDevice.EMV);
        return new EmvKernelDevice(IEmvKernel.Stub.asInterface(binder));
    }

    public IcCardDevice getIcDevice() {
        IBinder binder = getDevice(EnumDevice.IC_CARD);
        return new IcCardDevice(IIcCard.Stub.asInterface(binder));
    }

    public RfCardDevice getRfDevice() {
        IBinder binder = getDevice(EnumDevice.RF_CARD);
        return new RfCardDevice(IRFCard.Stub.asInterface(binder));
    }

    public MagCardDevice getMagneticDevice() {
        IBinder binder = getDevice(EnumDevice.MAG_CARD);
        return new MagCardDevice(IMagCard.Stub.asInterface(binder));
    }

    public MifareDevice getMifareDevice() {
        IBinder binder = getDevice(EnumDevice.MIFARE);
        return new MifareDevice(IMifare.Stub.asInterface(binder));
    }

    public SerialPortDevice getSerialPortDevice() {
        return new SerialPortDevice(ISerialPort.Stub.asInterface(getDevice(EnumDevice.SERIAL_PORT)));
    }

    public DockDevice getDockDevice(){
        // The dock binder is looked up under the K9DOCK key.
        return new DockDevice(IDock.Stub.asInterface(getDevice(EnumDevice.K9DOCK)));
    }

    /**
     * Indexes 1 to 6 map to PSAM1 to PSAM6; for example, 3 gives PSAM3. Any other index, such as 0
     * or 7, returns null without a remote call, so callers must check the result.
     */
    public PsamDevice getPsamDevice(int index) {
        if (index == 1) {
            return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM1)));
        } else if (index == 2) {
            return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM2)));
        } else if (index == 3) {
            return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM3)));
        }else if (index == 4) {
            return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM4)));
        }else if (index == 5) {
            return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM5)));
        }else if (index == 6) {
            return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM6)));
        }else {
            return null;
        }
    }

    public FaceDevice getFaceDevice() {
        return new FaceDevice(AidlFaceRecog.Stub.asInterface(getDevice(EnumDevice.FACE)));
    }

    /**
     * 1 maps to EX_SERIAL_PORT_1 and 2 maps to EX_SERIAL_PORT_2. Every other value, including 0,
     * negatives and 4, falls through to EX_SERIAL_PORT_3, so this never returns null.
     */
    public ExSerialPortDevice getExSerialPortDevice(int index) {
        if (index == 1) {
            return new ExSerialPortDevice(IExSerialPort.Stub.asInterface(getDevice(EnumDevice.EX_SERIAL_PORT_1)));
        } else if (index == 2) {
            return new ExSerialPortDevice(IExSerialPort.Stub.asInterface(getDevice(EnumDevice.EX_SERIAL_PORT_2)));
        } else
        {
            return new ExSerialPortDevice(IExSerialPort.Stub.asInterface(getDevice(EnumDevice.EX_SERIAL_PORT_3)));
        }
    }

    /**
     * Uses the same IPrinter interface as getPrintDevice but the MS_EXPRINTER key, and wraps the
     * proxy in MsExPrinterDevice instead.
     */
    public MsExPrinterDevice getMsExPrinter() {
        IBinder binder = getDevice(EnumDevice.MS_EXPRINTER);
        return new MsExPrinterDevice(IPrinter.Stub.asInterface(binder));
    }

    public ExRfCardDevice getExRfCardDevice() {
        IBinder binder = getDevice(EnumDevice.EXTERNAL_RF_CARD);
        return new ExRfCardDevice(IExRFCard.Stub.asInterface(binder));
    }

    public FingerprintDevice getFingerprintDevice() {
        IBinder binder = getDevice(EnumDevice.FINGER_PRINT);
        return new FingerprintDevice(IFingerprint.Stub.asInterface(binder));
    }

    public Mem4442CardDevice getMem4442CardDevice() {
        IBinder binder = getDevice(EnumDevice.MEM4442CARD);
        return new Mem4442CardDevice(IMem4442Card.Stub.asInterface(binder));
    }

    public Mem4428CardDevice getMem4428CardDevice() {
        IBinder binder = getDevice(EnumDevice.MEM4428CARD);
        return new Mem4428CardDevice(IMem4428Card.Stub.asInterface(binder));
    }

    public MemATMELCardDevice getMemATMELCardDevice() {
        IBinder binder = getDevice(EnumDevice.MEMATMEL);
        // The MEMATMEL key is paired with the IMemAT24C02Card interface.
        return new MemATMELCardDevice(IMemAT24C02Card.Stub.asInterface(binder));
    }

    public MiphaScannerDevice getMiphaScanDevice() {
        IBinder binder = getDevice(EnumDevice.MIPHA_SCAN);
        // The MIPHA_SCAN binder is wrapped as an IMiphaScanner proxy.
        return new MiphaScannerDevice(IMiphaScanner.Stub.asInterface(binder));
    }

    public DesfireDevice getDesfireDevice() {
        return new DesfireDevice(IDesfire.Stub.asInterface(getDevice(EnumDevice.DESFIRE)));
    }

    /**
     * Turns the checked RemoteException into a RuntimeException, so none of the getters need a
     * throws clause. The stack trace is printed before rethrowing. It is public, so callers can
     * also fetch the raw binder for any key.
     */
    public IBinder getDevice(EnumDevice device) {
        try {
            return manager.getDevice(device);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns whatever proxy was passed to the constructor, which may be null.
     */
    public IDeviceManager getManager() {
        return manager;
    }
}

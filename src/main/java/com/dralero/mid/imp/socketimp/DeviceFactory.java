/*
 * Hands out device-access objects for the com.dralero.mid.inf interfaces, choosing an
 * implementation from the integer that VersionHelper reports. When that value is 1, each getter
 * loads a class in this package by name and instantiates it through reflection. When it is 2, most
 * getters delegate to the v8 DeviceFactory and pass the application Context stored by setCtx, so
 * setCtx must run before any version-2 lookup that takes the context. Construction failures are
 * printed and turned into the private UnsupportInterfaceException. A version value outside the
 * handled cases yields a plain Exception with the message 未知设备.
 */
package com.dralero.mid.imp.socketimp;

import android.content.Context;

import com.dralero.mid.inf.CashierSysInf;
import com.dralero.mid.inf.ExternalPINPadInf;
import com.dralero.mid.inf.FelicaDevInf;
import com.dralero.mid.inf.HsM1CardInf;
import com.dralero.mid.inf.HsmDevInf;
import com.dralero.mid.inf.ICCard2DevInf;
import com.dralero.mid.inf.ICCardDevInf;
import com.dralero.mid.inf.ICCardFinancialAppCmdInf;
import com.dralero.mid.inf.ICCardFinancialKernelCmdInf;
import com.dralero.mid.inf.ICCardLoadToKernelRequstCmdInf;
import com.dralero.mid.inf.IdCardReader;
import com.dralero.mid.inf.KeyEventInf;
import com.dralero.mid.inf.LcdManager;
import com.dralero.mid.inf.MEM1608CardDevInf;
import com.dralero.mid.inf.MEM4428CardDevInf;
import com.dralero.mid.inf.MEMAT24C02CardDevInf;
import com.dralero.mid.inf.MEMCard2DevInf;
import com.dralero.mid.inf.MEMCardDevInf;
import com.dralero.mid.inf.MagCardDevInf;
import com.dralero.mid.inf.MifareDevInf;
import com.dralero.mid.inf.ModemInf;
import com.dralero.mid.inf.OledDevInf;
import com.dralero.mid.inf.OneCardSolutionInf;
import com.dralero.mid.inf.PINPadDevInf;
import com.dralero.mid.inf.PINPadGlobalNorKeyUtilInf;
import com.dralero.mid.inf.PINPadNorKeyDevInf;
import com.dralero.mid.inf.PSAMDevinf;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.inf.RFIDDevInf;
import com.dralero.mid.inf.ScreenTouchListener;
import com.dralero.mid.inf.SerialPort7Inf;
import com.dralero.mid.inf.SerialPortInf;
import com.dralero.mid.inf.SystemDevInf;
import com.dralero.mid.inf.SystemUtilInf;
import com.dralero.mid.inf.TextToSpeechInf;
import com.dralero.mid.inf.UpdateM3Inf;
import com.dralero.mid.inf.UpdateUtil;
import com.dralero.mid.inf.UsbSerialPortInf;
import com.dralero.mid.inf.VFDCustomDisplayDevInf;
import com.dralero.mid.inf.XZF10PINPadInf;
import com.dralero.mid.util.VersionHelper;

/**
 * Every member is static, so an instance made through the public constructor holds no state of its
 * own; all lookups share the single static ctx field.
 */
public class DeviceFactory {


    /**
     * Used by every version-2 lookup that takes a Context. It stays null until setCtx runs and is
     * read as it stands at the moment of each call, so a later setCtx affects only lookups made
     * afterwards.
     */
    private static Context ctx;

    public DeviceFactory() {

    }

    /**
     * Version 1 builds MagCardDevSocketImp through its no-argument constructor; version 2
     * delegates to the v8 factory with ctx. The whole dispatch sits inside the try, so any
     * exception from either path is printed and replaced by UnsupportInterfaceException: a missing
     * class, a failed cast, or a failure inside the v8 factory. Only a version other than 1 or 2
     * reaches the final throw.
     */
    public static MagCardDevInf getMagCardDev() throws Exception {
        try {
            // choseVersion is called again for each comparison, so VersionHelper is asked up to
            // twice per lookup.
            if (choseVersion() == 1) {
                // Class.newInstance needs an accessible no-argument constructor and rethrows
                // whatever that constructor throws. ClassNotFoundException and ClassCastException
                // are caught below like any other Exception. Errors raised while loading or
                // initializing the class, such as ExceptionInInitializerError, are not Exceptions
                // and pass through the catch.
                return (MagCardDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.MagCardDevSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getMagCardDev(ctx);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // The caught exception is only printed, not attached as a cause, so the caller
            // receives a bare UnsupportInterfaceException with no message.
            throw new UnsupportInterfaceException();
        }
        // Reached only when neither version branch matched. It lies outside the try, so this plain
        // Exception is not converted.
        throw new Exception("未知设备");

    }

    /**
     * Follows the same dispatch as getMagCardDev, with the try also covering the version-2
     * delegation, so v8 failures surface as UnsupportInterfaceException.
     */
    public static ICCardDevInf getICCardDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (ICCardDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.ICCardDevSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {


                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getICCardDev(ctx);

            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Only the version-1 reflection sits inside a try here. On version 2, an exception thrown by
     * the v8 factory reaches the caller unchanged rather than as UnsupportInterfaceException.
     */
    public static ICCard2DevInf getICCard2Dev() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (ICCard2DevInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.ICCard2DevSocketImp")
                        .newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getICCard2Dev(ctx);

        } else {
            // Any version other than 1 or 2 ends here.
            throw new Exception("未知设备");
        }

    }

    /**
     * cardSlot is forwarded unchanged to whichever implementation is chosen; this factory places
     * no range check on it.
     */
    public static PSAMDevinf getPSAMCardDev(byte cardSlot) throws Exception {
        try {
            if (choseVersion() == 1) {
                // getConstructor(Byte.TYPE) looks up a public constructor whose single parameter
                // is a primitive byte, and newInstance boxes cardSlot for the reflective call. A
                // missing constructor gives NoSuchMethodException, and an exception inside the
                // constructor arrives wrapped in InvocationTargetException; both are converted
                // below.
                return (PSAMDevinf) Class
                        .forName("com.dralero.mid.imp.socketimp.PSAMDevSocketImp")
                        .getConstructor(Byte.TYPE).newInstance(cardSlot);
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getPSAMCardDev(ctx,
                        cardSlot);

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");

    }

    /**
     * Builds the pin pad only after SystemDevSocketImp has been initialized on version 1; version
     * 2 delegates with ctx, and both paths map failures to UnsupportInterfaceException.
     */
    public static PINPadDevInf getPINPadDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                // One-argument Class.forName initializes SystemDevSocketImp, so its static
                // initializers have run before PinPadDevSocketImp is constructed. If that class
                // cannot be found, the lookup fails even though the pin pad class was never
                // touched.
                Class.forName("com.dralero.mid.imp.socketimp.SystemDevSocketImp");
                return (PINPadDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.PinPadDevSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getPINPadDev(ctx);

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Available on version 1 only. On version 2 the method refuses outright, without calling the
     * v8 factory.
     */
    public static PINPadNorKeyDevInf getPINPadNorKeyDev() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (PINPadNorKeyDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.PINPadNorKeyDevSocketImp")
                        .newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    public static ExternalPINPadInf getExternalPINPadDev() throws Exception {
        if (choseVersion() == 1) {
            try {
                // Two classes are initialized in this order before the external pin pad is built:
                // SerialPort7Native from the dev_manager package, then SystemDevSocketImp. A
                // failure in either aborts the lookup with UnsupportInterfaceException.
                Class.forName("com.dralero.dev_manager.SerialPort7Native");
                Class.forName("com.dralero.mid.imp.socketimp.SystemDevSocketImp");
                return (ExternalPINPadInf) Class
                        .forName("com.dralero.mid.imp.socketimp.ExternalPINPadDevSocketImp")
                        .newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            // Not inside any try, so a failure in the v8 factory propagates exactly as thrown.
            return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getExternalPINPadDev(ctx);

        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 only; version 2 is refused with UnsupportInterfaceException and other values get
     * the 未知设备 Exception.
     */
    public static XZF10PINPadInf getXZF10PINPadDev() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (XZF10PINPadInf) Class
                        .forName("com.dralero.mid.imp.socketimp.XZF10PINPadDevSocketImp")
                        .newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    public static PrinterDevInf getPrinterDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                // As in getPINPadDev, SystemDevSocketImp is initialized before the printer
                // implementation is created.
                Class.forName("com.dralero.mid.imp.socketimp.SystemDevSocketImp");
                return (PrinterDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.PrinterDevSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getPrinterDev(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");

    }

    /**
     * The try covers both branches, so a reflection failure on version 1 and any v8 failure on
     * version 2 both surface as UnsupportInterfaceException.
     */
    public static RFIDDevInf getRFIDDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (RFIDDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.RFIDDevSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getRFIDDev(ctx);

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    public static MifareDevInf getMifrareDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                // RFIDDevSocketImp, the class that getRFIDDev instantiates, is initialized first,
                // so its static setup precedes construction of MifareDevSocketImp.
                Class.forName("com.dralero.mid.imp.socketimp.RFIDDevSocketImp");
                return (MifareDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.MifareDevSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getMifrareDev(ctx);

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * On version 1 every call runs the constructor again and returns a new object; this factory
     * caches nothing between calls.
     */
    public static SystemDevInf getSystemDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (SystemDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.SystemDevSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getSystemDev(ctx);

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Version 1 only; version 2 is refused with UnsupportInterfaceException.
     */
    public static CashierSysInf getCashierSystem() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (CashierSysInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.CashierSysImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    public static VFDCustomDisplayDevInf getCustomDisplayDev() throws Exception {
        if (choseVersion() == 1) {
            try {
                // SerialPort2Native is initialized before VFDCustomDisplayImp is created;
                // getOneCardSolutionDev uses the same prerequisite.
                Class.forName("com.dralero.dev_manager.SerialPort2Native");
                return (VFDCustomDisplayDevInf) Class
                        .forName("com.dralero.mid.imp.socketimp.VFDCustomDisplayImp")
                        .newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }

    }

    /**
     * Both branches sit inside the try, so failures from either the reflective build or the v8
     * delegate are converted.
     */
    public static KeyEventInf getKeyEventInf() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (KeyEventInf) Class
                        .forName("com.dralero.mid.imp.socketimp.KeyEventSocketImp")
                        .newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getKeyEventInf(ctx);

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * The version-1 class name is ScreenOnTouchListsnerSocketImp, spelled as it stands; a mismatch
     * in that string shows up only at run time as UnsupportInterfaceException.
     */
    public static ScreenTouchListener getScreenTouchListener() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (ScreenTouchListener) Class.forName(
                        "com.dralero.mid.imp.socketimp.ScreenOnTouchListsnerSocketImp").newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getScreenTouchListener(ctx);

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Version 1 only. The class loaded is SerialPoart7Imp, exactly as spelled here.
     */
    public static SerialPort7Inf getSerialPort7Inf() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (SerialPort7Inf) Class.forName(
                        "com.dralero.mid.imp.socketimp.SerialPoart7Imp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * The version-1 implementation class and the v8 method are both resolved by name at run time,
     * and any failure in either is reported as UnsupportInterfaceException.
     */
    public static ICCardFinancialAppCmdInf getICCardFinancialAppDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (ICCardFinancialAppCmdInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.ICCardFinancialAppCmdImp").newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getICCardFinancialAppDev(ctx);


            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");

    }

    /**
     * Same full-try dispatch as getICCardFinancialAppDev, but for the kernel command interface.
     */
    public static ICCardFinancialKernelCmdInf getICCardFinancialKernelDev() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (ICCardFinancialKernelCmdInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.ICCardFinancialKernelCmdImp").newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getICCardFinancialKernelDev(ctx);


            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");

    }

    /**
     * Same full-try dispatch, returning the load-to-kernel request interface from either
     * implementation path.
     */
    public static ICCardLoadToKernelRequstCmdInf getICCardLoadToKernelRequstCmdInf() throws Exception {
        try {
            if (choseVersion() == 1) {
                return (ICCardLoadToKernelRequstCmdInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.ICCardLoadToKernelRequstCmdImp").newInstance();
            } else if (choseVersion() == 2) {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getICCardLoadToKernelRequstCmdInf(ctx);


            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");

    }

    /**
     * Version 1 only; version 2 is refused with UnsupportInterfaceException.
     */
    public static SerialPortInf getSerialPortDev() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (SerialPortInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.SerialPortSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * mid2.0获得LcdManager
     */
    public static LcdManager getLcdManager(Context context) {
        // Never throws: every failure, and every version other than 1, yields null, so callers
        // must check the result. It uses the context passed in rather than the stored ctx.
        if (choseVersion() == 1) {
            try {
                // ShellmoniterImp and then LcdManagerImp are initialized by name first.
                // LcdManagerImp is then referenced directly, so the object comes from its static
                // getInstance rather than from a reflective constructor call.
                Class.forName("com.dralero.mid.imp.socketimp.UpdateUtilImp$ShellmoniterImp");
                Class.forName(
                        "com.dralero.mid.imp.socketimp.LcdManagerImp");
                return LcdManagerImp.getInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * On version 1 a construction failure returns null instead of throwing. Any other version, 2
     * included, throws the 未知设备 Exception.
     */
    public static UpdateUtil getUpdateMid2Util() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (UpdateUtil) Class.forName(
                        "com.dralero.mid.imp.socketimp.UpdateUtilImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 only; version 2 is refused with UnsupportInterfaceException.
     */
    public static UpdateM3Inf getUpdateM3Inf() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (UpdateM3Inf) Class.forName(
                        "com.dralero.mid.imp.socketimp.UpdateM3Imp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    public static OneCardSolutionInf getOneCardSolutionDev() throws Exception {
        if (choseVersion() == 1) {
            try {
                // SerialPort2Native is initialized before OneCardSolutionImp is constructed; if
                // that class is missing, the lookup fails before the target class is loaded.
                Class.forName("com.dralero.dev_manager.SerialPort2Native");
                return (OneCardSolutionInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.OneCardSolutionImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }

    }

    /**
     * Version 1 only; version 2 is refused with UnsupportInterfaceException.
     */
    public static OledDevInf getOledDev() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (OledDevInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.OledDevImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    public static IdCardReader getIdCardDev() throws Exception {

        if (choseVersion() == 1) {
            try {
                return (IdCardReader) Class.forName(
                        "com.dralero.mid.imp.socketimp.IdCardReaderImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {
            // Version 2 wraps its delegate in its own try, so v8 failures are converted to
            // UnsupportInterfaceException just like the version-1 path.
            try {

                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getIdCardDev(ctx);

            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 only; version 2 is refused with UnsupportInterfaceException.
     */
    public static ModemInf getModemDev() throws Exception {

        if (choseVersion() == 1) {
            try {
                return (ModemInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.ModemImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }

    }

    public static SystemUtilInf getSystemUtil() {
        // Never throws: a failure on version 1 and every other version both return null.
        if(choseVersion() == 1){
            try {
                return (SystemUtilInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.SystemUtilImp").newInstance();
            } catch (Exception e) {
                // The trace of the caught failure is printed before null is returned.
                e.printStackTrace();
                return null;
            }
        }else {
            return null;
        }
    }

    public static TextToSpeechInf getTextToSppechDev(Context context) throws Exception {
        if (choseVersion() == 1) {
            try {
                // getMethod finds a public getInstance(Context) on TextToSpeachImp, and invoke
                // with a null receiver calls it as a static method. An exception inside
                // getInstance arrives as InvocationTargetException and is converted below. If
                // getInstance returns null, null is returned, because casting null succeeds.
                return (TextToSpeechInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.TextToSpeachImp").getMethod("getInstance",
                        Context.class).invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else {
            // Version 2 also lands here, since there is no version-2 branch.
            throw new Exception("未知设备");
        }
    }

    /**
     * 获取M1卡设备
     */
    public static  HsM1CardInf getHsM1Card() throws Exception {
        // Without a version-2 branch, version 2 gets the 未知设备 Exception rather than
        // UnsupportInterfaceException.
        if (choseVersion() == 1) {
            try {
                return (HsM1CardInf) Class.forName(
                        "com.dralero.mid.imp.socketimp.HsM1CardImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else {
            throw new Exception("未知设备");
        }
    }

    public static PINPadGlobalNorKeyUtilInf getPINPadGlobalNkeyUtil() throws Exception {
        if (choseVersion() == 1) {
            try {
                return (PINPadGlobalNorKeyUtilInf) Class.forName("com.dralero.mid.imp.socketimp.PINPadGlobalNorKeyUtil").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            try {

                // This is the only v8 delegation in this class that passes no Context argument.
                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getPINPadGlobalNkeyUtil();

            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else {
            throw new Exception("未知设备");
        }
    }



    /**
     * 获取Felica设备
     */
    public static FelicaDevInf getFelicaDev() throws Exception {

        // Version 1 only; version 2 is refused with UnsupportInterfaceException.
        if (choseVersion() == 1) {
            try {
                return (FelicaDevInf) Class.forName("com.dralero.mid.imp.socketimp.FelicaDevSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {

            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }

    }

    public static HsmDevInf getHsmDev() throws Exception {
        // Never consults choseVersion: HsmDevImp is instantiated reflectively whatever the
        // version, and only its failure is mapped to UnsupportInterfaceException.
        try {

            return (HsmDevInf) Class.forName("com.dralero.mid.imp.socketimp.HsmDevImp").newInstance();

        } catch (Exception e) {
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
    }

    public static UsbSerialPortInf getUsbSerialPort(int usbType) throws Exception {

        if (choseVersion() == 1) {

            // Version 1 rejects the request with a plain Exception whose message is UNSUPPORT, not
            // with UnsupportInterfaceException, so the two kinds of refusal have different types.
            throw new Exception("UNSUPPORT");
        } else if (choseVersion() == 2) {

            // usbType is forwarded with ctx, outside any try, so a failure in the v8 factory
            // propagates unchanged.
            return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getUsbSerialPort(ctx, usbType);
        } else {
            throw new Exception("未知设备");
        }

    }

    /**
     * Both branches are inside the try, so a missing version-1 class and a v8 failure are both
     * reported as UnsupportInterfaceException.
     */
    public static MEMCardDevInf getMEMCardDev() throws Exception {
        try{
            if(choseVersion() == 1){
                return (MEMCardDevInf) Class.forName("com.dralero.mid.imp.socketimp.MEMCardDevSocketImp").newInstance();
            } else if (choseVersion() == 2){
                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getMEMCardDev(ctx);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Same full-try dispatch as getMEMCardDev, returning the MEMCard2DevInf implementation.
     */
    public static MEMCard2DevInf getMEM2CardDev() throws Exception {
        try{
            if(choseVersion() == 1){
                return (MEMCard2DevInf) Class.forName("com.dralero.mid.imp.socketimp.MEMCard2DevSocketImp").newInstance();
            } else if (choseVersion() == 2){
                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getMEM2CardDev(ctx);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Same full-try dispatch, returning the MEM1608CardDevInf implementation from either path.
     */
    public static MEM1608CardDevInf getMEM1608CardDev() throws Exception {
        try{
            if(choseVersion() == 1){
                return (MEM1608CardDevInf) Class.forName("com.dralero.mid.imp.socketimp.MEM1608CardDevSocketImp").newInstance();
            } else if (choseVersion() == 2){
                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getMEM1608CardDev(ctx);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Same full-try dispatch, returning the MEMAT24C02CardDevInf implementation from either path.
     */
    public static MEMAT24C02CardDevInf getMEMAT24C02CardDev() throws Exception {
        try{
            if(choseVersion() == 1){
                return (MEMAT24C02CardDevInf) Class.forName("com.dralero.mid.imp.socketimp.MEMAT24C02CardDevSocketImp").newInstance();
            } else if (choseVersion() == 2){
                return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getMEMAT24C02CardDev(ctx);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw new UnsupportInterfaceException();
        }
        throw new Exception("未知设备");
    }

    /**
     * Returns the same MEMCardDevInf type as getMEMCardDev but from VIC-prefixed classes. Only
     * version 1 is guarded, so on version 2 exceptions from getVicMEMCardDev propagate as thrown.
     */
    public static MEMCardDevInf getVICMEM4442CardDev() throws Exception{
        if(choseVersion() == 1){
            try{
                return (MEMCardDevInf) Class.forName("com.dralero.mid.imp.socketimp.VICMEM4442CardDevSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {
            return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getVicMEMCardDev(ctx);
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 reflects VICMEM102CardDevSocketImp; version 2 calls getVicMEM2CardDev outside any
     * try.
     */
    public static MEMCard2DevInf getVICMEM102CardDev() throws Exception{
        if(choseVersion() == 1){
            try{
                return (MEMCard2DevInf) Class.forName("com.dralero.mid.imp.socketimp.VICMEM102CardDevSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {
            return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getVicMEM2CardDev(ctx);
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 reflects VICMEM1608CardDevSocketImp; version 2 calls getVicMEM1608CardDev, whose
     * failures are not converted.
     */
    public static MEM1608CardDevInf getVICMEM1608CardDev() throws Exception{
        if(choseVersion() == 1){
            try{
                return (MEM1608CardDevInf) Class.forName("com.dralero.mid.imp.socketimp.VICMEM1608CardDevSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {
            return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getVicMEM1608CardDev(ctx);
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 reflects VICMEMAT24C02CardDevSocketImp; version 2 calls getVicMEMAT24C02CardDev,
     * whose failures are not converted.
     */
    public static MEMAT24C02CardDevInf getVICMEMAT24C02CardDev() throws Exception{
        if(choseVersion() == 1){
            try{
                return (MEMAT24C02CardDevInf) Class.forName("com.dralero.mid.imp.socketimp.VICMEMAT24C02CardDevSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {
            return com.dralero.mid.imp.socketimp.v8.DeviceFactory.getVicMEMAT24C02CardDev(ctx);
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 only; version 2 is refused with UnsupportInterfaceException.
     */
    public static MEM4428CardDevInf getMEM4428CardDev() throws Exception{
        if(choseVersion() == 1){
            try{
                return (MEM4428CardDevInf) Class.forName("com.dralero.mid.imp.socketimp.MEM4428CardDevSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {
            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Version 1 only, like getMEM4428CardDev, but builds the VIC-prefixed class.
     */
    public static MEM4428CardDevInf getVICMEM4428CardDev() throws Exception{
        if(choseVersion() == 1){
            try{
                return (MEM4428CardDevInf) Class.forName("com.dralero.mid.imp.socketimp.VICMEM4428CardDevSocketImp").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsupportInterfaceException();
            }
        } else if (choseVersion() == 2) {
            throw new UnsupportInterfaceException();
        } else {
            throw new Exception("未知设备");
        }
    }

    /**
     * Private, so code outside DeviceFactory cannot name it in a catch clause and sees it only as
     * Exception. It carries no message and no cause.
     */
    private static class UnsupportInterfaceException extends Exception {
    }

    /**
     * Returns whatever VersionHelper's shared instance reports; only the values 1 and 2 are
     * handled anywhere in this class.
     */
    private static int choseVersion() {
        return VersionHelper.getInstance().getVersion();
    }

    /**
     * Must run before any version-2 lookup that passes ctx. A null argument throws
     * NullPointerException when getApplicationContext is called.
     */
    public static void setCtx(Context ctx) {

        // Only the application context is kept, so the static field does not hold on to the
        // caller's own component. A later call replaces the stored value for all subsequent
        // lookups.
        DeviceFactory.ctx = ctx.getApplicationContext();
    }
}

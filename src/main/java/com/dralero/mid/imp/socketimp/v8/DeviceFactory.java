/*
 * Builds the device objects for the v8 socket implementation. Each static getter loads a concrete
 * class from this package by its fully qualified name, looks up a public constructor matching the
 * given parameter types, invokes it and casts the result to the interface the caller asked for.
 * The factory holds no state and caches nothing, so every call creates a new instance, and any
 * sharing of a device between callers is up to the caller. Every failure, from a missing class to
 * a constructor that throws, reaches the caller as the checked Exception each getter declares.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.dralero.mid.inf.ExternalPINPadInf;
import com.dralero.mid.inf.ICCard2DevInf;
import com.dralero.mid.inf.ICCardDevInf;
import com.dralero.mid.inf.ICCardFinancialAppCmdInf;
import com.dralero.mid.inf.ICCardFinancialKernelCmdInf;
import com.dralero.mid.inf.ICCardLoadToKernelRequstCmdInf;
import com.dralero.mid.inf.IdCardReader;
import com.dralero.mid.inf.KeyEventInf;
import com.dralero.mid.inf.MEM1608CardDevInf;
import com.dralero.mid.inf.MEMAT24C02CardDevInf;
import com.dralero.mid.inf.MEMCard2DevInf;
import com.dralero.mid.inf.MEMCardDevInf;
import com.dralero.mid.inf.MagCardDevInf;
import com.dralero.mid.inf.MifareDevInf;
import com.dralero.mid.inf.PINPadDevInf;
import com.dralero.mid.inf.PINPadGlobalNorKeyUtilInf;
import com.dralero.mid.inf.PSAMDevinf;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.inf.RFIDDevInf;
import com.dralero.mid.inf.ScreenTouchListener;
import com.dralero.mid.inf.SystemDevInf;
import com.dralero.mid.inf.UsbSerialPortInf;

import java.lang.reflect.Constructor;

/**
 * Description : 设备类
 * 主要是利用反射获取对象
 */
public class DeviceFactory {
    /**
     * Every getter below follows this pattern. Class.forName throws ClassNotFoundException if the
     * named class is absent. getConstructor throws NoSuchMethodException unless a public
     * constructor takes exactly the listed types. newInstance wraps any exception thrown by the
     * constructor in an InvocationTargetException.
     */
    public static MagCardDevInf getMagCardDev(Context context) throws Exception {
        // The class name is only a string, so renaming or moving the implementation class still
        // compiles and fails only when this getter runs.
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.MagCardDevSocketImp")
                .getConstructor(Context.class);
        // The cast throws ClassCastException if the loaded class does not implement MagCardDevInf;
        // the raw Constructor type gives no compile-time check of this.
        MagCardDevInf inf = (MagCardDevInf) constructor.newInstance(context);
        return inf;
    }

    public static ICCard2DevInf getICCard2Dev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.ICCard2DevSocketImp")
                .getConstructor(Context.class);
        ICCard2DevInf iCCard2DevInf = (ICCard2DevInf) constructor.newInstance(context);
        return iCCard2DevInf;
    }


    /**
     * ICCardDevInf and ICCard2DevInf are served by separate implementation classes. Choosing a
     * getter chooses the class; nothing here selects one for the caller.
     */
    public static ICCardDevInf getICCardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.ICCardDevSocketImp")
                .getConstructor(Context.class);
        ICCardDevInf iCCardDevInf = (ICCardDevInf) constructor.newInstance(context);
        return iCCardDevInf;
    }

    /**
     * The index is forwarded unchanged to the PSAMDevSocketImp constructor, which must declare a
     * primitive byte parameter. A constructor taking Byte would not match byte.class, and the
     * lookup would throw NoSuchMethodException.
     */
    public static PSAMDevinf getPSAMCardDev(Context context, byte index) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.PSAMDevSocketImp")
                .getConstructor(Context.class, byte.class);
        // Reflection boxes index to a Byte for the varargs call and unboxes it back to byte when
        // it invokes the constructor.
        PSAMDevinf psamDevinf = (PSAMDevinf) constructor.newInstance(context, index);
        return psamDevinf;
    }

    /**
     * Loads PinPadDevSocketImp, not ExternalPINPadDevSocketImp. getExternalPINPadDev further down
     * returns the implementation backed by the external pad managers.
     */
    public static PINPadDevInf getPINPadDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.PinPadDevSocketImp")
                .getConstructor(Context.class);
        PINPadDevInf pinPadDevInf = (PINPadDevInf) constructor.newInstance(context);
        return pinPadDevInf;
    }

    public static PrinterDevInf getPrinterDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.PrinterDevSocketImp")
                .getConstructor(Context.class);
        PrinterDevInf printerDevInf = (PrinterDevInf) constructor.newInstance(context);
        return printerDevInf;
    }


    public static RFIDDevInf getRFIDDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.RFIDDevSocketImp")
                .getConstructor(Context.class);
        RFIDDevInf rfidDevInf = (RFIDDevInf) constructor.newInstance(context);
        return rfidDevInf;
    }

    public static MifareDevInf getMifrareDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.MifareDevSocketImp")
                .getConstructor(Context.class);
        MifareDevInf mifareDevInf = (MifareDevInf) constructor.newInstance(context);
        return mifareDevInf;
    }

    public static SystemDevInf getSystemDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.SystemDevSocketImp")
                .getConstructor(Context.class);
        SystemDevInf systemDevInf = (SystemDevInf) constructor.newInstance(context);
        return systemDevInf;
    }

    /**
     * 获取负责键盘事件获取的对象
     */
    public static KeyEventInf getKeyEventInf(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.KeyEventSocketImp")
                .getConstructor(Context.class);
        KeyEventInf keyEventInf = (KeyEventInf) constructor.newInstance(context);
        return keyEventInf;
    }


    /**
     * The string must match the implementation class name exactly, including its spelling, because
     * nothing checks it before this call runs.
     */
    public static ScreenTouchListener getScreenTouchListener(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.ScreenOnTouchListsnerSocketImp")
                .getConstructor(Context.class);
        ScreenTouchListener screenTouchListener = (ScreenTouchListener) constructor.newInstance(context);
        return screenTouchListener;
    }

    /**
     * ICCardFinancialAppCmdImp, ICCardFinancialKernelCmdImp and ICCardLoadToKernelRequstCmdImp are
     * each created independently here. The factory does not link them, so any connection between
     * the app, kernel and load-to-kernel objects is left to the caller.
     */
    public static ICCardFinancialAppCmdInf getICCardFinancialAppDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.ICCardFinancialAppCmdImp")
                .getConstructor(Context.class);
        ICCardFinancialAppCmdInf iCCardFinancialAppCmdInf = (ICCardFinancialAppCmdInf) constructor.newInstance(context);
        return iCCardFinancialAppCmdInf;
    }


    public static ICCardFinancialKernelCmdInf getICCardFinancialKernelDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.ICCardFinancialKernelCmdImp")
                .getConstructor(Context.class);
        ICCardFinancialKernelCmdInf iCCardFinancialKernelCmdInf = (ICCardFinancialKernelCmdInf) constructor.newInstance(context);
        return iCCardFinancialKernelCmdInf;
    }


    public static ICCardLoadToKernelRequstCmdInf getICCardLoadToKernelRequstCmdInf(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.ICCardLoadToKernelRequstCmdImp")
                .getConstructor(Context.class);
        ICCardLoadToKernelRequstCmdInf iCCardLoadToKernelRequstCmdInf = (ICCardLoadToKernelRequstCmdInf) constructor.newInstance(context);
        return iCCardLoadToKernelRequstCmdInf;
    }

    /**
     * Unlike the other getters, this one uses a typed Constructor, so the unchecked cast is made
     * at lookup and newInstance needs no further cast. The int index is matched against int.class
     * and unboxed the same way as the PSAM index.
     */
    public static UsbSerialPortInf getUsbSerialPort(Context context, int index) throws Exception {
        Constructor<UsbSerialPortInf> usbSerialPortInfConstructor = (Constructor<UsbSerialPortInf>) Class.forName("com.dralero.mid.imp.socketimp.v8.UsbSerialPortSocketImp")
                .getConstructor(Context.class, int.class);
        UsbSerialPortInf usbSerialPortInf = usbSerialPortInfConstructor.newInstance(context, index);
        return usbSerialPortInf;
    }

    /**
     * 获取机具端MEM卡管理
     */
    public static MEMCardDevInf getMEMCardDev(Context context) throws Exception {
        // getMEMCardDev and getVicMEMCardDev both return MEMCardDevInf but load different
        // implementation classes, so the caller picks the implementation by the getter it calls.
        // The same holds for the MEM2, 1608 and AT24C02 pairs below.
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.MEMCardDevSocketImp")
                .getConstructor(Context.class);
        MEMCardDevInf memCardDevInf = (MEMCardDevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 获取Vic片4442卡管理
     */
    public static MEMCardDevInf getVicMEMCardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.VICMEM4442CardDevSocketImp")
                .getConstructor(Context.class);
        MEMCardDevInf memCardDevInf = (MEMCardDevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 获取机具端MEM2卡管理
     */
    public static MEMCard2DevInf getMEM2CardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.MEMCard2DevSocketImp")
                .getConstructor(Context.class);
        MEMCard2DevInf memCardDevInf = (MEMCard2DevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 获取Vic片102卡管理
     */
    public static MEMCard2DevInf getVicMEM2CardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.VICMEM102CardDevSocketImp")
                .getConstructor(Context.class);
        MEMCard2DevInf memCardDevInf = (MEMCard2DevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 获取机具端1608卡管理
     */
    public static MEM1608CardDevInf getMEM1608CardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.MEM1608CardDevSocketImp")
                .getConstructor(Context.class);
        MEM1608CardDevInf memCardDevInf = (MEM1608CardDevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 获取Vic片1608卡管理
     */
    public static MEM1608CardDevInf getVicMEM1608CardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.VICMEM1608CardDevSocketImp")
                .getConstructor(Context.class);
        MEM1608CardDevInf memCardDevInf = (MEM1608CardDevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 获取机具端AT24C02卡管理
     */
    public static MEMAT24C02CardDevInf getMEMAT24C02CardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.MEMAT24C02CardDevSocketImp")
                .getConstructor(Context.class);
        MEMAT24C02CardDevInf memCardDevInf = (MEMAT24C02CardDevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 获取Vic片AT24C02卡管理
     */
    public static MEMAT24C02CardDevInf getVicMEMAT24C02CardDev(Context context) throws Exception {
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.VICMEMAT24C02CardDevSocketImp")
                .getConstructor(Context.class);
        MEMAT24C02CardDevInf memCardDevInf = (MEMAT24C02CardDevInf) constructor.newInstance(context);
        return memCardDevInf;
    }

    /**
     * 外置密码键盘使用接口
     */
    public static ExternalPINPadInf getExternalPINPadDev(Context context) throws Exception {
        // ExternalPINPadDevSocketImp is declared package-private, so code outside this package can
        // obtain it only through this getter. The lookup still succeeds because its constructor is
        // public and this factory is in the same package.
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.ExternalPINPadDevSocketImp")
                .getConstructor(Context.class);
        ExternalPINPadInf externalPINPadInf = (ExternalPINPadInf) constructor.newInstance(context);
        return externalPINPadInf;
    }

    /**
     * 二代证设备获取
     */
    public static IdCardReader getIdCardDev(Context context) throws Exception {
        // Each call returns a new IdCardReader, so two calls produce two separate objects that
        // share no state through this factory.
        Constructor constructor = Class.forName("com.dralero.mid.imp.socketimp.v8.IdCardReaderImp")
                .getConstructor(Context.class);
        IdCardReader idCardReader = (IdCardReader) constructor.newInstance(context);
        return idCardReader;
    }

    /**
     * 机具PIN公共存储区设置
     */
    public static PINPadGlobalNorKeyUtilInf getPINPadGlobalNkeyUtil() throws Exception {
        // This getter passes nothing to the implementation and uses Class.newInstance, which needs
        // an accessible no-argument constructor. Unlike Constructor.newInstance, it rethrows any
        // exception from that constructor directly instead of wrapping it.
        Object instance = Class.forName("com.dralero.mid.imp.socketimp.v8.PINPadGlobalNorKeyUtil")
                .newInstance();
        PINPadGlobalNorKeyUtilInf pinPadGlobalNorKeyUtilInf = (PINPadGlobalNorKeyUtilInf) instance;
        return pinPadGlobalNorKeyUtilInf;
    }
}

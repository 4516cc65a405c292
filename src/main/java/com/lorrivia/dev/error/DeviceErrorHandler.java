/*
 * Translates between device exceptions and signed int error codes. Non-negative codes mean
 * success. Codes -1 to -8 name generic failures, and any other negative code packs a device id
 * into the low byte of its magnitude and an error id into the next 16 bits, the same layout
 * DeviceIndicationException uses. throwException rebuilds the matching exception reflectively: it
 * looks the device id up in sDeviceMap and calls that class's (short) constructor. exceptionToCode
 * goes the other way, so its codes can be fed back to throwException, and getErrorReson calls
 * throwException only to read the reason of what it throws.
 */
package com.lorrivia.dev.error;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrivia.dev.facerecog.error.FaceReconginzeException;

/**
 * 
 * <b>错误码处理</b><br>
 * 
 */
public class DeviceErrorHandler {

    /**
     * Generic codes -1 to -8. throwException(int) matches these before any device-id decoding, so
     * a packed code for device 1–8 with error id 0 (for example -7) is read as the generic error
     * instead.
     */
    public static final int ERROR_UNKOWN = -1;

    public static final int ERROR_TIMEOUT = -2;

    public static final int ERROR_DEVICE_BUSY = -3;

    public static final int ERROR_SERVICE_NOT_INIT = -4;

    public static final int ERROR_SERVICE_NOT_FOUND = -5;

    public static final int ERROR_ARGS = -6;

    public static final int ERROR_PERMISSION_DENY = -7;

    public static final int ERROR_DEVICE_NOT_SUPPORT = -8;

    /**
     * Maps a device id (0–255, the low byte of the code's magnitude) to the binary class name
     * Class.forName expects. Several ids may share one class, for example 3 and 13 both give
     * ICCardException. Ids without an entry make throwException fall back to
     * DeviceUnkownException.
     */
    private static final SparseArray<String> sDeviceMap;

    static {
        sDeviceMap = new SparseArray<String>();
        sDeviceMap.put(0, SystemDevException.class.getName());
        sDeviceMap.put(1, PinpadException.class.getName());
        sDeviceMap.put(2, MagCardException.class.getName());
        sDeviceMap.put(3, ICCardException.class.getName());
        sDeviceMap.put(13, ICCardException.class.getName());
        sDeviceMap.put(4, PSAMCardException.PSAMCard1Exception.class.getName());
        sDeviceMap.put(5, PSAMCardException.PSAMCard2Exception.class.getName());
        sDeviceMap.put(6, PSAMCardException.PSAMCard3Exception.class.getName());
        sDeviceMap.put(7, PrinterException.class.getName());
        sDeviceMap.put(8, RFCardException.class.getName());
        sDeviceMap.put(14, Memory4442CardException.class.getName());
        sDeviceMap.put(15, BarCodeException.class.getName());
        sDeviceMap.put(17, Memory102CardException.class.getName());
        sDeviceMap.put(18, Memory1608CardException.class.getName());
        sDeviceMap.put(19, MemoryAT24C02CardException.class.getName());
        sDeviceMap.put(20, Memory4442CardException.class.getName());
        sDeviceMap.put(21, Memory102CardException.class.getName());
        sDeviceMap.put(22, Memory1608CardException.class.getName());
        sDeviceMap.put(23, MemoryAT24C02CardException.class.getName());
        sDeviceMap.put(30, EmvException.EmvAppException.class.getName());
        sDeviceMap.put(31, EmvException.EmvKernalRequestException.class.getName());
        sDeviceMap.put(32, EmvException.EmvKernalException.class.getName());
        // getCanonicalName gives the same string as getName only because these Dock classes are
        // top-level. Nested classes such as EmvException.EmvAppException must use getName, which
        // keeps the '$' separator that Class.forName needs.
        sDeviceMap.put(33, DockSystemException.class.getCanonicalName());
        sDeviceMap.put(34, DockSecureException.class.getCanonicalName());
        sDeviceMap.put(35, DockMagCardException.class.getCanonicalName());
        sDeviceMap.put(36, DockIcCardException.class.getCanonicalName());
        sDeviceMap.put(37, DockRfCardException.class.getCanonicalName());
        sDeviceMap.put(38, DockScanException.class.getCanonicalName());
        sDeviceMap.put(39,
                DockRemoteUpdateException.class.getCanonicalName());
        sDeviceMap.put(40,
                DockPassThroughException.class.getCanonicalName());
        sDeviceMap.put(41, DockIdCardException.class.getCanonicalName());
        sDeviceMap.put(129, SerialPortException.SerialPort1Exception.class.getName());
        sDeviceMap.put(130, SerialPortException.SerialPort2Exception.class.getName());
        sDeviceMap.put(131, ExternalPinpadException.class.getName());
        sDeviceMap.put(132, IDCardException.class.getName());
        sDeviceMap.put(133, ExternalRFCardException.class.getName());
        sDeviceMap.put(134, SignaturePadException.class.getName());
        sDeviceMap.put(135, SMException.class.getName());
        sDeviceMap.put(136, SerialPortException.SerialPortUsbException.class.getName());
        sDeviceMap.put(137, RSAException.class.getName());
        // Key 144 is (byte) -112 masked with 0xff, the id DockException passes to its superclass.
        // In the same way, 131 is ExternalPinpadException's (byte) -125, 133 is
        // ExternalRFCardException's (byte) -123, and 145 is the 0x91 that ExternalLcdException
        // uses.
        sDeviceMap.put(144, DockException.class.getName());
        sDeviceMap.put(145, ExternalLcdException.class.getName());
        sDeviceMap.put(146, FaceReconginzeException.class.getName());
        sDeviceMap.put(148, C90PinPadException.class.getName());
        sDeviceMap.put(149, ExtraIDCardException.class.getName());
        
        sDeviceMap.put(11, SerialPortException.SerialPortKKKException.class.getName());
        sDeviceMap.put(45, PSAMCardException.PSAMCard4Exception.class.getName());
        sDeviceMap.put(46, PSAMCardException.PSAMCard5Exception.class.getName());
        sDeviceMap.put(47, PSAMCardException.PSAMCard6Exception.class.getName());
        sDeviceMap.put(48, PSAMCardException.PSAMCard7Exception.class.getName());
    }

    /**
     * The first matching instanceof wins. A DeviceIndicationException yields its packed negative
     * code, while null and anything not listed, DeviceUnkownException included, give ERROR_UNKOWN.
     */
    public static int exceptionToCode(DeviceBaseException e) {
        if (e instanceof TimeOutException) {
            return ERROR_TIMEOUT;
        }

        if (e instanceof DeviceBusyException) {
            return ERROR_DEVICE_BUSY;
        }

        if (e instanceof DeviceServiceInitException) {
            return ERROR_SERVICE_NOT_INIT;
        }

        if (e instanceof DeviceNotFoundException) {
            return ERROR_SERVICE_NOT_FOUND;
        }

        if (e instanceof DeviceArgsException) {
            return ERROR_ARGS;
        }

        if (e instanceof DevicePermissionDeny) {
            return ERROR_PERMISSION_DENY;
        }

        if (e instanceof DeviceNotSupportException) {
            return ERROR_DEVICE_NOT_SUPPORT;
        }

        if (e instanceof DeviceIndicationException) {
            return ((DeviceIndicationException) e).getErrorCode();
        }

        return ERROR_UNKOWN;
    }

    /**
     * Every branch of throwException(int) throws for a negative code, so for those codes the
     * reason always comes from the rebuilt exception. For example, -2 gives TimeOutException's
     * reason.
     */
    public static String getErrorReson(int errorCode) {
        try {
            throwException(errorCode);
            // 非负错误码不抛出异常
            return "";
        } catch (DeviceBaseException e) {
            return e.getErrorReason();
        }
    }

    /**
     * Requires a public constructor taking exactly a short. A missing class, a missing constructor
     * or a constructor that throws all surface as exceptions, which both callers turn into
     * DeviceUnkownException.
     */
    private static Object newInstance(String className, short errorId) throws Exception {
        return Class.forName(className).getConstructor(short.class).newInstance(errorId);
    }

    /**
     * 根据指定的设备ID和错误ID，抛出设备异常
     * 
     * @param deviceId
     * @param errorId
     * @throws DeviceBaseException
     */
    public static void throwException(byte deviceId, short errorId) throws DeviceBaseException {
        try {
            // The created object is thrown rather than returned so that one catch handles every
            // outcome. A DeviceBaseException is rethrown as is. A null class name for an unknown
            // device (Class.forName throws), a failed lookup, or an object that is not an
            // Exception (ClassCastException) all end in DeviceUnkownException.
            throw (Exception) newInstance(getDeviceClassName(deviceId), errorId);
        } catch (Exception e1) {
            if (e1 instanceof DeviceBaseException) {
                throw (DeviceBaseException) e1;
            }

            System.err.println("cannot find device " + deviceId + " error id " + errorId);
            throw new DeviceUnkownException();
        }
    }

    /**
     * 根据错误码的信息，抛出设备异常
     * 
     * @param errorCode
     * @throws DeviceBaseException
     */
    public static void throwException(int errorCode) throws DeviceBaseException {
        // 错误码非负时不抛出异常
        if (errorCode >= 0) {
            return;
        }

        switch (errorCode) {
            case ERROR_DEVICE_BUSY: {
                throw new DeviceBusyException();
            }
            case ERROR_PERMISSION_DENY: {
                throw new DevicePermissionDeny();
            }
            case ERROR_SERVICE_NOT_FOUND: {
                throw new DeviceNotFoundException();
            }
            case ERROR_SERVICE_NOT_INIT: {
                throw new DeviceServiceInitException();
            }
            case ERROR_TIMEOUT: {
                throw new TimeOutException();
            }
            case ERROR_DEVICE_NOT_SUPPORT: {
                throw new DeviceNotSupportException();
            }
            case ERROR_ARGS: {
                throw new DeviceArgsException();
            }
            case ERROR_UNKOWN: {
                throw new DeviceUnkownException();
            }

            default: {
                // Worked example: printer error 3 is -((3 << 8) | 7) = -775. Negating gives 0x307,
                // so deviceId = 7 and errorId = 3. The masks undo sign extension of the byte and
                // short, so device 0x90 reads as 144, not -112.
                int deviceId = DeviceIndicationException.getDeviceId(errorCode) & 0xff;
                int errorId = DeviceIndicationException.getErrorId(errorCode) & 0xffff;
                String exceptionClass = sDeviceMap.get(deviceId);
                if (exceptionClass == null) {
                    throw new DeviceUnkownException();
                }

                try {
                    // Only the error id reaches the constructor, and the decoded device id is
                    // dropped. Codes for devices 14 and 20 both map to Memory4442CardException and
                    // produce the same exception, whose device id is whatever that constructor
                    // sets.
                    throw (Exception) newInstance(getDeviceClassName(deviceId), (short) errorId);
                } catch (Exception e1) {
                    if (e1 instanceof DeviceBaseException) {
                        throw (DeviceBaseException) e1;
                    }
                    // 异常类无法实例化
                    throw new DeviceUnkownException();
                }

            }
        }
    }

    /**
     * Masks again so that a sign-extended byte, as passed by throwException(byte, short), still
     * finds keys above 127. Returns null for a missing or empty name.
     */
    private static String getDeviceClassName(int deviceId) {
        String s = sDeviceMap.get(deviceId & 0xff);
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        return s;
    }
}

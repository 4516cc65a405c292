/*
 * Base for device drivers: subclasses implement capture, description, LED and mode calls for a
 * TrustFingerDevice, and turn native TrustFingerError results into TrustFingerException through
 * checkError. Class initialization loads the two native libraries and records a stack depth that
 * names the calling method in error logs. DeviceParams is a plain holder of a device's identity,
 * image geometry and capability flags.
 */
package com.pelnofen.trustfinger.sdk;

import android.hardware.usb.UsbDevice;
import com.pelnofen.trustfinger.common.Logger2;

public abstract class TrustFingerDriver {

    public static final class DeviceParams {
        public boolean enabled;
        public int bitDepth;
        public int dpi;
        public int imageHeight;
        public int imageWidth;
        public String productModel;
        public int productId;
        public String serialNumber;
        public boolean supportsBeep;
        public boolean supportsLed;
        public int timeout;
        public String firmwareVersion;

        public DeviceParams(String productModel, String serialNumber, String firmwareVersion, int productId, int imageWidth, int imageHeight, int bitDepth, int dpi, int timeout, boolean enabled, boolean supportsLed, boolean supportsBeep) {
            this.productModel = productModel;
            this.serialNumber = serialNumber;
            this.firmwareVersion = firmwareVersion;
            this.productId = productId;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.bitDepth = bitDepth;
            this.dpi = dpi;
            this.timeout = timeout;
            this.enabled = true;
            this.supportsLed = supportsLed;
            this.supportsBeep = supportsBeep;
        }

        public DeviceParams(int type, int imageWidth, int imageHeight, int bitDepth, int dpi, int timeout) {
            // Delegates with null model, serial and firmware, a fixed product id, and LED and beep
            // support reported as absent.
            this(null, null, null, 10477, imageWidth, imageHeight, bitDepth, dpi, timeout, true, false, false);
        }
    }

    private static int callerDepth = 0;
    private static Logger2 logger;

    static {
        // Stack depth just past the TrustFinger frame, used to name the calling method in error logs
        callerDepth = 0;
        // Frames are counted up to and including the first TrustFinger frame, e.g. if it is the
        // fourth element callerDepth becomes 4, and callerMethodName later reads elements[4]. If
        // no frame matches, the count ends at the full stack length.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            callerDepth++;
            if (element.getClassName().equals(TrustFinger.class.getName())) {
                break;
            }
        }
        // Both libraries load on first use of the class, so a missing library fails class
        // initialization before any driver is constructed.
        System.loadLibrary("TrustFinger");
        System.loadLibrary("TrustFingerAlg");
    }

    public TrustFingerDriver() {
        // Every new driver replaces the shared static logger, so logs carry the simple name of the
        // most recently constructed subclass.
        logger = new Logger2(getClass().getSimpleName());
    }

    public abstract byte[] captureTemplate(TrustFingerDevice trustFingerDevice, int[] roiCoords) throws TrustFingerException;

    public abstract DeviceDescription getDeviceDescription(TrustFingerDevice trustFingerDevice) throws TrustFingerException;

    public abstract boolean isAvailable(TrustFingerDevice trustFingerDevice) throws TrustFingerException;

    public abstract boolean isSupported(UsbDevice usbDevice);

    public abstract LedStatus getLedStatus() throws TrustFingerException;

    public abstract int setLed(TrustFingerDevice trustFingerDevice, LedIndex ledIndex, LedStatus ledStatus) throws TrustFingerException;

    public abstract void setDeviceMode(TrustFingerDevice trustFingerDevice, int deviceMode) throws TrustFingerException;

    protected static void checkError(TrustFingerError error) throws TrustFingerException {
        // A zero code returns quietly. Any other code throws, and a code that Type.fromCode does
        // not know is logged with the caller's method name and mapped to UNKNOW_TYPE.
        if (error.code != 0) {
            TrustFingerException.Type type = TrustFingerException.Type.fromCode(error.code);
            if (type == null) {
                logger.error(callerMethodName() + ": unrecognized error code(" + error.code + ") returned from native code");
                type = TrustFingerException.Type.UNKNOW_TYPE;
            }
            throw new TrustFingerException(type);
        }
    }

    private static void log(String msg) {
        logger.error(msg);
    }

    private static String callerMethodName() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Returns "?" when the current stack is no deeper than the recorded depth, which avoids an
        // out-of-bounds read.
        return elements.length > callerDepth ? elements[callerDepth].getMethodName() : "?";
    }
}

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
        public boolean usbSupported;
        public int imageWidth;
        public int imageHeight;
        public int deviceId;
        public int productId;
        public String manufacturer;
        public int vendorId;
        public String productName;
        public boolean spiSupported;
        public boolean uartSupported;
        public int resolution;
        public String productModel;

        public DeviceParams(String manufacturer, String productName, String productModel, int vendorId, int productId, int deviceId, int imageWidth, int imageHeight, int resolution, boolean usbSupported, boolean uartSupported, boolean spiSupported) {
            this.manufacturer = manufacturer;
            this.productName = productName;
            this.productModel = productModel;
            this.vendorId = vendorId;
            this.productId = productId;
            this.deviceId = deviceId;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.resolution = resolution;
            this.usbSupported = true;
            this.uartSupported = uartSupported;
            this.spiSupported = spiSupported;
        }

        public DeviceParams(int type, int productId, int deviceId, int imageWidth, int imageHeight, int resolution) {
            // Delegates with null manufacturer, product name and model, a fixed vendor id, and UART
            // and SPI support reported as absent.
            this(null, null, null, 10477, productId, deviceId, imageWidth, imageHeight, resolution, true, false, false);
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

    public abstract byte[] captureTemplate(TrustFingerDevice trustFingerDevice, int[] lfdScore) throws TrustFingerException;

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

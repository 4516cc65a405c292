/*
 * Wraps one USB fingerprint scanner. The constructor picks interface 0 and its first IN and first
 * OUT endpoint, then asks TrustFingerDriver for the device description that fixes image width,
 * height and resolution. Capture methods get a raw frame through the driver. Conversion,
 * extraction and matching methods pass that frame, with those stored dimensions, to native code in
 * the loaded libraries or to WSQlib. Native error codes become TrustFingerException through
 * throwIfError, and most device operations first check the opened flag, which close clears. A
 * CountDownTimer-based poller can also watch for a finger once a second.
 */
package com.pelnofen.trustfinger.sdk;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.CountDownTimer;
import android.os.Handler;

import com.cognaxon.WSQlib;

public class TrustFingerDevice {
    /**
     * Frame index used to read the name of throwIfError's caller; set once by the static block
     * below.
     */
    private static int callerDepth;

    static {
        // depth of this class in the stack, used to name the calling method in error messages
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int n = 0;
        for (StackTraceElement stackTraceElement : stack) {
            n++;
            if (stackTraceElement.getClassName().equals(TrustFingerDevice.class.getName())) {
                break;
            }
        }
        // n ends one past this class's frame. For example, if the static block runs as stack[2], n
        // is 3; inside throwIfError, whose frame is also at index 2, stack[3] is then the method
        // that called it.
        callerDepth = n;
        // These libraries back every native method here; they load when the class initializes, so
        // a missing library fails on first use of the class rather than at a later native call.
        System.loadLibrary("TrustFinger");
        System.loadLibrary("TrustFingerAlg");
    }
    /**
     * Counts down the timeout given to startPolling and wakes once a second; only the period
     * argument is used, and the tick interval is fixed at 1000 ms.
     */
    final class FingerPollTimer extends CountDownTimer {
        /**
         * Outer instance captured so the callbacks can reach the driver-backed checks and the
         * listener.
         */
        TrustFingerDevice device;
        public FingerPollTimer(long period, long tick) {
            super(period, 1000L);
            device = TrustFingerDevice.this;
        }

        @Override
        public final void onFinish() {
            TrustFingerDevice.FingerCallback callback = device.listener;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Each tick asks the driver whether a finger is present. On a hit a raw capture runs
            // at once, and this timer is handed to a CancelTask posted through a Handler on the
            // current thread's looper, so that task runs after this tick returns.
            if (device.checkFingerDetected()) {
                if (device.captureRawData() != null) {
                    TrustFingerDevice.FingerCallback callback = device.listener;
                }
                new Handler().post(new CancelTask(this));
                return;
            }
            TrustFingerDevice.FingerCallback callback = device.listener;
        }
    }

    private interface FingerCallback {
        void onFingerReady();
        void onFingerTimeout();
    }

    /**
     * Last poller created by startPolling; each call replaces it.
     */
    TrustFingerDevice.FingerPollTimer pollTimer;
    /**
     * Set by startPolling and read by the poller on every tick and on finish.
     */
    private FingerCallback listener;
    private UsbInterface usbInterface;
    private UsbDevice usbDevice;
    private UsbDeviceConnection connection;
    /**
     * True from the end of interface and endpoint setup until close; capture, extraction and LED
     * methods check it first.
     */
    private boolean opened;

    /**
     * Per-color LED states cached by setLedStatus, updated only when the driver returns 0; null
     * until the first such call for that color.
     */
    private LedStatus greenLedStatus;
    private LedStatus redLedStatus;
    private boolean pendingFlag;
    private DeviceDescription deviceDescription;
    /**
     * Width, height and resolution from the device description. Every method that passes geometry
     * to native code reads them here, so raw buffers are assumed to match this scanner's frame
     * size.
     */
    private ScannerImageInfo imageInfo;
    /**
     * First IN and first OUT endpoint of interface 0, found in the constructor and exposed through
     * getInEndpoint and getOutEndpoint.
     */
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private boolean resetPending;
    private int retryCount;
    private boolean calibrated;
    /**
     * Value returned by getLfdLevel and getLfdLevelRaw. Only setLfdLevelRaw writes it; setLfdLevel
     * sends its level to the driver.
     */
    private int lfdLevel;
    private TrustFingerDriver driver;
    /**
     * Device mode last set through the driver's setDeviceMode.
     */
    private int mode;

    /**
     * Throws if the device has no interface, if interface 0 is null, or if that interface lacks
     * either an IN or an OUT endpoint; in those cases opened is never set.
     */
    protected TrustFingerDevice(UsbDevice usbDevice, TrustFingerDriver driver, UsbDeviceConnection connection) throws TrustFingerException {
        UsbEndpoint currEndpoint = null;
        if (usbDevice.getInterfaceCount() <= 0) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_INTERFACE_FAIL
                                                      .toCode()));
        }
        // Only interface 0 is used, even on a device that has several.
        this.usbInterface = usbDevice.getInterface(0);
        if (usbInterface == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_INTERFACE_FAIL
                    .toCode()));
        }
        // direction 0 is host-to-device (OUT), 128 is device-to-host (IN)
        int i = 0;
        // Every endpoint is visited, but only the first of each direction is kept, so later
        // endpoints with the same direction are ignored.
        while (i < usbInterface.getEndpointCount()) {
            currEndpoint = usbInterface.getEndpoint(i);
            if ((this.outEndpoint == null) && (currEndpoint.getDirection() == 0)) {
                this.outEndpoint = usbInterface.getEndpoint(i);
            }
            if ((this.inEndpoint == null) && (currEndpoint.getDirection() == 128)) {
                this.inEndpoint = usbInterface.getEndpoint(i);
            }
            i++;
        }
        if ((this.inEndpoint == null) || (this.outEndpoint == null)) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_ENDPOINT_FAIL
                    .toCode()));
        }
        // These fields are assigned before the driver is handed this object, so getUsbDevice,
        // getConnection and the endpoint getters already return live values during
        // getDeviceDescription.
        this.usbDevice = usbDevice;
        this.driver = driver;
        this.connection = connection;
        this.opened = true;
        this.deviceDescription = this.driver.getDeviceDescription(this);
        // imageInfo is derived once here and never refreshed; fetchDeviceDescription queries the
        // driver again without updating it.
        this.imageInfo = new ScannerImageInfo(this.deviceDescription.getImageWidth(),
                                this.deviceDescription.getImageHeight(),
                                this.deviceDescription.getResolution());
    }

   
    /**
     * Stores the callback and starts a new poller whose countdown lasts timeout milliseconds; for
     * example, 5000 gives about five one-second ticks.
     */
    private void startPolling(TrustFingerDevice.FingerCallback callback, int timeout) {
        this.listener = callback;
        pollTimer = new TrustFingerDevice.FingerPollTimer(timeout, 1000L);
        pollTimer.start();
    }

    /**
     * Returns silently for code 0. Any other code becomes a TrustFingerException; a code that
     * Type.fromCode cannot map is printed with the caller's method name and raised as UNKNOW_TYPE.
     */
    private static void throwIfError(TrustFingerError err) throws TrustFingerException {
        if ( err.code == 0) {
            return;
        }
        TrustFingerException.Type errType = TrustFingerException.Type.fromCode(err.code);
        if (errType == null) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // callerDepth lands on the method that called throwIfError; if the stack is shorter,
            // '?' is printed instead of failing.
            String callerName = stack.length > callerDepth ? stack[callerDepth].getMethodName() : "?";
            printMessage(callerName + ": unrecognized error code(" + err.code + ") returned from native code");
            errType = TrustFingerException.Type.UNKNOW_TYPE;
        }
        throw new TrustFingerException(errType);
    }

    private static void printMessage(String msg) {
        System.out.println(msg);
    }

    /**
     * Same capture-then-extract path as extractFeature, but through the ChinaGA extractor; pos is
     * not null-checked, so a null pos fails on getPosition.
     */
    private byte[] captureChinaGAFeature(FingerPosition pos) throws TrustFingerException {
        if (!this.opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        byte[] rawData = captureRawData();
        Result result = extractChinaGAFeatureNative(pos.getPosition(), rawData, this.imageInfo.getWidth(), this.imageInfo.getHeight(), this.imageInfo.getResolution());
        int code = result.error;
        // Any non-success code is thrown; on success result.data holds the feature bytes.
        if (code != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(code));
        }
        return (byte[]) result.data;
    }

    private native byte[] bitmapToFeatureNative(byte[] img, int w);

    private native byte[] bmp2Raw(byte[] bmpData);

    private native int checkFeaFormatNative(byte[] featureData);

    private native Result extractANSIFeatureNative(int pos, byte[] imgData, int imgWidth, int imgHeight, int resolution);

    private native Result extractChinaGAFeatureNative(int pos, byte[] imgData, int imgWidth, int imgHeight, int resolution);

    private native Result extractFeatureNative(int pos, byte[] imgData, int imgWidth, int imgHeight, int resolution);

    private native Result extractIsoFeatureNative(int pos, byte[] imgData, int imgWidth, int imgHeight, int resolution);

    private UsbInterface getUsbInterface() {
        return usbInterface;
    }

    /**
     * Queries the driver again instead of returning the cached deviceDescription.
     */
    private DeviceDescription fetchDeviceDescription() throws TrustFingerException {
        return this.driver.getDeviceDescription(this);
    }

    private native Result generalizeTemplateNative(byte[] protoFeature, byte[] probeFeature, byte[] TemplateFeature);

    /**
     * The poller's per-tick check; finger presence is decided by the driver's isAvailable.
     */
    private boolean checkFingerDetected() throws TrustFingerException {
        if (!this.opened)
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        return this.driver.isAvailable(this);
    }

    /**
     * Performs the same stack lookup that throwIfError does inline.
     */
    private static String getCallerMethodName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int n = stack.length;
        return n > callerDepth ? stack[callerDepth].getMethodName() : "?";
    }

    /**
     * raw2ANSI and raw2ISO take finger position before resolution, unlike the extract natives.
     */
    private native Result raw2ANSI(byte[] rawData, int width, int height, int pos, int resolution, int compressAlg);
    private native byte[] raw2Bmp(byte[] rawData, int width, int height, int resolution);
    private native Result raw2ISO(byte[] rawData, int width, int height, int pos, int resolution, int compressAlg);
    private native int rawDataQualityNative(byte[] rawData, int width, int height, int resolution);
    private native int verifyANSIFeatureNative(int securityLevel, byte[] feature, byte[] template);
    private native VerifyResult verifyAllNative(int securityLevel, byte[] template, byte[] feature);
    private native int verifyChinaGAFeatureNative(int securityLevel, byte[] onBoardFeature, byte[] offBoardFeature);
    private native int verifyISOFeatureNative(int securityLevel, byte[] feature, byte[] Template);
    private native int verifyNative(int securityLevel, byte[] onBoardFeature, byte[] offBoardFeature);

    public final UsbDevice getUsbDevice() {
        return this.usbDevice;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final void setLfdLevelRaw(int level) {
        this.lfdLevel = level;
    }

    public final UsbDeviceConnection getConnection() {
        return this.connection;
    }

    /**
     * Converts the BMP back to raw, then scores it with this scanner's width, height and
     * resolution, so the BMP is assumed to match this frame size. A failed conversion yields 0
     * rather than an exception.
     */
    public int bmpDataQuality(byte[] bmpData) throws TrustFingerException {
        if (bmpData == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        byte[] raw = bmp2Raw(bmpData);
        return raw != null ? rawDataQualityNative(raw, this.imageInfo.getWidth(), this.imageInfo.getHeight(), this.imageInfo.getResolution()) : 0;
    }

    public byte[] bmpToRaw(byte[] bmpData) {
        return bmp2Raw(bmpData);
    }

    public final UsbEndpoint getInEndpoint() {
        return this.inEndpoint;
    }

    /**
     * Passes a null lfdScore through to the driver.
     */
    public byte[] captureANSIData(FingerPosition pos, ImgCompressAlg compressFormat) throws TrustFingerException {
        return captureANSIDataLfd(pos, compressFormat, null);
    }

    /**
     * Captures through captureRawDataLfd, forwarding lfdScore, then encodes an ANSI record with
     * rawToANSI; an encoding failure returns null rather than throwing.
     */
    public byte[] captureANSIDataLfd(FingerPosition pos, ImgCompressAlg compressFormat, int[] lfdScore) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        byte[] rawData = captureRawDataLfd(lfdScore);
        return rawToANSI(rawData, imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getResolution(), pos, compressFormat);
    }

    public byte[] captureBmpData() throws TrustFingerException {
        return captureBmpDataLfd(null);
    }

    /**
     * Captures a raw frame and converts it natively to BMP bytes using this scanner's geometry.
     */
    public byte[] captureBmpDataLfd(int[] lfdScore) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        byte[] rawData = captureRawDataLfd(lfdScore);
        return raw2Bmp(rawData, imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getResolution());
    }

    public byte[] captureISOData(FingerPosition pos, ImgCompressAlg compressFormat) throws TrustFingerException {
        return captureISODataLfd(pos, compressFormat, null);
    }

    /**
     * ISO counterpart of captureANSIDataLfd; an encoding failure likewise returns null.
     */
    public byte[] captureISODataLfd(FingerPosition pos, ImgCompressAlg compressFormat, int[] lfdScore) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        byte[] rawData = captureRawDataLfd(lfdScore);
        return rawToISO(rawData, this.imageInfo.getWidth(), this.imageInfo.getHeight(), this.imageInfo.getResolution(), pos, compressFormat);
    }

    public byte[] captureRawData() throws TrustFingerException {
        return captureRawDataLfd(null);
    }

    /**
     * @param timeout Milliseconds.
     */
    public byte[] captureRawData(long timeout) throws TrustFingerException {
        byte[] rawData;
        // Wall-clock deadline. A timeout near Long.MAX_VALUE overflows end to a negative value,
        // which leaves exactly one attempt.
        long end = System.currentTimeMillis() + timeout;
        // Always captures at least once, then retries while the frame is null or scores below 50
        // and the deadline has not passed. With timeout 0 there is one capture, and the last frame
        // is returned even if it is null or low quality.
        do {
            rawData = captureRawDataLfd(null);
        } while ((rawData == null || rawDataQuality(rawData) < 50) && System.currentTimeMillis() < end);
        return rawData;
    }


    /**
     * Every capture method ends up here; lfdScore is passed untouched to driver.captureTemplate,
     * and the no-argument forms pass null.
     */
    public byte[] captureRawDataLfd(int[] lfdScore) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        return driver.captureTemplate(this, lfdScore);
    }

    public byte[] captureWSQData() throws TrustFingerException {
        return captureWSQDataLfd(null);
    }

    /**
     * Captures a raw frame and WSQ-encodes it through rawToWsq with this scanner's geometry.
     */
    public byte[] captureWSQDataLfd(int[] lfdScore) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        byte[] raw = captureRawDataLfd(lfdScore);
        return rawToWsq(raw, imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getResolution());
    }

    /**
     * Null is rejected; otherwise the native result code is returned as is and never thrown.
     */
    public int checkFeaFormat(byte[] featureData) throws TrustFingerException {
        if (featureData == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        return checkFeaFormatNative(featureData);
    }

    /**
     * Serialized on this object. The checks run in order: no device reports DEVICE_NOT_OPENED, no
     * connection reports DEVICE_GET_CONNECTION_FAIL, and not opened reports DEVICE_ALREADY_CLOSED.
     * A successful close nulls both fields, so a second close reports DEVICE_NOT_OPENED.
     */
    public void close() throws TrustFingerException {
        synchronized (this) {
            if (usbDevice != null) {
                if (connection != null) {
                    if (this.opened) {
                        this.connection.close();
                        this.opened = false;
                    } else {
                        throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_ALREADY_CLOSED.toCode()));
                    }
                    this.connection = null;
                } else {
                    throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
                }
                this.usbDevice = null;
            } else {
                throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
            }
        }
    }

    public final UsbEndpoint getOutEndpoint() {
        return this.outEndpoint;
    }

    public native Result detectFakeFinger(byte[] imageData, int imgWidth, int imgHeight, int resolution);

    public final int getLfdLevelRaw() {
        return lfdLevel;
    }

    /**
     * Captures a fresh raw frame and extracts an ANSI feature from it; the frame goes to the
     * native extractor even if the capture returned null.
     */
    public byte[] extractANSIFeature(FingerPosition pos) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        if (pos == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        byte[] imgData = captureRawData();
        Result result = extractANSIFeatureNative(pos.getPosition(), imgData, imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getResolution());
        int code = result.error;
        if (code != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(code));
        }
        return (byte[]) result.data;
    }

    /**
     * Extracts from caller-supplied raw data, which must match imageInfo's width and height.
     */
    public byte[] extractANSIFeature(byte[] imgData, FingerPosition pos) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        if (imgData == null || pos == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        Result result = extractANSIFeatureNative(pos.getPosition(), imgData, imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getResolution());
        int code = result.error;
        if (code != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(code));
        }
        return (byte[]) result.data;
    }

    /**
     * Captures a fresh frame and runs the default extractor; the result is handled as in the ANSI
     * variants.
     */
    public byte[] extractFeature(FingerPosition pos) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        if (pos == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        byte[] rawData = captureRawData();
        Result result = extractFeatureNative(pos.getPosition(), rawData, imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getResolution());
        int code = result.error;
        if (code != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(code));
        }
        return (byte[]) result.data;
    }

    /**
     * Default extractor on caller-supplied raw data of this scanner's frame size.
     */
    public byte[] extractFeature(byte[] rawData, FingerPosition pos) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        if (rawData == null || pos == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        Result result = extractFeatureNative(pos.getPosition(), rawData, this.imageInfo.getWidth(), this.imageInfo.getHeight(), this.imageInfo.getResolution());
        int code = result.error;
        if (code != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(code));
        }
        return (byte[]) result.data;
    }


    /**
     * ISO extraction from a freshly captured frame.
     */
    public byte[] extractISOFeature(FingerPosition pos) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        if (pos == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        byte[] rawData = captureRawData();
        Result result = extractIsoFeatureNative(pos.getPosition(), rawData, this.imageInfo.getWidth(), this.imageInfo.getHeight(), this.imageInfo.getResolution());
        int errCode = result.error;
        if (errCode != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(errCode));
        }
        return (byte[]) result.data;
    }

    /**
     * ISO extraction from caller-supplied raw data; both arguments are required.
     */
    public byte[] extractISOFeature(byte[] rawData, FingerPosition pos) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        if (rawData == null || pos == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        Result result = extractIsoFeatureNative(pos.getPosition(), rawData,
                this.imageInfo.getWidth(),
                this.imageInfo.getHeight(),
                this.imageInfo.getResolution());
        int errCode = result.error;
        if (errCode != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(errCode));
        }
        return (byte[]) result.data;
    }

    /**
     * All three inputs are required and go to the native call in the given order; the resulting
     * bytes come back in result.data.
     */
    public byte[] generalizeTemplate(byte[] probe, byte[] gallery, byte[] generalized) throws TrustFingerException {
        if (probe == null || gallery == null || generalized == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        Result result = generalizeTemplateNative(probe, gallery, generalized);
        int code = result.error;
        if (code != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(code));
        }
        return (byte[]) result.data;
    }

    public DeviceDescription getDeviceDescription() {
        return this.deviceDescription;
    }

    public ScannerImageInfo getImageInfo() {
        return this.imageInfo;
    }

    /**
     * The device must be open. The driver is queried, but the answer comes from the cache set by
     * setLedStatus, and any color other than RED reads the green entry.
     */
    public LedStatus getLedStatus(LedIndex color) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        driver.getLedStatus();
        return (color == LedIndex.RED) ? redLedStatus : greenLedStatus;
    }

    public int getLfdLevel() throws TrustFingerException {
        return lfdLevel;
    }

    public native byte[] imgPadding(byte[] data, int w1, int h1, int w2, int h2);

    public boolean isOpened() {
        return this.opened;
    }

    public native Result rawCalibrate(byte[] rawData, int width, int height);
    public native Result rawCalibrateAuto(byte[] rawData, byte[] reference, int width, int height);
    public native Result rawCalibrateOpencvWH(byte[] adjustImgData, int srcWidth, int srcHeight, byte[] tmpl, int dstWidth, int dstHeight);

    /**
     * Scores raw data using this scanner's geometry; captureRawData(long) compares the score
     * against 50.
     */
    public int rawDataQuality(byte[] rawData) throws TrustFingerException {
        if (rawData == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        return rawDataQualityNative(rawData, this.imageInfo.getWidth(), this.imageInfo.getHeight(), this.imageInfo.getResolution());
    }

    /**
     * Unlike the capture wrappers, this neither checks opened nor throws on native failure: a
     * non-zero error gives null, and a null pos or compressAlg throws NullPointerException.
     */
    public byte[] rawToANSI(byte[] rawData, int width, int height, int resolution, FingerPosition pos, ImgCompressAlg compressAlg) {
        Result result = raw2ANSI(rawData, width, height, pos.getPosition(), resolution, compressAlg.getImgCompressAlg());
        if (result.error == 0) {
            return (byte[]) result.data;
        }
        return null;
    }

    public byte[] rawToBmp(byte[] rawData, int width, int height, int resolution) {
        return raw2Bmp(rawData, width, height, resolution);
    }

    public byte[] rawToISO(byte[] rawData, int width, int height, int resolution, FingerPosition pos, ImgCompressAlg compressAlg) {
        Result result = raw2ISO(rawData, width, height, pos.getPosition(), resolution, compressAlg.getImgCompressAlg());
        if (result.error == 0) {
            return (byte[]) result.data;
        }
        return null;
    }

    /**
     * Encodes with WSQlib using a fixed 0.75 parameter and the caller's geometry, with no opened
     * check.
     */
    public byte[] rawToWsq(byte[] rawData, int width, int height, int resolution) {
        return WSQlib.WSQ_encode_stream(rawData, width, height, 0.75D, resolution, "WSQ");
    }

    /**
     * Returns the driver's code; only 0 updates the cached state, and any color other than RED
     * updates green.
     */
    public int setLedStatus(LedIndex color, LedStatus status) throws TrustFingerException {
        if (!opened) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_OPENED.toCode()));
        }
        int ret = driver.setLed(this, color, status);
        if (ret == 0) {
            if (color == LedIndex.RED) {
                redLedStatus = status;
            } else {
                greenLedStatus = status;
            }
        }
        return ret;
    }


    /**
     * Sends the level to the driver as a device mode, without an opened check.
     */
    public void setLfdLevel(int level) throws TrustFingerException {
        this.driver.setDeviceMode(this, level);
    }

    @Override
    public String toString() {
        // Valid only before close, because close nulls usbDevice.
        if (this.usbDevice == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_INITIALIZED.toCode()));
        }
        return this.deviceDescription.toString();
    }

    /**
     * Any non-success code is thrown; otherwise the whole VerifyResult is returned.
     */
    public VerifyResult verify(SecurityLevel level, byte[] Template, byte[] probFeature) throws TrustFingerException {
        if (Template == null || probFeature == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        VerifyResult result = verifyAllNative(level.getLevel(), Template, probFeature);
        int errCode = result.error;
        if (errCode != TrustFingerException.Type.SUCCESS.toCode()) {
            throwIfError(new TrustFingerError(errCode));
        }
        return result;
    }
}

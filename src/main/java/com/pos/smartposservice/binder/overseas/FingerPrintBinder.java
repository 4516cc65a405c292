/*
 * Drives a USB fingerprint reader through the TrustFinger SDK for a single shared service
 * instance, and reports asynchronous results to IFingerPrintResultListener as Bundles tagged
 * "TYPE_INIT", "TYPE_OPEN" or "TYPE_CAPTURE". register switches or powers the reader with a
 * system-property shell command chosen by SDK level, reads the property back and reports
 * TYPE_INIT. open(listener) rechecks that property, stores the listener and requests USB
 * permission. The broadcast receiver, or a device that already has permission, then leads to the
 * private open(), which initializes the SDK once and opens device 0 into mFingerDevice. Capture,
 * feature extraction, format conversion, verify, template and LED calls all need mFingerDevice to
 * be set; close clears it, and unregister switches the reader off and releases the SDK.
 */
package com.pos.smartposservice.binder.overseas;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.pelnofen.trustfinger.sdk.DeviceDescription;
import com.pelnofen.trustfinger.sdk.DeviceOpenListener;
import com.pelnofen.trustfinger.sdk.FingerPosition;
import com.pelnofen.trustfinger.sdk.ImgCompressAlg;
import com.pelnofen.trustfinger.sdk.LedIndex;
import com.pelnofen.trustfinger.sdk.LedStatus;
import com.pelnofen.trustfinger.sdk.SecurityLevel;
import com.pelnofen.trustfinger.sdk.TrustFinger;
import com.pelnofen.trustfinger.sdk.TrustFingerDevice;
import com.pelnofen.trustfinger.sdk.TrustFingerException;
import com.pelnofen.trustfinger.sdk.VerifyResult;
import com.pos.smartposservice.binder.overseas.fingerprint.IFingerPrintResultListener;
import com.pos.smartposservice.binder.overseas.fingerprint.ResultVerify;
import com.lorrivia.dev.tools.CmdLine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class FingerPrintBinder {
    private Logger mLogger = Logger.getLogger(FingerPrintBinder.class);

    /**
     * Below Q the reader is routed with ct.finger.usb.sw, where 1 selects the reader and 0 returns
     * to plain USB. From Q the reader is switched on or off through ct.vbus5v.enable, and from
     * TIRAMISU through persist.ct.fiscal_power_on. Every SDK level from Q upward, Android 13
     * included, reads back ct.vbus5v.enable.
     */
    private static final String GET_USB_TYPE = "getprop ct.finger.usb.sw";
    private static final String SWITCH_USB = "setprop ct.finger.usb.sw 0";
    private static final String SWITCH_FINGER = "setprop ct.finger.usb.sw 1";

    private static final String GET_USB_TYPE_ANDROID_10 = "getprop ct.vbus5v.enable";//android 10
    private static final String TURN_ON_FINGER_ANDROID_10 = "setprop ct.vbus5v.enable 1";
    private static final String TURN_OFF_FINGER_ANDROID_10 = "setprop ct.vbus5v.enable 0";

    private static final String TURN_ON_FINGER_ANDROID_13 = "setprop persist.ct.fiscal_power_on 1";//android 13
    private static final String TURN_OFF_FINGER_ANDROID_13 = "setprop persist.ct.fiscal_power_on 0";

    /**
     * Created once by getInstance under the class lock; only the Context from the first call is
     * ever kept.
     */
    private static FingerPrintBinder instance;
    private UsbManager mUsbManager;
    /**
     * Receiver of every TYPE_OPEN result. Each call to open(listener) that passes the property
     * check replaces it, and both the permission receiver and the private open() read it later on
     * other threads.
     */
    private IFingerPrintResultListener openListener;
    /**
     * Guards mTrustFinger.initialize so that it runs at most once until unregister releases the
     * SDK. It is set only after initialize returns, so a call that throws is tried again on the
     * next open.
     */
    private boolean isInit = false;
    private boolean isReceiverRegistered = false;


    //fp lib classes variable
    private TrustFinger mTrustFinger;
    private Context mContext;
    private ExecutorService mExecutorService;
    /**
     * Null until the SDK's openSuccess callback assigns it, and set back to null by close; every
     * device operation checks it before touching the reader.
     */
    private TrustFingerDevice mFingerDevice;

    /**
     * The same action string builds the PendingIntent handed to requestPermission and the
     * IntentFilter of the receiver, so the permission reply reaches the receiver only while the
     * two stay identical.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Handles the reply to a USB permission request. When permission is granted and the extra
     * holds a device, it continues into the private open(). When permission is denied, it sends
     * failure 4114 under TYPE_OPEN to openListener. A grant with no device attached reports
     * nothing.
     */
    private final BroadcastReceiver mUsbPermissionActionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // This locks the anonymous receiver object, so it serializes only overlapping
                // onReceive calls and does not guard the binder's own fields.
                synchronized (this) {
                    UsbDevice usbDevice = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    {
                        if (usbDevice != null) {
                            //call method to set up device communication
                            afterGetUsbPermission(usbDevice);
                        }
                    }
                    else
                    {
                        callback(openListener, "TYPE_OPEN",
                                getFailureBundle(4114, "Permission denied for device"));
                    }
                }
            }
        }
    };

    /**
     * The constructor only obtains the SDK instance and builds the worker pool; it touches no
     * hardware. Any exception is printed and swallowed, so the instance is still returned even
     * when these fields were not assigned.
     */
    private FingerPrintBinder(Context context) {
        mContext = context;

        try
        {
            //initalize fp sdk
            mTrustFinger = TrustFinger.getInstance(context);
            // The queue is an unbounded LinkedBlockingDeque and so never fills, which means the
            // executor never starts more than the 5 core threads, whatever the maximum of 10 says.
            // Tasks beyond five simply wait in the queue.
            mExecutorService = new ThreadPoolExecutor(5, 10, 0L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName("finger print thread");
                    // Non-daemon worker threads, so a running task does not stop the JVM from
                    // waiting on it.
                    thread.setDaemon(false);
                    return thread;
                }
            });

            mLogger.info("FingerPrintBinder init finish");
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * A lazily created singleton. The method is synchronized so that two binder threads cannot
     * both construct an instance.
     */
    public static synchronized FingerPrintBinder getInstance(Context context) {
        if (instance == null) {
            instance = new FingerPrintBinder(context);
        }
        return instance;
    }

    /**
     * A null listener returns at once with no callback. All other work runs on a pool thread:
     * switch the reader in, enumerate USB devices, wait one second, then read the property back.
     * Exactly "1" reports TYPE_INIT success; any other value, or no output at all, reports failure
     * 260. An exception in this task is only logged, so in that case the listener receives no
     * TYPE_INIT result.
     */
    public void register(final IFingerPrintResultListener listener) throws RemoteException {
        mLogger.info("register");
        if (listener == null) {
            mLogger.warn("register IFingerPrintResultListener is null");
            return;
        }

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mLogger.debug("Check SDK_INT : " + Build.VERSION.SDK_INT);
                    // Below O the command goes straight to Runtime.exec, while from O upward it
                    // goes through CmdLine. From Q the vbus property replaces the USB switch
                    // property, and from TIRAMISU the persist property replaces it in turn.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        Runtime.getRuntime().exec(SWITCH_FINGER);
                    }
                    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        CmdLine.get(mContext).execute(SWITCH_FINGER);
                    }
                    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        CmdLine.get(mContext).execute(TURN_ON_FINGER_ANDROID_10);
                    }
                    else
                    {
                        CmdLine.get(mContext).execute(TURN_ON_FINGER_ANDROID_13);
                    }

                    // Apart from scanning devices, this call assigns mUsbManager, which
                    // open(listener) later dereferences.
                    hasFingerprint();
                    // Makes the property read-back below happen at least one second after the
                    // switch command was issued.
                    SystemClock.sleep(1000);

                    Process process;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        process = Runtime.getRuntime().exec(GET_USB_TYPE);
                    }
                    else {
                        process = Runtime.getRuntime().exec(GET_USB_TYPE_ANDROID_10);
                    }
                    InputStream is = process.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    // Only the first line of getprop output is read; a property that is not set
                    // yields null or an empty line, and either one fails the "1" test.
                    String readResult = br.readLine();
                    mLogger.debug("readResult:" + readResult);
                    is.close();
                    if ("1".equals(readResult)) {
                        callback(listener, "TYPE_INIT", getSuccessBundle());
                    } else {
                        callback(listener, "TYPE_INIT", getFailureBundle(260, "Init Failed,Please check fingerprint device"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLogger.warn("init failed ", e);
                }
            }
        });
    }

    /**
     * Refreshes mUsbManager and returns true when any attached USB device has a product name that
     * contains FINGERPRINT_NAME. An empty device list returns false before the loop. Devices with
     * a null product name are skipped. The loop never breaks, so every device gets logged.
     */
    private boolean hasFingerprint() {
        mLogger.debug("hasFingerprint");
        boolean device = false;
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        if (mUsbManager.getDeviceList().size() == 0)
        {
            return false;
        }
        for (UsbDevice usbDevice : mUsbManager.getDeviceList().values()) {
            mLogger.info("usbDevice:" + usbDevice.getProductName());
            if (usbDevice.getProductName() != null && usbDevice.getProductName().contains(FINGERPRINT_NAME)) {
                device = true;
            }
        }
        return device;
    }

    /**
     * Runs synchronously on the caller's thread: it switches the reader back or powers it off by
     * SDK level, then releases the SDK. Any failure is only printed. mFingerDevice is left
     * untouched, because close is the only method that clears it.
     */
    public void unregister() throws RemoteException {
        mLogger.info("unregister");
        try {
            if (isReceiverRegistered) {
                mContext.unregisterReceiver(mUsbPermissionActionReceiver);
                isReceiverRegistered = false;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Runtime.getRuntime().exec(SWITCH_USB);
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                CmdLine.get(mContext).execute(SWITCH_USB);
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                CmdLine.get(mContext).execute(TURN_OFF_FINGER_ANDROID_10);
            }
            else
            {
                CmdLine.get(mContext).execute(TURN_OFF_FINGER_ANDROID_13);
            }

            //release finger lib
            mTrustFinger.release();
            isInit = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously and only starts the open; the outcome reaches the listener later under
     * TYPE_OPEN. The property must read exactly "1", otherwise failure 4113 is sent with the value
     * that was read. Any exception along the way is reported as failure 257 with its localized
     * message.
     */
    public void open(final IFingerPrintResultListener listener) throws RemoteException {
        try {
            // mUsbManager is assigned only by hasFingerprint and tryGetUsbPermission, so on a
            // fresh instance this line depends on register having run. Otherwise the
            // NullPointerException is caught below and reported as 257.
            mLogger.info("mUsbManager:" + mUsbManager.getDeviceList().size());

            Process process;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                process = Runtime.getRuntime().exec(GET_USB_TYPE);
            }
            else {
                process = Runtime.getRuntime().exec(GET_USB_TYPE_ANDROID_10);
            }
            InputStream is = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String readResult = br.readLine();
            mLogger.debug("readResult:" + readResult);
            is.close();
            if ("1".equals(readResult)) {
                // Must be stored before tryGetUsbPermission, because both the receiver and the
                // private open() report through openListener.
                openListener = listener;
                tryGetUsbPermission();
            } else {
                callback(listener, "TYPE_OPEN", getFailureBundle(4113,
                        "current usb mode is " + readResult));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback(listener, "TYPE_OPEN", getFailureBundle(257, e.getLocalizedMessage()));
        }
    }

    /**
     * Returns silently when no open request is pending. It initializes the SDK once, then asks the
     * SDK to open device index 0. On success the device is stored and a success bundle goes out;
     * openFail reports 257. A TrustFingerException from initialize or openDevice reports 256 with
     * the exception type name, and any other exception reports 256 with its message.
     */
    private void open() {
        if (openListener == null) {
            mLogger.warn("openListener is null");
            return;
        }
        try {
            if(!isInit)
            {
                mTrustFinger.initialize();
                isInit = true;
            }
            mTrustFinger.openDevice(0, new DeviceOpenListener() {
                @Override
                public void openSuccess(TrustFingerDevice trustFingerDevice) {
                    // Stored before the callback is sent, so a client that reacts to TYPE_OPEN by
                    // calling capture already finds the device set.
                    mFingerDevice = trustFingerDevice;

                    DeviceDescription mDeviceDescription = mFingerDevice.getDeviceDescription();
                    // The bundle holds only the success flag unless getDeviceDescription returns a
                    // description, so clients must accept a success bundle with no INFO_ keys.
                    Bundle bundle = getSuccessBundle();
                    if (mDeviceDescription != null) {
                        mLogger.info("open successfully, device info is " + mDeviceDescription.getProductName());

                        //callback bundle with device info
                        bundle.putString("INFO_VERSION", mDeviceDescription.getInfoVersion());
                        // A fixed string; unlike the other INFO_ values it is not read from the
                        // device.
                        bundle.putString("INFO_MANUFACTURER", "Example Manufacturer");
                        bundle.putString("INFO_PRODUCT_NAME", mDeviceDescription.getProductName());
                        bundle.putString("INFO_PRODUCT_MODEL", mDeviceDescription.getProductModel());
                        bundle.putString("INFO_HW_VERSION", mDeviceDescription.getHwVersion());
                        bundle.putString("INFO_BOOT_LOADER_VERSION", mDeviceDescription.getBootVersion());
                        bundle.putString("INFO_FW_VERSION", mDeviceDescription.getFwVersion());
                        bundle.putString("INFO_SN", mDeviceDescription.getSerialNumber());
                        bundle.putInt("INFO_IMAGE_WIDTH", mDeviceDescription.getImageWidth());
                        bundle.putInt("INFO_IMAGE_HEIGHT", mDeviceDescription.getImageHeight());
                        bundle.putString("INFO_PRODUCTION_DATE", mDeviceDescription.getProductionDate());
                        bundle.putInt("INFO_DEVICE_ID", mDeviceDescription.getDeviceId());
                        bundle.putInt("INFO_RESOLUTION", mDeviceDescription.getResolution());
                    }

                    callback(openListener, "TYPE_OPEN", bundle);
                }

                @Override
                public void openFail(String errorMessage) {
                    callback(openListener, "TYPE_OPEN",
                            getFailureBundle(257, errorMessage));
                }
            });
        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
            callback(openListener, "TYPE_OPEN",
                    getFailureBundle(256, e.getType().toString()));
        } catch (Exception e) {
            mLogger.warn("open error", e);
            callback(openListener, "TYPE_OPEN",
                    getFailureBundle(256, e.getMessage()));
        }
    }

    /**
     * Closes the device and clears the field, so later device operations report "not open". The
     * field is cleared only after close returns, so if close throws, mFingerDevice stays set.
     * Errors are logged and never reach a listener.
     */
    public void close() throws RemoteException {
        try {
            if (null != mFingerDevice) {
                mFingerDevice.close();
                mFingerDevice = null;
            }
        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
        } catch (Exception e) {
            mLogger.warn("close error", e);
        }
    }

    /**
     * Input is checked on the caller's thread. A null listener returns silently, and a missing
     * device reports failure 258 straight away. The capture itself runs on a pool thread, and the
     * request bundle may carry TAG_FINGER_PRINT_CAPTURE_LFD_LEVEL, which defaults to 0.
     */
    public void capture(final Bundle bundle, final IFingerPrintResultListener listener) {
        mLogger.info("captureFinger");
        if (listener == null) {
            mLogger.error("captureFinger IFingerPrintResultListener listener is null, pls kindly check it");
            return;
        }
        if (mFingerDevice == null) {
            mLogger.error("TrustFingerDevice is null");
            callback(listener, "TYPE_CAPTURE", getFailureBundle(258, "TrustFingerDevice is null"));
            return;
        }

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] rawData = null;
                    int result = 0;
                    int lfdIndex = bundle.getInt("TAG_FINGER_PRINT_CAPTURE_LFD_LEVEL", 0);
                    // The level is read back from the device rather than trusted from the request.
                    // Any nonzero level selects the LFD capture, which fills lfdOut.
                    mFingerDevice.setLfdLevel(lfdIndex);
                    if (0 != mFingerDevice.getLfdLevel()) {
                        int[] lfdOut = new int[1];
                        rawData = mFingerDevice.captureRawDataLfd(lfdOut);
                        int lfdResult = lfdOut[0];
                        // Only the out values 1 and 2 are passed on; any other value leaves result
                        // at 0. For example, when lfdOut[0] is 2, the response carries
                        // TAG_FINGER_PRINT_CAPTURE_RESULT_LFD = 2.
                        if (lfdResult == 2) {
                            result = 2;
                        } else if (lfdResult == 1) {
                            result = 1;
                        }
                    } else {
                        rawData = mFingerDevice.captureRawData();
                    }

                    // Null or empty raw data reports 259. Otherwise the response carries the raw
                    // bytes, the quality score and the image width, height and resolution, each
                    // read from getImageInfo.
                    if (rawData == null || rawData.length == 0) {
                        callback(listener, "TYPE_CAPTURE", getFailureBundle(259, "captureRawData is null"));
                    } else {
                        int fpQuality = mFingerDevice.rawDataQuality(rawData);
                        Bundle rspBundle = getSuccessBundle();
                        rspBundle.putInt("TAG_FINGER_PRINT_CAPTURE_RESULT_LFD", result);
                        rspBundle.putByteArray("TAG_FINGER_PRINT_CAPTURE_RESULT", rawData);
                        rspBundle.putInt("TAG_FINGER_PRINT_CAPTURE_RESULT_QUALITY", fpQuality);

                        rspBundle.putInt("TAG_FINGER_PRINT_CAPTURE_IMAGE_WIDTH", mFingerDevice.getImageInfo().getWidth());
                        rspBundle.putInt("TAG_FINGER_PRINT_CAPTURE_IMAGE_HEIGHT", mFingerDevice.getImageInfo().getHeight());
                        rspBundle.putInt("TAG_FINGER_PRINT_CAPTURE_IMAGE_RESOLUTION", mFingerDevice.getImageInfo().getResolution());
                        callback(listener, "TYPE_CAPTURE", rspBundle);
                    }
                } catch (TrustFingerException e) {
                    mLogger.warn("TrustFingerException " + e.getType().toString());
                    callback(listener, "TYPE_CAPTURE", getFailureBundle(261, e.getType().toString()));
                } catch (Exception e) {
                    mLogger.warn("open error", e);
                    callback(listener, "TYPE_CAPTURE", getFailureBundle(256, e.getMessage()));
                }
            }
        });
    }

    /**
     * Returns the feature synchronously, or null when no device is open, the type is not 80, 81 or
     * 82, or srcData is empty. SDK and other exceptions are logged and also yield null.
     */
    public byte[] extractFeature(int type, byte[] srcData, int fingerPositon) {
        mLogger.info("extractFeature : " + type + " rawData:" + srcData + " fingerPosition:" + fingerPositon);
        if (mFingerDevice == null) {
            mLogger.error("TrustFingerDevice is null");
            return null;
        }
        byte[] result = null;
        if (type != 80 && type != 81 &&
                type != 82) {
            mLogger.error("extractFeature extract type do not support this output type," + type);
            return null;
        }

        if (srcData == null || srcData.length == 0) {
            mLogger.error("extractFeature raw data is null");
            return null;
        }

        try {
            // Finger indexes outside 1 to 10 become FingerPosition.Unknown rather than being
            // rejected.
            FingerPosition position = getFingerPosition(fingerPositon);

            // Type 82 selects ANSI output and 81 selects ISO output; 80, the only type left after
            // the check above, uses the SDK's own extractFeature.
            if (type == 82) {
                result = mFingerDevice.extractANSIFeature(srcData, position);
            } else if (type == 81) {
                result = mFingerDevice.extractISOFeature(srcData, position);
            } else {
                result = mFingerDevice.extractFeature(srcData, position);
            }
        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
        } catch (Exception e) {
            mLogger.warn("extractFeature error", e);
        }

        return result;
    }

    /**
     * Converts raw image data into the target format named by dstType: 84 gives BMP, 83 gives WSQ,
     * 81 gives ISO and 82 gives ANSI. Only the ISO and ANSI paths use the finger position and
     * compression mappings. Returns null when no device is open or the SDK throws.
     */
    public byte[] rawToSpecifiedData(int dstType,byte[] srcData, int imgWidth, int imgHeight, int imgResolution, int fingerPositon, int imgCompressAlg) {
        mLogger.info(String.format("rawToSpecifiedData: desType %d,imageWidth %d,imageHeight %d,imageResolution %d,fingerPosition %d,imgCompressAlg %d",dstType, imgWidth, imgHeight, imgResolution, fingerPositon, imgCompressAlg));
        if (mFingerDevice == null) {
            mLogger.error("TrustFingerDevice is null");
            return null;
        }
        byte[] byteResult = null;
        try {
            switch (dstType) {
                case 84:
                    byteResult = mFingerDevice.rawToBmp(srcData,imgWidth, imgHeight, imgResolution);
                    break;
                case 81:
                    byteResult = mFingerDevice.rawToISO(srcData, imgWidth, imgHeight, imgResolution,
                            getFingerPosition(fingerPositon), getImgCompressAlg(imgCompressAlg));
                    break;
                case 82:
                    byteResult = mFingerDevice.rawToANSI(srcData, imgWidth, imgHeight, imgResolution,
                            getFingerPosition(fingerPositon), getImgCompressAlg(imgCompressAlg));
                    break;
                case 83:
                    byteResult = mFingerDevice.rawToWsq(srcData,imgWidth, imgHeight, imgResolution);
                    break;
                default:
                    // unsupported target type: the source data is returned unchanged
                    byteResult = srcData;
                    break;
            }
        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
        } catch (Exception e) {
            mLogger.warn("extractFeature error", e);
        }
        return byteResult;
    }

    /**
     * Returns null for no open device or empty input. The SDK call is not wrapped in try, so any
     * runtime exception from it reaches the caller.
     */
    public byte[] bmpToRaw( byte[] srcData) {
        mLogger.info("bmpToRaw srcType: data:" + srcData);
        if (mFingerDevice == null) {
            mLogger.error("TrustFingerDevice is null");
            return null;
        }

        if (srcData == null || srcData.length == 0) {
            return null;
        }
        return mFingerDevice.bmpToRaw(srcData);
    }

    /**
     * 机具通用对比
     */
    public ResultVerify verify(int sl, byte[] inFeature1, byte[] inFeature2) {
        // Returns null when no device is open or the comparison throws; otherwise the SDK's
        // VerifyResult is copied into a ResultVerify.
        if (mFingerDevice == null) {
            mLogger.warn("verify device open first");
            return null;
        }
        try {
            SecurityLevel sLevel;
            // The values 1, 2, 3 and 5 map directly. Level 4 is the default for everything else,
            // so for example sl = 0 or sl = 9 both compare at Level4.
            switch (sl) {
                case 1:
                    sLevel = SecurityLevel.Level1;
                    break;
                case 2:
                    sLevel = SecurityLevel.Level2;
                    break;
                case 3:
                    sLevel = SecurityLevel.Level3;
                    break;
                case 5:
                    sLevel = SecurityLevel.Level5;
                    break;
                default:
                    sLevel = SecurityLevel.Level4;
                    break;
            }
            VerifyResult verifyResult = mFingerDevice.verify(sLevel, inFeature1, inFeature2);
            ResultVerify resultVerify = new ResultVerify();
            // Success and the "SUCCESS" message reflect only error == 0, meaning the comparison
            // ran. Whether the fingers matched is reported separately through setMatched, so a
            // successful result can still carry isMatched = false.
            resultVerify.setCompareSuccess(verifyResult.error == 0);
            resultVerify.setMsg(verifyResult.error == 0 ? "SUCCESS" : "FAILURE");
            resultVerify.setResultCode(verifyResult.error);
            resultVerify.setSimilarity(verifyResult.similarity);
            resultVerify.setMatched(verifyResult.isMatched);

            return resultVerify;
        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
        } catch (Exception e) {
            mLogger.warn("extractFeature error", e);
        }
        return null;
    }

    /**
     * Merges three features into one template only when a device is open, none of the three is
     * null, and the features pass verifyFeatures; every other outcome, including an exception,
     * returns null.
     */
    public byte[] generalizeTemplate(byte[] featureA,byte[] featureB,byte[] featureC) {
        if (mFingerDevice == null) {
            mLogger.warn("generalizeTemplate device open first");
            return null;
        }

        if(featureA == null || featureB == null || featureC == null)
        {
            mLogger.error("generalizeTemplate parameter is wrong");
            return null;
        }

        // The features are compared pairwise at Level4, A with B and B with C; A and C are never
        // compared directly.
        boolean sameResult = verifyFeatures(featureA, featureB, featureC);
        mLogger.info("sameResult:" + sameResult);
        if (!sameResult) {
            mLogger.warn("not the same finger");
            return null;
        }

        try {
            return mFingerDevice.generalizeTemplate(featureA, featureB, featureC);
        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
        } catch (Exception e) {
            mLogger.warn("generalizeTemplate error", e);
        }
        return null;
    }

    /**
     * @param index 0代表红灯，1代表绿灯
     */
    public int getLedStatus(int index) {
        // Returns -1 when no device is open or the index is neither 0 nor 1, and -2 when the SDK
        // throws; otherwise it returns the status value the device reports. Index 1 is green and 0
        // is red.
        mLogger.warn("getLedStatus:" + index);
        if (mFingerDevice == null) {
            mLogger.warn("getLedStatus device open first");
            return -1;
        }
        if (index != 1 && index != 0) {
            return -1;
        }
        LedIndex led = index == 1 ? LedIndex.GREEN : LedIndex.RED;
        try {
            LedStatus ledStatus = mFingerDevice.getLedStatus(led);
            return ledStatus.getStatus();
        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
        } catch (Exception e) {
            mLogger.warn("extractFeature error", e);
        }
        return -2;

    }

    /**
     * @param index 0代表红灯，1代表绿灯
     */
    public boolean setLed(int index, int status) {
        // Returns false when no device is open, the index is neither 0 nor 1, or the status is not
        // exactly the numeric value of LedStatus.CLOSE or LedStatus.OPEN. It returns true only
        // when setLedStatus returns 0.
        mLogger.warn("setLed color:" + index + " status:" + status);
        if (mFingerDevice == null) {
            mLogger.warn("setLed device open first");
            return false;
        }
        if (index != 1 && index != 0) {
            return false;
        }
        if (status != LedStatus.CLOSE.getStatus() && status != LedStatus.OPEN.getStatus()) {
            return false;
        }
        LedIndex led = index == 1 ? LedIndex.GREEN : LedIndex.RED;
        LedStatus ledStatus = status == LedStatus.CLOSE.getStatus() ? LedStatus.CLOSE : LedStatus.OPEN;
        try {
            int setLedStatus = mFingerDevice.setLedStatus(led, ledStatus);
            return setLedStatus == 0;

        } catch (TrustFingerException e) {
            mLogger.warn("TrustFingerException " + e.getType().toString());
        } catch (Exception e) {
            mLogger.warn("extractFeature error", e);
        }
        return false;
    }

    /**
     * Holds only the result flag; callers add their payload to it.
     */
    private Bundle getSuccessBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FINGER_PRINT_RESULT, true);
        return bundle;
    }

    /**
     * The message can be null when it comes from an exception's getMessage, so clients must allow
     * a null failure message.
     */
    private Bundle getFailureBundle(int errorCode, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FINGER_PRINT_RESULT, false);
        bundle.putInt(FINGER_PRINT_FAILURE_CODE, errorCode);
        bundle.putString(FINGER_PRINT_FAILURE_MESSAGE, errorMsg);
        return bundle;
    }

    /**
     * A null listener drops the result silently. onResult runs on whichever thread called this
     * method: a pool thread, the caller's binder thread, or the thread that delivers the
     * permission broadcast.
     */
    private void callback(IFingerPrintResultListener listener, String type, Bundle bundle) {
        mLogger.warn("callback:" + listener + " bundle:" + bundle);
        if (listener != null) {
            listener.onResult(type, bundle);
        }
    }

    /**
     * Any null template, either failed match or any exception gives false, so generalizeTemplate
     * treats errors the same as different fingers.
     */
    private boolean verifyFeatures(byte[] template1, byte[] template2, byte[] template3) {
        if (template1 == null || template2 == null || template3 == null) {
            return false;
        }
        try {

            VerifyResult verifyResult = mFingerDevice.verify(SecurityLevel.Level4, template1, template2);
            if (!verifyResult.isMatched) {
                return false;
            }
            VerifyResult verifyResult1 = mFingerDevice.verify(SecurityLevel.Level4, template2, template3);
            if (!verifyResult1.isMatched) {
                return false;
            }

            return true;
        } catch (TrustFingerException tx) {
            mLogger.warn("TrustFingerException " + tx.getType().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 1 to 5 map to the left hand, thumb through little finger, and 6 to 10 map to the right hand
     * in the same order. For example, 7 gives RightIndexFinger, and 0 or 11 give Unknown.
     */
    private FingerPosition getFingerPosition(int fingerIndex) {
        FingerPosition position;
        switch (fingerIndex) {
            case 1:
                position = FingerPosition.LeftThumb;
                break;
            case 2:
                position = FingerPosition.LeftIndexFinger;
                break;
            case 3:
                position = FingerPosition.LeftMiddleFinger;
                break;
            case 4:
                position = FingerPosition.LeftRingFinger;
                break;
            case 5:
                position = FingerPosition.LeftLittleFinger;
                break;
            case 6:
                position = FingerPosition.RightThumb;
                break;
            case 7:
                position = FingerPosition.RightIndexFinger;
                break;
            case 8:
                position = FingerPosition.RightMiddleFinger;
                break;
            case 9:
                position = FingerPosition.RightRingFinger;
                break;
            case 10:
                position = FingerPosition.RightLittleFinger;
                break;
            default:
                position = FingerPosition.Unknown;
                break;
        }
        return position;
    }

    /**
     * 1 to 5 select the listed algorithms; 0 and every other value fall back to
     * UNCOMPRESSED_NO_BIT_PACKING.
     */
    private ImgCompressAlg getImgCompressAlg(int imgCompressAlg) {
        ImgCompressAlg algType;
        switch (imgCompressAlg) {
            case 1:
                algType = ImgCompressAlg.UNCOMPRESSED_BIT_PACKED;
                break;
            case 2:
                algType = ImgCompressAlg.COMPRESSED_WSQ;
                break;
            case 3:
                algType = ImgCompressAlg.COMPRESSED_JPEG;
                break;
            case 4:
                algType = ImgCompressAlg.COMPRESSED_JPEG2000;
                break;
            case 5:
                algType = ImgCompressAlg.PNG;
                break;
            default:
                algType = ImgCompressAlg.UNCOMPRESSED_NO_BIT_PACKING;
                break;
        }
        return algType;
    }

    /**
     * These strings are the Bundle keys clients read from every result, so changing them changes
     * the contract with every listener.
     */
    private static final String FINGER_PRINT_RESULT = "TAG_FINGER_PRINT_RESULT";
    private static final String FINGER_PRINT_FAILURE_MESSAGE = "TAG_FINGER_PRINT_FAILURE_MESSAGE";
    private static final String FINGER_PRINT_FAILURE_CODE = "TAG_FINGER_PRINT_FAILURE_CODE";

    /**
     * Matched with a case-sensitive contains against each USB product name in hasFingerprint.
     */
    private static final String FINGERPRINT_NAME = "Pelnofen";

    /**
     * 申请USB访问权限
     */
    private void tryGetUsbPermission() {

        // Registers the receiver once until unregister and builds the PendingIntent that carries
        // the permission reply back to it.
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        if (!isReceiverRegistered) {
            mContext.registerReceiver(mUsbPermissionActionReceiver, filter);
            isReceiverRegistered = true;
        }
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);

        //search for connected devices
        if(mUsbManager.getDeviceList().size() == 0)
        {
            // An empty device list is reported under TYPE_INIT, not TYPE_OPEN, with code 260. The
            // loop below then has nothing to visit.
            callback(openListener, "TYPE_INIT",
                    getFailureBundle(260, "register device first"));
        }

        // Only devices whose product name contains FINGERPRINT_NAME are handled. A reader that
        // already has permission calls open() synchronously on this thread; otherwise it gets a
        // permission request, and its answer comes back through the receiver.
        for (UsbDevice usbDevice : mUsbManager.getDeviceList().values()) {
            if (usbDevice.getProductName() == null || !usbDevice.getProductName().contains(FINGERPRINT_NAME)) {
                continue;
            }
            //request permission from user for each device found
            if (mUsbManager.hasPermission(usbDevice)) {
                //user has already given this application permission to use the device
                afterGetUsbPermission(usbDevice);
            }
            else {
                mUsbManager.requestPermission(usbDevice, mPermissionIntent);
            }
        }
    }

    /**
     * The device argument is ignored; open() always asks the SDK for device index 0.
     */
    private void afterGetUsbPermission(UsbDevice mUsbDevice) {
        open();
    }
}

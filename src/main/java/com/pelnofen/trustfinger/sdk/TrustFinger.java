/*
 * Serves as the single entry point that finds supported USB fingerprint devices, obtains
 * permission for them and opens them. getInstance() creates one shared object that holds the
 * Android context and an ordered list of drivers. initialize() must run next: it obtains the
 * UsbManager, creates the permission PendingIntent, registers a receiver for permission, attach
 * and detach broadcasts, and fills the device-name list. Discovery, counting and opening all walk
 * UsbManager.getDeviceList() and keep only devices that some driver supports. When permission is
 * missing they request it and return without opening. Every failure path goes through
 * checkError(), which throws TrustFingerException.
 */
package com.pelnofen.trustfinger.sdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;

import com.pelnofen.trustfinger.common.Logger2;
import com.pelnofen.trustfinger.usb.Em03Driver;
import com.pelnofen.trustfinger.usb.Frt610Driver;
import com.pelnofen.trustfinger.usb.ScannerDriver;
import com.pelnofen.trustfinger.usb.TrustFingerUsbDriver;
import com.pelnofen.trustfinger.usb.UsbDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrustFinger {
	/**
	 * 日志记录。
	 */
	private static Logger2 logger;
	/**
	 * TrustFinger单例对象。
	 */
	private static TrustFinger instance;
	
	/**
	 * Stack-trace index of the frame that called into a TrustFinger helper; it is computed once,
	 * in the static block.
	 */
	private static int callerDepth;
	
	private static final String usbPermissionAction = "com.pelnofen.trustfinger.USB_PERMISSION";
	
	/**
	 * Created in initialize() and passed to every requestPermission call; its Intent carries
	 * usbPermissionAction, the same action the receiver filter listens for.
	 */
	PendingIntent permissionIntent = null;
	
	/**
	 * Shared by refreshDeviceList and openDevice and holds the last device either one opened;
	 * after refreshDeviceList, that device has already been closed.
	 */
	TrustFingerDevice currentDevice = null;
	
	List<String> deviceNames = new ArrayList<String>();

	/**
	 * USB接口管理器。
	 */
	private UsbManager usbManager;

	private Context context;

	/**
	 * USB数据批量输入通道。
	 */
	private UsbEndpoint bulkIn;
	
	/**
	 * openDevice stores the callback here before it may request permission and return without
	 * calling it.
	 */
	DeviceOpenListener openListener;
	
	/**
	 * USB数据批量输出通道。
	 */
	private UsbEndpoint bulkOut;
	
	/**
	 * 设备已打开标识。
	 */
	private boolean opened;
	
	/**
	 * Order matters: openUsbDevice uses the first driver whose isSupported() accepts a device.
	 */
	private List<TrustFingerDriver> drivers = new ArrayList<TrustFingerDriver>();
	
	DeviceListener deviceListener;
	
	/**
	 * Built with this instance, registered in initialize() and unregistered in release().
	 */
	private final BroadcastReceiver usbReceiver = new UsbEventReceiver(this);
	
	static {
		// Counts frames up to and including the first TrustFinger frame, which is this static
		// initializer. Later, the same index lands one frame past a TrustFinger helper, on its
		// caller; e.g. if that frame is at index 2, callerDepth becomes 3. The native libraries
		// load here, before any native method such as getSdkVersion can run.
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		int depth = 0;
		for(StackTraceElement stack : stacks) {
			depth++;
			if(stack.getClassName().equals(TrustFinger.class.getName())) {
				break;
			}
		}
		//记录首个TrustFinger栈帧的下一级深度，用于获取调用方法的名称
		callerDepth = depth;
		//加载指纹SDK库
		System.loadLibrary("TrustFinger");
		//加载指纹算法库
		System.loadLibrary("TrustFingerAlg");
	}

	/**
	 * 初始化TrustFinger内部成员变量并注册支持的设备驱动。
	 */
	private TrustFinger(Context context) {
		this.context = context;
		// logger is static but assigned only here; drivers are added in priority order.
		logger = new Logger2(this.getClass().getSimpleName());
		drivers.add(new TrustFingerUsbDriver());
		drivers.add(new UsbDriver());
		drivers.add(new Em03Driver());
		drivers.add(new Frt610Driver());
		drivers.add(new ScannerDriver());
	}
	
	TrustFingerDevice openUsbDevice(UsbDevice dev) throws TrustFingerException {
		// A null connection becomes DEVICE_GET_CONNECTION_FAIL. Otherwise the connection goes to a
		// device built with the first matching driver. The result is null if no driver matches,
		// but both callers check isDeviceSupported first.
		UsbDeviceConnection conn = usbManager.openDevice(dev);
		if(conn == null) {
			checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
		}
		
		TrustFingerDevice device = null;
		for(TrustFingerDriver driver : drivers) {
			if(driver.isSupported(dev)) {
				device = new TrustFingerDevice(dev, driver, conn);
				break;
			}
		}
		return device;
	}
	
	final void refreshDeviceList() {
		// The list is rebuilt from scratch, and an empty USB bus raises DEVICE_NOT_FOUND.
		deviceNames.clear();
		HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
		if(devices.size() == 0) {
			checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_FOUND.toCode()));
		}

		for(UsbDevice dev : devices.values()) {
			if(isDeviceSupported(dev)) {
				// A device without permission is only asked for it and is left out of deviceNames
				// on this pass.
				if(!usbManager.hasPermission(dev)) {
					usbManager.requestPermission(dev, permissionIntent);
				} else {
					currentDevice = openUsbDevice(dev);
					// The name is productModel-serialNumber, e.g. model "X" with serial "123"
					// gives "X-123"; the same name is never added twice.
					String deviceName = new StringBuilder().append(currentDevice.getDeviceDescription().getProductModel()).append("-").append(currentDevice.getDeviceDescription().getSerialNumber()).toString();
					if(!deviceNames.contains(deviceName)) {
						deviceNames.add(deviceName);
					}
					// The device is opened only to read its description and is closed right away.
					currentDevice.close();
				}
			}
		}
	}
	
    /**
     * 检查通用的TrustFinger返回错误，如发生错误，将抛出TrustFingerException。
     * @param error TrustFinger内部返回错误信息
     * @throws TrustFingerException 如果{@link TrustFingerError#code}不等于0,那么将抛出该异常
     */
	private static void checkError(TrustFingerError error) throws TrustFingerException {
        // A code of 0 returns quietly. Known codes map to their Type; unknown ones are logged with
        // the caller's name and become UNKNOW_TYPE.
        if (error.code != 0) {
        	TrustFingerException.Type errorType = TrustFingerException.Type.fromCode(error.code);
        	if(errorType == null) {
        		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
				String methodName = stacks.length > callerDepth ? stacks[callerDepth].getMethodName() : "?";
        		String logMsg = new StringBuilder().append(methodName).append(": unrecognized error code(").append(error.code).append(") returned from native code").toString();
        		log(logMsg);
        		errorType = TrustFingerException.Type.UNKNOW_TYPE;
        	}
            throw new TrustFingerException(errorType);
        }
    }
	
	/**
	 * 通用日志打印。
	 * 
	 * @param msg 要输出到日志的信息
	 * @see Logger2#error(String)
	 */
	private static void log(String msg) {
		logger.error(msg);
	}

    /**
     * 利用Thread的getStackTrace()方法获取调用方法的名称。
     * @return TrustFinger对外方法的名称
     */
	private static String getCallerMethodName() {
		// Uses the same callerDepth index as checkError and returns "?" when the trace is too
		// short.
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		return stacks.length > callerDepth ? stacks[callerDepth].getMethodName() : "?";
	}
	
	/**
	 * 检查设备是否受库支持。
	 * 
	 * @param device Usb设备对象
	 * @return 如果设备是指纹采集设备,那么该值为真;否则为假
	 */
	private boolean isDeviceSupported(UsbDevice device) {
		for(TrustFingerDriver driver : drivers) {
			if(driver.isSupported(device)) return true;
		}
		return false;
	}

    /**
     * 获取TrustFinger单例实例，此单例只会被创建一次。
     * @param context Android应用上下文
     * @return TrustFinger实例
     */
	public static TrustFinger getInstance(Context context) throws TrustFingerException {
		// A null context raises INVALID_PARAM_VALUE. Later calls return the first instance and
		// ignore their context argument.
		if(context == null) {
			checkError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
		}
		if(instance == null) {
			instance = new TrustFinger(context);
		}
		return instance;
	}

	/**
	 * 获取当前USB接口上连接的设备数量。
	 * 
	 * @return USB接口上连接的设备数目
	 */
	public int getDeviceCount() throws TrustFingerException {
		// usbManager is set only by initialize(), so calling this method first raises
		// DEVICE_NOT_INITIALIZED.
		if(usbManager == null) {
			checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_INITIALIZED.toCode()));
		}
		HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
		// An empty bus throws instead of returning 0. Supported devices are counted whether or not
		// permission has been granted.
		if(devices.size() == 0) {
			checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_FOUND.toCode()));
		}
		int deviceCounts = 0;
		for(UsbDevice dev : devices.values()) {
			if(isDeviceSupported(dev)) deviceCounts++;
		}
		return deviceCounts;
	}
	
	/**
	 * 获取已识别的设备名称列表，格式为"产品型号-序列号"。
	 * 
	 * @return 设备名称列表
	 */
	public List<String> getDeviceList() {
		// Returns the same list object that refreshDeviceList clears and refills, not a copy.
		return deviceNames;
	}
	
	/**
	 * 获取SDK版本。
	 */
	public native String getSdkVersion();
	
	/**
	 * 初始化SDK。
	 * @throws TrustFingerException 如果设备不支持USB主机模式或未找到设备
	 * 
	 * @see UsbManager 系统USB总线接口的管理器
	 */
	public void initialize() throws TrustFingerException {
		// Logging is switched off first; without the USB host feature, DEVICE_NO_USB_HOST_FEATURE
		// is raised.
		Logger2.setEnabled(false);
		//利用PackageManager的hasSystemFeature()方法判断设备的硬件特性是否满足
		if(!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
			checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_NO_USB_HOST_FEATURE.toCode()));
		}
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
	    permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(usbPermissionAction), 0);
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(usbPermissionAction);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
	    // Registers the receiver before refreshDeviceList so that it can receive permission
	    // results for requests made during the refresh.
	    context.registerReceiver(usbReceiver, filter);
	    
	    refreshDeviceList();
	}

	/**
	 * 异步打开指定USB接口上的设备。
	 * 
	 * @param index    设备索引
	 * @param callback 异步打开回调方法
	 * @see DeviceOpenListener#openSuccess(TrustFingerDevice) 异步打开设备成功时执行的回调
	 */
	public void openDevice(final int index, DeviceOpenListener callback) throws TrustFingerException {
		// Negative indexes are rejected before the lock is taken.
		if(index < 0) {
			checkError(new TrustFingerError(TrustFingerException.Type.INVALID_DEVICE_INDEX.toCode()));
		}
		
		// The lock keeps openListener and currentDevice consistent between concurrent openDevice
		// calls on this instance.
		synchronized(this) {
			openListener = callback;
			int foundDevIndex = 0;
			HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
			if(devices.size() == 0) {
				checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_FOUND.toCode()));
			}

			for(UsbDevice dev : devices.values()) {
				if(isDeviceSupported(dev)) {
					// Index 0 takes the first supported device.
					if(index == 0) {
						if(!usbManager.hasPermission(dev)) {
							usbManager.requestPermission(dev, permissionIntent);		
						} else {
							currentDevice = openUsbDevice(dev);
							openListener.openSuccess(currentDevice);
						}
						return;
					} else {
						// Skips index supported devices: for index 2 with supported A, B, C, A
						// raises foundDevIndex to 1, B to 2, and C is opened.
						if(foundDevIndex < index) {
							foundDevIndex++;
							continue;
						}
						
						if(!usbManager.hasPermission(dev)) {
							usbManager.requestPermission(dev, permissionIntent);
						} else {
							currentDevice = openUsbDevice(dev);
							openListener.openSuccess(currentDevice);
						}
						//只处理指定索引处的设备
						return;
					}
				}
			}
		
		    // DEVICE_NOT_FOUND is raised only when the loop ends without skipping any supported
		    // device, i.e. foundDevIndex is still 0.
		    if(foundDevIndex == 0) {
		    	checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_NOT_FOUND.toCode()));
		    } else {
		    	checkError(new TrustFingerError(TrustFingerException.Type.INVALID_DEVICE_INDEX.toCode()));
		    }
		}
	}

	/**
	 * 释放TrustFinger实例。
	 */
	public void release() {
		// Only unregisters the receiver; calling this before initialize() or calling it twice
		// makes unregisterReceiver throw IllegalArgumentException.
		context.unregisterReceiver(usbReceiver);
	}

	/**
	 * 注册指纹采集设备连接状态改变监听器。
	 * 
	 * @param listener 指纹采集设备连接状态改变监听器
	 */
	public void setDeviceListener(DeviceListener listener) {
		// Replaces any earlier listener; null is accepted.
		deviceListener = listener;
	}
}

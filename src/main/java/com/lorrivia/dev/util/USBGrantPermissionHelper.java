/*
 * Grants a uid access to a USB device through grantDevicePermission on the IUsbManager binder
 * obtained from ServiceManager. The overloads differ only in the uid they grant: this app's uid
 * read from ApplicationInfo, an explicit uid, or Process.myUid().
 */
package com.lorrivia.dev.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbManager;
import android.hardware.usb.UsbDevice;
import android.os.Process;
import android.os.ServiceManager;

public class USBGrantPermissionHelper {

	public static void grantUsbDevice(Context context,UsbDevice device) throws Exception{
		Context application = context.getApplicationContext();
		// Only uid is read from the result. An unknown package name surfaces as
		// NameNotFoundException through the throws clause.
		ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(),PackageManager.GET_META_DATA);
		grantUsbDevice(device, ai.uid);
		
	}
	
	public static void grantUsbDevice(UsbDevice device,int packageUid) throws Exception {
		IUsbManager usbService = IUsbManager.Stub.asInterface(ServiceManager.getService(Context.USB_SERVICE));
		usbService.grantDevicePermission(device, packageUid);
	}

	public static void grantUsbDevice(UsbDevice device) throws Exception {
		IUsbManager usbService = IUsbManager.Stub.asInterface(ServiceManager.getService(Context.USB_SERVICE));
		usbService.grantDevicePermission(device, Process.myUid());
	}
}

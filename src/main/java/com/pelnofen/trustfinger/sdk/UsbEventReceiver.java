/*
 * Handles USB broadcasts for a TrustFinger instance. A permission result opens the granted device
 * and reports success or failure to the pending open listener. Attach and detach events rebuild
 * the device list and hand the current names to the device listener. The permission path locks on
 * the shared permissionIntent, so it cannot interleave with other code synchronized on that
 * object.
 */
package com.pelnofen.trustfinger.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

final class UsbEventReceiver extends BroadcastReceiver {

	private TrustFinger finger;

	UsbEventReceiver(TrustFinger finger) {
		this.finger = finger;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
		if ("com.pelnofen.trustfinger.USB_PERMISSION".equals(action)) {
			synchronized (this.finger.permissionIntent) {
				// With no pending open listener the permission result is dropped, and returning
				// here also keeps it out of the attach and detach checks below.
				if (this.finger.openListener == null) {
					return;
				} else {
					if (intent.getBooleanExtra("permission", false)) {
						if (usbDevice != null) {
							String name;
							try {
								// The opened device is stored as currentDevice before success is
								// reported, so the listener can reach it through the argument or
								// through the TrustFinger field.
								this.finger.currentDevice = this.finger.openUsbDevice(usbDevice);
								name = this.finger.currentDevice.getDeviceDescription().getProductModel()
										+ "-"
										+ this.finger.currentDevice.getDeviceDescription().getSerialNumber();
								// Names are the product model and serial number joined by a
								// hyphen, e.g. model "A" with serial "7" gives "A-7". The check
								// keeps repeated grants for one device from adding a duplicate.
								if (!this.finger.deviceNames.contains(name)) {
									this.finger.deviceNames.add(name);
								}
								this.finger.openListener.openSuccess(this.finger.currentDevice);
							} catch (TrustFingerException e) {
								this.finger.openListener.openFail(e.getType().toString());
								e.printStackTrace();
							}
						} else {
							this.finger.openListener.openFail("UsbDevice is null!");
						}
					} else {
						this.finger.openListener.openFail("UsbDevice permission denied!");
					}
					return;
				}
			}
		}
		// Attach and detach act only when the intent carries a device, and failures, including
		// those from refreshDeviceList, are printed rather than rethrown.
		if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
			if (usbDevice != null) {
				try {
					this.finger.refreshDeviceList();
					this.finger.deviceListener.deviceAttached(this.finger.deviceNames);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED) && usbDevice != null) {
			try {
				this.finger.refreshDeviceList();
				this.finger.deviceListener.deviceDetached(this.finger.deviceNames);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

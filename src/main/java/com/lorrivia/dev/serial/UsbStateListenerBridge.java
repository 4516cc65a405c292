/*
 * Receives attach and detach callbacks over binder and forwards each USBSerialPortInfo to the
 * app's listener, dropping the event when that listener is null.
 */
package com.lorrivia.dev.serial;

class UsbStateListenerBridge extends IUSBSerialPortStateChangeListener.Stub {
    private USBSerialPortManager.USBSerialPortStateChangeListener listener;

    public UsbStateListenerBridge(USBSerialPortManager.USBSerialPortStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDeviceAttached(USBSerialPortInfo dev) {
        if (this.listener != null) {
            this.listener.onDeviceAttached(dev);
        }
    }

    @Override
    public void onDeviceDettached(USBSerialPortInfo dev) {
        if (this.listener != null) {
            this.listener.onDeviceDettached(dev);
        }
    }
}

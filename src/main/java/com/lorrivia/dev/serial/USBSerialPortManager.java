/*
 * Acts as a singleton front for the serial list service: it lists USB serial ports, returns a
 * SerialPortManager for a port id, and registers attach and detach listeners. serialDevManager is
 * set only in onServiceStart. A RemoteException is printed and mapped to null or -1.
 */
package com.lorrivia.dev.serial;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;

import java.util.List;

@DeviceName(bName = "xzf_device_serial_list_manager", sName = "DeviceSerialService")
public class USBSerialPortManager extends AbstractDeviceManager{
    private static USBSerialPortManager instance=null;
    private ISerialDevManager serialDevManager;

    private USBSerialPortManager(Context context) throws DeviceBaseException {
        super(context);
    }

    /**
     * Creates the instance once; the context passed on later calls is ignored.
     */
    public static USBSerialPortManager getManager(Context context) throws DeviceBaseException {
        if(instance == null){
            instance = new USBSerialPortManager(context);
        }
        return instance;
    }

    public List<USBSerialPortInfo> getUsbSerialPortList(){
        try {
            // Returns null when the remote call fails, so the caller can tell this apart from an
            // empty list.
            List<USBSerialPortInfo> list = serialDevManager.getUsbSerialPortList();
            return list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SerialPortManager getSerialPort(int port){
        try {
            // Fixed ids are served from SerialPortManager's cache first. For any other id, or if
            // creating the cached instance failed, the service is asked for a binder, which a new
            // uncached manager wraps; a null binder gives null.
            SerialPortManager deviceName = SerialPortManager.getManager(getContext(), port);
            if(deviceName != null){
                return deviceName;
            }else {
                IBinder serialDev = serialDevManager.getSerialPortDeviceBinder(port);
                if(serialDev == null){
                    return null;
                }
                SerialPortManager rs = new SerialPortManager(serialDev);
                return rs;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface USBSerialPortStateChangeListener {
        void onDeviceAttached(USBSerialPortInfo info);

        void onDeviceDettached(USBSerialPortInfo info);
    }


    public int registUsbStateListener(USBSerialPortStateChangeListener listener){
        try {
            // Wraps the listener in a new bridge on each call. The returned id is what
            // unRegistUsbStateListener takes, and -1 signals a failed remote call.
            return serialDevManager.registListener(new UsbStateListenerBridge(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    public void unRegistUsbStateListener(int id){
        try {
            serialDevManager.unRegistListener(id);
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onServiceStart(IBinder deviceBinder) {
        this.serialDevManager = ISerialDevManager.Stub.asInterface(deviceBinder);
    }
}

/*
 * Stand-in for the platform's USB serial port list service (bName xzf_device_serial_list_manager):
 * the USB bus. plug(port, device) attaches a USB serial port, a SerialPortService, under a port
 * number and unplug(port) detaches it; registered listeners hear of each from another thread. The
 * list names the attached ports and getSerialPortDeviceBinder hands out an attached port's
 * binder, null for a port that is not attached. Calls reach it through the Proxy and Parcels, as
 * across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.serial.ISerialDevManager;
import com.lorrivia.dev.serial.IUSBSerialPortStateChangeListener;
import com.lorrivia.dev.serial.USBSerialPortInfo;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SerialListService extends ISerialDevManager.Stub {
    private final Map<Integer, SerialPortService> ports = new TreeMap<>();
    private final Map<Integer, IUSBSerialPortStateChangeListener> listeners = new TreeMap<>();
    private int nextListenerId = 1;

    public synchronized void plug(int port, SerialPortService device) {
        ports.put(port, device);
        tell(port, true);
    }

    public synchronized void unplug(int port) {
        if (ports.remove(port) != null) {
            tell(port, false);
        }
    }

    private void tell(final int port, final boolean attached) {
        final List<IUSBSerialPortStateChangeListener> targets = new ArrayList<>(listeners.values());
        new Thread(() -> {
            for (IUSBSerialPortStateChangeListener listener : targets) {
                try {
                    if (attached) {
                        listener.onDeviceAttached(new USBSerialPortInfo(port));
                    } else {
                        listener.onDeviceDettached(new USBSerialPortInfo(port));
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized List<USBSerialPortInfo> getUsbSerialPortList() {
        List<USBSerialPortInfo> list = new ArrayList<>();
        for (int port : ports.keySet()) {
            list.add(new USBSerialPortInfo(port));
        }
        return list;
    }

    @Override
    public synchronized IBinder getSerialPortDeviceBinder(int port) {
        return ports.get(port);
    }

    @Override
    public synchronized int registListener(IUSBSerialPortStateChangeListener listener) {
        listeners.put(nextListenerId, listener);
        return nextListenerId++;
    }

    @Override
    public synchronized void unRegistListener(int id) {
        listeners.remove(id);
    }
}

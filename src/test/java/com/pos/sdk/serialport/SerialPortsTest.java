package com.pos.sdk.serialport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.serial.ISerialDev;
import com.lorrivia.service.SerialPortService;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.dock.DockConnectType;
import com.pos.sdk.dock.DockDevice;
import com.pos.sdk.exserialport.ExSerialPortDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Serial lines through the client SDK: the serial port and external serial port 1 joined by a
 * cable, and the dock on the USB serial port (a loopback plug stands for the dock).
 */
@RunWith(RobolectricTestRunner.class)
public class SerialPortsTest {
    private static final SerialPortService serial1 = new SerialPortService(0x81);
    private static final SerialPortService serial2 = new SerialPortService(0x82);
    private static final SerialPortService usb = new SerialPortService(0x88);
    private DeviceManager deviceManager;

    static {
        SerialPortService.cable(serial1, serial2);
        SerialPortService.cable(usb, usb);
    }

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_SERIAL_PORT");
        ShadowServiceManager.addBinderService("xzf_device_serial1", ISerialDev.class, ISerialDev.Stub.asInterface(serial1));
        ShadowServiceManager.addBinderService("xzf_device_serial2", ISerialDev.class, ISerialDev.Stub.asInterface(serial2));
        ShadowServiceManager.addBinderService("xzf_device_serial_usb", ISerialDev.class, ISerialDev.Stub.asInterface(usb));
        deviceManager = SdkConnection.connect();
    }

    private static String received(byte[] buffer, int count) {
        return new String(buffer, 0, count);
    }

    @Test
    public void bytesCrossTheCableBetweenSerialAndExternalPort() {
        SerialPortDevice serial = deviceManager.getSerialPortDevice();
        ExSerialPortDevice external = deviceManager.getExSerialPortDevice(1);
        assertTrue(serial.open(9600));
        assertTrue(external.open(9600));
        assertTrue(external.sendData("ping".getBytes()));
        byte[] buffer = new byte[16];
        assertEquals("ping", received(buffer, serial.receiveData(buffer, 2000)));
        assertTrue(serial.sendData("pong".getBytes()));
        assertEquals("pong", received(buffer, external.receiveData(buffer, 2000)));
        assertEquals(0, serial.receiveData(buffer, 100));
        assertTrue(serial.close());
        assertFalse(serial.sendData("late".getBytes()));
    }

    @Test
    public void dockLinkOverTheUsbSerialPort() {
        DockDevice dock = deviceManager.getDockDevice();
        assertTrue(dock.connect(DockConnectType.SERIALPORT, 115200, null));
        assertTrue(dock.write("status?".getBytes()));
        byte[] buffer = new byte[4];
        assertEquals("stat", received(buffer, dock.read(buffer, 2000)));
        dock.clearCache();
        assertEquals(0, dock.read(buffer, 100));
        assertTrue(dock.disconnect());
    }
}

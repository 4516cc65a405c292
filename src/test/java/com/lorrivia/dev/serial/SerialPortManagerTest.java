package com.lorrivia.dev.serial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.DeviceBusyException;
import com.lorrivia.dev.error.DeviceIndicationException;
import com.lorrivia.dev.error.SerialPortException;
import com.lorrivia.service.MH1902SerialService;
import com.lorrivia.service.SerialListService;
import com.lorrivia.service.SerialPortService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SerialPortManagerTest {
    private static final SerialPortService serial1 = new SerialPortService(0x81);
    private static final SerialPortService serial2 = new SerialPortService(0x82);
    private static final SerialListService usbBus = new SerialListService();
    private static final MH1902SerialService mh1902 = new MH1902SerialService();
    private Application app;

    static {
        SerialPortService.cable(serial1, serial2);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_SERIAL_PORT");
        ShadowServiceManager.addBinderService("xzf_device_serial1", ISerialDev.class, ISerialDev.Stub.asInterface(serial1));
        ShadowServiceManager.addBinderService("xzf_device_serial2", ISerialDev.class, ISerialDev.Stub.asInterface(serial2));
        ShadowServiceManager.addBinderService("xzf_device_serial_list_manager", ISerialDevManager.class, ISerialDevManager.Stub.asInterface(usbBus));
        ShadowServiceManager.addBinderService("xzf_device_serial_mh2", IMH1902SerialDev.class, IMH1902SerialDev.Stub.asInterface(mh1902));
        clearManagers();
    }

    @After
    public void clearManagers() throws Exception {
        Singletons.clear(SerialPortManager.class, "manager1", "manager2");
        Singletons.clear(USBSerialPortManager.class, "instance");
        Singletons.clear(MH1902SerialPortManager.class, "instance");
    }

    @Test
    public void bytesSentOnOnePortArriveAtTheOther() throws Exception {
        SerialPortManager port1 = SerialPortManager.getManager(app, SerialPortManager.SERIAL_PORT_1);
        SerialPortManager port2 = SerialPortManager.getManager(app, SerialPortManager.SERIAL_PORT_2);
        LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        port2.open(9600, received::add);
        port1.open(9600, SerialPortManager.DATA_BITS_8, SerialPortManager.CHECK_BITS_EVEN, SerialPortManager.STOP_BITS_1,
                SerialPortManager.FLOW_CONTROL_NONE, data -> { });
        port1.send("AT+PING\r".getBytes());
        assertArrayEquals("AT+PING\r".getBytes(), received.poll(5, TimeUnit.SECONDS));
        port1.close();
        port2.close();
        try {
            port1.send("late".getBytes());
            fail();
        } catch (SerialPortException.SerialPort1Exception e) {
            assertEquals(DeviceIndicationException.DEVICE_NOT_INIT_ERR & 0xff, e.getErrorId());
        }
    }

    @Test
    public void usbPortFromTheBusCarriesBytes() throws Exception {
        SerialPortService adapter = new SerialPortService(0x88);
        SerialPortService.cable(adapter, adapter);
        USBSerialPortManager usb = USBSerialPortManager.getManager(app);
        LinkedBlockingQueue<Integer> attached = new LinkedBlockingQueue<>();
        usb.registUsbStateListener(new USBSerialPortManager.USBSerialPortStateChangeListener() {
            public void onDeviceAttached(USBSerialPortInfo info) {
                attached.add(info.getPort());
            }

            public void onDeviceDettached(USBSerialPortInfo info) {
            }
        });
        usbBus.plug(5, adapter);
        int port = attached.poll(5, TimeUnit.SECONDS);
        assertEquals(5, usb.getUsbSerialPortList().get(0).getPort());
        SerialPortManager serial = usb.getSerialPort(port);
        LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        serial.open(received::add);
        serial.send(new byte[]{0x02, 0x31, 0x03});
        assertArrayEquals(new byte[]{0x02, 0x31, 0x03}, received.poll(5, TimeUnit.SECONDS));
        serial.close();
        usbBus.unplug(5);
        assertNull(usb.getSerialPort(port));
    }

    @Test
    public void mh1902ReplyReachesTheReceiverOfItsSend() throws Exception {
        MH1902SerialPortManager line = MH1902SerialPortManager.getManager(app);
        line.open();
        try {
            line.open();
            fail();
        } catch (DeviceBusyException expected) {
        }
        LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        line.send(1, new byte[]{0x55, (byte) 0xAA}, received::add);
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0x55, (byte) 0xAA}, received.poll(5, TimeUnit.SECONDS));
        line.close();
    }
}

/*
 * Gives one handle per serial port over a remote ISerialDev. open configures the line and
 * registers a receiver, send writes bytes and close releases the port, each turning the service's
 * int result into an exception through DeviceErrorHandler. For the fixed port ids, getManager
 * caches one instance per id. The private constructor builds the matching inner
 * AbstractDeviceManager, whose onServiceStart stores the interface in this instance's serialDev.
 * The package-private constructor instead wraps a binder handed over directly, as
 * USBSerialPortManager does for other ports. Incoming data reaches the caller through
 * SerialReceiverBridge.
 */
package com.lorrivia.dev.serial;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceNotFoundException;
import com.lorrivia.dev.util.TermVersionUtil;

import java.lang.ref.SoftReference;

public class SerialPortManager {
    /**
     * 此终端型号上接收回调以软引用持有
     */
    private static final int TEST_DEVICE = 170;

    public static final int DEFAULT_BADU_RATE = 115200;

    /**
     * getManager and the private constructor accept only the seven port ids declared here. Any
     * other id makes getManager return null and the constructor throw DeviceNotFoundException.
     */
    public static final int SERIAL_PORT_1 = 1;

    public static final int SERIAL_PORT_2 = 2;

    public static final int SERIAL_PORT_3 = 3;
    public static final int SERIAL_PORT_ACM0 = 96;
    public static final int SERIAL_PORT_EXPAND = 97;
    public static final int SERIAL_PORT_KKK = 98;

    public static final int SERIAL_PORT_USB = 99;

    //数据位
    public static final byte DATA_BITS_5 = 5;
    public static final byte DATA_BITS_6 = 6;
    public static final byte DATA_BITS_7 = 7;
    public static final byte DATA_BITS_8 = 8;

    //检验位.
    public static final byte CHECK_BITS_NONE = 0;
    public static final byte CHECK_BITS_ODD = 1;
    public static final byte CHECK_BITS_EVEN = 2;
    public static final byte CHECK_BITS_MARK = 3;
    public static final byte CHECK_BITS_SPACE = 4;

    //停止位.
    public static final byte STOP_BITS_1 = 1;   /*1 stop bit.*/

    public static final byte STOP_BITS_2 = 2;   /*2 stop bits.*/

    //流控
    public static final byte FLOW_CONTROL_NONE = 0;
    public static final byte FLOW_CONTROL_CTS = 1;

    /**
     * Set either by the package-private constructor or by an inner manager's onServiceStart. It
     * stays null until one of these runs, and every public call goes through it.
     */
    private ISerialDev serialDev;

    private static SerialPortManager manager1 =null;
    private static SerialPortManager manager2 =null;

    private static SerialPortManager manager3 = null;

    private static SerialPortManager managerUsb =null;
    private static SerialPortManager managerKkk =null;
    private static SerialPortManager managerExpand =null;
    private static SerialPortManager managerAcm0 =null;

    /**
     * Each known id has its own static field, so repeated calls return the same instance. If
     * construction throws, the exception is swallowed, the field stays null, null is returned and
     * the next call tries again. Unknown ids return null without trying.
     */
    @Deprecated
    public static SerialPortManager getManager(Context context, int deviceId) {
        if(deviceId == SERIAL_PORT_1){
            if(manager1 == null){
                try {
                    manager1 = new SerialPortManager(context, SERIAL_PORT_1);
                }catch (Exception e){}
            }
            return manager1;
        }else if (deviceId == SERIAL_PORT_2) {
            if(manager2 == null){
                try {
                    manager2 = new SerialPortManager(context, SERIAL_PORT_2);
                }catch (Exception e){}
            }
            return manager2;
        }else if (deviceId == SERIAL_PORT_3) {
            if(manager3 == null){
                try {
                    manager3 = new SerialPortManager(context, SERIAL_PORT_3);
                }catch (Exception e){}
            }
            return manager3;
        }else if(deviceId == SERIAL_PORT_USB){
            if(managerUsb == null){
                try {
                    managerUsb = new SerialPortManager(context, SERIAL_PORT_USB);
                }catch (Exception e){}
            }
            return managerUsb;
        }else if(deviceId == SERIAL_PORT_KKK){
            if(managerKkk == null){
                try {
                    managerKkk = new SerialPortManager(context, SERIAL_PORT_KKK);
                }catch (Exception e){}
            }
            return managerKkk;
        }else if(deviceId == SERIAL_PORT_EXPAND){
            if(managerExpand == null){
                try {
                    managerExpand = new SerialPortManager(context, SERIAL_PORT_EXPAND);
                }catch (Exception e){}
            }
            return managerExpand;
        }else if (deviceId == SERIAL_PORT_ACM0) {
            if (managerAcm0 == null) {
                try {
                    managerAcm0 = new SerialPortManager(context, SERIAL_PORT_ACM0);
                } catch (Exception e) {
                }
            }
            return managerAcm0;
        }
        return null;
    }

    /**
     * The inner manager object is not stored; the only effect kept here is the serialDev
     * assignment in its onServiceStart.
     */
    private SerialPortManager(Context context, int port) throws DeviceBaseException {
        if (port == SERIAL_PORT_3) {
            new Serial3Manager(context);
        } else if (port == SERIAL_PORT_2) {
            new Serial2Manager(context);
        } else if (port == SERIAL_PORT_1) {
            new Serial1Manager(context);
        } else if (port == SERIAL_PORT_USB) {
            new UsbManager2(context);
        } else if (port == SERIAL_PORT_KKK) {
            new KkkManager(context);
        } else if (port == SERIAL_PORT_EXPAND) {
            new ExpandManager(context);
        } else if (port == SERIAL_PORT_ACM0) {
            new Acm0Manager(context);
        } else {
            // Reached only for ids outside the seven constants, and getManager turns this into a
            // null return.
            throw new DeviceNotFoundException();
        }
    }

    /**
     * Used for ports obtained directly from the service; such instances are never cached in a
     * static field.
     */
    SerialPortManager(IBinder deviceBinder){
        serialDev = ISerialDev.Stub.asInterface(deviceBinder);
    }

    public void open(SerialReceiver serialReceiver) throws DeviceBaseException {
        // Passes 115200 baud and 8 data bits. Then 0, 1 and 0 reach checkBit, stopBit and
        // flowControl, in the callee's parameter order.
        open(SerialPortManager.DEFAULT_BADU_RATE, SerialPortManager.DATA_BITS_8, SerialPortManager.FLOW_CONTROL_NONE, SerialPortManager.STOP_BITS_1, SerialPortManager.CHECK_BITS_NONE, serialReceiver);
    }

    /**
     * Uses the same fixed line values as the one-argument form, with only the baud rate chosen by
     * the caller.
     */
    public void open(int baudRate,SerialReceiver serialReceiver) throws DeviceBaseException {
        open(baudRate, SerialPortManager.DATA_BITS_8, SerialPortManager.FLOW_CONTROL_NONE, SerialPortManager.STOP_BITS_1, SerialPortManager.CHECK_BITS_NONE, serialReceiver);
    }


    /**
     * 打开串口函数
     * @param baudRate 波特率
     * @param dataBit 数据位
     * @param checkBit 检验位
     * @param stopBit 停止位
     * @param flowControl 流控
     */
    public void open(int baudRate, byte dataBit, byte checkBit, byte stopBit, byte flowControl, SerialReceiver serialReceiver) throws DeviceBaseException {
        try {
            // Every open registers a new bridge. The service takes an ISerialReceiver binder, so
            // the plain SerialReceiver is reached only through this wrapper.
            int result = serialDev.open(baudRate, dataBit, checkBit, stopBit, flowControl, new SerialReceiverBridge(serialReceiver));
            // A RemoteException is printed and then raised as DeviceNotFoundException. A status
            // from the service can also raise DeviceBaseException here.
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceNotFoundException();
        }
    }

    /**
     * 关闭串口函数
     */
    public void close() throws DeviceBaseException{
        try {
            int result = serialDev.close();
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceNotFoundException();
        }
    }

    public interface SerialReceiver {
        void onReceive(byte[] data);
    }

    /**
     * Binder object handed to the service. It keeps the caller's receiver strongly, and also
     * softly when isThisDevice(TEST_DEVICE).
     */
    private class SerialReceiverBridge extends ISerialReceiver.Stub {
        private SoftReference<SerialReceiver> receiverRef;
        private SerialReceiver receiver;

        private SerialReceiverBridge(SerialReceiver serialReceiver) {
            // On the matching terminal, the receiver is also kept in a soft reference; the strong
            // field keeps it from being cleared while this bridge is alive.
            if(TermVersionUtil.isThisDevice(TEST_DEVICE)){
                receiverRef = new SoftReference<>(serialReceiver);
                this.receiver = serialReceiver;
            }else {
                this.receiver = serialReceiver;
            }
        }

        @Override
        public void onReceive(byte[] data) {
            // Repeats the constructor's check so that only the field that was filled is read;
            // receiverRef stays null on other terminals.
            if(TermVersionUtil.isThisDevice(TEST_DEVICE)){
                SerialReceiver softReceiver = receiverRef.get();
                if(softReceiver != null){
                    softReceiver.onReceive(data);
                }
            }else {
                // A null receiver is allowed, and the data is then discarded.
                if (this.receiver != null) {
                    this.receiver.onReceive(data);
                }
            }
        }
    }

    /**
     * Sends the bytes exactly as given, with no header, and passes the result through
     * DeviceErrorHandler like open and close.
     */
    public void send(byte[] data) throws DeviceBaseException{
        try {
            int result = serialDev.send(data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceNotFoundException();
        }
    }

    @DeviceName
    (bName = "xzf_device_serial1", sName = "DeviceSerialService")
    @Permission("android.permission.CLOUDPOS_SERIAL_PORT")
    private class Serial1Manager extends AbstractDeviceManager {
        public Serial1Manager(Context context) throws DeviceBaseException {
            super(context);
        }
        @Override
        protected void onServiceStart(IBinder deviceBinder) {
            serialDev = ISerialDev.Stub.asInterface(deviceBinder);
        }
    }

    @DeviceName
    (bName = "xzf_device_serial2", sName = "DeviceSerialService")
    @Permission("android.permission.CLOUDPOS_SERIAL_PORT")
    private class Serial2Manager extends AbstractDeviceManager {
        public Serial2Manager(Context context) throws DeviceBaseException {
            super(context);
        }
        @Override
        protected void onServiceStart(IBinder deviceBinder) {
            serialDev = ISerialDev.Stub.asInterface(deviceBinder);
        }
    }

    @DeviceName
    (bName = "xzf_device_serial3", sName = "DeviceSerialService")
    @Permission("android.permission.CLOUDPOS_SERIAL_PORT")
    private class Serial3Manager extends AbstractDeviceManager {
        public Serial3Manager(Context context) throws DeviceBaseException {
            super(context);
        }
        @Override
        protected void onServiceStart(IBinder deviceBinder) {
            serialDev = ISerialDev.Stub.asInterface(deviceBinder);
        }
    }

    @DeviceName
    (bName = "xzf_device_serial_usb", sName = "DeviceSerialService")
    @Permission("android.permission.CLOUDPOS_SERIAL_PORT")
    private class UsbManager2 extends AbstractDeviceManager {
        public UsbManager2(Context context) throws DeviceBaseException {
            super(context);
        }
        @Override
        protected void onServiceStart(IBinder deviceBinder) {
            serialDev = ISerialDev.Stub.asInterface(deviceBinder);
        }
    }

    @DeviceName
    (bName = "xzf_device_serial_kkk", sName = "DeviceSerialService")
    @Permission("android.permission.CLOUDPOS_SERIAL_PORT")
    private class KkkManager extends AbstractDeviceManager {
        public KkkManager(Context context) throws DeviceBaseException {
            super(context);
        }
        @Override
        protected void onServiceStart(IBinder deviceBinder) {
            serialDev = ISerialDev.Stub.asInterface(deviceBinder);
        }
    }

    @DeviceName
    (bName = "xzf_device_serial_expand", sName = "DeviceSerialService")
    @Permission("android.permission.CLOUDPOS_SERIAL_PORT")
    private class ExpandManager extends AbstractDeviceManager {
        public ExpandManager(Context context) throws DeviceBaseException {
            super(context);
        }
        @Override
        protected void onServiceStart(IBinder deviceBinder) {
            serialDev = ISerialDev.Stub.asInterface(deviceBinder);
        }
    }

    @DeviceName
    (bName = "xzf_device_serial_acm0",sName = "DeviceSerialService")
    @Permission("android.permission.CLOUDPOS_SERIAL_PORT")
    private class Acm0Manager extends  AbstractDeviceManager {
        public Acm0Manager(Context context) throws DeviceBaseException {
            super(context);
        }
        @Override
        protected void onServiceStart(IBinder deviceBinder) {
            serialDev= ISerialDev.Stub.asInterface(deviceBinder);
        }
    }
}

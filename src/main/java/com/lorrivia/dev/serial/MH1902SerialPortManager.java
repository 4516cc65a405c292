/*
 * Wraps one serial service, named through @DeviceName, as a process-wide singleton whose serialDev
 * is assigned only in onServiceStart. open and close pass the service's status to
 * DeviceErrorHandler. send prefixes the payload with four zero bytes and hands it over together
 * with a new receiver bridge.
 */
package com.lorrivia.dev.serial;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

@DeviceName(bName = "xzf_device_serial_mh2", sName = "DeviceSerialService")
public class MH1902SerialPortManager extends AbstractDeviceManager {
    private static MH1902SerialPortManager instance=null;
    private IMH1902SerialDev serialDev;

    private MH1902SerialPortManager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        this.serialDev = IMH1902SerialDev.Stub.asInterface(binder);
    }

    /**
     * Creates the instance on the first call and returns it afterwards; the context passed on
     * later calls is ignored.
     */
    public static MH1902SerialPortManager getManager(Context context) throws DeviceBaseException {
        if(instance == null){
            instance = new MH1902SerialPortManager(context);
        }
        return instance;
    }

    public void open() throws DeviceBaseException {
        try {
            int status = serialDev.open();
            // Turns the status into a DeviceBaseException. A RemoteException is printed and then
            // raised as DeviceUnkownException.
            DeviceErrorHandler.throwException(status);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void close() throws DeviceBaseException{
        try {
            int status = serialDev.close();
            DeviceErrorHandler.throwException(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void send(int type, byte[] data, SerialPortManager.SerialReceiver serialReceiver) throws DeviceBaseException{
        try {
            // the payload is sent after a 4-byte zero header
            byte[] realData = null;
            if (data == null) {
                realData = new byte[4];
            } else {
                // For a 3-byte payload, realData is 7 bytes: indices 0 to 3 stay zero from array
                // creation and the payload lands at 4 to 6. A null payload sends just the 4 zero
                // bytes.
                realData = new byte[data.length + 4];
            }
            if (data != null) {
                System.arraycopy(data, 0, realData, 4, realData.length - 4);
            }
            // Each send makes a new bridge, so replies for this call reach the receiver passed
            // with it.
            serialDev.send(type, realData,new MH1902ReceiverBridge(serialReceiver));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public interface SerialReceiver {
        void onReceive(byte[] data);
    }

    private class MH1902ReceiverBridge extends ISerialReceiver.Stub {
        private SerialPortManager.SerialReceiver receiver;

        private MH1902ReceiverBridge(SerialPortManager.SerialReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onReceive(byte[] data) {
            if (this.receiver != null) {
                this.receiver.onReceive(data);
            }
        }
    }

}

/*
 * Singleton entry point for the EMV device service. Once the base class hands over the service
 * binder, it asks that binder for three child binders and attaches each one to a shared command
 * manager. The three managers are created with the class and handed out by the getters. They only
 * work after onServiceStart has bound them.
 */
package com.lorrivia.dev.emv;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;

@DeviceName(bName = "xzf_device_emv", sName = "DeviceEmvService")
public class EmvManager extends AbstractDeviceManager {

    public static short SOCKET_READ_TIMEOUT_EXCEPTION = 1;
    public static short INVALID_PACKET_EXCEPTION = 2;

    private static EmvManager instance;
    private static final ICCardFinancialAppCmdManager financialAppCmdManager = new ICCardFinancialAppCmdManager();
    private static final ICCardFinancialKernelCmdManager financialKernelCmdManager = new ICCardFinancialKernelCmdManager();
    private static final ICCardLoadToKernelRequstCmdManager loadToKernelRequstCmdManager = new ICCardLoadToKernelRequstCmdManager();

    private EmvManager(Context context) throws Exception {
        super(context);
    }

    /**
     * Creates the single instance lazily. The context from the first successful call is kept, and
     * contexts passed on later calls are ignored.
     */
    public static EmvManager getManager(Context context) throws Exception {
        if (instance == null) {
            instance = new EmvManager(context);
        }
        return instance;
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        // A RemoteException stops the chain part way: managers bound before it stay attached and
        // the rest stay unbound.
        IEmvServer service = IEmvServer.Stub.asInterface(binder);
        try {
            financialAppCmdManager.bindService(service.getICCardFinancialAppCmd());
            financialKernelCmdManager.bindService(service.getICCardFinancialKernelCmd());
            loadToKernelRequstCmdManager.bindService(service.getICCardLoadToKernelRequstCmd());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public ICCardFinancialAppCmdManager getICCardFinancialAppCmdManager() {
        return financialAppCmdManager;
    }

    public ICCardFinancialKernelCmdManager getICCardFinancialKernelCmdManager() {
        return financialKernelCmdManager;
    }

    public ICCardLoadToKernelRequstCmdManager getICCardLoadToKernelRequstCmdManager() {
        return loadToKernelRequstCmdManager;
    }
}

/*
 * Binds to the service of com.dralero.frame with the action "com.dralero.frame.networkcontroller"
 * and forwards display settings to the INetWorkController it returns. These settings cover the
 * network, signal, clock, date, Ethernet and Wi-Fi views, colours, location, date and time formats,
 * and watermark. Call initConnection first. The controller only appears later, in
 * onServiceConnected, which then calls the listener's connected. Until then, setters that test
 * controller for null do nothing. Getters, and setters that call checkThread first, throw
 * IllegalAccessError instead. disConnect releases the binding.
 */
package com.dralero.frame.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class NetWorkViewController {
    private Context mContext;

    /**
     * Set by initConnection and read by both connection callbacks. Every use checks it for null,
     * so null simply means nobody is told.
     */
    private OnServiceStateChangeListener changeListener;

    /**
     * Assigned only in onServiceConnected. Every forwarding method depends on it.
     */
    private INetWorkController controller;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (changeListener != null) {
                changeListener.disConnected();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the local object when the service runs in this process,
            // otherwise a proxy.
            controller = INetWorkController.Stub.asInterface(service);
            if (changeListener != null) {
                // Called after controller is assigned, so calls made from inside connected()
                // already reach the service.
                changeListener.connected();
            }
        }
    };

    public NetWorkViewController(Context context) {
        mContext = context;
    }

    public void initConnection(OnServiceStateChangeListener listener) {
        this.changeListener = listener;
        try {
            // Binding is asynchronous, so controller is still null when this method returns.
            // BIND_AUTO_CREATE starts the service if it is not running. Any exception thrown by
            // bindService goes to the listener instead of the caller.
            mContext.bindService(new Intent("com.dralero.frame.networkcontroller").setPackage("com.dralero.frame"), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            if (listener != null) {
                listener.onConnectedError(e);
            }
        }
    }

    public void disConnect() {
        // Use this only after initConnection has bound, because the platform rejects unbinding a
        // connection it does not know. An explicit unbind does not trigger onServiceDisconnected.
        mContext.unbindService(serviceConnection);
    }

    /**
     * Setter pattern: when not yet connected, the call is silently dropped. RemoteException from
     * the service still propagates to the caller.
     */
    public void setNetworkViewEnable(boolean enable) throws RemoteException {
        if (controller != null) {
            controller.setNetworkViewEnable(enable);
        }
    }

    public boolean isNetWorkViewEnable() throws RemoteException {
        // Getter pattern: checkThread fails early with IllegalAccessError, so the caller does not
        // get a NullPointerException from the null controller.
        checkThread();
        return controller.isNetworkViewEnable();
    }

    public void setViewColor(int color) throws RemoteException {
        if (controller != null) {
            controller.setViewColor(color);
        }
    }

    public void setDigitalClockColor(int color) throws RemoteException {
        if (controller != null) {
            controller.setDigitalClockColor(color);
        }
    }

    public int getViewColor() throws NumberFormatException, RemoteException {
        checkThread();
        return controller.getViewColor();
    }

    public void setSignalViewEnable(boolean enable) throws RemoteException {
        if (controller != null) {
            controller.setSignalViewEnable(enable);
        }
    }

    public boolean isSignalViewEnable() throws RemoteException {
        checkThread();
        return controller.isSignalViewEnable();
    }

    public void setClockViewEnable(boolean enable) throws RemoteException {
        if (controller != null) {
            controller.setClockViewEnable(enable);
        }
    }

    public boolean isClockViewEnable() throws RemoteException {
        checkThread();
        return controller.isClockViewEnbale();
    }

    public void setDateEnable(boolean enable) throws RemoteException {
        if (controller != null) {
            controller.setDateEnable(enable);
        }
    }

    public boolean isDateEnable() throws RemoteException {
        checkThread();
        return controller.isDateEnabel();
    }

    public void setEthViewEnable(boolean enable) throws RemoteException {
        // Because checkThread runs first, this setter throws when not connected instead of
        // dropping the value. The null test that follows then always passes.
        checkThread();
        if (controller != null) {
            controller.setEthViewEnable(enable);
        }
    }

    public boolean isEthViewEnable() throws RemoteException {
        checkThread();
        return controller.isEthViewEnable();
    }

    public void setWifiMobileCoexsit(boolean enable) throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.setWifiMobileCoexsit(enable);
        }
    }

    public boolean canWifiMobileCoexsit() throws RemoteException {
        checkThread();
        return controller.canWifiMobileCoexsit();
    }

    public void setWifiViewEnable(boolean enable) throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.setWifiViewEnable(enable);
        }
    }

    public boolean isWifiViewEnable() throws RemoteException {
        checkThread();
        return controller.isWifiViewEnable();
    }

    /**
     * The coordinates are passed through unchanged. getViewX and getViewY read them back from the
     * service.
     */
    public void setLocation(int x, int y) throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.setLocation(x, y);
        }
    }


    public int getViewX() throws RemoteException {
        checkThread();
        return controller.getLocationX();
    }

    public int getViewY() throws RemoteException {
        checkThread();
        return controller.getLocationY();
    }

    public void setDateFormat(String format) throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.setDateFormat(format);
        }
    }

    public String getDateFormat() throws RemoteException {
        checkThread();
        return controller.getDateFormat();
    }

    public boolean isWaterMarkOn() throws RemoteException {
        checkThread();
        return controller.isWaterMarkOn();
    }

    public int getWaterMarkColor() throws RemoteException {
        checkThread();
        return controller.getWaterMarkColor();
    }

    public void setWaterMarkColor(int color) throws RemoteException {
        checkThread();
        controller.setWaterMarkColor(color);
    }

    public float getWaterMarkAlpha() throws NumberFormatException, RemoteException {
        checkThread();
        return controller.getWaterMarkAlpha();
    }

    public void setWaterMarkAlpha(float alpha) throws RemoteException {
        if (controller != null) {
            controller.setWaterMarkAlpha(alpha);
        }
    }

    public String getWaterMarkLogoContent() throws RemoteException {
        checkThread();
        return controller.getWaterMarkLogoContent();
    }

    public void setWaterMarkLogoContent(String content) throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.setWaterMarkLogoContent(content);
        }
    }

    public String getWaterMarkDescriptionContent() throws RemoteException {
        checkThread();
        return controller.getWaterMarDescriptionContent();
    }

    public void setWaterMarkDescriptionContent(String content) throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.setWaterMarkDescriptionContent(content);
        }
    }

    public void setTimeFormat(String format) throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.setTimeFormat(format);
        }
    }

    public String getTimeFormat() throws RemoteException {
        checkThread();
        return controller.getTimeFormat();
    }

    /**
     * Also checks the connection first, so calling it before connect throws instead of doing
     * nothing.
     */
    public void restore() throws RemoteException {
        checkThread();
        if (controller != null) {
            controller.restore();
        }
    }

    /**
     * Only checks that a controller has been obtained; it does not look at the calling thread.
     * IllegalAccessError is an Error, so a catch (Exception) block around these calls will not
     * catch it.
     */
    private void checkThread() {
        if (controller == null) {
            throw new IllegalAccessError("service haven't been connected");
        }
    }

    /**
     * onConnectedError is called only when bindService throws. connected and disConnected come
     * from the ServiceConnection callbacks on the main thread.
     */
    public interface OnServiceStateChangeListener {
        void connected();

        void disConnected();

        void onConnectedError(Exception e);
    }
}

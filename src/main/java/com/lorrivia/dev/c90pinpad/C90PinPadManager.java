/*
 * Client-side front for the pin pad service: once the base class delivers the service binder, each
 * public method forwards one call over IC90PinPad and turns the reply into a value or an
 * exception. A status code of zero means success, and non-zero codes become C90PinPadException,
 * most of them logged first through checkResult. Outside open, a RemoteException is printed and
 * swallowed, so methods with a return value then give null. PIN entry is asynchronous: getPin wraps the caller's
 * listener in an IC90PinListener stub, and the service reports digits, success or failure through
 * it.
 */
package com.lorrivia.dev.c90pinpad;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.C90PinPadException;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.util.HexUtil;

@DeviceName(bName = "xzf_device_c90pinpad_service",
        sName = "DevicePinPadService")
public class C90PinPadManager extends AbstractDeviceManager {
    /**
     * Created lazily by getManager. Later calls return this instance and ignore their context
     * argument.
     */
    private static C90PinPadManager instance;

    /**
     * Assigned only in onServiceStart, and every public method dereferences it.
     */
    private IC90PinPad pinPadService;

    public C90PinPadManager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        // Turns the binder handed over by the base class into the typed interface that all calls
        // use.
        pinPadService = IC90PinPad.Stub.asInterface(binder);
    }

    /**
     * Callback for getPin, fed by the service: onInputChanged reports the number of digits
     * entered, onSuccess receives the PIN data, and onFailed receives an error code and message.
     */
    public interface C90GetPinListener{
        void onSuccess(byte[] data);
        void onFailed(int errorId, String msg);
        void onInputChanged(int len);
    }

    public static C90PinPadManager getManager(Context context) throws DeviceBaseException {
        if (instance == null){
            instance = new C90PinPadManager(context);
        }
        return instance;
    }

    // Logs and throws when the service returned a non-zero code
    private void checkResult(String method, BinderRet binderRet) throws C90PinPadException {
        if (binderRet.getRet() != 0){
            C90PinPadException exception = new C90PinPadException(binderRet.getRet());
            C90Log.e(method, exception);
            throw exception;
        }
    }

    public void open() throws DeviceBaseException{
        try {
            int code = pinPadService.open();
            // Unlike the calls that go through checkResult, open and close throw without logging
            // through C90Log.
            if (code != 0){
                throw new C90PinPadException(code);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void close() throws DeviceBaseException{
        try {
            int code = pinPadService.close();
            if (code != 0){
                throw new C90PinPadException(code);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getHardwareVersion() throws DeviceBaseException {
        try {
            BinderRet binderRet = pinPadService.getHardwareVersion();
            checkResult("getHardwareVersion", binderRet);
            // The version string arrives wrapped in a C90Result carried as the BinderRet object,
            // and it is unwrapped only after checkResult has passed.
            C90Result version = (C90Result) binderRet.getObj();
            return version.getResult();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void init() throws DeviceBaseException {
        try {
            int code = pinPadService.init();
            // The bare status code is wrapped in a BinderRet so that the same non-zero check and
            // logging apply as for calls that return data.
            checkResult("init", new BinderRet(code));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void reset() throws DeviceBaseException{
        try {
            int code = pinPadService.reset();
            checkResult("reset", new BinderRet(code));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void setBeepEnable(boolean isEnable) throws DeviceBaseException{
        try {
            int code = pinPadService.setBeepStatus(isEnable);
            checkResult("setBeepEnable", new BinderRet(code));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void setKcvLen(byte kcvLen) throws DeviceBaseException {
        try {
            int code = pinPadService.setKcvLen(kcvLen);
            checkResult("setKcvLen", new BinderRet(code));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void setMacLen(byte macLen) throws DeviceBaseException {
        try {
            int code = pinPadService.setMacLen(macLen);
            checkResult("setMacLen", new BinderRet(code));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void setInputLimitTime(byte time) throws DeviceBaseException {
        try {
            int code = pinPadService.setInputLimitTime(time);
            checkResult("setInputLimitTime", new BinderRet(code));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void downloadKey(C90KeyInfo keyInfo) throws DeviceBaseException{
        try {
            BinderRet binderRet = pinPadService.loadKey(keyInfo);
            checkResult("downloadKey", binderRet);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Makes one service call and splits its reply: the raw data bytes become the attribute, and
     * the C90Result string passed through HexUtil.hexStringToByte becomes the check value.
     */
    public C90KeyAttr getKeyAttr(int keyId, int keyType) throws DeviceBaseException{
        try {
            BinderRet binderRet = pinPadService.getKeyAttr(keyId, keyType);
            checkResult("getKeyAttr", binderRet);
            C90KeyAttr keyAttr = new C90KeyAttr();
            keyAttr.setKeyAttr(binderRet.getData());
            C90Result result = (C90Result) binderRet.getObj();
            keyAttr.setKcv(HexUtil.hexStringToByte(result.getResult()));
            return keyAttr;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void deleteKey(int keyId) throws DeviceBaseException{
        try {
            int code = pinPadService.deleteKey(keyId);
            checkResult("deleteKey", new BinderRet(code));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Passes dataInfo whole. The result is the reply's data bytes, returned only after a zero
     * status.
     */
    public byte[] dataCompute(C90DataInfo dataInfo) throws DeviceBaseException{
        try {
            BinderRet binderRet = pinPadService.cryptData(dataInfo);
            checkResult("dataCompute", binderRet);
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void getPin(C90PinInfo pinInfo, C90GetPinListener listener) throws DeviceBaseException{
        try {
            // The anonymous stub is a binder object the service calls back into. Each method only
            // forwards to the caller's listener, on whatever thread delivers the binder call.
            BinderRet binderRet = pinPadService.getPin(pinInfo, new IC90PinListener.Stub() {
                @Override
                public void onSuccess(byte[] pinData) throws RemoteException {
                    listener.onSuccess(pinData);
                }

                @Override
                public void onFailed(int errorId, String msg) throws RemoteException {
                    listener.onFailed(errorId, msg);
                }

                @Override
                public void onInputChanged(int len) throws RemoteException {
                    listener.onInputChanged(len);
                }
            });
            // Here a non-zero code is only logged, not thrown, and a null reply is skipped. The
            // outcome of the entry itself reaches the caller through the listener.
            if (binderRet != null && binderRet.getRet() != 0) {
                C90PinPadException exception = new C90PinPadException(binderRet.getRet());
                C90Log.e("getPin", exception);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Sends the cancel request without checking any status, so a failure shows up only as a
     * printed stack trace.
     */
    public void cancelPin(){
        try {
            pinPadService.cancelPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] getMac(C90MacInfo macInfo) throws DeviceBaseException{
        try {
            BinderRet binderRet = pinPadService.getMac(macInfo);
            checkResult("getMac", binderRet);
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * len and type go to the service unchecked, and the reply's data bytes are returned after a
     * zero status.
     */
    public byte[] getRandom(int len, int type) throws DeviceBaseException{
        try {
            BinderRet binderRet = pinPadService.getRandom(len, type);
            checkResult("getRandom", binderRet);
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * This call and the key-listening and digital-mode calls below forward their argument or
     * request unchanged. They report nothing back except by printing a RemoteException.
     */
    public void checkInputKey(int keyValue, IKeyInputListener listener) {
        try {
            pinPadService.checkInputKey(keyValue, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startKeyListening(IKeyListener listener){
        try {
            pinPadService.startKeyListening(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopKeyListening() {
        try {
            pinPadService.stopKeyListening();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void openDigitalMode(){
        try {
            pinPadService.openDigitalMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void closeDigitalMode() {
        try {
            pinPadService.closeDigitalMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}

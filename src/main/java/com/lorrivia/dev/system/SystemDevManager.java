/*
 * Wraps a remote system-device service in Java calls: beeper, cash box, LEDs, user storage,
 * polling, NFC, battery and sensor reads, and firmware upgrades. onServiceStart stores the
 * ISystemDev proxy built from the base class's binder. Each method forwards to one service method
 * and passes the returned status through DeviceErrorHandler.throwException. Most methods catch
 * RemoteException, print it and fall back to a plain value such as null, 0, -1 or false instead of
 * throwing. Upgrades report back through an UpgradeCallbackAdapter, which relays Binder callbacks
 * to the caller's UpgradeListener.
 */
package com.lorrivia.dev.system;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

/**
 * SystemDevManager
 * 该类主要提供对 钱箱、电池电压、LED灯、模块升级等等其他功能
 */
@DeviceName(bName = "xzf_device_system", sName = "DeviceSystemService")
@Permission("android.permission.CLOUDPOS_SYSTEM_DEV")
public class SystemDevManager extends AbstractDeviceManager {
    /**
     * Built lazily by getManager; the constructor is private, so getManager is the only way to
     * obtain an instance.
     */
    private static SystemDevManager instance = null;
    /**
     * Null until onServiceStart runs, and every method dereferences it.
     */
    private ISystemDev devService;
    private SystemDevManager(Context context) throws DeviceBaseException{
        super(context);
    }

    /**
     * Creates the manager on first use; later calls return that same object whatever Context they
     * pass.
     */
    public static SystemDevManager getManager(Context context) throws DeviceBaseException {
        if(instance == null){
            instance = new SystemDevManager(context);
        }
        return instance;
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        devService = ISystemDev.Stub.asInterface(binder);
    }

    /* 蓝色指示灯  */
    public static final int BLUE_RF_LED = 0x00;
    /* 黄色指示灯 */
    public static final int YELLOW_RF_LED = 0x01;
    /* 绿色指示灯 */
    public static final int GREEN_RF_LED = 0x02;
    /* 红色指示灯  */
    public static final int RED_RF_LED = 0x03;

    /**
     * P30 设备及指示灯编号
     */
    public static final int P30_SINGLE_CAMERA = 0x00;
    /**
     * Device numbers and LED numbers in this list reuse the same values. For example, P30_DB9 and
     * P30_BLUE_RF_LED are both 0x04, and P30_SCANNER and P30_GREEN_RF_LED are both 0x06, so the
     * two lists cannot be told apart by value alone.
     */
    public static final int P30_DOUBLE_CAMERA_1 = 0x01;
    public static final int P30_DOUBLE_CAMERA_2 = 0x02;
    public static final int P30_ETH = 0x03;
    public static final int P30_DB9 = 0x04;
    public static final int P30_PIN_PAD = 0x05;
    public static final int P30_BLUE_RF_LED = 0x04;
    public static final int P30_SCANNER = 0x06;
    public static final int P30_GREEN_RF_LED = 0x06;
    public static final int P30_RED_RF_LED = 0x07;
    public static final int P30_USB1 = 0x07;
    public static final int P30_USB2 = 0x08;
    public static final int P30_YELLOW_RF_LED = 0x05;
    public static final int P30_IC_CARD_LED = 0x08;
    public static final int P30_MAG_CARD_LED = 0x09;
    public static final int P30_PIN_PAD_LED = 0x0A;


    /**
     * t goes straight to beeper. On RemoteException only the stack trace is printed and the caller
     * gets no error.
     */
    public void beep(byte t) throws DeviceBaseException {
        try {
            int ret = devService.beeper(t);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 钱箱弹出指令
     */
    public int popCashBox() throws DeviceBaseException {
        // A failed remote call throws DeviceUnkownException. Otherwise the service status is returned
        // once throwException lets it through.
        int result = 0;
        try {
            result = devService.popCashBox();
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
        return result;
    }
    /**
     * 获取系统版本信息
     * @return 系统版本数据包
     * @throws DeviceBaseException
     */
    public byte[] getSystemVersion() throws DeviceBaseException {
        try {
            BinderRet binderRet = devService.getSystemVersion();
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only when the remote call failed; a failing status throws instead of returning.
        return null;
    }

    /**
     * 用户区读取
     * @param offset 读取偏移量
     * @param len 读取长度
     * @return 读取到的数据包
     * @throws DeviceBaseException
     */
    public byte[] readStorage(short offset, short len) throws DeviceBaseException {
        try {
            // offset and len are shorts, so requests cannot exceed 32767, and negative values are
            // passed on unchanged.
            BinderRet binderRet = devService.readStorage(offset, len);
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写用户区
     * @param offset 写偏移量
     * @param data 待写入的数据
     * @throws DeviceBaseException
     */
    public void writeStorage(short offset, byte[] data) throws DeviceBaseException {
        try {
            // The data length is not checked against any storage size here.
            int ret = devService.writeStorage(offset, data);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询指定设备的状态
     * @param deviceType 设备种类
     * @return 设备状态, 远程调用失败时返回 -1
     * */
    public int checkDevStatus(byte deviceType) throws DeviceBaseException {
        try {
            int ret = devService.checkDevStatus(deviceType);
            // The status itself is the result, so only statuses that throwException lets through
            // are ever returned; -1 marks a failed remote call.
            DeviceErrorHandler.throwException(ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 系统休眠
     * @throws DeviceBaseException
     */
    public void sleep() throws DeviceBaseException {
        try {
            int ret = devService.sleep();
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通讯测试
     * @param sendData 待发送的数据
     * @return 返回的数据
     * @throws DeviceBaseException
     */
    public byte[] commTest(byte[] sendData) throws DeviceBaseException {
        try {
            // Round trip: sendData goes to the service and its reply payload comes back, or null
            // if the remote call failed.
            BinderRet binderRet = devService.comTest(sendData);
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 下载LOGO
     * @param packet 数据包序号
     * @param data 图片数据
     * @throws DeviceBaseException
     */
    public void downloadLogo(byte packet, byte[] data) throws DeviceBaseException {
        try {
            int ret = devService.downloadLogo(packet, data);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启轮询
     */
    public void openPolling() throws DeviceBaseException {
        try {
            // No polling state is kept here, so openPolling and closePolling are passed to the
            // service exactly as called.
            int ret = devService.openPolling();
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭轮询
     */
    public void closePolling() throws DeviceBaseException {
        try {
            int ret = devService.closePolling();
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * K21升级
     * @param fileName 待升级文件路径
     * @param listener 升级结果监听器
     */
    public void updateK21(String fileName, UpgradeListener listener) {
        try {
            // A new adapter is created for each call and handed to the service. Progress and the
            // final result arrive through the listener, not through a return value, and a null
            // listener is allowed.
            devService.updateK21(fileName, new UpgradeCallbackAdapter(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置RF LED
     * @param pStatus 各个 led控制状态
     */
    public boolean setLed(byte[] pStatus) throws DeviceBaseException {
        try {
            // Returns true once the status passes throwException, and false only when the remote
            // call failed.
            int ret = devService.setRFLed(pStatus);
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) {
            // 远程调用失败时返回 false
        }
        return false;
    }

    /**
     * 产测程序
     * @param parameter IN, 存放参数信息的byte数组
     * @return 测试结果, 远程调用失败时返回 -2
     */
    public int productionTest(byte[] parameter) {
        int result;
        try {
            // No status check is made here, so whatever code the service returns, error codes
            // included, is handed back; -2 is used for a failed remote call.
            result = devService.productionTest(parameter);
        } catch (RemoteException e) {
            result = -2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ID板升级
     * @param fileName 待升级文件路径
     * @param listener 升级结果监听器
     */
    public void updateIDBoard(String fileName, UpgradeListener listener) {
        try {
            // Same callback flow as updateK21, with its own new adapter.
            devService.updateIDBoard(fileName, new UpgradeCallbackAdapter(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读电池电压
     * @return 电池电压
     */
    public int getBatteryVoltage() throws DeviceBaseException {
        try {
            BinderRet binderRet = devService.getBatteryVoltage();
            DeviceErrorHandler.throwException(binderRet.getRet());
            byte[] voltage = binderRet.getData();
            // 低字节在前
            if(voltage != null && voltage.length >= 2){
                // Each byte is masked with 0xFF so negative byte values do not sign-extend. For
                // example, {0xE8, 0x03} gives 0xE8 | (0x03 << 8) = 232 + 768 = 1000.
                return (voltage[0]&0xFF) | ((voltage[1]&0xFF) << 8);
            }else{
                // A payload shorter than two bytes is reported as an unknown error rather than as
                // a voltage of zero.
                throw new DeviceUnkownException();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Unlike most methods here, a remote failure throws instead of returning a fallback
            // value.
            throw new DeviceUnkownException();
        }
    }

    /**
     * 读传感器状态及攻击状态
     * @return 状态数组
     */
    public byte[] getAttackAndStatus() throws DeviceBaseException {
        try {
            BinderRet binderRet = devService.getAttackAndStatus();
            DeviceErrorHandler.throwException(binderRet.getRet());
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean setLed(int device, int color, int mode) throws DeviceBaseException {
        try {
            // All three ints go to the service unchecked. Returns true once the status passes, and
            // false only when the remote call failed.
            int ret = devService.setLed(device, color, mode);
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) { }
        return false;
    }

    public boolean setUsbDevicePower(int device, boolean enable) throws DeviceBaseException {
        try {
            // enable turns power for device on or off; true and false mean the same here as in
            // setLed.
            int ret = devService.setUsbDevPower(device, enable);
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) { }
        return false;

    }

    /**
     * 设置K23 LED
     * @param state 各个Led的开关状态
     */
    public int setK23Led(byte[] state) throws DeviceBaseException {
        int result = 0;
        try {
            // The status is also the result, and it is 0 when the remote call failed.
            result = devService.setK23Led(state);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 使能NFC
     */
    public void enableNfc(){
        try {
            // No status is checked; only a RemoteException is caught and printed.
            devService.enableNfc();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭NFC
     */
    public void disableNfc(){
        try {
            devService.disableNfc();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取SP唤醒状态
     * @return SP唤醒状态
     */
    public byte getSpWakeState() throws DeviceBaseException {
        try {
            BinderRet binderRet = devService.getSpWakeState();
            DeviceErrorHandler.throwException(binderRet.getRet());
            // Only the first payload byte is returned. 0 is also returned when the remote call
            // failed, so it cannot be told apart from a state of 0.
            return binderRet.getData()[0];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置SP唤醒状态
     * @param state SP唤醒状态
     */
    public int setSpWakeState(byte state) throws DeviceBaseException {
        int result = 0;
        try {
            result = devService.setSpWakeState(state);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * LED亮度
     * @param brightness 亮度
     * @return 操作结果
     */
    public int setLedBrightness(byte brightness) throws DeviceBaseException {
        int ret = 0;
        try {
            // The brightness goes to the service through setK23Led as a one-byte state array, the
            // same call setK23Led uses for LED states.
            byte[] type= new byte[1];
            type[0] = brightness;
            ret = devService.setK23Led(type);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** 设备升级进度监听器 */
    public interface UpgradeListener{
        /** 升级进度 */
        void onProcess(int current, int total);
        /** 升级失败 */
        void onFailed(int errorCode, String reason);
        /** 升级成功 */
        void onSuccess();
    }

    /**
     * The service calls this Stub, and each callback is forwarded to listener; a null listener
     * turns every callback into a no-op. As an inner class it also holds a reference to the
     * enclosing manager.
     */
    private class UpgradeCallbackAdapter  extends IUpgradeCallBack.Stub {
        private UpgradeListener listener;

        UpgradeCallbackAdapter(UpgradeListener listener){
            this.listener = listener;
        }

        @Override
        public void onProcess(int current, int total) {
            // When the service runs in another process, these callbacks arrive on a Binder thread,
            // so the listener runs off the main thread.
            if(listener != null){
                listener.onProcess(current, total);
            }
        }

        @Override
        public void onFailed(int errorCode, String reason) {
            if(listener != null){
                listener.onFailed(errorCode, reason);
            }
        }

        @Override
        public void onSuccess() {
            if(listener != null){
                listener.onSuccess();
            }
        }
    }
}

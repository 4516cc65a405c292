/*
 * Client-side facade for an external LCD service reached over Binder. It draws bitmaps, clears
 * regions, sets brightness, stores and shows persistent pictures, and runs on-screen numeric input
 * and screen program upgrades. getManager lazily creates one shared instance, and the ILcd proxy
 * is only assigned when onServiceStart receives the service binder, so every device call relies on
 * that having happened first. Each public call forwards to ILcd, passes the returned status code
 * to DeviceErrorHandler.throwException, and turns a RemoteException into DeviceUnkownException.
 * Before drawing, scaleBitmap reduces bitmaps that overrun a 240 by 320 area.
 */
package com.lorrivia.dev.lcd;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.util.BitmapUtil;

@DeviceName(bName = "xzf_device_lcd", sName = "DeviceSystemService")
public class ExternalLcdManager extends AbstractDeviceManager {
    /**
     * These values match the literals tested in scaleBitmap: 0 resizes to the full 240 by 320
     * area, 1 resizes to the space left after the offset, and 2, like any other value, cuts the
     * bitmap.
     */
    public static final int SCALE_TYPE_FIT = 0x00;
    public static final int SCALE_TYPE_ADJUST = 0x01;
    public static final int SCALE_TYPE_CROP = 0x02;
    /**
     * Cached for the life of the process, so only the context passed on the first getManager call
     * is used.
     */
    private static ExternalLcdManager instance = null;
    private ILcd lcd;

    public static ExternalLcdManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new ExternalLcdManager(context);
        }
        return instance;
    }

    private ExternalLcdManager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        // Yields the local ILcd object if the service runs in this process, otherwise a proxy over
        // the binder.
        lcd = ILcd.Stub.asInterface(binder);
    }

    public String getVersion() throws DeviceBaseException {
        try {
            BinderRet binderRet = lcd.getVersion();
            DeviceErrorHandler.throwException(binderRet.getRet());
            // The reply bytes are decoded with the platform default charset and trimmed of
            // surrounding whitespace. A RemoteException falls through to the DeviceUnkownException
            // thrown below.
            return new String(binderRet.getData()).trim();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        throw new DeviceUnkownException();
    }

    /**
     * 刷新图片
     *
     * @param bitmap 要显示的图片
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void refresh(Bitmap bitmap) throws DeviceBaseException {
        // Draws at the origin with SCALE_TYPE_ADJUST and fresh set to true.
        refresh(0, 0, bitmap, SCALE_TYPE_ADJUST, true);
    }

    /**
     * 使用图片缩放显示模式，从屏幕（0,0）位置刷新图片
     *
     * @param bitmap    要显示的图片
     * @param scaleType 图片缩放显示模式
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void refresh(Bitmap bitmap, int scaleType) throws DeviceBaseException {
        refresh(0, 0, bitmap, scaleType, true);
    }

    /**
     * 在屏幕指定位置以给定的缩放模式刷新图片
     *
     * @param x         左上角x坐标
     * @param y         左上角y坐标
     * @param bitmap    要显示的图片
     * @param scaleType 缩放模式 {@link #SCALE_TYPE_ADJUST} {@link #SCALE_TYPE_CROP}
     * @param fresh     是否清屏后再显示
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void refresh(int x, int y, Bitmap bitmap, int scaleType, boolean fresh) throws DeviceBaseException {
        try {
            Bitmap pic = scaleBitmap(x, y, bitmap, scaleType);
            int ret;
            // fresh chooses lcd.refresh, which the javadoc describes as clearing first, over
            // lcd.show, which draws without clearing.
            if (fresh) {
                ret = lcd.refresh(x, y, pic);
            } else {
                ret = lcd.show(x, y, pic);
            }
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    private Bitmap scaleBitmap(int x, int y, Bitmap bitmap, int scaleType) {

        // A bitmap that fits within 240 by 320 from (x, y) is returned unchanged. For example, a
        // 300x200 bitmap at (0, 0) gets destW 240 and destH 200.
        if (bitmap.getWidth() + x > 240 || bitmap.getHeight() + y > 320) {
            int destW = bitmap.getWidth();
            int destH = bitmap.getHeight();
            if (destW + x > 240) {
                destW = 240 - x;
            }
            if (destH + y > 320) {
                destH = 320 - y;
            }
            // Continuing the example, type 1 resizes to 240x200 and type 0 resizes to the full
            // 240x320, ignoring the offset. Any other type cuts the bitmap to 240x200.
            if (scaleType == 1) {
                bitmap = BitmapUtil.resizeBitmap(true, bitmap, destW, destH);
            } else if (scaleType == 0) {
                bitmap = BitmapUtil.resizeBitmap(false, bitmap, 240, 320);
            } else {
                bitmap = BitmapUtil.cutBitmap(bitmap, destW, destH);
            }
        }
        return bitmap;
    }

    /**
     * 清屏
     *
     * @param startX 开始区域左上角X坐标
     * @param startY 开始区域左上角Y坐标
     * @param endX   结束区域右下角X坐标
     * @param endY   结束区域右下角Y坐标
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void clear(int startX, int startY, int endX, int endY) throws DeviceBaseException {
        try {
            int ret = lcd.clear(startX, startY, endX, endY);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 清屏
     *
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void clear() throws DeviceBaseException {
        try {
            // Clears the same 240 by 320 extent that scaleBitmap fits bitmaps into.
            int ret = lcd.clear(0, 0, 240, 320);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 设置显示屏亮度
     *
     * @param brightness 显示屏亮度 取值范围：0-100 。设置大于100的值，按最大亮度（100）操作。
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void setBrightness(int brightness) throws DeviceBaseException {
        // Clamps the value into 0 to 100, so -5 is sent as 0 and 150 as 100.
        if (brightness < 0) {
            brightness = 0;
        }
        if (brightness > 100) {
            brightness = 100;
        }
        try {
            // Sends a two-byte control packet: command byte 0x02 followed by the clamped
            // brightness.
            BinderRet binderRet = lcd.control(new byte[]{0x02, (byte) brightness});
            DeviceErrorHandler.throwException(binderRet.getRet());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 扩展协议
     *
     * @param params 参数
     * @return 返回结果
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public byte[] control(byte[] params) throws DeviceBaseException {
        try {
            BinderRet binderRet = lcd.control(params);
            DeviceErrorHandler.throwException(binderRet.getRet());
            // Returns the raw reply bytes unchanged, with none of the trimming that getVersion
            // applies.
            return binderRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 下载一张持久保存的图片
     *
     * @param id      图片编号
     * @param start_x 左上角X坐标
     * @param start_y 左上角Y坐标
     * @param end_x   右下角X坐标
     * @param end_y   右下角Y坐标
     * @param bitmap  图片
     * @param type    缩放模式
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void downloadPersistPicture(int id, int start_x, int start_y,
                                       int end_x, int end_y, Bitmap bitmap, int type)
            throws DeviceBaseException {
        try {
            // The bitmap is fitted as if drawn at the origin, so the start and end coordinates
            // play no part in scaling.
            bitmap = scaleBitmap(0, 0, bitmap, type);
            int ret = lcd.loadPicture(id, start_x, start_y, end_x, end_y,
                    bitmap);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 下载一张持久保存的图片
     *
     * @param id      图片编号
     * @param start_x 左上角X坐标
     * @param start_y 左上角Y坐标
     * @param end_x   右下角X坐标
     * @param end_y   右下角Y坐标
     * @param bitmap  图片
     * @throws DeviceBaseException 可能出现各种硬件异常。参见 {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void downloadPersistPicture(int id, int start_x, int start_y,
                                       int end_x, int end_y, Bitmap bitmap)
            throws DeviceBaseException {
        downloadPersistPicture(id, start_x, start_y, end_x, end_y, bitmap, SCALE_TYPE_ADJUST);
    }

    /**
     * 显示持久保存的图片
     *
     * @param id 图片编号
     * @throws DeviceBaseException 可能出现各种硬件异常。参见
     *                             {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void showPersistPicture(int id) throws DeviceBaseException {
        try {
            int ret = lcd.showPicture(id);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 启动Lcd数字输入
     *
     * @param type     键盘类型
     * @param reverse  是否使显示逆向
     * @param listener 输入监听
     * @throws DeviceBaseException 可能出现各种硬件异常。参见
     *                             {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void startInput(int type, boolean reverse, OnLcdInputListener listener) throws DeviceBaseException {
        try {
            // reverse true is sent as 0x00 and false as 0x01. The listener is wrapped in a Binder
            // stub, and a null listener is allowed because the stub checks for it.
            int ret = lcd.startInput(type, reverse ? 0x00 : 0x01, new InputListenerStub(listener));
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 启动Lcd数字输入，键盘类型为2
     *
     * @param reverse  是否使显示逆向
     * @param listener 输入监听
     * @throws DeviceBaseException 可能出现各种硬件异常。参见
     *                             {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void startInput(boolean reverse, OnLcdInputListener listener) throws DeviceBaseException {
        // Uses keyboard type 2.
        startInput(2, reverse, listener);
    }

    /**
     * 停止Lcd数字输入
     *
     * @throws DeviceBaseException 可能出现各种硬件异常。参见
     *                             {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void cancelInput() throws DeviceBaseException {
        try {
            int ret = lcd.cancelInput();
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 升级屏幕程序
     *
     * @throws DeviceBaseException 可能出现各种硬件异常。参见
     *                             {@link com.lorrivia.dev.error.DeviceGeneralErrorConstants}
     */
    public void startUpgrade(byte[] data, OnLcdUpgradeListener listener) throws DeviceBaseException {
        try {
            // Upgrade progress and the final result come back through UpgradeListenerStub to the
            // given listener.
            int ret = lcd.startUpgrade(data, new UpgradeListenerStub(listener));
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }


    /**
     * 屏幕输入监听 Stub类
     */
    private static class InputListenerStub extends IOnLcdInputListener.Stub {
        /**
         * Receives the service's input callbacks over Binder and forwards each one to this
         * listener, dropping them when it is null.
         */
        private OnLcdInputListener listener;

        InputListenerStub(OnLcdInputListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInput(byte[] data) {
            if (listener != null)
                listener.onInput(data);
        }

        @Override
        public void onInputFinished() {
            if (listener != null)
                listener.onInputFinished();
        }

        @Override
        public void onInputError(int error) {
            if (listener != null)
                listener.onInputError(error);
        }
    }

    /**
     * 屏幕升级接口listener Stub类
     */
    private static class UpgradeListenerStub extends IOnLcdUpgradeListener.Stub {
        /**
         * Forwards upgrade progress and completion from the service to this listener, or drops
         * them if it is null.
         */
        private OnLcdUpgradeListener listener;

        UpgradeListenerStub(OnLcdUpgradeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLcdUpgradeProgress(int progress) {
            if (listener != null)
                listener.onLcdUpgradeProgress(progress);
        }

        @Override
        public void onLcdUpgradeFinished(int ret) {
            if (listener != null)
                listener.onLcdUpgradeFinished(ret);
        }
    }

    /**
     * Lcd输入监听
     */
    public interface OnLcdInputListener {

        /**
         * 键盘输入事件
         *
         * @param input 输入内容
         */
        void onInput(byte[] input);

        /**
         * 键盘输入结束
         */
        void onInputFinished();

        /**
         * 键盘输入错误
         *
         * @param error 错误代码
         */
        void onInputError(int error);

    }

    /**
     * 屏幕升级接口listener
     */
    public interface OnLcdUpgradeListener {

        /**
         * 屏幕升级状态监听
         *
         * @param result 升级进度
         */
        void onLcdUpgradeProgress(int result);


        /**
         * 结束升级
         *
         * @param ret 升级结果
         */
        void onLcdUpgradeFinished(int ret);
    }
}

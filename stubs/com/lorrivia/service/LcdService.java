/*
 * Stand-in for the platform's customer display service (bName xzf_device_lcd): a 240x320 screen
 * kept as pixels (white when clear), a brightness, persistent pictures by id, and a keypad on the
 * screen. press(...) is the customer touching keys while input runs; enter() ends the input. The
 * listener callbacks come from the display's own thread after the call returns. Calls reach it
 * through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.ExternalLcdException;
import com.lorrivia.dev.lcd.ILcd;
import com.lorrivia.dev.lcd.IOnLcdInputListener;
import com.lorrivia.dev.lcd.IOnLcdUpgradeListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LcdService extends ILcd.Stub {
    public static final int WIDTH = 240;
    public static final int HEIGHT = 320;
    private static final int WHITE = 0xFFFFFFFF;
    private final int[] screen = new int[WIDTH * HEIGHT];
    private final Map<Integer, Object[]> pictures = new HashMap<>();
    private final ExecutorService display = Executors.newSingleThreadExecutor();
    private final String version;
    private int brightness = 100;
    private IOnLcdInputListener input;

    public LcdService(String version) {
        this.version = version;
        Arrays.fill(screen, WHITE);
    }

    private static int error(int errorId) {
        return -((errorId << 8) | 0x91);
    }

    /** Colour of the screen at (x, y). */
    public synchronized int pixel(int x, int y) {
        return screen[y * WIDTH + x];
    }

    public synchronized int getBrightness() {
        return brightness;
    }

    /** The customer touches these keys on the screen's keypad. */
    public synchronized void press(String keys) {
        final IOnLcdInputListener l = input;
        if (l == null) {
            return;
        }
        for (final char key : keys.toCharArray()) {
            display.execute(() -> {
                try {
                    l.onInput(new byte[]{(byte) key});
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /** The customer confirms the input. */
    public synchronized void enter() {
        final IOnLcdInputListener l = input;
        input = null;
        if (l != null) {
            display.execute(() -> {
                try {
                    l.onInputFinished();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private int draw(int x, int y, Bitmap bitmap) {
        if (bitmap == null || x < 0 || y < 0 || x >= WIDTH || y >= HEIGHT) {
            return error(0x02);
        }
        int w = Math.min(bitmap.getWidth(), WIDTH - x);
        int h = Math.min(bitmap.getHeight(), HEIGHT - y);
        for (int row = 0; row < h; row++) {
            bitmap.getPixels(screen, (y + row) * WIDTH + x, WIDTH, 0, row, w, 1);
        }
        return 0;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public BinderRet getVersion() {
        return new BinderRet(0, (version + "    ").getBytes());
    }

    @Override
    public synchronized int refresh(int x, int y, Bitmap bitmap) {
        Arrays.fill(screen, WHITE);
        return draw(x, y, bitmap);
    }

    @Override
    public synchronized int show(int x, int y, Bitmap bitmap) {
        return draw(x, y, bitmap);
    }

    @Override
    public synchronized int clear(int startX, int startY, int endX, int endY) {
        if (startX < 0 || startY < 0 || endX > WIDTH || endY > HEIGHT || startX > endX || startY > endY) {
            return error(0x05);
        }
        for (int y = startY; y < endY; y++) {
            Arrays.fill(screen, y * WIDTH + startX, y * WIDTH + endX, WHITE);
        }
        return 0;
    }

    /** Command 0x02 sets the brightness (0-100); other commands are unknown to this display. */
    @Override
    public synchronized BinderRet control(byte[] params) {
        if (params == null || params.length == 0) {
            return new BinderRet(error(0x02));
        }
        if (params[0] != 0x02) {
            return new BinderRet(error(0x03));
        }
        if (params.length != 2 || params[1] < 0 || params[1] > 100) {
            return new BinderRet(error(0x05));
        }
        brightness = params[1];
        return new BinderRet(0, new byte[]{params[1]});
    }

    @Override
    public synchronized int loadPicture(int id, int startX, int startY, int endX, int endY, Bitmap bitmap) {
        if (bitmap == null) {
            return error(0x02);
        }
        pictures.put(id, new Object[]{startX, startY, bitmap});
        return 0;
    }

    @Override
    public synchronized int showPicture(int id) {
        Object[] picture = pictures.get(id);
        if (picture == null) {
            return error(0x02);
        }
        return draw((Integer) picture[0], (Integer) picture[1], (Bitmap) picture[2]);
    }

    @Override
    public synchronized int startInput(int type, int reverse, IOnLcdInputListener listener) {
        if (input != null) {
            return DeviceErrorHandler.ERROR_DEVICE_BUSY;
        }
        input = listener;
        return 0;
    }

    @Override
    public synchronized int cancelInput() {
        final IOnLcdInputListener l = input;
        input = null;
        if (l != null) {
            display.execute(() -> {
                try {
                    l.onInputError(ExternalLcdException.INPUT_CANCEL);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
        }
        return 0;
    }

    /** Takes the program in 1 KB blocks, reporting the share done after each. */
    @Override
    public int startUpgrade(final byte[] data, final IOnLcdUpgradeListener listener) {
        if (data == null || data.length == 0) {
            return error(0x02);
        }
        display.execute(() -> {
            try {
                for (int done = 1024; done < data.length; done += 1024) {
                    listener.onLcdUpgradeProgress(done * 100 / data.length);
                }
                listener.onLcdUpgradeProgress(100);
                listener.onLcdUpgradeFinished(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
        return 0;
    }
}

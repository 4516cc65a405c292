/*
 * Blocks the calling thread in a loop that waits up to 1000 ms at a time for a touch event. The
 * first byte of each event goes to the listener as a value from 0 to 255. close clears a shared
 * volatile flag, so the loop ends after its current wait.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.TouchDevNative;
import com.dralero.mid.inf.ScreenTouchListener;
import com.dralero.mid.util.ScreenOnTouchListsner;

import java.io.IOException;

/**
 * ================================================
 * 取屏幕按键值监听器
 * ================================================
 */
class ScreenOnTouchListsnerSocketImp  implements ScreenTouchListener {
    private static int GET_TOUCH_EVENT_TIMEOUT = 1000;
    private TouchDevNative touchDevNative;
    private volatile boolean listenerFlag = true;

    public ScreenOnTouchListsnerSocketImp() throws IOException {
        touchDevNative = new TouchDevNative();

    }

    @Override
    public void setOnTouchListsner(ScreenOnTouchListsner screenOnTouchListsner) throws Exception {

        byte[] info;
        // The flag is never set back to true, so after close any later call returns at once.
        while(listenerFlag){
            info = touchDevNative.monitorTouchEvent(GET_TOUCH_EVENT_TIMEOUT);
            if(info != null && info.length > 0){
                // Checked again so that an event read after close is not delivered.
                if(listenerFlag)
                    screenOnTouchListsner.onTouchEvent(0xFF & info[0]);
            }
        }
    }

    @Override
    public void close() throws  Exception{
        listenerFlag = false;
    }

}

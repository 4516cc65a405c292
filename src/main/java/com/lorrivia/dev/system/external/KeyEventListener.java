/*
 * Receives the key events the system senior service watches (SystemSeniorManager
 * .setKeyEventWatcherListener).
 */
package com.lorrivia.dev.system.external;

import android.view.KeyEvent;

public interface KeyEventListener {
    void onKeyEvent(KeyEvent event, int flag);
}

/*
 * Told of each motion event the system senior service watches (SystemSeniorManager
 * .setMotionEventWatcherListener).
 */
package com.lorrivia.dev.system.external;

public interface MotionEventListener {
    void onMotionEvent();
}

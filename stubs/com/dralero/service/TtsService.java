/*
 * Stand-in for the text to speech service of dralero_device_service: texts wait in a queue while
 * they are spoken; mode 0 drops what was waiting, mode 1 adds to it. finishUtterance ends the text
 * being spoken. After shutdown the engine speaks nothing until prepared again.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.ITtsService;

import java.util.ArrayList;
import java.util.List;

public class TtsService extends ITtsService.Stub {
    public final List<String> queue = new ArrayList<>();
    public volatile boolean shutDown;

    public synchronized void finishUtterance() {
        if (!queue.isEmpty()) {
            queue.remove(0);
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized boolean isSpeaking() {
        return !queue.isEmpty();
    }

    @Override
    public synchronized void speak(String text, int mode) {
        if (shutDown) {
            return;
        }
        if (mode == 0) {
            queue.clear();
        }
        queue.add(text);
    }

    @Override
    public synchronized void stop() {
        queue.clear();
    }

    @Override
    public synchronized void prepare() {
        shutDown = false;
    }

    @Override
    public synchronized void shutdown() {
        queue.clear();
        shutDown = true;
    }
}

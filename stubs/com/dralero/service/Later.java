/*
 * Part of the dralero_device_service stand-in: the one thread on which its services call their
 * listeners and observers back, in the order things happened on the device.
 */
package com.dralero.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class Later {
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dralero_device_service callbacks");
        t.setDaemon(true);
        return t;
    });

    private Later() {
    }

    static Future<?> run(Runnable r) {
        return THREAD.submit(r);
    }
}

/*
 * Runs work off the binder thread, for calls that answer through a callback later (DukptBinder's
 * PIN entry).
 */
package com.pos.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}

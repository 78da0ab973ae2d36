/*
 * Helpers that detect the main thread and post work to it through a Handler bound to the main
 * Looper, created on first use.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public class MainThreadUtils {

    @Nullable
    public static Handler mainHandler;

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnMainThread(Runnable runnable) {
        // Holding the class lock means concurrent first calls create only one Handler; the post
        // itself runs outside the lock.
        synchronized (MainThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }

        mainHandler.post(runnable);
    }
}

package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.asynclib.schedulers.Scheduler;

/**
 * Runs tasks on the main thread: at once when called there, otherwise posted to the main looper.
 */
public class MainThreadScheduler implements Scheduler {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}

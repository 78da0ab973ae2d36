package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.asynclib.schedulers.Scheduler;

/**
 * Posts every task to a Handler (the main looper's by default), so tasks run later on that
 * looper's thread in the order they were given.
 */
public class HandlerScheduler implements Scheduler {

    public final Handler handler;

    public HandlerScheduler() {
        this(new Handler(Looper.getMainLooper()));
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}

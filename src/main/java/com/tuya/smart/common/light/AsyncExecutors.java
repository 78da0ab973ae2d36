/*
 * Supplies two kinds of executor: fresh thread pools for background work, and one shared executor
 * that runs tasks on the Android main thread. Pool sizes follow the processor count; for example,
 * 4 processors give a core size of 5 and a maximum of 9.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutors {

    public static final AsyncExecutors INSTANCE = new AsyncExecutors();

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public final Executor mainExecutor = new MainThreadExecutor();

    public static ExecutorService newPool() {
        // Because core threads may time out, idle threads, core ones included, end after one
        // second, so an unused pool can shrink to no threads.
        ExecutorService executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        ((ThreadPoolExecutor)executor).allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            (new Handler(Looper.getMainLooper())).post(command);
        }
    }
}

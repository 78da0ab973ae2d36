/*
 * Builds fixed-size thread pools whose idle threads, core ones included, end after 60 seconds,
 * handed out behind a wrapper that blocks reconfiguration.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.base.zal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorServiceFactory implements zal {

    @NonNull @Override public final ExecutorService bdpdqbp(int timeout, ThreadFactory factory, int maxConcurrent) {
        // Core and maximum size are both the first argument, and the queue is unbounded, so extra
        // tasks wait instead of adding threads.
        final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                timeout, timeout, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                factory);
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }

    @NonNull @Override public final ExecutorService bdpdqbp(int timeout, int maxPriority) {
        // Always asks for four threads with the default thread factory.
        return bdpdqbp(4, Executors.defaultThreadFactory(), maxPriority);
    }

}

/*
 * Supplies executors for the zzb interface that run tasks on a single thread and are wrapped so
 * callers cannot reconfigure them.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_messaging.zzb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadExecutorFactory implements zzb {

    public SingleThreadExecutorFactory(ExecutorFactoryAccess aCodeInfo) {
        // Delegates to the no-argument constructor, and the argument is not kept.
        this();
    }

    public SingleThreadExecutorFactory() {
    }

    @Override
    @NonNull
    public final ExecutorService bdpdqbp(ThreadFactory aFactory, int maxPoolSize) {
        // One core thread and one maximum thread with an unbounded queue, so tasks run one at a
        // time in submission order. Core timeout lets the thread end after 60 idle seconds, and a
        // new thread starts on the next task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), aFactory);
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }

    @Override
    @NonNull
    public final ScheduledExecutorService bdpdqbp(int maxPoolSize, ThreadFactory aFactory, int corePoolSize) {
        // A scheduled pool with one core thread, so delayed and periodic tasks also run one at a
        // time on threads from the given factory.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, aFactory));
    }
}

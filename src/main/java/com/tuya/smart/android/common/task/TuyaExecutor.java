/*
 * Keeps one thread pool for the whole process, reached through getInstance, and hands every
 * submitted task to it. Both execute methods take the same path, so what happens on overflow is
 * decided only by how the pool is set up in the constructor.
 */
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared background thread pool. */
public final class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();

    private final ThreadPoolExecutor executor;

    private TuyaExecutor() {
        // At least two threads even on one processor: 1 processor gives 2 core and 4 maximum
        // threads, and 8 processors give 8 and 16.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, "app-worker-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
        // Threads beyond the core count start only once the 256-slot queue is full. When the
        // maximum is also busy, CallerRunsPolicy runs the task on the submitting thread instead of
        // rejecting it.
        executor = new ThreadPoolExecutor(cores, cores * 2, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256), factory, new ThreadPoolExecutor.CallerRunsPolicy());
        // Core threads also end after 30 idle seconds, so an idle app keeps no workers.
        executor.allowCoreThreadTimeOut(true);
    }

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the pool itself, so anything done through it, such as shutdown, affects every user
     * of getInstance.
     */
    public ExecutorService getExecutorService() {
        return executor;
    }

    /** Runs the task on the pool; when the pool is full the calling thread runs it. */
    public void excutorCallerRunsPolicy(Runnable task) {
        executor.execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

/*
 * Runs submitted tasks on a scheduled pool sized to the processor count, with threads from a
 * CustomThreadFactory labelled "ComputationThread". The executor is exposed for delayed or
 * periodic work.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.schedulers.CustomThreadFactory;
import com.tuya.smart.asynclib.schedulers.Scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ComputationScheduler implements Scheduler {
    /**
     * On an 8-core device up to 8 tasks run at once; the rest wait in the queue.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors(), new CustomThreadFactory("ComputationThread", 10));

    public ScheduledExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

/*
 * Keeps one shared pair of executors: a pool from AsyncExecutors.newPool for background work and
 * the AsyncExecutors main executor, both reached through static getters.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    /**
     * Created eagerly when the class initializes; the static getters always read this instance,
     * even though the constructor is public.
     */
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();

    public final Executor executor;

    public final ExecutorService executorService;

    /** Runs each task directly on the calling thread. */
    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            command.run();
        }
    }

    public ExecutorHolder() {
        executorService = AsyncExecutors.newPool();
        new DirectExecutor();
        this.executor = AsyncExecutors.getMainExecutor();
    }

    public static ExecutorService getExecutorService() {
        return INSTANCE.executorService;
    }

    public static Executor getExecutor() {
        return INSTANCE.executor;
    }
}

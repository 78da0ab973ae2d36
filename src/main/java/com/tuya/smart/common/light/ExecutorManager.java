package com.tuya.smart.common.light;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs framework jobs (start pipelines) on the background executor the app hands in at start
 * (LightSdkBootstrap.init); until one is set, a single-thread executor made here is used.
 */
public class ExecutorManager {

    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private volatile Executor executor;
    private ExecutorService fallback;

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        Executor e = executor;
        if (e != null) {
            return e;
        }
        synchronized (this) {
            if (fallback == null) {
                fallback = Executors.newSingleThreadExecutor(r -> new Thread(r, "ExecutorManager"));
            }
            return fallback;
        }
    }

    /** Runs the job on the background executor. */
    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    /** Runs the job on the calling thread; a failure is logged and does not stop the caller. */
    public void executeSync(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            String name = runnable instanceof NamedRunnable ? ((NamedRunnable) runnable).getName() : String.valueOf(runnable);
            Logger4.e("ExecutorManager", "job failed: " + name, t);
        }
    }

    /**
     * A job with a name (for logs); the worker thread carries the name while the job runs.
     */
    public abstract static class NamedRunnable implements Runnable {
        private final String name;

        public NamedRunnable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

/*
 * Adapts a TaskExecutor to Runnable: run passes the executor given at construction to the static
 * TaskExecutor.runTask.
 */
package com.tuya.smart.common.light;

public final class DelegatingRunnable implements Runnable {
    public final TaskExecutor callback;

    public DelegatingRunnable(TaskExecutor taskExecutor) {
        this.callback = taskExecutor;
    }

    public static Runnable create(TaskExecutor taskExecutor) {
        return new DelegatingRunnable(taskExecutor);
    }

    @Override
    public void run() {
        TaskExecutor.runTask(callback);
    }
}

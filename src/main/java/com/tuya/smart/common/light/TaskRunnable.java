/*
 * Adapts a TaskExecutor to Runnable by passing it to the static TaskExecutor.runTask when run is
 * called.
 */
package com.tuya.smart.common.light;

public final class TaskRunnable implements Runnable {
    public final TaskExecutor task;

    public TaskRunnable(TaskExecutor task) {
        this.task = task;
    }

    public static Runnable create(TaskExecutor task) {
        return new TaskRunnable(task);
    }

    @Override
    public void run() {
        TaskExecutor.runTask(task);
    }
}

// A unit of work that DelegatingRunnable and TaskRunnable hand to a thread.
package com.tuya.smart.common.light;

public abstract class TaskExecutor {

    /** The work itself. */
    public abstract void execute();

    public static void runTask(TaskExecutor task) {
        task.execute();
    }
}

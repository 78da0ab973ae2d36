package com.tuya.smart.asynclib.schedulers;

/**
 * Runs tasks on the scheduler's own thread, thread pool or handler.
 */
public interface Scheduler {

    void execute(Runnable runnable);
}

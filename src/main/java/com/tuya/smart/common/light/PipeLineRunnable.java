package com.tuya.smart.common.light;

/**
 * Base of a start pipeline job: a class named in AppConfigManager's pipeline lists, created by its
 * no-argument constructor and run by PipeLineManager.
 */
public abstract class PipeLineRunnable implements Runnable {
    @Override
    public abstract void run();
}

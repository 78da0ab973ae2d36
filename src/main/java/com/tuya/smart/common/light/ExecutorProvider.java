/*
 * Each call returns a new single-thread executor, whose tasks run one at a time in submission
 * order.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorProvider {

    public static Executor newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }

}

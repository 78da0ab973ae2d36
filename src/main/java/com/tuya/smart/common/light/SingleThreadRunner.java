/*
 * Runs submitted tasks one after another, in submission order, on the single worker thread of the
 * executor created in the constructor.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类功能描述：串行执行公共类
 */

public final class SingleThreadRunner {
    public ExecutorService executor = null;

    public SingleThreadRunner() {
        executor = Executors.newSingleThreadExecutor();
    }

    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}

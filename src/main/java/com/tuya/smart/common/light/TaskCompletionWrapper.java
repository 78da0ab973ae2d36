/*
 * Runs a completion listener on a given executor, and lets it be cancelled before it runs. The
 * lock is held both when the listener is called and when it is cleared, so after cancel returns
 * the listener is never called again. A cancel made while a callback is running waits for that
 * callback to finish.
 */
package com.tuya.smart.common.light;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

/**
 * Task {@link OnCompleteListener} that uses async executor.
 */
public final class TaskCompletionWrapper<TResult> implements ExecuteResult<TResult> {
    public final Object lock = new Object();
    public OnCompleteListener<TResult> listener;
    public Executor executor;

    public TaskCompletionWrapper(Executor executor, OnCompleteListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override public final void onComplete(final ResultTask<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    // The check is made on the executor thread, so a cancel made after onComplete
                    // but before run still stops the callback.
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}

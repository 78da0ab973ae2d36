/*
 * Delivers a successful task's result to an OnSuccessListener on a given executor. cancel() clears
 * the listener under the lock, and the runnable checks it under the same lock. A cancel that
 * happens before the runnable runs therefore suppresses the callback.
 */
package com.tuya.smart.common.light;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public final class SuccessTaskListener<TResult> implements ExecuteResult<TResult> {
    public final Object lock = new Object();

    public OnSuccessListener<TResult> listener;
    public Executor executor;

    public SuccessTaskListener(Executor executor, OnSuccessListener<TResult> successListener) {
        listener = successListener;
        this.executor = executor;
    }

    public static Object getLock(SuccessTaskListener taskListener) {
        return taskListener.lock;
    }

    public static OnSuccessListener getListener(SuccessTaskListener taskListener) {
        return taskListener.listener;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(final ResultTask<TResult> task) {
        // Failed or canceled tasks post nothing.
        if (task.isSuccessful() && !task.isCancelled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The listener is read and called while the lock is held, so cancel() waits
                    // until a running onSuccess returns.
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}

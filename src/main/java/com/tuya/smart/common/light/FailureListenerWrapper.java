// Hands a task's exception to a failure listener on the given executor when the task completes with a failure;
// after cancel() the listener is no longer told.
package com.tuya.smart.common.light;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class FailureListenerWrapper<TResult> implements ExecuteResult<TResult> {
    private final Object lock = new Object();
    private OnFailureListener listener;
    private final Executor executor;

    public FailureListenerWrapper(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final ResultTask<TResult> task) {
        if (task.isSuccessful() || task.isCancelled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onFailure(task.getException());
                    }
                }
            }
        });
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}

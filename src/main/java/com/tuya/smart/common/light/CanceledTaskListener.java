/*
 * Forwards a task's cancellation to an OnCanceledListener as a HostCallbackTask run on a given
 * executor. onComplete acts only when the task was canceled. cancel() clears the listener under
 * the lock, so a later completion posts nothing. The static getters expose the lock and the
 * listener to code outside the instance.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.zzq;

import java.util.concurrent.Executor;

public final class CanceledTaskListener<TResult> implements zzq<TResult> {
    public final Object lock = new Object();

    public final Executor executor;
    public OnCanceledListener listener;

    public CanceledTaskListener(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static Object getLock(CanceledTaskListener taskListener) {
        return taskListener.lock;
    }

    public static OnCanceledListener getListener(CanceledTaskListener taskListener) {
        return taskListener.listener;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(@NonNull TaskResult task) {
        // Tasks that succeeded or failed are ignored here.
        if (task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new HostCallbackTask(this));
        }
    }
}

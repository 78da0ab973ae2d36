/*
 * Completion listener that cancels its scheduled future once the task finishes, whether it
 * succeeded or failed.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.ScheduledFuture;
import com.google.android.gms.tasks.Task;

/**
 * Cancels the associated future when the task completes.
 */
public final class FutureCanceller implements OnCompleteListener {

    public final ScheduledFuture future;

    public FutureCanceller(ScheduledFuture future){
        this.future=future;
    }

    @Override
    public final void onComplete(Task task){
        // false lets a run already in progress finish.
        future.cancel(false);
    }
}

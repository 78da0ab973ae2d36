package com.tuya.smart.common.light;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Job helpers behind CoroutineJobKt: each one hands the call to the job functions of kotlinx.coroutines.
 */
public final class JobFunctions {

    private JobFunctions() {
    }

    /** A new active job, a child of parent when parent is not null. */
    public static CompletableJob createCompletableJob(Job parent) {
        return JobKt.Job(parent);
    }

    /** Like createCompletableJob; bit 0 of mask set means the parent was left out (no parent). */
    public static CompletableJob createCompletableJobDefault(Job parent, int mask, Object handler) {
        return JobKt.Job((mask & 1) != 0 ? null : parent);
    }

    /** Cancels the job of the context, if it has one. */
    public static void cancelContext(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    /** Like cancelContext; bit 0 of mask set means the cause was left out. */
    public static void cancelContextDefault(CoroutineContext context, CancellationException cause, int mask,
            Object handler) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }

    /** Disposes handle when job completes; the returned handle removes that link. */
    public static DisposableHandle disposeOnCompletion(Job job, DisposableHandle handle) {
        return JobKt.disposeOnCompletion(job, handle);
    }
}

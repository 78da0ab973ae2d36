/*
 * Static entry points for Job and CoroutineContext operations, each passing its arguments
 * unchanged to the matching JobFunctions method and returning its result.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineJobKt {
    @NotNull
    public static final CompletableJob toCompletableJob(@Nullable Job job) {
        // A null job is allowed by the annotation and passed on as is.
        return JobFunctions.createCompletableJob(job);
    }

    /**
     * The mask and handler are not inspected here; JobFunctions.createCompletableJobDefault alone
     * decides what they select.
     */
    public static CompletableJob toCompletableJobDefault(Job job, int mask, Object handler) {
        return JobFunctions.createCompletableJobDefault(job, mask, handler);
    }

    public static final void cancelContext(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException cancellationException) {
        JobFunctions.cancelContext(coroutineContext, cancellationException);
    }

    /**
     * Same as cancelContext but with the extra mask and handler passed on untouched, like
     * toCompletableJobDefault.
     */
    public static void cancelContextDefault(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object handler) {
        JobFunctions.cancelContextDefault(coroutineContext, cancellationException, mask, handler);
    }

    @NotNull
    public static final DisposableHandle attachHandle(@NotNull Job attachHandle, @NotNull DisposableHandle child) {
        // Despite its name, the attachHandle parameter is the Job; child is the handle given to
        // disposeOnCompletion, and the handle that call returns goes back to the caller.
        return JobFunctions.disposeOnCompletion(attachHandle, child);
    }
}

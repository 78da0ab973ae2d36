/*
 * Bridges a finished task to a continuation by moving the completion work onto a chosen executor.
 * The executor, continuation and completion source are fixed at construction and never reassigned.
 * onComplete wraps this listener and the finished task in a TaskCompletionRunnable, so that work
 * runs on the executor's thread rather than the thread that finished the task.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.zzq;

import java.util.concurrent.Executor;

public final class ContinuationCompleteListener<TResult, TContinuationResult> implements zzq<TResult> {
    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    public final CompletionSource<TContinuationResult> completionSource;

    public ContinuationCompleteListener(@NonNull Executor executor,
                                 @NonNull Continuation<TResult, TContinuationResult> continuation,
                                 @NonNull CompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Static accessor that returns the given listener's completion source. It uses raw types, so
     * callers must cast the result themselves.
     */
    public static CompletionSource getCompletionSource(ContinuationCompleteListener continuationCompleteListener) {
        return continuationCompleteListener.completionSource;
    }

    public static Continuation getContinuation(ContinuationCompleteListener continuationCompleteListener) {
        return continuationCompleteListener.continuation;
    }

    @Override
    public final void cancel() {
        // The listener cannot be cancelled, and any call here throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    // 任务执行完成由线程池去回调出去
    @Override
    public final void onComplete(@NonNull TaskResult<TResult> task) {
        executor.execute(new TaskCompletionRunnable(this, task));
    }
}

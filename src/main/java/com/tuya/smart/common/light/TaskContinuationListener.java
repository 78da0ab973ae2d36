/*
 * Links a completed task to a SuccessContinuation and settles a CompletionSource with the outcome.
 * onComplete hands this listener and the finished task result to a TaskContinuationRunner on the
 * supplied executor, so the continuation runs where that executor places it. The success, failure
 * and cancel callbacks each settle taskSource with the matching outcome. Cancelling the listener
 * itself is not supported.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.zzq;

import java.util.concurrent.Executor;

public final class TaskContinuationListener<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, zzq<TResult> {

    @NonNull
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    @NonNull
    public final Executor executor;
    @NonNull
    public final CompletionSource<TContinuationResult> taskSource;

    public TaskContinuationListener(@NonNull Executor executor,
            @NonNull SuccessContinuation<TResult, TContinuationResult> continuation,
            @NonNull CompletionSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onCanceled() {
        // Each callback settles taskSource once with its outcome, so only one of the three should
        // be reached per task.
        taskSource.setCanceled();
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        taskSource.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        taskSource.setResult(result);
    }

    @Override
    public final void cancel() {
        // Any call throws, so callers must never cancel through this listener.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete(@NonNull TaskResult<TResult> result) {
        // Passes this listener along with the result so the runner can reach both the continuation
        // and the callbacks.
        executor.execute(new TaskContinuationRunner(this, result));
    }

    // Gives the continuation runner access to the wrapped continuation.
    public static SuccessContinuation getContinuation(TaskContinuationListener listener) {
        return listener.continuation;
    }
}

/*
 * Applies the continuation to a finished task's result and reports the outcome to the listener.
 * Thrown failures and cancellation are reported directly. Otherwise the listener is registered on
 * the returned task for its success, failure and cancel callbacks, all on the background executor.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;

public final class CompletionRunnable implements Runnable {
    public final TaskContinuationListener task;
    public final ResultPayload continuation;

    public CompletionRunnable(TaskContinuationListener task, ResultPayload continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        ResultPayload compatTask;
        try {
            compatTask = TaskContinuationListener.getContinuation(this.task).then(this.continuation.getContinuation());
        } catch (RuntimeExecutionException e) {
            // Unwrap the cause when it is an Exception so the listener sees the underlying
            // failure; a non-Exception cause such as an Error leaves the wrapper itself reported.
            if (e.getCause() instanceof Exception) {
                this.task.onFailure((Exception) e.getCause());
            } else {
                this.task.onFailure(e);
            }
            return;
        } catch (CancellationException e) {
            this.task.notifyCanceled();
            return;
        } catch (Exception e) {
            this.task.onFailure(e);
            return;
        }
        // A null result has nothing to register listeners on, so it is reported as a failure
        // instead.
        if (compatTask == null) {
            this.task.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // Registering all three listeners means the listener hears the returned task's outcome
        // however it finishes.
        compatTask.addOnSuccessListener(UiExecutors.backgroundExecutor, this.task);
        compatTask.addOnFailureListener(UiExecutors.backgroundExecutor, this.task);
        compatTask.addOnCanceledListener(UiExecutors.backgroundExecutor, this.task);
    }
}

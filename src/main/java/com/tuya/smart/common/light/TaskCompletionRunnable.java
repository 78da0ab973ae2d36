/*
 * If the source task was canceled, the completion source is canceled. Otherwise the continuation
 * runs on the task, and its return value or thrown exception settles the completion source, with
 * one setter call on each path.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.tasks.RuntimeExecutionException;

/**
 * Runnable that runs a continuation on a completed task and passes its outcome to the completion source.
 */

public final class TaskCompletionRunnable<TResult,TContinuationResult> implements Runnable {

    public final ContinuationCompleteListener<TResult, TContinuationResult> taskSource;
    public final TaskResult<TResult> task;

    public TaskCompletionRunnable(ContinuationCompleteListener<TResult, TContinuationResult> taskSource, TaskResult<TResult> task) {
        this.taskSource = taskSource;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.isCanceled()) {
            ContinuationCompleteListener.getCompletionSource(taskSource).setCanceled();
        } else {
            TContinuationResult result;
            try {
                result = ContinuationCompleteListener.getContinuation(taskSource).then(task);
            } catch (RuntimeExecutionException e) {
                // The cause is unwrapped when it is an Exception, so the caller sees the
                // underlying failure. When the cause is an Error or null, the wrapper itself is
                // recorded.
                if (e.getCause() instanceof Exception) {
                    ContinuationCompleteListener.getCompletionSource(taskSource).setException((Exception) e.getCause());
                } else {
                    ContinuationCompleteListener.getCompletionSource(taskSource).setException(e);
                }
                // Returning here keeps setResult below from running after a failure was recorded.
                return;
            } catch (Exception e) {
                ContinuationCompleteListener.getCompletionSource(taskSource).setException(e);
                return;
            }
            ContinuationCompleteListener.getCompletionSource(taskSource).setResult(result);
        }
    }
}

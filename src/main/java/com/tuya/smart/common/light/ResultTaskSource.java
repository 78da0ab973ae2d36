/*
 * Producer side of a task. It holds a ResultTask, hands it out as a Task, and completes it with a
 * result or an exception. The token constructor registers a runnable that tries to cancel the task
 * when the dispatcher runs it.
 */
package com.tuya.smart.common.light;

public class ResultTaskSource<TResult> {
    public final ResultTask<TResult> completionSource = new ResultTask<>();

    public ResultTaskSource() {

    }

    public ResultTaskSource(CompletionDispatcher cancellationToken) {
        cancellationToken.register(new Runnable() {
            @Override
            public void run() {
                completionSource.trySetCancelled();
            }
        });
    }

    public Task<TResult> getTask() {
        return completionSource;
    }

    public void setException(Exception exception) {
        completionSource.setException(exception);
    }

    public void setResult(TResult result) {
        completionSource.setResult(result);
    }

}

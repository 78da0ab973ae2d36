// Told once a piece of work is done, with its result; it keeps the result.
package com.tuya.smart.common.light;

public class CompletionCallback<TResult> {
    private boolean completed;
    private TResult result;

    public synchronized void complete(TResult result) {
        this.result = result;
        this.completed = true;
    }
}

package com.tuya.smart.common.light;

// The producer side of a task: it is completed once, with a result, an exception or a cancel.

public class CompletionSource<T> {
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public synchronized void setResult(T result) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.result = result;
        complete = true;
    }

    public synchronized void setException(Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.exception = e;
        complete = true;
    }

    public synchronized void setCanceled() {
        if (complete) throw new IllegalStateException("Task is already complete");
        canceled = true;
        complete = true;
    }
}

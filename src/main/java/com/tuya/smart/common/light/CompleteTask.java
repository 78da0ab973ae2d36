/*
 * Delivers a stored TaskResult to the holder's completion callback, checking and calling it inside
 * the holder's lock, so code changing the callback under that lock cannot interleave.
 */
package com.tuya.smart.common.light;

public final class CompleteTask implements Runnable {
  public final CompletionHolder holder;
  public final TaskResult result;

  public CompleteTask(CompletionHolder completionHolder, TaskResult taskResult) {
    this.holder = completionHolder;
    this.result = taskResult;
  }

  @Override
  public final void run() {
    Object lock = CompletionHolder.getLock(this.holder);
    synchronized (lock) {
      if (CompletionHolder.getCallback(this.holder) != null) {
        CompletionHolder.getCallback(this.holder).onComplete(this.result);
      }
      return;
    }
  }
}

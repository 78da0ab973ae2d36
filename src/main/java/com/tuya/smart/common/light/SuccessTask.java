/*
 * Hands the value inside a stored TaskResult to the holder's onSuccess callback, null-checking and
 * calling it under the holder's lock so the callback cannot change in between.
 */
package com.tuya.smart.common.light;

public final class SuccessTask implements Runnable {
  public final CallbackHolder holder;
  public final TaskResult data;

  public SuccessTask(CallbackHolder callbackHolder, TaskResult taskResult) {
    this.holder = callbackHolder;
    this.data = taskResult;
  }

  @Override
  public final void run() {
    Object lock = CallbackHolder.getLock(this.holder);
    synchronized (lock) {
      if (CallbackHolder.getCallback(this.holder) != null) {
        CallbackHolder.getCallback(this.holder).onSuccess(this.data.getValue());
      }
      return;
    }
  }
}

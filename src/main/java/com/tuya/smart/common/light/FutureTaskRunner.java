/*
 * Runs the callable once and completes the CompletionSource with its return value, or with the
 * Exception it throws; Errors are not caught here.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.Callable;

public final class FutureTaskRunner implements Runnable {
  public final Callable callable;
  public final CompletionSource future;

  public FutureTaskRunner(CompletionSource future, Callable callable) {
    this.future = future;
    this.callable = callable;
  }

  @SuppressWarnings("unchecked") @Override
  public final void run() {
    try {
      future.setResult(callable.call());
    } catch (Exception e) {
      future.setException(e);
    }
  }
}

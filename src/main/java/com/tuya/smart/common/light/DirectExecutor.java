/*
 * Runs each submitted task immediately on the calling thread, so any exception it throws reaches
 * the caller.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

  @Override
  public final void execute(@NonNull Runnable command) {
    command.run();
  }
}

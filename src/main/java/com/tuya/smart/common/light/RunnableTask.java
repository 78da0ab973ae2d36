/*
 * Runnable that, when run, calls CallbackHost.runCallback with the host given at construction.
 */
package com.tuya.smart.common.light;

public final class RunnableTask implements Runnable {
  public final CallbackHost owner;

  public RunnableTask(CallbackHost callbackHost) {
    this.owner = callbackHost;
  }

  @Override
  public final void run() {
    CallbackHost.runCallback(owner);
  }
}

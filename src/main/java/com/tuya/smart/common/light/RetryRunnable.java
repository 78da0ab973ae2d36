/*
 * When run, calls CallbackHost.applyState twice for the stored owner and callback index, first
 * with true and then with false, always in that order.
 */
package com.tuya.smart.common.light;

public final class RetryRunnable implements Runnable {
    public final CallbackHost owner;
    public final int callbackIndex;

    public RetryRunnable(
            CallbackHost owner,
            int callbackIndex) {
        this.owner = owner;
        this.callbackIndex = callbackIndex;
    }

    @Override
    public final void run() {
        CallbackHost.applyState(owner, callbackIndex, true);
        CallbackHost.applyState(owner, callbackIndex, false);
    }
}

/*
 * Runnable that holds a receiver and an argument and, when run, passes both to
 * CallbackHost.dispatch, so that call can be deferred by anything that accepts a Runnable.
 */
package com.tuya.smart.common.light;

public final class ForwardingRunnable implements Runnable {
    public final CallbackHost receiver;
    public final CallbackArgument argument;

    public ForwardingRunnable(CallbackHost receiver, CallbackArgument argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        CallbackHost.dispatch(this.receiver, this.argument);
    }
}

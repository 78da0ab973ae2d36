/*
 * On run, holds the lock from CanceledTaskListener.getLock(host) and calls the host's listener's
 * onCanceled, if one is set. Because the check and the call sit under one lock, both see the same
 * listener, provided other writers take that lock too.
 */
package com.tuya.smart.common.light;

public final class HostCallbackTask implements Runnable {
    public final CanceledTaskListener host;

    public HostCallbackTask(CanceledTaskListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        synchronized (CanceledTaskListener.getLock(host)) {
            if (CanceledTaskListener.getListener(host) != null) {
                CanceledTaskListener.getListener(host).onCanceled();
            }
            return;
        }
    }
}

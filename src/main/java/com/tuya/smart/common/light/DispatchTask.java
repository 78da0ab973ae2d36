/*
 * Runnable that hands its list and force flag to CallbackHost.dispatch, then empties the list.
 */
package com.tuya.smart.common.light;

import java.util.List;

public final class DispatchTask implements Runnable {
    public final CallbackHost dispatcher;
    public final List items;
    public final boolean force;
    public final boolean clearAfterRun;

    public DispatchTask(CallbackHost dispatcher, List items, boolean force) {
        this.dispatcher = dispatcher;
        this.items = items;
        this.force = force;
        // The only constructor sets this true, so each run clears the caller's list after
        // dispatching.
        this.clearAfterRun = true;
    }

    @Override
    public final void run() {
        CallbackHost.dispatch(this.dispatcher, this.items, this.force);
        if (this.clearAfterRun) {
            this.items.clear();
        }
    }
}

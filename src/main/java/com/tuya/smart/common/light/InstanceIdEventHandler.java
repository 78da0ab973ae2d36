/*
 * Firebase event handler that, on each event, checks the enclosing instance-id holder under its
 * lock and conditionally calls FirebaseInstanceId.pdqppqb on it.
 */
package com.tuya.smart.common.light;

import com.google.firebase.events.EventHandler;
import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdEventHandler implements EventHandler {
    public final FirebaseInstanceId.bdpdqbp instanceIdHolder;

    public InstanceIdEventHandler(FirebaseInstanceId.bdpdqbp instanceIdHolder2) {
        this.instanceIdHolder = instanceIdHolder2;
    }

    @Override
    public final void bdpdqbp(FirebaseEvent data) {
        FirebaseInstanceId.bdpdqbp holder = this.instanceIdHolder;
        // Locking on the holder makes the check and the call one step for other code that holds
        // the same lock.
        synchronized (holder) {
            if (holder.bdpdqbp()) {
                FirebaseInstanceId.pdqppqb(holder.this$0);
            }
        }
    }
}

/*
 * Wraps an EventStore's cleanUp call as a SynchronizationGuard critical section, so the guard can
 * run the cleanup under its own synchronization and pass back the result.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class CleanUpCriticalSection implements SynchronizationGuard.CriticalSection {

    @Override
    public Object execute() {
        // Passes back cleanUp's result unchanged.
        return eventStore.cleanUp();
    }

    public final EventStore eventStore;

    public CleanUpCriticalSection(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    /**
     * Returns the interface type; each call makes a new wrapper around the given store.
     */
    public static SynchronizationGuard.CriticalSection create(EventStore eventStore) {
        return new CleanUpCriticalSection(eventStore);
    }
}

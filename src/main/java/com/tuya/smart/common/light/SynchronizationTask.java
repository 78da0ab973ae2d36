/*
 * Wraps loading pending events for one transport context as a critical section that a
 * SynchronizationGuard can run.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SynchronizationTask implements SynchronizationGuard.CriticalSection {
    public final EventUploader store;
    public final bqdqqqp transportContext;

    public SynchronizationTask(EventUploader store, bqdqqqp transportContext) {
        this.store = store;
        this.transportContext = transportContext;
    }

    public static SynchronizationGuard.CriticalSection create(EventUploader store, bqdqqqp transportContext) {
        return new SynchronizationTask(store, transportContext);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        // Delegates to the static EventUploader.loadPendingEvents with the captured store and
        // bqdqqqp value and returns its result unchanged.
        return EventUploader.loadPendingEvents(this.store, this.transportContext);
    }
}

// The BackendContext that BackendContext.create builds: holds the context, both clocks and the backend's name.
package com.tuya.smart.common.light;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.datatransport.runtime.time.Clock;

final class BackendContextImpl extends BackendContext {
    private final Context context;
    private final Clock clock;
    private final Clock secondaryClock;
    private final String backendName;

    /**
     * All four arguments are stored as passed, without null checks, and each getter hands back the
     * same reference, so callers share this context and both clocks.
     */
    BackendContextImpl(Context context, Clock clock, Clock secondaryClock, String backendName) {
        this.context = context;
        this.clock = clock;
        this.secondaryClock = secondaryClock;
        this.backendName = backendName;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Clock getClock() {
        return clock;
    }

    @Override
    public Clock getSecondaryClock() {
        return secondaryClock;
    }

    @NonNull
    @Override
    public String getBackendName() {
        // Callers of the constructor must pass a non-null name: this getter is annotated @NonNull
        // but returns the stored argument unchecked.
        return backendName;
    }
}

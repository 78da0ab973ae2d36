/*
 * Abstract holder for an Android context, a main clock, a secondary clock and a backend name;
 * create builds a BackendContextImpl from the four arguments in that order.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.datatransport.runtime.time.Clock;

public abstract class BackendContext {
    public static BackendContext create(Context appContext, Clock wallClock, Clock
            monotonicClock, String backendName) {
        return new BackendContextImpl(appContext, wallClock, monotonicClock,
                backendName);
    }

    public abstract Context getContext();

    public abstract Clock getClock();

    public abstract Clock getSecondaryClock();

    @NonNull
    public abstract String getBackendName();


}

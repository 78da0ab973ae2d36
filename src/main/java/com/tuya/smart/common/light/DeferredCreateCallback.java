/*
 * Callback that keeps an activity with its saved state and extras. When bdpdqbp is invoked, it
 * passes them to the object that DeferredLifecycleHelper.pdqppqb returns for the stored helper.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class DeferredCreateCallback implements DeferredLifecycleHelper.zaa {
    public final DeferredLifecycleHelper helper;
    public final Activity               activity;
    public final Bundle                 savedState;
    public final Bundle                 extras;

    public DeferredCreateCallback(DeferredLifecycleHelper proxy, Activity activity, Bundle savedInstanceState, Bundle extras) {
        this.helper = proxy;
        this.activity = activity;
        this.savedState = savedInstanceState;
        this.extras = extras;
    }

    @Override
    public final void bdpdqbp(LifecycleDelegate delegate) {
        // The activity, savedState and extras passed here are the ones captured at construction.
        DeferredLifecycleHelper.pdqppqb(helper).bdpdqbp(activity, savedState, extras);
    }

    @Override
    public final int getState() {
        return 0;
    }
}

/*
 * Deferred create step for DeferredLifecycleHelper: when invoked it ignores the delegate it is
 * given and calls onCreate with the stored bundle on what pdqppqb returns for the stored helper,
 * reporting state 1.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class DeferredCreateCallback2 implements DeferredLifecycleHelper.zaa {
    public final DeferredLifecycleHelper helper;
    public final Bundle savedState;

    public DeferredCreateCallback2(DeferredLifecycleHelper helper, Bundle savedState) {
        this.helper = helper;
        this.savedState = savedState;
    }

    @Override
    public final void bdpdqbp(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper.pdqppqb(this.helper).onCreate(this.savedState);
    }

    @Override
    public final int getState() {
        return 1;
    }
}

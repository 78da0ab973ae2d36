/*
 * A deferred step that DeferredLifecycleHelper runs through bdpdqbp. It keeps the inflater, parent
 * and saved state given at construction. When run, it replaces the container's children with the
 * view that onCreateView builds on the object pdqppqb returns for the helper.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class DeferredViewCreator implements DeferredLifecycleHelper.zaa {

    public final LayoutInflater inflater;
    public final DeferredLifecycleHelper helper;
    public final FrameLayout container;
    public final ViewGroup parent;
    public final Bundle savedState;

    public DeferredViewCreator(DeferredLifecycleHelper helper, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        this.helper = helper;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedState;
    }

    @Override
    public final void bdpdqbp(LifecycleDelegate lifecycleDelegate) {
        // Clears old children first, so repeated runs leave only one created view in the
        // container.
        this.container.removeAllViews();
        this.container.addView(DeferredLifecycleHelper.pdqppqb(this.helper).onCreateView(this.inflater, this.parent, this.savedState));
    }

    @Override
    public final int getState() {
        return 2;
    }
}

/*
 * A grid layout manager whose vertical scrolling can be switched off at runtime without swapping
 * managers. The constructors only forward to GridLayoutManager, and callers toggle the public flag
 * directly or through setScrollEnabled.
 */
package com.tuya.smart.scene.ui.customer.lighting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class LightingGridLayoutManager extends GridLayoutManager {

    public boolean isScrollEnabled = true;

    public LightingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LightingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LightingGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: with the flag false, vertical scrolling is refused even when the base
        // manager would allow it.
        return isScrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }
}

package com.tuya.smart.common.light;

import android.graphics.drawable.Drawable;

/**
 * Constant state that always returns the shared drawable instance.
 */
public final class EmptyDrawableState extends Drawable.ConstantState {
    public EmptyDrawableState() {}

    @Override
    public final Drawable newDrawable() {
        return EmptyDrawable.getInstance();
    }

    @Override
    public final int getChangingConfigurations() {
        // Zero: no configuration change makes a drawable from this state stale.
        return 0;
    }
}

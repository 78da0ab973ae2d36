// The shared state of a CrossfadeDrawable: its own and its two layers' changing configurations.
package com.tuya.smart.common.light;

import android.graphics.drawable.Drawable;

public final class LayerState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int childrenChangingConfigurations;

    public LayerState(LayerState other) {
        if (other != null) {
            changingConfigurations = other.changingConfigurations;
            childrenChangingConfigurations = other.childrenChangingConfigurations;
        }
    }

    @Override
    public Drawable newDrawable() {
        return new CrossfadeDrawable(this);
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }
}

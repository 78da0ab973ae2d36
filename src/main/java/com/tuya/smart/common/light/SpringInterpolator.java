// Spring-like interpolator for the scene dialogs' scale animations: the value overshoots 1 and
// settles in damped swings; factor sets the swing length (smaller = faster swings).
package com.tuya.smart.common.light;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input)
                * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}

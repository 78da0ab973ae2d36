/*
 * Returns a view to its untransformed state: full opacity, unit scale, and no translation or
 * rotation on any axis. It then centres the pivot and clears the interpolator and start delay of
 * the view's animator.
 */
package com.tuya.smart.common.light;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewResetter {
    public static void reset(View view) {
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0f);
        ViewCompat.setScaleX(view, 1.0f);
        ViewCompat.setTranslationY(view, 0.0f);
        ViewCompat.setTranslationX(view, 0.0f);
        ViewCompat.setRotation(view, 0.0f);
        ViewCompat.setRotationY(view, 0.0f);
        ViewCompat.setRotationX(view, 0.0f);
        // Uses measured size halved by integer division, so a width of 101 gives a pivot of 50,
        // and an unmeasured view gets 0.
        ViewCompat.setPivotY(view, (float) (view.getMeasuredHeight() / 2));
        ViewCompat.setPivotX(view, (float) (view.getMeasuredWidth() / 2));
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }
}

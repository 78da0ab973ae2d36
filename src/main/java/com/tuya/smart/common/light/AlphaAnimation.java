/*
 * Supplies one ObjectAnimator that fades a view's alpha property from startAlpha up to fully
 * opaque 1; the no-argument constructor starts from 0, giving a plain fade-in.
 */
package com.tuya.smart.common.light;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tuya.smart.homearmed.base.widget.adapter.animation.BaseAnimation;

public class AlphaAnimation implements BaseAnimation {
    public final float startAlpha;

    public AlphaAnimation() {
        this(0);
    }

    public AlphaAnimation(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1)
        };
    }
}

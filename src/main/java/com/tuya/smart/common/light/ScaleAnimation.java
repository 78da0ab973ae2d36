/*
 * Gives adapter items an animation that scales a view on both axes from a start factor, 0.5 by
 * default, up to full size.
 */
package com.tuya.smart.common.light;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tuya.smart.homearmed.base.widget.adapter.animation.BaseAnimation;

public class ScaleAnimation implements BaseAnimation {

    public final float scale;

    public ScaleAnimation() {
        this(0.5f);
    }

    public ScaleAnimation(float scale) {
        this.scale = scale;
    }

    @Override
    public Animator[] getAnimators(View view) {
        // Both animators end at 1, so a scale above 1 shrinks the view instead of growing it.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", scale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1f)
        };
    }
}

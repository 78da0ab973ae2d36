/*
 * Builds one animator that slides a view up into place, from a translationY equal to its measured
 * height down to 0.
 */
package com.tuya.smart.common.light;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tuya.smart.homearmed.base.widget.adapter.animation.BaseAnimation;

public class TranslateYAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        // The height is read when this is called; an unmeasured view has height 0, giving no
        // visible movement.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f),
        };
    }
}

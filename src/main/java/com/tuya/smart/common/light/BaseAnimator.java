// A pooled view-port job of the chart copies that moves the view port from a start point to a target point over
// a duration: run() starts the animation, each frame sets fraction (0..1) before onAnimationUpdate, and the job
// recycles itself when the animation ends or is cancelled.
package com.tuya.smart.common.light;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public abstract class BaseAnimator extends ViewPortJob implements ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    public float fraction;
    public float targetX;
    public float targetY;
    public float startX;
    public float startY;
    public float[] values = new float[2];

    public BaseAnimator(ImageZoomState state, float targetX, float targetY, Transformer2 transformer, View view,
                        float startX, float startY, long duration) {
        super(state, targetX, targetY, transformer, view);
        this.targetX = targetX;
        this.targetY = targetY;
        this.startX = startX;
        this.startY = startY;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> fraction = (float) animation.getAnimatedValue());
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                recycle();
            }
        });
    }

    @Override
    public void run() {
        animator.start();
    }

    /** Hands the job back to its pool once the animation is over. */
    public abstract void recycle();
}

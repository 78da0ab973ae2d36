/*
 * Backs AnimatorCompat with a platform ValueAnimator: the constructor builds a float animation
 * from start to end and forwards each frame's value to the listener, while cancel, start,
 * isRunning and setDuration pass straight through to the animator.
 */
package com.tuya.smart.common.light;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;

import com.tuya.smart.uispecs.component.discreteseekbar.compat.AnimatorCompat;

/**
 * The implementation class of {@link com.tuya.smart.uispecs.component.discreteseekbar.compat.AnimatorCompat} to support Android version 3.0+.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ValueAnimatorCompat extends AnimatorCompat {
    final ValueAnimator animator;

    /**
     * Nothing animates until start is called; the animated value is a boxed Float because the
     * animator was built with ofFloat.
     */
    public ValueAnimatorCompat(float start, float end,
                               final AnimationFrameUpdateListener listener) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                listener.onAnimationFrame((Float) valueAnimator.getAnimatedValue());
            }
        });
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * The duration is in milliseconds and is widened from int to long.
     */
    @Override
    public void setDuration(int duration) {
        animator.setDuration(duration);
    }
}

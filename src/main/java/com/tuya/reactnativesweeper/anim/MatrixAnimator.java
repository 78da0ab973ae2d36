// Moves a matrix to a target matrix over a short animation (its nine values in step), telling a listener each
// frame's matrix and the end.
package com.tuya.reactnativesweeper.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

public class MatrixAnimator {

    public static final long DURATION = 300;

    /** Told each frame's matrix while it moves, and once at the end. */
    public interface AnimationListener {
        void onAnimationUpdate(Matrix matrix);

        void onAnimationEnd();
    }

    /** Moves matrix (changed in place) to target and returns the started animation. */
    public static ValueAnimator animate(final Matrix matrix, Matrix target, final AnimationListener listener) {
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] now = new float[9];
        matrix.getValues(from);
        target.getValues(to);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                now[i] = from[i] + (to[i] - from[i]) * f;
            }
            matrix.setValues(now);
            listener.onAnimationUpdate(matrix);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                matrix.setValues(to);
                listener.onAnimationEnd();
            }
        });
        animator.start();
        return animator;
    }
}

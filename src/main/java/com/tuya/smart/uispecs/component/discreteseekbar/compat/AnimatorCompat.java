// Minimal animator interface of the discrete seek bar (start, cancel, running state, duration).
package com.tuya.smart.uispecs.component.discreteseekbar.compat;

public abstract class AnimatorCompat {

    /** Receives each animated value. */
    public interface AnimationFrameUpdateListener {
        void onAnimationFrame(float currentValue);
    }

    public abstract void cancel();

    public abstract boolean isRunning();

    public abstract void setDuration(int duration);

    public abstract void start();
}

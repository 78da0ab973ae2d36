/*
 * Animates two phase values, phaseX and phaseY, from 0 to 1 with Android property animators and
 * reports each frame to the one update listener given at construction. The single-argument
 * variants use linear easing. The XY variants start both animators together but attach the
 * listener to just one of them, so callbacks arrive once per frame and not twice.
 */
package com.tuya.smart.common.light;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.annotation.RequiresApi;

import com.github.mikephil.charting.animation.Easing;

public class ChartAnimator {
    /**
     * Both phases start at 1, so before any animation runs they read as complete.
     */
    public float phaseY = 1.0F;
    public float phaseX = 1.0F;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    @RequiresApi(11)
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.updateListener = listener;
    }

    @RequiresApi(11)
    public void animateX(int durationMillis) {
        this.animateX(durationMillis, Easing.Linear);
    }

    @RequiresApi(11)
    public final ObjectAnimator createAnimatorX(int duration, Easing.EasingFunction easing) {
        // ObjectAnimator finds setPhaseX by the property name "phaseX" through reflection, so
        // renaming that setter or the string stops the phase from changing at run time.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "phaseX", new float[]{0.0F, 1.0F});
        objectAnimator.setInterpolator(easing);
        objectAnimator.setDuration((long) duration);
        return objectAnimator;
    }

    @RequiresApi(11)
    public void animateY(int durationMillis) {
        this.animateY(durationMillis, Easing.Linear);
    }

    @RequiresApi(11)
    public final ObjectAnimator createAnimatorY(int duration, Easing.EasingFunction easing) {
        // Same reflection rule as for X: the string "phaseY" must match setPhaseY.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
        objectAnimator.setInterpolator(easing);
        objectAnimator.setDuration((long) duration);
        return objectAnimator;
    }

    @RequiresApi(11)
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator oa = this.createAnimatorX(durationMillis, easing);
        // Without this listener the phase still changes, but no one is told about each frame.
        oa.addUpdateListener(this.updateListener);
        oa.start();
    }

    @RequiresApi(11)
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator objectAnimator = this.createAnimatorY(durationMillis, easing);
        objectAnimator.addUpdateListener(this.updateListener);
        objectAnimator.start();
    }

    @RequiresApi(11)
    public void animateXY(int durationMillisX, int durationMillisY) {
        Easing.EasingFunction easing = Easing.Linear;
        this.animateXYWithEasing(durationMillisX, durationMillisY, easing, easing);
    }

    public float getPhaseY() {
        return this.phaseY;
    }

    public void setPhaseY(float phase) {
        this.phaseY = phase;
    }

    @RequiresApi(11)
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        ObjectAnimator animatorX = this.createAnimatorX(durationMillisX, easing);
        ObjectAnimator animatorY = this.createAnimatorY(durationMillisY, easing);
        // Only the longer animation drives the update callbacks
        if (durationMillisX > durationMillisY) {
            animatorX.addUpdateListener(this.updateListener);
        } else {
            // On equal durations, for example 500 and 500, the Y animator gets the listener; both
            // end together, so the callbacks still cover the whole run.
            animatorY.addUpdateListener(this.updateListener);
        }

        // Both animators are started back to back, so they run in parallel, not one after the
        // other.
        animatorX.start();
        animatorY.start();
    }

    @RequiresApi(11)
    public void animateXYWithEasing(int durationMillisX, int durationMillisY, Easing.EasingFunction easingX, Easing.EasingFunction easingY) {
        ObjectAnimator animatorX = this.createAnimatorX(durationMillisX, easingX);
        ObjectAnimator animatorY = this.createAnimatorY(durationMillisY, easingY);
        // Same choice as in animateXY: with 300 ms for X and 800 ms for Y, Y carries the listener,
        // so frames keep arriving until both phases reach 1.
        if (durationMillisX > durationMillisY) {
            animatorX.addUpdateListener(this.updateListener);
        } else {
            animatorY.addUpdateListener(this.updateListener);
        }

        animatorX.start();
        animatorY.start();
    }

    public float getPhaseX() {
        return this.phaseX;
    }

    public void setPhaseX(float phase) {
        this.phaseX = phase;
    }
}

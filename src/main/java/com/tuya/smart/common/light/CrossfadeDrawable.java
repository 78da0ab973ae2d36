/*
 * A drawable that fades a second child in over a first. startTransition arms the fade. Each draw
 * then advances it from the elapsed uptime, sets the children's alphas, and calls invalidateSelf
 * to request another frame until the fade ends. Bounds, color filter, mutation and callbacks pass
 * to both children, and the reported size is the larger child's. Opacity and constant-state
 * availability are computed once and cached.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class CrossfadeDrawable extends Drawable implements Drawable.Callback {
    /**
     * transitionState is 0 when idle or finished, 1 when armed by startTransition, and 2 while
     * fading.
     */
    private static final int TRANSITION_RUNNING = 2;
    /**
     * alpha is the overall alpha set from outside; currentAlpha is the alpha given to
     * secondDrawable during and after a fade.
     */
    public int alpha;
    public boolean constantStateChecked;
    public int currentAlpha;
    public int duration;
    public boolean hasConstantState;
    public Drawable firstDrawable;
    public int fromAlpha;
    public boolean mutated;
    public int opacity;
    public boolean opacityChecked;
    /**
     * crossFade, on by default, also fades the first child out as the second fades in; when off,
     * the first child stays at full alpha underneath.
     */
    public boolean crossFade;
    public Drawable secondDrawable;
    public long startTime;
    public int transitionState;
    public LayerState layerState;

    public final boolean isConstantStateAvailable() {
        // Checked only once; without constant state in both children, getConstantState returns
        // null and mutate throws.
        if (!this.constantStateChecked) {
            Drawable.ConstantState constantState1 = this.firstDrawable.getConstantState();
            Drawable.ConstantState constantState2 = this.secondDrawable.getConstantState();
            if (constantState1 != null && constantState2 != null) {
                this.hasConstantState = true;
            }
            this.constantStateChecked = true;
        }
        return this.hasConstantState;
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        boolean done = true;
        switch (this.transitionState) {
            case 1:
                // The first frame only records the start time and draws with currentAlpha 0, so
                // the fade is timed from the first draw, not from startTransition.
                this.startTime = SystemClock.uptimeMillis();
                done = false;
                this.transitionState = TRANSITION_RUNNING;
                break;
            case 2:
                if (this.startTime >= 0) {
                    // For example, fromAlpha 255, duration 250 ms and 100 ms elapsed give 0.4 and
                    // currentAlpha 102. With crossFade, the first child is then drawn at 153 and
                    // the second at 102.
                    float percentageTransitioned = ((float) (SystemClock.uptimeMillis() - this.startTime)) / this.duration;
                    // The frame that reaches 100% counts as done and is drawn by the settled
                    // branch below; the clamp keeps currentAlpha at fromAlpha.
                    if (percentageTransitioned >= 1.0f) {
                        this.transitionState = 0;
                    } else {
                        done = false;
                    }
                    this.currentAlpha = (int) (0.0f + (this.fromAlpha * Math.min(percentageTransitioned, 1.0f)));
                }
                break;
            default:
                break;
        }
        int firstAlpha = this.currentAlpha;
        boolean crossFadeEnabled = this.crossFade;
        Drawable first = this.firstDrawable;
        Drawable second1 = this.secondDrawable;
        // In the settled state, the first child is drawn when it isn't faded out or when the
        // second is invisible. The second is drawn at full alpha only once currentAlpha has
        // reached alpha.
        if (done) {
            if (!crossFadeEnabled || firstAlpha == 0) {
                first.draw(canvas);
            }
            if (firstAlpha == this.alpha) {
                second1.setAlpha(this.alpha);
                second1.draw(canvas);
                return;
            }
            return;
        }
        if (crossFadeEnabled) {
            first.setAlpha(this.alpha - firstAlpha);
        }
        first.draw(canvas);

        if (crossFadeEnabled) {
            // Restoring after the draw keeps the child's alpha at the overall value between
            // frames.
            first.setAlpha(this.alpha);
        }
        if (firstAlpha > 0) {
            second1.setAlpha(firstAlpha);
            second1.draw(canvas);
            second1.setAlpha(this.alpha);
        }
        // Keeps frames coming while the fade runs; the done branch returns before this line, which
        // stops the animation.
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public int getChangingConfigurations() {
        // Combines the inherited, stored and children's configuration masks.
        return super.getChangingConfigurations() | this.layerState.changingConfigurations | this.layerState.childrenChangingConfigurations;
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable.ConstantState getConstantState() {
        if (isConstantStateAvailable()) {
            // Stamps the current configuration mask into layerState before handing it out.
            this.layerState.changingConfigurations = getChangingConfigurations();
            return this.layerState;
        }
        return null;
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        int firstHeight = this.firstDrawable.getIntrinsicHeight();
        int secondHeight = this.secondDrawable.getIntrinsicHeight();
        return Math.max(firstHeight, secondHeight);
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        int firstWidth = this.firstDrawable.getIntrinsicWidth();
        int secondWidth = this.secondDrawable.getIntrinsicWidth();
        return Math.max(firstWidth, secondWidth);
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        if (!this.opacityChecked) {
            int firstOpacity = this.firstDrawable.getOpacity();
            int secondOpacity = this.secondDrawable.getOpacity();
            // resolveOpacity merges the two children's values; the result is cached after the
            // first call.
            this.opacity = Drawable.resolveOpacity(firstOpacity, secondOpacity);
            this.opacityChecked = true;
        }
        return this.opacity;
    }

    public final Drawable getSecondDrawable() {
        return this.secondDrawable;
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public void invalidateDrawable(Drawable who) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            // Forwards with this as the source, so the host redraws the whole crossfade rather
            // than the child; scheduleDrawable and unscheduleDrawable do the same.
            callback.invalidateDrawable(this);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable mutate() {
        // Only the first mutate that super accepts mutates the children; it throws
        // IllegalStateException if either child lacks constant state.
        if (!this.mutated && super.mutate() == this) {
            if (isConstantStateAvailable()) {
                this.firstDrawable.mutate();
                this.secondDrawable.mutate();
                this.mutated = true;
            } else {
                throw new IllegalStateException("One or more children of this LayerDrawable does not have constant state; this drawable cannot be mutated.");
            }
        }
        return this;
    }

    @Override // android.graphics.drawable.Drawable
    public void onBoundsChange(Rect bounds) {
        this.firstDrawable.setBounds(bounds);
        this.secondDrawable.setBounds(bounds);
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        // If the fade had settled (currentAlpha equal to alpha), the second child follows the new
        // alpha; mid-fade, currentAlpha is left to the running animation.
        if (this.currentAlpha == this.alpha) {
            this.currentAlpha = alpha;
        }
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter cf) {
        this.firstDrawable.setColorFilter(cf);
        this.secondDrawable.setColorFilter(cf);
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    public final void startTransition(int durationMillis) {
        // The fade target is the alpha at call time, and the second child starts invisible.
        this.fromAlpha = this.alpha;
        this.currentAlpha = 0;
        this.duration = 250;
        this.transitionState = 1;
        invalidateSelf();
    }

    /**
     * Null children are replaced by EmptyDrawable.getInstance(). Each child gets this as its
     * callback, and its configuration mask is folded into layerState.
     */
    public CrossfadeDrawable(Drawable missing1, Drawable missing2) {
        this((LayerState) null);
        Drawable emptyDrawable1 = missing1 == null ? EmptyDrawable.getInstance() : missing1;
        this.firstDrawable = emptyDrawable1;
        emptyDrawable1.setCallback(this);
        this.layerState.childrenChangingConfigurations |= emptyDrawable1.getChangingConfigurations();
        Drawable emptyDrawable2 = missing2 == null ? EmptyDrawable.getInstance() : missing2;
        this.secondDrawable = emptyDrawable2;
        emptyDrawable2.setCallback(this);
        this.layerState.childrenChangingConfigurations |= emptyDrawable2.getChangingConfigurations();
    }

    public CrossfadeDrawable(LayerState other) {
        this.transitionState = 0;
        this.alpha = 255;
        this.currentAlpha = 0;
        this.crossFade = true;
        // Copies state through new LayerState(other); the drawable starts at alpha 255 with no
        // fade armed and cross-fading on.
        this.layerState = new LayerState(other);
    }
}

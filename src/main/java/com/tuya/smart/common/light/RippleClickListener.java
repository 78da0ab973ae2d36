/*
 * Adds a ripple background and delayed click delivery to a view that delegates to it. init
 * installs a RippleEffectDrawable over the current background when the RippleView attributes ask
 * for one, handleTouch feeds touches to it, and onClick holds back the wrapped listener by the
 * drawable's click delay so the ripple can play. clickPending is shared with PendingClick so only
 * one delayed click is queued at a time.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.switchview.R;

public final class RippleClickListener implements View.OnClickListener {
    /**
     * The real listener; clicks are dropped while it is null.
     */
    public View.OnClickListener clickListener;
    public boolean clickPending = false;

    public void init(View view, Context context, AttributeSet attributeSet, int i, int i2) {
        // Skipped in the layout editor, leaving the background untouched.
        if (view.isInEditMode()) {
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RippleView, i, i2);
        RippleEffectDrawable rippleDrawable = null;
        // An rd_style resource takes priority; inline attributes are used only when no style is
        // set and rd_enable is true.
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.RippleView_rd_style, 0);
        if (resourceId != 0) {
            RippleEffectDrawable.Builder builder = new RippleEffectDrawable.Builder(context, resourceId);
            // The existing background, unwrapped if already a ripple, is kept underneath so
            // repeated init calls do not nest ripples.
            builder.setBackgroundDrawable(getBackgroundDrawable(view));
            rippleDrawable = builder.build();
        } else if (obtainStyledAttributes.getBoolean(R.styleable.RippleView_rd_enable, false)) {
            RippleEffectDrawable.Builder attrBuilder = new RippleEffectDrawable.Builder(context, attributeSet, i, i2);
            attrBuilder.setBackgroundDrawable(getBackgroundDrawable(view));
            rippleDrawable = attrBuilder.build();
        }
        obtainStyledAttributes.recycle();
        if (rippleDrawable != null) {
            ClickHelper.setBackground(view, rippleDrawable);
        }
    }

    public boolean handleTouch(View view, MotionEvent motionEvent) {
        Drawable background = view.getBackground();
        // Only a RippleEffectDrawable background can consume the touch; any other background gives
        // false.
        return background != null && (background instanceof RippleEffectDrawable) && ((RippleEffectDrawable) background).onTouch(view, motionEvent);
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Cancels whichever ripple type the view carries, then recurses through all descendants of a
     * ViewGroup.
     */
    public static void cancelRipples(View view) {
        Drawable background = view.getBackground();
        if (background instanceof RippleEffectDrawable) {
            ((RippleEffectDrawable) background).cancel();
        } else if (background instanceof DelayedRippleDrawable) {
            ((DelayedRippleDrawable) background).cancel();
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                cancelRipples(viewGroup.getChildAt(i));
            }
        }
    }

    public final Drawable getBackgroundDrawable(View view) {
        Drawable background = view.getBackground();
        if (background == null) {
            return null;
        }
        return background instanceof RippleEffectDrawable ? ((RippleEffectDrawable) background).getBackgroundDrawable() : background;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs first, so even taps dropped as duplicates are recorded.
        ViewTrackerAgent.onClick(view);
        long clickDelay = 0;
        Drawable background = view.getBackground();
        if (background != null) {
            if (background instanceof RippleEffectDrawable) {
                clickDelay = ((RippleEffectDrawable) background).getClickDelay();
            } else if (background instanceof DelayedRippleDrawable) {
                clickDelay = ((DelayedRippleDrawable) background).getClickDelay();
            }
        }
        // Let the ripple finish before delivering the click
        if (clickDelay > 0 && view.getHandler() != null) {
            // A tap while one is pending is ignored: with a 200 ms delay, taps 50 ms apart deliver
            // one click.
            if (!this.clickPending) {
                this.clickPending = true;
                view.getHandler().postDelayed(new PendingClick(view), clickDelay);
                return;
            }
            return;
        }
        // Reached with no delay or when the view has no handler, as when detached, so the click is
        // delivered at once.
        dispatchClick(view);
    }

    public final void dispatchClick(View view) {
        View.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public class PendingClick implements Runnable {
        public View view;

        public PendingClick(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Cleared before dispatching, so a tap arriving after this point queues a new click.
            RippleClickListener.this.clickPending = false;
            RippleClickListener.this.dispatchClick(this.view);
        }
    }
}

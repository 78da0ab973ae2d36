/*
 * Pins scroll animations to one configurable length. Both startScroll overloads forward to the
 * five-argument base call with mDuration, which setmDuration can change before the next scroll
 * starts.
 */
package com.tuya.smart.scene.base.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 忽略传入的时长，始终以 mDuration 滚动的 Scroller
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * The length in milliseconds, as Scroller durations are. A change applies only to scrolls
     * started after it.
     */
    public int mDuration = 1500;

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would run for Scroller's own default
        // length instead of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}

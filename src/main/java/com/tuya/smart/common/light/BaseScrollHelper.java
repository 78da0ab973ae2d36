/*
 * Keeps the view and direction fixed at construction and one ScrollState for the helper's whole
 * life; subclasses judge from velocity and distance whether a swipe passes the view, drive an
 * OverScroller to open or close, and give a ScrollState for each drag.
 */
package com.tuya.smart.common.light;

// Base of the swipe-menu scroll helpers (HorizontalFlingHelper): the menu view, its swipe direction and its scroll state.

import android.view.View;
import android.widget.OverScroller;

public abstract class BaseScrollHelper {
    public final int direction;
    public final View view;
    public final ScrollState scrollState = new ScrollState();

    public BaseScrollHelper(int direction, View view) {
        this.direction = direction;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public int getDirection() {
        return direction;
    }

    public abstract boolean isBeyondView(int velocity, float distance);

    public abstract void smoothOpen(OverScroller scroller, int offset, int duration);

    public abstract void smoothClose(OverScroller scroller, int offset, int duration);

    public abstract ScrollState checkOffset(int delta, int dragValue);
}

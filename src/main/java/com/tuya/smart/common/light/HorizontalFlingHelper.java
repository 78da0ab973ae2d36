/*
 * Horizontal variant of BaseScrollHelper. It keeps the content offset between minus the view width
 * and zero, and it opens or closes by running an OverScroller across that width.
 */
package com.tuya.smart.common.light;

import android.view.View;
import android.widget.OverScroller;

/**
 * 水平方向的滑动控制
 */

public class HorizontalFlingHelper extends BaseScrollHelper {

    public HorizontalFlingHelper(View contentView) {
        super(1, contentView);
    }


    @Override
    public boolean isBeyondView(int yvel, float velocityY) {
        // Compares the velocity with the view width in pixels. With a width of 600, a velocity of
        // 800 counts as beyond and 600 does not.
        if (velocityY > getView().getWidth())
            return true;
        else
            return false;
    }

    @Override
    public void smoothOpen(OverScroller mScroller, int finalY, int duration) {
        // Starts at |finalY| and scrolls the rest of the width. With width 600 and finalY -200,
        // the scroll starts at 200 with dx 400 and ends at 600.
        mScroller.startScroll(Math.abs(finalY), 0, getView().getWidth() - Math.abs(finalY), 0, duration);
    }

    @Override
    public void smoothClose(OverScroller mScroller, int finalY, int duration) {
        mScroller.startScroll(-Math.abs(finalY), 0, Math.abs(finalY), 0, duration);
    }

    @Override
    public ScrollState checkOffset(int delta, int dragValue) {
        // closed is set from the raw delta before clamping, so a positive delta clamped to 0 still
        // reports not closed. With width 600, a delta of -700 becomes -600.
        scrollState.offset = delta;
        scrollState.dragValue = dragValue;
        scrollState.closed = false;
        if (scrollState.offset == 0) {
            scrollState.closed = true;
        }
        if (scrollState.offset >= 0) {
            scrollState.offset = 0;
        }
        if (scrollState.offset <= -getView().getWidth()) {
            scrollState.offset = -getView().getWidth();
        }
        return scrollState;
    }

    public boolean isOpenExceeded(int finalYvel) {
        if (finalYvel < -getView().getWidth() * getDirection())
            return true;
        else
            return false;
    }

    public boolean isOpen(int finalYvel) {
        // The second check keeps a zero width or a zero direction from ever counting as open.
        if (finalYvel <= -getView().getWidth() * getDirection() && -getView().getWidth() * getDirection() != 0)
            return true;
        else
            return false;
    }
}

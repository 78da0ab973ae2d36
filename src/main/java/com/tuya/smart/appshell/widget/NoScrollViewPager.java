/*
 * A ViewPager subclass whose finger swiping can be switched off with a flag, while page changes
 * made from code keep working.
 */
package com.tuya.smart.appshell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Tab pager whose swiping can be turned off (setScrollEnabled(false)); pages then change only by
 * setCurrentItem.
 */
public class NoScrollViewPager extends SmartCacheViewPager {

    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, touches are never intercepted, so child views inside a page, such as
        // buttons, still receive them.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false when scrolling is off, so the pager neither consumes the gesture nor drags
        // pages.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}

package com.tuya.smart.appshell.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager: keeps every tab page alive once created (off-screen limit grows to
 * the page count).
 */
public class SmartCacheViewPager extends ViewPager {

    public SmartCacheViewPager(Context context) {
        super(context);
    }

    public SmartCacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        if (limit > getOffscreenPageLimit()) {
            super.setOffscreenPageLimit(limit);
        }
    }
}

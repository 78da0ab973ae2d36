// Sliding tab strip for a ViewPager, with text options.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.smart.uispecs.component.tab.PagerTab;

public class PagerSlidingTabStrip extends PagerTab {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        notifyDataSetChanged();
    }

    /** Indicator as wide as the tab's text instead of the whole tab. */
    public void setTabIndicatorWidthFollowText(boolean followText) {
        setIndicatorMode(followText ? INDICATOR_MODE_TEXT : INDICATOR_MODE_TAB);
    }

    public void setAllTabTextBold(boolean bold) {
        this.allTabTextBold = bold;
        updateIndicator();
    }
}

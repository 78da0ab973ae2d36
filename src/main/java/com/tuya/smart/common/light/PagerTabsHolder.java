/*
 * Inflates a layout holding a tab strip and pager, wires them together and lets subclasses choose
 * the layout and view ids. The activity is held only weakly and is needed just while the
 * constructor inflates.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.uispecs.component.PagerSlidingTabStrip;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.syteno.stencil.adapter.BaseRoomDevAdapter;

import java.lang.ref.WeakReference;

public abstract class PagerTabsHolder {

    public View rootView;
    public PagerSlidingTabStrip tabStrip;
    public WeakReference<Activity> activityRef;
    public ScrollViewPager viewPager;

    public PagerTabsHolder(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The abstract id methods are called here, before subclass constructors run, so they must
        // not depend on subclass fields; the activity must still be alive.
        rootView = ((LayoutInflater) activityRef.get().getSystemService("layout_inflater")).inflate(getLayoutId(), null);
        viewPager = rootView.findViewById(getViewPagerId());
        new TabPagerBinder(viewPager);
        tabStrip = rootView.findViewById(getTabStripId());
        tabStrip.setAllCaps(false);
        tabStrip.setTabIndicatorWidthFollowText(true);
        tabStrip.setAllTabTextBold(true);
    }

    public View getRootView() {
        return rootView;
    }


    public void releaseActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public abstract int getLayoutId();

    public abstract int getViewPagerId();

    public abstract int getTabStripId();

    public void refreshTabs() {
        tabStrip.notifyDataSetChanged();
    }

    public void resetToFirstPage() {
        viewPager.setCurrentItem(0);
    }

    public void bindAdapter(BaseRoomDevAdapter adapter) {
        // The adapter is set before setViewPager so the strip can read the pages, then the pager
        // returns to page 0.
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        resetToFirstPage();
    }
}

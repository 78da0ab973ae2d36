/*
 * Owns a ViewPager inflated from a subclass-supplied layout and keeps it in step with an external
 * PagerTab. Subclasses provide the layout and pager ids, which are read during construction, so
 * they must not depend on subclass fields. setAdapter binds the adapter, links the tab and jumps
 * to the first page. A page listener records each selection in currentPage. The activity is held
 * weakly and can be released with clearActivity.
 */
package com.tuya.smart.homepage.view.light.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.common.light.StatReporter;
import com.tuya.smart.common.light.ViewStyleUtil;
import com.tuya.smart.homepage.view.light.adapter.BaseRoomDevAdapter;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;

public abstract class FamilyDeviceListManager {

    public int currentPage;

    public WeakReference<Activity> activityRef;

    public ScrollViewPager viewPager;

    public PagerTab pagerTab;

    public View rootView;

    public FamilyDeviceListManager(Activity activity, PagerTab tab) {
        this.activityRef = new WeakReference<>(activity);
        // Inflated with no parent; the activity must still be alive here, since a cleared
        // reference would pass null to LayoutInflater.from.
        this.rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(), null);
        this.viewPager = rootView.findViewById(getViewPagerId());
        this.pagerTab = tab;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page selection is reported as a stat event before being remembered.
                StatReporter.reportEvent("4u8FFj1aelqnwLIfBsDts");
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Reads the pager live, whereas getCurrentPage returns the last value seen by the listener,
     * which stays 0 until the first selection callback.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * After this, activityRef is null and a second call does nothing.
     */
    public void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public abstract int getViewPagerId();

    public abstract int getLayoutId();

    public void selectFirstPage() {
        viewPager.setCurrentItem(0);
    }

    public View getRootView() {
        return this.rootView;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void refreshIndicator() {
        pagerTab.updateIndicator();
    }

    /**
     * The adapter must be set before the tab links to the pager, so the tab sees the pages; the
     * first page is then selected.
     */
    public void setAdapter(BaseRoomDevAdapter devAdapter) {
        this.viewPager.setAdapter(devAdapter);
        pagerTab.setViewPager(viewPager);
        selectFirstPage();
    }

    public void selectPage(int position) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(position);
        }
    }

    public void clearViews() {
        viewPager.removeAllViews();
    }

    /**
     * State 0 selects the default style; any other value selects the alternate one.
     */
    public void updateTabVisibility(int state) {
        if (state == 0) {
            ViewStyleUtil.applyDefaultStyle(rootView);
        } else {
            ViewStyleUtil.applyAlternateStyle(rootView);
        }
    }
}

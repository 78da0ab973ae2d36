/*
 * Inflates a panel layout containing a paging view, keeps the host activity only through a weak
 * reference, and lets a separately supplied tab strip show or hide its indicator according to how
 * many child views the pager holds. setTabs must be called before updateTabIndicator, which
 * otherwise does nothing; setAdapter attaches a room adapter and then always returns to the first
 * page.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.control.R;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.syteno.stencil.adapter.BaseRoomDevAdapter;

import java.lang.ref.WeakReference;

public class DevListPanel {
    /**
     * Weak so the panel does not keep the activity reachable; clearActivity clears and nulls it,
     * after which this field is null.
     */
    public WeakReference<Activity> activityRef;
    public View view;
    public PagerTab tabs;
    public ScrollViewPager viewPager;

    public DevListPanel(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        view = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(), null);
        viewPager = view.findViewById(getViewPagerId());
        // Pages up to 4 positions away from the current one stay attached instead of being torn
        // down.
        viewPager.setOffscreenPageLimit(4);
    }

    public void setTabs(PagerTab tabs) {
        this.tabs = tabs;
    }

    public ScrollViewPager getViewPager() {
        return viewPager;
    }

    public void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public int getLayoutId() {
        return R.layout.panel_activity_family_dev_list;
    }

    public void updateTabIndicator() {
        if (tabs != null) {
            // More than one child shows the indicator with mode 0; zero or one child hides it and
            // uses mode 2.
            tabs.setHasIndicator(viewPager.getChildCount() > 1 ? true : false);
            tabs.setIndicatorMode((viewPager.getChildCount() > 1 ? 0 : 2));
            tabs.updateIndicator();
        }
    }

    public int getViewPagerId() {
        return R.id.viewpager;
    }

    public void selectFirstPage() {
        viewPager.setCurrentItem(0);
    }

    public View getView() {
        return view;
    }

    public void setAdapter(BaseRoomDevAdapter adapter) {
        viewPager.setAdapter(adapter);
        selectFirstPage();
    }
}

/*
 * Inflates a scene device-list layout from an activity held only weakly and sets up its
 * ScrollViewPager. It also lets a PagerTab show an indicator only when the pager has more than one
 * child view. The layout and pager ids come from overridable getters that the constructor calls,
 * and those run before any subclass fields are initialised.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneRoomAdapter;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;

public class FamilyDevListHolder {
    public WeakReference<Activity> activityRef;
    public ScrollViewPager viewPager;
    public View rootView;
    public PagerTab pagerTab;

    public FamilyDevListHolder(Activity activity) {
        activityRef = new WeakReference<>(activity);
        rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(), null);
        viewPager = rootView.findViewById(getViewPagerId());
        // The pager keeps up to four pages on each side of the current one instead of rebuilding
        // them.
        viewPager.setOffscreenPageLimit(4);
    }

    public int getLayoutId() {
        return R.layout.scene_activity_family_dev_list;
    }

    public void setPagerTab(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    public int getViewPagerId() {
        return R.id.viewpager;
    }

    public ScrollViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Only the activity reference is dropped; rootView and the pager stay held, and activityRef is
     * null afterwards.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public void setAdapter(SceneRoomAdapter roomAdapter) {
        viewPager.setAdapter(roomAdapter);
        // A new adapter always starts on the first page.
        resetPage();
    }

    public void updateIndicator() {
        if (pagerTab != null) {
            // This counts the pager's child views, not adapter items, and nothing happens until
            // setPagerTab has been called.
            pagerTab.setHasIndicator(viewPager.getChildCount() > 1);
            pagerTab.setIndicatorMode(viewPager.getChildCount() <= 1 ? 2 : 0);
            pagerTab.updateIndicator();
        }
    }

    public void resetPage() {
        viewPager.setCurrentItem(0);
    }

    public View getRootView() {
        return rootView;
    }
}

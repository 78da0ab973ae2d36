package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base tab: subclasses build the bar view (createTabView) and the fragment (createFragment) once;
 * the app shell calls onTabEnter / onTabLeave when the tab is selected or left.
 */
public abstract class BaseTabWidget implements ITabGetter {

    private View tabView;
    private Fragment fragment;

    /** Builds the tab's bar view; null by default. */
    public View createTabView(Context context) {
        return null;
    }

    /** Builds the tab's fragment; null by default. */
    public Fragment createFragment() {
        return null;
    }

    @Override
    public View getTabView(Context context) {
        if (tabView == null) {
            tabView = createTabView(context);
        }
        return tabView;
    }

    /** The tab's fragment, built once by createFragment. */
    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = createFragment();
        }
        return fragment;
    }

    public void onTabEnter() {
    }

    public void onTabLeave() {
    }
}

package com.tuya.smart.common.light;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps which main-screen tab is selected. The shown tabs are those of the TabManager that have
 * both a bar view and a fragment, in config order (the same order as TabManager.fragments).
 * Selecting a tab tells the view and calls onTabLeave / onTabEnter on BaseTabWidget getters.
 */
public class AppShellPresenter {

    private final IAppShellView view;
    private final TabManager model;
    private final List<TabConfig> shownConfigs = new ArrayList<>();
    private int currentIndex = -1;

    public AppShellPresenter(IAppShellView view, TabManager model) {
        this.view = view;
        this.model = model;
        if (model.tabs != null) {
            for (TabHolder holder : model.tabs) {
                if (holder.view != null && holder.fragment != null) {
                    shownConfigs.add(holder.tabConfig);
                }
            }
        }
    }

    public List<Fragment> getFragments() {
        return model.fragments;
    }

    /** Bar views of the shown tabs. */
    public List<View> getTabItems() {
        return model.fragmentViews;
    }

    /** Configs of the shown tabs. */
    public List<TabConfig> getTabSettings() {
        return shownConfigs;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Selects the tab; an index below 0 selects the first tab, one past the end is ignored. */
    public void selectTab(int index, boolean smoothScroll) {
        if (index < 0) {
            index = 0;
        }
        if (index >= model.fragments.size()) {
            return;
        }
        boolean reClick = index == currentIndex;
        changeCurrent(index);
        view.selectTab(index, smoothScroll);
        view.onTabSelected(index, reClick);
    }

    /** A tab view in the bar was clicked. */
    public void onTabClick(FragmentActivity activity, View tabView, boolean navEnabled) {
        int index = model.fragmentViews.indexOf(tabView);
        if (index >= 0) {
            selectTab(index, false);
        }
    }

    /** The pager moved to position. */
    public void onPageSelected(int position) {
        if (position != currentIndex) {
            changeCurrent(position);
            view.onTabSelected(position, false);
        }
    }

    /** The pager shows a restored fragment at position instead of the configured one. */
    public void onFragmentRestored(int position, Fragment newFragment) {
        if (position >= 0 && position < model.fragments.size()) {
            model.fragments.set(position, newFragment);
        }
    }

    private void changeCurrent(int index) {
        if (index == currentIndex) {
            return;
        }
        ITabGetter old = getter(currentIndex);
        if (old instanceof BaseTabWidget) {
            ((BaseTabWidget) old).onTabLeave();
        }
        currentIndex = index;
        ITabGetter now = getter(index);
        if (now instanceof BaseTabWidget) {
            ((BaseTabWidget) now).onTabEnter();
        }
    }

    private ITabGetter getter(int index) {
        List<ITabGetter> getters = model.tabGetters;
        return index >= 0 && getters != null && index < getters.size() ? getters.get(index) : null;
    }
}

package com.tuya.smart.homepage.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.homepage.view.bean.DeviceMoveSortListener;

/**
 * Micro-service of the home (device list) tab: its fragment and bar view, page and tab changes,
 * and device-sort listeners. Written from its callers in this repo (LightHomepageViewServiceImpl,
 * HomepageTabGetter, DeviceAdjustPresenter, LightGroupPresenter).
 */
public abstract class AbsHomePageViewService extends BaseFragment2 {
    public abstract void onMoveSortDevice();
    public abstract void onPageSwitch(int arg0);

    /** The fragment of the home tab. */
    public abstract Fragment getHomepageFragment();

    /** The home list view (the fragment), or null when there is none. */
    public abstract IHomeListView getFamilyHomeListFragmentView();

    public abstract void updateFragment(Fragment fragment);

    /** The home tab's view in the bottom bar. */
    public abstract View getIndicatorView(Context context);

    public abstract void registerOnSortListener(DeviceMoveSortListener listener);

    public abstract void unRegisterOnSortListener(DeviceMoveSortListener listener);

    /** The tab with this fragment was selected; does nothing unless overridden. */
    public void onTabEnter(Fragment fragment) {
    }

    /** The tab with this fragment was left; does nothing unless overridden. */
    public void onTabLeave(Fragment fragment) {
    }
}

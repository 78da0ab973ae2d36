package com.tuya.smart.homepage.view.api;

import com.tuya.smart.common.light.BaseFragment2;
/** AbsHomePageViewService: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class AbsHomePageViewService extends BaseFragment2 {
    public abstract void onMoveSortDevice();
    public abstract void onPageSwitch(int arg0);
}

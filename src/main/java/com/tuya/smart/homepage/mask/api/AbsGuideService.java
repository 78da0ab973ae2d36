package com.tuya.smart.homepage.mask.api;

import androidx.fragment.app.Fragment;

import com.tuya.smart.common.light.BaseFragment2;

/** Guide-mask service: builds the guide for a page. */
public abstract class AbsGuideService extends BaseFragment2 {
    public abstract GuideApi createGuideApi(Fragment fragment);
}

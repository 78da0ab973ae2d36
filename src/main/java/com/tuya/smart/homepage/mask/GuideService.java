// The guide-mask service: the guide of a page is a GuidePlugin on the page's fragment.
package com.tuya.smart.homepage.mask;

import androidx.fragment.app.Fragment;

import com.tuya.smart.common.light.GuidePlugin;
import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;

public class GuideService extends AbsGuideService {

    @Override
    public GuideApi createGuideApi(Fragment fragment) {
        return new GuidePlugin(fragment.requireContext(), fragment);
    }
}

// The "lamp" tab of the main screen, named in assets/tab_config.json.
package com.tuya.smart.hometab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

/**
 * Takes the bar view and the fragment of the home (device list) tab from the registered
 * AbsHomePageViewService; both are null when no such service is registered.
 */
public class HomepageTabGetter implements ITabGetter {

    private AbsHomePageViewService service() {
        return ServiceLocator3.getService(AbsHomePageViewService.class.getName());
    }

    @Override
    public View getTabView(Context context) {
        AbsHomePageViewService service = service();
        return service == null ? null : service.getIndicatorView(context);
    }

    @Override
    public Fragment getFragment() {
        AbsHomePageViewService service = service();
        return service == null ? null : service.getHomepageFragment();
    }
}

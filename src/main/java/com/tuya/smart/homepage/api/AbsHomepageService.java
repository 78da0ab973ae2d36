package com.tuya.smart.homepage.api;

import com.tuya.smart.common.light.BaseFragment2;

/** Homepage service: asks the home list to reload. */
public abstract class AbsHomepageService extends BaseFragment2 implements HomepageServiceListener {
    @Override
    public abstract void refresh();

    public abstract void refreshHomeDevices();

    /** Same as refresh. */
    @Override
    public void reloadHomeList() {
        refresh();
    }
}

/*
 * Picks the RNPanelPresenter implementation for a panel from the integer type of the
 * MeshDeviceInfo config, and passes along its device id and, where used, its group id or extra.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.panel.base.presenter.RNPanelPresenter;

public class PresenterFactory {

    public static RNPanelPresenter createPresenter(MeshDeviceInfo webCacheConfig, Activity activity) {
        RNPanelPresenter rnPanelPresenter = null;
        // Type 1 uses the device id alone, 2 pairs device and group through launchWithGroup, 3
        // builds a GroupPanelPresenter, and any other value goes to DevicePanelPresenter with
        // getExtra().
        switch (webCacheConfig.getType()) {
            case 1:
                rnPanelPresenter = RnPresenterLauncher.launch(activity, webCacheConfig.getDevId());
                break;
            case 3:
                rnPanelPresenter = new GroupPanelPresenter(activity, webCacheConfig.getGroupId(), webCacheConfig.getDevId());
                break;
            case 2:
                rnPanelPresenter = RnPresenterLauncher.launchWithGroup(activity, webCacheConfig.getDevId(), webCacheConfig.getGroupId());
                break;
            default:
                rnPanelPresenter = new DevicePanelPresenter(activity, webCacheConfig.getDevId(), webCacheConfig.getExtra());
        }
        return rnPanelPresenter;
    }
}

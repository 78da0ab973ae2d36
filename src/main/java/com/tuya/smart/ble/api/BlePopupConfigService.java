/*
 * An abstract fragment type extending BaseFragment2 that declares hooks for visibility, activity
 * status, and starting and stopping a scan. Subclasses supply the behaviour.
 */
package com.tuya.smart.ble.api;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class BlePopupConfigService extends BaseFragment2 {

    public abstract void setUserVisibleHint(boolean isVisibleToUser);

    public abstract void onActivityStatus(boolean onResume);

    public abstract void startPopupConfigScan(boolean isScheme);

    /**
     * 停止扫描
     */
    public abstract void stopPopupConfigScan();
}

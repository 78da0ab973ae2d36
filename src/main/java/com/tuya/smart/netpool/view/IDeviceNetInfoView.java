// The device network info screen as DeviceNetPresenter drives it: the device's current network (Wi-Fi or wired), or offline.
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

public interface IDeviceNetInfoView {
    void showOfflineDialog();

    void showWifiInfo(CurrentWifiInfoBean info);

    void showWiredNetwork(CurrentWifiInfoBean info);
}

// The device network screen as WifiSwitchPresenter2 drives it: the phone's Wi-Fi, the device's Wi-Fi and signal,
// the device's backup networks.
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IDeviceNetListView {
    void setPhoneWifiView(String ssid);

    /** ssid null: the device's network is not known. */
    void setDeviceWifiView(String ssid, int signal);

    void setBackupWifiView(List<BackupWifiBean> backupList);

    void showOfflineDialog();
}

package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

/** Switches one device to a backup or a new Wi-Fi network. */
public interface ITuyaWifiSwitch extends ITuyaWifiBase {
    void switchToBackupWifi(String hash, ITuyaDataCallback<SwitchWifiResultBean> callback);

    void switchToNewWifi(String ssid, String password, ITuyaDataCallback<SwitchWifiResultBean> callback);
}

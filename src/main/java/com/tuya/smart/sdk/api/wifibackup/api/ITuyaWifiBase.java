package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/** Wi-Fi info of one device: current network and backup list. */
public interface ITuyaWifiBase {
    void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback);

    void getBackupWifiList(ITuyaDataCallback<BackupWifiListInfo> callback);

    void onDestroy();
}

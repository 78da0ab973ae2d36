/*
 * Adds writing the backup Wi-Fi list to the reads and onDestroy inherited from ITuyaWifiBase. The
 * write answers with a BackupWifiResultBean carrying a resCode.
 */
package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import java.util.List;

/** Sets the backup Wi-Fi networks of one device. */
public interface ITuyaWifiBackup extends ITuyaWifiBase {
    void setBackupWifiList(List<BackupWifiBean> wifiList, ITuyaDataCallback<BackupWifiResultBean> callback);
}

// The backup networks screen as WifiBackupPresenter drives it: the device's current network and its backup list.
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IStandbyNetView {
    void setCurrentNet(BackupWifiBean current);

    void refreshRecyclerView(List<BackupWifiBean> backupList);

    void showOfflineDialog();
}

// Backup networks screen (opened with the device's "devId"): the view of WifiBackupPresenter. Lists the device's
// current network first, then its backup networks; the add button's dialog adds one, a long press removes one,
// and leaving the screen uploads a changed list to the device.
package com.tuya.smart.netpool.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.WifiBackupPresenter;
import com.tuya.smart.netpool.R;
import com.tuya.smart.netpool.view.IStandbyNetView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of WifiBackupPresenter: the list shows the current network, when known, followed by the
 * backup networks, and show() rebuilds it whenever either part changes.
 */
public class StandbyNetActivity extends BaseActivity implements IStandbyNetView {
    private WifiBackupPresenter presenter;
    private ArrayAdapter<String> adapter;
    /**
     * The device's current network, or null until setCurrentNet delivers it; when present it takes
     * row 0.
     */
    private BackupWifiBean current;
    /**
     * Local copy of the presenter's backup list, drawn after the current network.
     */
    private final List<BackupWifiBean> backups = new ArrayList<>();

    @Override
    public String getPageName() {
        return StandbyNetActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netpool_activity_standby_net);
        ListView list = findViewById(R.id.lv_net_pool_backup);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The current network (first row) is not removable.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // Example: with a current network a long press on row 0 does nothing and row 2 passes
            // 2; without one row 0 passes 0. The position is the list row, counting the current
            // network's row when shown.
            if (current == null || position > 0) {
                presenter.removeBackupWifi(position);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // The presenter is built after the list listener is set and before the button listener,
        // and reads the device id from the intent.
        presenter = new WifiBackupPresenter(this, this, getIntent());
        findViewById(R.id.btn_net_pool_add_wifi).setOnClickListener(v -> presenter.showAddWifiDialog());
        presenter.checkDeviceOnline();
        // The current network and the backup list arrive through separate callbacks; show() draws
        // whatever has arrived, so either may come first.
        presenter.fetchCurrentWifi();
        presenter.fetchBackupWifiList();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen stays open unless the presenter closes
        // it.
        presenter.handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setCurrentNet(BackupWifiBean current) {
        this.current = current;
        show();
    }

    @Override
    public void refreshRecyclerView(List<BackupWifiBean> backupList) {
        // The incoming list is copied before backups is cleared, so clearing cannot empty the list
        // being read even when both are the same object.
        List<BackupWifiBean> copy = new ArrayList<>(backupList);
        backups.clear();
        backups.addAll(copy);
        show();
    }

    private void show() {
        // The adapter is rebuilt from scratch each time so rows never repeat; adding the current
        // network first keeps it at position 0 for the long-press rule.
        adapter.clear();
        if (current != null) {
            adapter.add(current.ssid);
        }
        for (BackupWifiBean bean : backups) {
            adapter.add(bean.ssid);
        }
    }

    @Override
    public void showOfflineDialog() {
        // The dialog has an empty title; its message says the device is offline.
        FamilyDialogUtils.showConfirmDialog(this, "", getString(R.string.title_device_offline));
    }
}

// Device network screen (opened with the device's "devId"): the view of WifiSwitchPresenter2. Shows the phone's
// Wi-Fi, the device's Wi-Fi and signal and its backup networks; a tapped backup network or an entered one
// (the add button's dialog, prefilled with the phone's Wi-Fi) becomes the device's network.
package com.tuya.smart.netpool.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.WifiSwitchPresenter2;
import com.tuya.smart.netpool.R;
import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of WifiSwitchPresenter2: the presenter fills the phone, device and backup parts through
 * the three set methods and shows the offline dialog.
 */
public class DeviceNetListActivity extends BaseActivity implements IDeviceNetListView {
    private WifiSwitchPresenter2 presenter;
    /**
     * Mirror of the last list given to setBackupWifiView, in the adapter's order, so a tapped row
     * position maps back to its BackupWifiBean; the adapter itself holds only ssid strings.
     */
    private final List<BackupWifiBean> backups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView phoneWifi;
    private TextView deviceWifi;

    @Override
    public String getPageName() {
        return DeviceNetListActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netpool_activity_device_net_list);
        phoneWifi = findViewById(R.id.tv_net_pool_phone_wifi);
        deviceWifi = findViewById(R.id.tv_net_pool_device_wifi);
        ListView list = findViewById(R.id.lv_net_pool_backup);
        // Starts with an empty ArrayList because ArrayAdapter's clear and add need a modifiable
        // backing list.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The listener reads presenter only when a row is tapped, so it can be set before the
        // presenter exists.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.switchWifiToBackup(backups.get(position)));
        // The presenter reads the device id from the launching intent.
        presenter = new WifiSwitchPresenter2(this, this, getIntent());
        findViewById(R.id.btn_net_pool_add_wifi).setOnClickListener(v -> presenter.showAddWifiDialog());
        // The online check runs before initData loads the networks.
        presenter.checkDeviceOnline();
        presenter.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setPhoneWifiView(String ssid) {
        // A null ssid shows an empty text.
        phoneWifi.setText(ssid == null ? "" : ssid);
    }

    @Override
    public void setDeviceWifiView(String ssid, int signal) {
        // Example: ssid "Home" with signal 80 shows "Home (80%)"; a null ssid shows nothing and
        // the signal is not shown.
        deviceWifi.setText(ssid == null ? "" : ssid + " (" + signal + "%)");
    }

    @Override
    public void setBackupWifiView(List<BackupWifiBean> backupList) {
        // The mirror and the adapter are rebuilt from the same list in the same order, so row
        // positions stay aligned with backups.
        backups.clear();
        backups.addAll(backupList);
        adapter.clear();
        for (BackupWifiBean bean : backupList) {
            adapter.add(bean.ssid);
        }
    }

    @Override
    public void showOfflineDialog() {
        FamilyDialogUtils.showConfirmDialog(this, "", getString(R.string.title_device_offline));
    }
}

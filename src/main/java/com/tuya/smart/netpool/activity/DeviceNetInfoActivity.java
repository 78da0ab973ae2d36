// Device network info screen (the "more" screen's device network row, with the device's "devId"): the view of
// DeviceNetPresenter. Shows the device's current network; its rows open the backup networks and the network list.
package com.tuya.smart.netpool.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DeviceNetPresenter;
import com.tuya.smart.netpool.R;
import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * The view of DeviceNetPresenter: the presenter decides which of showWifiInfo, showWiredNetwork or
 * showOfflineDialog to call.
 */
public class DeviceNetInfoActivity extends BaseActivity implements IDeviceNetInfoView {
    public DeviceNetPresenter presenter;
    public TextView mCurrentNet;

    @Override
    public String getPageName() {
        return DeviceNetInfoActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netpool_activity_device_net_info);
        mCurrentNet = findViewById(R.id.tv_net_pool_current_net);
        // The presenter reads the device id from the launching intent; it is built before the
        // click listeners, which call into it.
        presenter = new DeviceNetPresenter(this, this, getIntent());
        // Both rows leave navigation to the presenter: this one opens the backup networks, the
        // next the device network list.
        findViewById(R.id.tv_net_pool_standby).setOnClickListener(v -> presenter.startStandbyNetActivity());
        findViewById(R.id.tv_net_pool_switch).setOnClickListener(v -> presenter.startDeviceNetListActivity());
        // Loading starts only after the text view and listeners are set, so a quick answer has a
        // view to fill.
        presenter.loadCurrentWifiInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Here the base class's onDestroy runs first and the presenter is released after it.
        presenter.onDestroy();
    }

    @Override
    public void showOfflineDialog() {
        // The dialog has an empty title; its message says the device is offline.
        FamilyDialogUtils.showConfirmDialog(this, "", getString(R.string.title_device_offline));
    }

    @Override
    public void showWifiInfo(CurrentWifiInfoBean info) {
        mCurrentNet.setText(info.ssid);
    }

    @Override
    public void showWiredNetwork(CurrentWifiInfoBean info) {
        // For a wired connection the info is not read and a fixed wired label takes the place of
        // an ssid.
        mCurrentNet.setText(R.string.lights_net_pool_wired);
    }
}

// Sub-device search of one gateway: the view of SubDeviceConfigSearchPresenter, which asks the gateway to search;
// each sub-device found is added to the list, failures show in the status line.
package com.tuya.smart.activator.auto.ui.sub.search;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.common.light.SubDeviceConfigSearchPresenter;

public class SubDeviceConfigSearchActivity extends Activity implements Contract.View {
    public static final String EXTRA_GATEWAY_ID = "extra_gateway_id";

    public SubDeviceConfigSearchPresenter presenter;
    public TextView status;
    public LinearLayout devices;
    private String gatewayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_sub_device_search);
        status = findViewById(R.id.tv_sub_search_status);
        devices = findViewById(R.id.ll_sub_search_devices);
        // Null if the extra is missing; it is passed on unchanged.
        gatewayId = getIntent().getStringExtra(EXTRA_GATEWAY_ID);
        presenter = new SubDeviceConfigSearchPresenter(this, this);
        // The search starts once per creation of the activity.
        presenter.startScanGwSubDevice(gatewayId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showScanResult(DeviceScanConfigBean bean, Rect rect, int count) {
        // Each result appends one row and nothing here removes rows, so results of a repeated scan
        // pile up below earlier ones.
        TextView row = new TextView(this);
        row.setText(bean.getDeviceConfigName());
        devices.addView(row);
    }

    @Override
    public void showScanFailureMsg(String msg) {
        // Failure messages overwrite the single status line.
        status.setText(msg);
    }

    @Override
    public void showScanError() {
        status.setText(R.string.ble_search_fail);
    }

    @Override
    public void startScanAgain() {
        // Rescans the same gateway id read in onCreate.
        presenter.startScanGwSubDevice(gatewayId);
    }
}

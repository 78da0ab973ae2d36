// A camera's device information screen (route camera_panel_info, the settings' device information row): asks the
// camera for its Wi-Fi through DeviceMessagePresenter and shows the network and its signal; no answer in time is told.
package com.tuya.smart.camera.wifiswitch.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView;
import com.tuya.smart.common.light.DeviceMessagePresenter;

public class DeviceMessageActivity extends BaseActivity implements IDeviceMessageView {

    public DeviceMessagePresenter presenter;
    public TextView wifi;
    public AlertDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_device_message);
        wifi = findViewById(R.id.camera_device_message_wifi);
        presenter = new DeviceMessagePresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this);
        presenter.start();
    }

    @Override
    public void updateText(WifiValueBean value) {
        wifi.setText(getString(R.string.camera_device_message_wifi, value.getSsid(), value.getSignal()));
    }

    @Override
    public void showErrorDialog() {
        errorDialog = new AlertDialog.Builder(this).setMessage(R.string.camera_wifi_link_timeout).show();
    }

    @Override
    protected void onDestroy() {
        presenter.cancelTimeout();
        presenter.onDestroy();
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }
}

// Screen that moves a camera to another Wi-Fi network, opened from a network row of CameraWifiSwitchActivity (extras
// "extra_camera_uuid" and "ssid"): the view of WifiLinkingPresenter. The user types the network's password and
// connects; the screen shows whether the camera joined, failed, or did not answer in time.
package com.tuya.smart.camera.wifiswitch.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.wifiswitch.R;
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView;
import com.tuya.smart.common.light.WifiLinkingPresenter;

public class CameraWifiLinkingActivity extends BaseActivity implements IWifiLinkingView {

    public WifiLinkingPresenter presenter;
    public EditText password;
    public TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_wifi_linking);
        String ssid = getIntent().getStringExtra("ssid");
        ((TextView) findViewById(R.id.camera_wifi_linking_ssid)).setText(ssid);
        password = findViewById(R.id.camera_wifi_linking_password);
        status = findViewById(R.id.camera_wifi_linking_status);
        presenter = new WifiLinkingPresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
        findViewById(R.id.camera_wifi_linking_connect).setOnClickListener(v -> {
            status.setText(R.string.camera_wifi_linking);
            presenter.startLinking(ssid, password.getText().toString());
        });
    }

    @Override
    protected void onDestroy() {
        presenter.stopLinking();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void linkSuccess() {
        status.setText(R.string.camera_wifi_link_success);
    }

    @Override
    public void linkFail() {
        status.setText(R.string.camera_wifi_link_fail);
    }

    @Override
    public void overTime() {
        status.setText(R.string.camera_wifi_link_timeout);
    }
}

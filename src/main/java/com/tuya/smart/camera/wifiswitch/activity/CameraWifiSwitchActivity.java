// Wi-Fi switch screen of a camera (C19, route "camera_wifi_switch", extra "extra_camera_uuid"): WifiSwitchPresenter
// asks the camera for the Wi-Fi networks it sees; each network the camera reports is a row with its name, which opens
// CameraWifiLinkingActivity.
package com.tuya.smart.camera.wifiswitch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView;
import com.tuya.smart.common.light.WifiSwitchPresenter;

import java.util.List;

public class CameraWifiSwitchActivity extends BaseActivity implements IWifiSwitchView {

    public WifiSwitchPresenter presenter;
    public LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_wifi_switch);
        list = findViewById(R.id.camera_wifi_list);
        presenter = new WifiSwitchPresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
    }

    @Override
    public void updateList(List<WifiValueBean> wifis) {
        list.removeAllViews();
        for (WifiValueBean wifi : wifis) {
            TextView row = new TextView(this);
            row.setText(wifi.getSsid());
            row.setOnClickListener(v -> startActivity(new Intent(this, CameraWifiLinkingActivity.class)
                    .putExtra("extra_camera_uuid", getIntent().getStringExtra("extra_camera_uuid")).putExtra("ssid", wifi.getSsid())));
            list.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

// Cloud-disk (NVR storage) service screen of a camera (C5, route "camera_cloud_disk", extra "extra_camera_uuid"):
// CloudDiskPresenter shows the service state, name and expiry; the two buttons open the service and order pages.
package com.tuya.smart.ipc.camera.clouddisk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.CloudDiskPresenter;
import com.tuya.smart.ipc.camera.clouddisk.R;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView;

public class CameraCloudDiskActivity extends BaseActivity implements ICameraCloudDiskManagerView {

    public CloudDiskPresenter presenter;
    public TextView stateText;
    public TextView serviceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_cloud_disk);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        stateText = findViewById(R.id.camera_cloud_disk_state);
        serviceText = findViewById(R.id.camera_cloud_disk_service);
        findViewById(R.id.camera_cloud_disk_open).setOnClickListener(v -> presenter.queryService());
        findViewById(R.id.camera_cloud_disk_order).setOnClickListener(v -> presenter.queryOrder());
        // Without a device id the screen closes at once and no presenter is made, which is why
        // onDestroy checks for null.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        // The presenter gets this activity both as its context and as the view it reports the
        // service to.
        presenter = new CloudDiskPresenter(this, devId, this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showCloudDiskService(int stateRes, String name, String expireTime) {
        // stateRes is a string resource id, so setText(int) looks the text up instead of printing
        // the number.
        stateText.setText(stateRes);
        // With no name only the expiry is shown; otherwise the two are joined by two spaces, so
        // name "Plan A" and expiry "E" show "Plan A  E".
        serviceText.setText(name == null ? expireTime : name + "  " + expireTime);
    }
}

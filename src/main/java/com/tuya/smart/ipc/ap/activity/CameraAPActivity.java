// The camera's hotspot (AP mode) screen (route camera_ap_panel, from the settings' Wi-Fi row): shows the camera's
// hotspot state through CameraApPresenter; the button sends a new hotspot name and password, or switches it off.
package com.tuya.smart.ipc.ap.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.CameraApPresenter;
import com.tuya.smart.ipc.ap.view.ICameraAPView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class CameraAPActivity extends BaseActivity implements ICameraAPView {

    public CameraApPresenter presenter;
    public TextView status;
    public EditText ssid;
    public EditText pwd;
    /**
     * True between the presenter's showLoading and hideLoading calls.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_ap);
        status = findViewById(R.id.camera_ap_status);
        ssid = findViewById(R.id.camera_ap_ssid);
        pwd = findViewById(R.id.camera_ap_pwd);
        // The camera id comes from the extra_camera_uuid intent extra and is passed on unchecked,
        // and the activity serves as both the context and the view the presenter reports to.
        presenter = new CameraApPresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this);
        // Both texts are read at tap time, so the presenter gets whatever the fields hold then,
        // including empty strings.
        findViewById(R.id.camera_ap_submit).setOnClickListener(v ->
                presenter.submitWifiConfig(ssid.getText().toString(), pwd.getText().toString()));
        // This runs after the views are bound, because the presenter's answers call back into
        // status and ssid.
        presenter.refreshApState();
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void showDeviceAPModel() {
        status.setText(R.string.camera_ap_on);
    }

    @Override
    public void showDeviceUnAPModel(String name) {
        // Puts the hotspot's current name into the name field and leaves the status text as it
        // was.
        ssid.setText(name);
    }

    @Override
    public void showUnDeviceStatus() {
        status.setText(R.string.camera_ap_state_failed);
    }

    @Override
    public void showStartDeviceAPModelSuccess() {
        status.setText(R.string.camera_ap_start_ok);
    }

    @Override
    public void showStartDeviceAPModelFail() {
        status.setText(R.string.camera_ap_start_failed);
    }

    @Override
    public void showStopDeviceAPModelSuccess() {
        status.setText(R.string.camera_ap_stop_ok);
    }

    @Override
    public void showStopDeviceAPModelFail() {
        status.setText(R.string.camera_ap_stop_failed);
    }

    @Override
    public void showAPSyncTimeDialog(String name, String password) {
        // Confirming calls saveApConfig with 1 and the name and password this method was given.
        FamilyDialogUtils.showConfirmDialog(this, getString(R.string.ipc_settings_ap_mode),
                getString(R.string.camera_ap_sync_time), () -> presenter.saveApConfig(1, name, password));
    }

    @Override
    protected void onDestroy() {
        // Guards against a destroy that follows an onCreate which stopped before the presenter was
        // built.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

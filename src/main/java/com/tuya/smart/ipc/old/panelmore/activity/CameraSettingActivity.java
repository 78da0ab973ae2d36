// Settings list of a camera on the old settings route ("camera_old_panel_more"): the rows of CameraSettingPresenter2
// (name, share, info, the camera's functions, restart, remove); a tapped row runs its function. The PIR row asks
// for the PIR level, which is set on the camera.
package com.tuya.smart.ipc.old.panelmore.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.CameraSettingPresenter2;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.view.ICameraSettingView;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    public CameraSettingPresenter2 presenter;
    public AlertDialog dialog;
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            presenter = new CameraSettingPresenter2(this, this, mDevId);
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_page_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onClick(String id) {
        presenter.model.onFuncClick(id);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.model.onFuncClick(id);
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        ActivityNavigator.startActivity(this, intent, requestCode, 0, false);
    }

    @Override
    public void exit(int code) {
        setResult(code);
        finish();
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
    public void showMotionTrackingDialog() {
        dialog = new AlertDialog.Builder(this).setTitle(R.string.ipc_motion_tracking_settings)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The PIR levels (off, low, middle, high), the camera's level checked; a picked level is set on the camera. */
    @Override
    public void showPIRDialog() {
        String[] levels = {getString(R.string.close), getString(R.string.ipc_settings_status_low),
                getString(R.string.ipc_settings_status_mid), getString(R.string.ipc_settings_status_high)};
        dialog = new AlertDialog.Builder(this).setTitle(R.string.ipc_pir_switch)
                .setSingleChoiceItems(levels, presenter.getPirMode(), (d, which) -> {
                    showLoading();
                    presenter.setPirMode(which);
                    presenter.model.applyPirMode();
                    d.dismiss();
                }).show();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

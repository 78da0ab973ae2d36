// ONVIF screen of a camera (C19, opened by CameraSettingPresenter's row 1410): the rows of CameraOnvifPresenter2
// (ONVIF switch, picture rotation, change password); a switch row is switched on the camera, a tapped row runs.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraOnvifPresenter2;
import com.tuya.smart.ipc.panelmore.R;

public class CameraOnVifActivity extends CameraSettingListActivity {

    public CameraOnvifPresenter2 presenter;

    public static Intent cameraOnVifActivityIntent(String devId, Context context) {
        return intentFor(context, CameraOnVifActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraOnvifPresenter2(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_onvif_switch);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.updateSwitch(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.onOperateClick(id);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

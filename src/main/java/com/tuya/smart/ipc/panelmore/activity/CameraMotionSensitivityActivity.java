// Motion sensitivity screen of a camera (C11, the detection settings' row 1682): the rows of
// MotionSensitivityPresenter; a tapped sensitivity is set on the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.MotionSensitivityPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraMotionSensitivityActivity extends CameraSettingListActivity {

    public MotionSensitivityPresenter presenter;

    public static Intent getCameraMotionSensitivityActivityIntent(String devId, Context context) {
        return intentFor(context, CameraMotionSensitivityActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new MotionSensitivityPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.checkMotionSensitivity(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

// Work-mode screen of a battery camera (C18): the rows of CameraWorkModePresenter (save power / keep
// recording); a tapped row asks the presenter to switch the camera to that mode.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraWorkModePresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraWorkModeActivity extends CameraSettingListActivity {

    public CameraWorkModePresenter presenter;

    public static Intent gotoCameraWorkModeActivityIntent(String devId, Context context) {
        return intentFor(context, CameraWorkModeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraWorkModePresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_camera_mode_save);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.checkMode(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

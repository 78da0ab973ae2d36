// Night vision mode screen of a camera (opened by the settings list's row 1234): the modes of NightVisionPresenter,
// a tapped mode is set on the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.NightVisionPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraNightVisionModeActivity extends CameraSettingListActivity {

    public NightVisionPresenter presenter;

    public static Intent getGotoNightVisionModeActivityIntent(String devId, Context context) {
        return intentFor(context, CameraNightVisionModeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new NightVisionPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_nightvision_mode);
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

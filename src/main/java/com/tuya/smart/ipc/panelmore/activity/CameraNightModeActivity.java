// Night mode screen of a camera (opened by the settings list's row 1230): the modes of CameraNightModePresenter,
// a tapped mode is set on the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraNightModePresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraNightModeActivity extends CameraSettingListActivity {

    public CameraNightModePresenter presenter;

    public static Intent getGotoNightModeActivityIntent(String devId, Context context) {
        return intentFor(context, CameraNightModeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraNightModePresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_night_vision);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.setSettingChecked(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

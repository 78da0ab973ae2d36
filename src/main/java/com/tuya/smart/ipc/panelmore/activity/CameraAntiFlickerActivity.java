// Anti-flicker screen of a camera (C12, opened from the basic-functions screen): the modes of AntiFlickerPresenter;
// a tapped mode asks the presenter to set it.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.AntiFlickerPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraAntiFlickerActivity extends CameraSettingListActivity {

    public AntiFlickerPresenter presenter;

    public static Intent getGotoAntiFlickerActivityIntent(String devId, Context context) {
        return intentFor(context, CameraAntiFlickerActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new AntiFlickerPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_anti_flicker);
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

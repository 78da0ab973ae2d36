// Chime type screen of a doorbell camera, opened from the bell chime settings (CameraBellChimePresenter):
// the chime types of CameraChimePresenter; a tapped type asks the presenter to set it.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraChimePresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraSelectBellChimeActivity extends CameraSettingListActivity {

    public CameraChimePresenter presenter;

    public static Intent gotoSelectBellChimeActivity(String devId, Context context) {
        return intentFor(context, CameraSelectBellChimeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraChimePresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_chime_title);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.updateCheckState(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

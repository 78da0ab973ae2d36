// Doorbell camera settings screen opened from the bell chime settings (CameraBellChimePresenter): a list of rows.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraMatchDoorBellRingActivity extends CameraSettingListActivity {

    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        return intentFor(context, CameraMatchDoorBellRingActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_doorbell_bell_title);
    }
}

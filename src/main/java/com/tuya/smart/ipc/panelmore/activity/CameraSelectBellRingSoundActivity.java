// Doorbell camera settings screen opened from the bell chime settings (CameraBellChimePresenter): a list of rows.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraSelectBellRingSoundActivity extends CameraSettingListActivity {

    public static Intent getGotoCameraSelectBellRingSoundActivityIntent(String devId, Context context) {
        return intentFor(context, CameraSelectBellRingSoundActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_bell_ring_sound_title);
    }
}

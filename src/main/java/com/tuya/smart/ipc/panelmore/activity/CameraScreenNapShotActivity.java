// Detection area screen of a camera (C11, opened after motion detection is switched on for a camera that watches a
// chosen area); its model (MotionScreenShotModel) is not in the build, so the screen stays empty.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraScreenNapShotActivity extends CameraSettingListActivity {

    public static Intent getScreenNapShotActivityIntent(String devId, Context context) {
        return intentFor(context, CameraScreenNapShotActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_detected_switch_settings);
    }
}

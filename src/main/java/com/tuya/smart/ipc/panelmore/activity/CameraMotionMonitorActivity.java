// Motion detection screen of a camera (opened by the settings list's row 1211); its presenter (MotionMonitorPresenter) is not in the build yet, so the list stays empty.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraMotionMonitorActivity extends CameraSettingListActivity {

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        return intentFor(context, CameraMotionMonitorActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_motion_monitor);
    }
}

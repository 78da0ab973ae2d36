// Alarm open time screen of a camera (C11, the detection settings' row 1684); no presenter of it is in the build,
// so the list stays empty.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraLocalAlarmOpenTimeActivity extends CameraSettingListActivity {

    public static Intent gotoCameraLocalAlarmOpenTimeActivity(String devId, Context context) {
        return intentFor(context, CameraLocalAlarmOpenTimeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_alarm_open_time_settings);
    }
}

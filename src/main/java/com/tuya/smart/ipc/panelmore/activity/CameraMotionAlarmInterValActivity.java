// Motion alarm interval screen of a camera (C11, the detection settings' row 1685): the intervals of
// MotionAlarmIntervalPresenter, the camera's checked; a tapped interval is set on the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.MotionAlarmIntervalPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraMotionAlarmInterValActivity extends CameraSettingListActivity {

    public MotionAlarmIntervalPresenter presenter;

    public static Intent getCameraMotionAlarmInterValActivityIntent(String devId, Context context) {
        return intentFor(context, CameraMotionAlarmInterValActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new MotionAlarmIntervalPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_alarm_interval);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.startCheck(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}

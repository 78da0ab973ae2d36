// Motion detection schedule of a camera (the old motion detection screen's time row, message 1681): the start and
// the end of the schedule ("start|end" handed over, when one is set); a tapped time is picked, and save keeps the
// schedule when it ends after it starts on the same day.
package com.tuya.smart.ipc.old.panelmore.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.common.light.MotionScheduleFunc;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

public class CameraMonitorTimerSetActivity extends BaseListActivity {

    public MotionScheduleFunc schedule;
    public TimePickerDialog picker;

    public static Intent getCameraMonitorTimerSetActivityIntent(String devId, String schedule, Context context) {
        return new Intent(context, CameraMonitorTimerSetActivity.class).putExtra("extra_camera_uuid", devId)
                .putExtra("extra_schedule", schedule);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schedule = new MotionScheduleFunc(null, 1, 2);
        String[] times = String.valueOf(getIntent().getStringExtra("extra_schedule")).split("\\|");
        if (times.length == 2) {
            schedule.setStartFromString(times[0]);
            schedule.setEndFromString(times[1]);
        }
        setDisplayRightRedSave(v -> save());
        updateSettingList(schedule.buildItems(this));
    }

    /** 0 saved and closed; -1 a time is missing, -2 the end is not after the start: told, and the screen stays. */
    public int save() {
        int result = schedule.validateAndSave();
        if (result == 0) {
            finish();
        } else {
            showToast(R.string.fail);
        }
        return result;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_mode_schedule);
    }

    @Override
    public void onClick(String id) {
        schedule.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, new Handler(Looper.getMainLooper(), msg -> {
            picker = new TimePickerDialog(this, (view, hour, minute) -> {
                schedule.updateItemTime(id, hour, minute);
                updateSettingList(schedule.buildItems(this));
            }, 0, 0, true);
            picker.show();
            return true;
        }));
    }

    @Override
    public void onChecked(String id, boolean checked) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

// Alarm open time screen of a camera (C11, the detection settings' row 1684): the rows of CameraAlarmOpenTimeModel,
// its switch (isEnabled) and its open time ("start|end", shown as start-end); a tapped switch sets it, a tapped time
// row asks for the start and the end time and sets them; the camera's answer redraws the rows.
package com.tuya.smart.ipc.panelmore.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.common.light.CameraAlarmOpenTimeModel;
import com.tuya.smart.common.light.ItemBuilder;
import com.tuya.smart.ipc.panelmore.R;

import java.util.Arrays;
import java.util.Locale;

public class CameraLocalAlarmOpenTimeActivity extends CameraSettingListActivity {

    public CameraAlarmOpenTimeModel model;
    /**
     * Owns the handler given to the model; every message the model posts ends the loading state
     * and redraws both rows.
     */
    private BasePresenter answers;

    public static Intent gotoCameraLocalAlarmOpenTimeActivity(String devId, Context context) {
        return intentFor(context, CameraLocalAlarmOpenTimeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        answers = new BasePresenter(this) {
            @Override
            public boolean handleMessage(Message msg) {
                hideLoading();
                showRows();
                return super.handleMessage(msg);
            }
        };
        // answers must exist before this line, since its handler goes into the model.
        model = new CameraAlarmOpenTimeModel(this, devId, answers.mHandler);
        // The first draw uses whatever the model holds now; later draws follow the camera's
        // answers.
        showRows();
    }

    private void showRows() {
        // The time is kept as "start|end"; e.g. "08:00|20:00" is shown after the schedule title as
        // "08:00-20:00", and null shows the title alone.
        String time = model.getOpenTime();
        updateSettingList(Arrays.asList(
                ItemBuilder.buildSwitchItem("enabled", getActivityTitle(), NormaItem.LOCATE.START, model.isEnabled()),
                ItemBuilder.buildButtonMessageItem("time", getString(R.string.ipc_motion_mode_schedule)
                        + (time == null ? "" : " " + time.replace('|', '-')), "", NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true)));
    }

    @Override
    public void onChecked(String id, boolean checked) {
        model.setEnabled(checked);
        // Redraws at once from model.isEnabled rather than waiting for the camera's answer.
        showRows();
    }

    @Override
    public void onClick(String id) {
        // Two pickers in turn, both starting at 00:00 in 24-hour form: choosing the start opens
        // the end picker, and only choosing the end sends anything, so backing out of either sends
        // nothing.
        new TimePickerDialog(this, (start, startHour, startMinute) -> new TimePickerDialog(this, (end, endHour, endMinute) -> {
            showLoading();
            // E.g. start 8:05 and end 20:30 give "08:05|20:30"; Locale.ROOT keeps the digits ASCII
            // whatever the phone's language.
            model.setOpenTime(String.format(Locale.ROOT, "%02d:%02d|%02d:%02d", startHour, startMinute, endHour, endMinute));
        }, 0, 0, true).show(), 0, 0, true).show();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_alarm_open_time_settings);
    }

    @Override
    protected void onDestroy() {
        if (model != null) {
            model.onDestroy();
            // Both are created together in createPresenter, answers first, so a set model means
            // answers is set too.
            answers.onDestroy();
        }
        super.onDestroy();
    }
}

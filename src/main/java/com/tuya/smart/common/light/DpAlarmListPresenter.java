/*
 * Alarm list presenter for one device, tied to a group id and an optional task name. Opening a
 * timer launches NewDpAlarmSettingActivity. The launch carries the timer wrapped with the group
 * id, plus the repeat mode and the title colour. initPresenter builds the AlarmTimerModel from the
 * same task name, device id and group id.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import java.util.List;

public class DpAlarmListPresenter extends BaseAlarmPresenter {
    public String taskName = "";
    public String devId = "";
    public int repeatMode = 0;
    public long groupId;

    public DpAlarmListPresenter(Activity context, IAlarmListView view, String devId, String taskName, long groupId, List<AlarmDpBean> alarmDpBeans) {
        // Assigned before init and initData so that both run with these values already set.
        this.taskName = taskName;
        this.devId = devId;
        this.groupId = groupId;
        // devId is passed twice, filling two init parameters with the same value.
        init(context, view, devId, devId, alarmDpBeans);
        initData();
    }

    @Override
    public void openAlarmSettings(AlarmTimerBean bean) {
        // Read again from the hosting activity's intent on each open, defaulting to 0, and passed
        // on unchanged.
        repeatMode = activity.getIntent().getIntExtra("extra_repeat_mode", 0);
        Intent intent = new Intent(activity, NewDpAlarmSettingActivity.class);
        intent.putExtra("GWTIMER", toWrapperBean(bean));
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", view.getTitleColorSegment());
        // The task name extra is added only when it is non-empty.
        if (!TextUtils.isEmpty(taskName)) {
            intent.putExtra("extro_task_name", taskName);
        }
        ActivityNavigator.navigate(activity, intent, 0, false);
    }

    @Override
    public void initPresenter() {
        model = new AlarmTimerModel(activity, mHandler, taskName, devId, groupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public AlarmTimerWrapperBean toWrapperBean(AlarmTimerBean timerInfo) {
        AlarmTimerWrapperBean wrapperBean = super.toWrapperBean(timerInfo);
        // Adds the group id to the base conversion so the settings screen receives it.
        wrapperBean.setGroupId(groupId);
        return wrapperBean;
    }
}

/*
 * Lists the alarm timers of one device group and opens the editor for a chosen timer. Construction
 * runs the base init, stores the group id, creates a GroupTimerModel and loads the timers at once.
 * The loading dialog shown then is dismissed on either outcome, and only success passes the list
 * to the view. Every wrapper this presenter builds carries the group id.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import java.util.ArrayList;
import java.util.List;

public class GroupAlarmListPresenter extends BaseAlarmPresenter {
    public long groupId;

    public GroupTimerModel groupAlarmLoader;

    public GroupAlarmListPresenter(Activity context, IAlarmListView view, String devId, String schema, long groupId, List<AlarmDpBean> alarmDpBeans) {
        init(context, view, devId, schema, alarmDpBeans);
        // initData needs the activity from init, groupId and the loader, so this order has to stay.
        this.groupId = groupId;
        groupAlarmLoader = new GroupTimerModel();
        initData();
    }

    @Override
    public void openAlarmSettings(AlarmTimerBean timerBean) {
        Intent intent = new Intent(activity, GroupAddAlarmActivity.class);
        // The timer goes to GroupAddAlarmActivity as a wrapper under "GWTIMER", with request code
        // 0.
        intent.putExtra("GWTIMER", toWrapperBean(timerBean));
        ActivityNavigator.navigate(activity, intent, 0, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is released after the parent's teardown, and only if it was created.
        if (null != groupAlarmLoader) {
            groupAlarmLoader.release();
        }
    }

    @NonNull
    @Override
    public AlarmTimerWrapperBean toWrapperBean(AlarmTimerBean timerBean) {
        AlarmTimerWrapperBean ret = super.toWrapperBean(timerBean);
        ret.setGroupId(groupId);
        return ret;
    }

    @Override
    public void initData() {
        ProgressDialogHelper.showMessageRes(activity, R.string.loading);
        groupAlarmLoader.getGroupAlarms(groupId, new IGetGroupAlarmCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressDialogHelper.dismiss();
            }

            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> alarmTimerBeans) {
                ProgressDialogHelper.dismiss();
                view.update(alarmTimerBeans);
            }
        });
    }
}

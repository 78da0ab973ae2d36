package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/** The timer list's model (AlarmTimerModel, AlarmTimerModel3): loads, deletes and switches the timers of a device or group. */
public interface IAlarmModel {
    void requestTimerList(String tag);

    void deleteTimer(AlarmTimerBean alarmTimerBean);

    void updateTimerStatus(AlarmTimerBean alarmTimerBean, int status);
}

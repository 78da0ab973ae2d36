package com.tuya.smart.panel.alarm.model;

import com.syteno.stencil.bean.AlarmTimerWrapperBean;

/** The timer edit screen's model (AlarmSettingModel, AlarmTimerModel2): adds a new timer or updates one. */
public interface IAlarmSettingModel {
    void addAlarm(AlarmTimerWrapperBean timerWrapperBean);

    void updateAlarm(AlarmTimerWrapperBean timerWrapperBean);
}

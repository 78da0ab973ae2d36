package com.tuya.smart.panel.alarm.model;

import com.syteno.stencil.bean.AlarmTimerWrapperBean;

/** IAlarmSettingModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IAlarmSettingModel {
    void bdpdqbp(AlarmTimerWrapperBean arg0);
    void pdqppqb(AlarmTimerWrapperBean arg0);
}

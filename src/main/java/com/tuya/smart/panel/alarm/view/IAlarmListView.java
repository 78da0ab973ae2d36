package com.tuya.smart.panel.alarm.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/** The timer list screen: shows the timers and gives the colour of its title bar to the screens it opens. */
public interface IAlarmListView {
    void update(List<AlarmTimerBean> alarms);

    int getTitleColorSegment();
}

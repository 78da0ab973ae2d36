package com.tuya.smart.panel.alarm.view;

import com.syteno.stencil.bean.AlarmDpBean;
import java.util.List;

/** IAddAlarmView: the add/edit timer screen: picked time, dp values, repeat text, notice switch, clock mode. */
public interface IAddAlarmView {

    /** 12-hour or 24-hour clock of the time picker. */
    enum TIME_MODE {
        MODE_12,
        MODE_24
    }

    int getHour();

    int getMinute();

    int getTitleSegmentColor();

    void onGetIsSupportNotifition(Boolean supported);

    void setRepeatShowTime(String text);

    void update(List<AlarmDpBean> dpList);

    void updateTimeMode(TIME_MODE mode);
}

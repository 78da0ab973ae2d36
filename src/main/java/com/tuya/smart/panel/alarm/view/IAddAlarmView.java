package com.tuya.smart.panel.alarm.view;

import com.syteno.stencil.bean.AlarmDpBean;
import java.util.List;

/** IAddAlarmView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IAddAlarmView {
    public static final Object TIME_MODE = new Object();
    Object getHour();
    Object getMinute();
    Object getTitleSegmentColor();
    void onGetIsSupportNotifition(Boolean arg0);
    void setRepeatShowTime(String arg0);
    void update(List<AlarmDpBean> arg0);
}

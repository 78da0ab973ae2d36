package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import java.util.ArrayList;

/** Callback that returns the timers of a group. */
public interface IGetGroupAlarmCallback {
    void onSuccess(ArrayList<AlarmTimerBean> alarmTimerBeans);

    void onError(String errorCode, String errorMsg);
}

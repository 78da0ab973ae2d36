// Event posted on the SDK bus when an alarm timer is added, updated or deleted; carries the timer.
package com.tuya.smart.common.light;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

public class AlarmTimerEvent2 {
    private AlarmTimerBean alarmTimer;

    public AlarmTimerBean getAlarmTimer() {
        return alarmTimer;
    }

    public void setAlarmTimer(AlarmTimerBean alarmTimer) {
        this.alarmTimer = alarmTimer;
    }
}

package com.tuya.smart.optimus.security.base.api.bean.mode;

/**
 * Delay times of a security mode: the arming delay and the alarm delay.
 */
public class DelayTimeBean {

    private int delayTime;
    private int alarmTime;

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }
}

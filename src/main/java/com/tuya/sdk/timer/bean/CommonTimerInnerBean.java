package com.tuya.sdk.timer.bean;

import com.tuya.smart.sdk.bean.Timer;

import java.util.List;

/** Server reply of the timer list request: the category of the timers and the timers themselves. */
public class CommonTimerInnerBean implements java.io.Serializable {

    private String category;
    private List<Timer> timers;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Timer> getTimers() {
        return timers;
    }

    public void setTimers(List<Timer> timers) {
        this.timers = timers;
    }
}

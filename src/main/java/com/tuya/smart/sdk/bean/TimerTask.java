/*
 * A serializable holder that pairs a task name with its Timer objects. The list is stored and
 * returned as the same reference, so a caller's edits through either accessor change this task's
 * list.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;

/** A named timer task with its timers. */
public class TimerTask implements java.io.Serializable {

    private String taskName;
    private List<Timer> timerList;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<Timer> timerList) {
        this.timerList = timerList;
    }
}

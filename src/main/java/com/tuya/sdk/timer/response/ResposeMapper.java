package com.tuya.sdk.timer.response;

import com.tuya.sdk.timer.bean.CommonTimerInnerBean;
import com.tuya.smart.sdk.bean.TimerTask;

/** Turns the raw timer list reply into the TimerTask handed to callers. */
public class ResposeMapper {

    private ResposeMapper() {
    }

    /** The category becomes the task name; a null reply gives null. */
    public static TimerTask toTimerTask(CommonTimerInnerBean bean) {
        if (bean == null) {
            return null;
        }
        TimerTask task = new TimerTask();
        task.setTaskName(bean.getCategory());
        task.setTimerList(bean.getTimers());
        return task;
    }
}
